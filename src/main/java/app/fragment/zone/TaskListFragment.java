/*
 * Pages through tasks and groups them under end-time header rows. loadPage requests each page with
 * the solid, sent and history flags. parseResponse inserts a header the first time each end time
 * is seen, using headerShown to remember dates across pages. The screen title follows the flags,
 * and outside the sent and history views a history action opens another instance of this fragment
 * with isHistory set. An event with code 2577 refreshes the list, and getCacheKey keeps cached
 * data separate per flag combination and user.
 */
package app.fragment.zone;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.Task;
import com.privinor.staff.bean.TaskEntity;
import com.privinor.staff.bean.Taskgr;
import com.privinor.staff.fragment.task.DetailFragment;

import app.adapter.TaskGroupAdapter;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseTaskListFragment;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 任务
 * type 为 1 时为固化任务，否则为临时任务
 */
public class TaskListFragment extends BaseTaskListFragment {


    /**
     * True when the type argument is 1. It decides where the end time is read from and is passed
     * to both the adapter and the request.
     */
    private boolean isSolid;
    private boolean isSend;
    private boolean isHistory;
    /**
     * Records which end-time headers already exist across pages, so a later page repeats no header
     * for a date. It is cleared in onNewDataReceived.
     */
    private HashMap<String,Boolean> headerShown;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new TaskGroupAdapter(isSend,isSolid,isHistory);
    }

    @Override
    public List parseResponse(String json) {
        try {
            List<Taskgr> list = new ArrayList<>();
            if (AppUtils.isResponseOk(json)) {
                TaskEntity entity = AppContext.createGson().fromJson(json,TaskEntity.class);
                for (Task task : entity.getData().getList()) {
                    String time;
                    if(!isSolid)
                        time = task.getEndTime();
                    else
                        time = task.getMissionVO().getEndTime();
                    // Example: end times D1, D1, D2 give header D1, task, task, header D2, task. A
                    // later page starting with D2 adds no new header for it.
                    if(headerShown.get(time) == null){
                        list.add(new Taskgr(true,time));
                        headerShown.put(time,true);
                    }
                    list.add(new Taskgr(task));
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while parsing makes the method return null instead of a list.
        return null;
    }

    @Override
    public void onItemClick(int position, Object object) {
        try {
            Taskgr taskgr = (Taskgr) object;
            // Header rows are ignored. A task row opens DetailFragment with its id, its job info
            // and the isSolid flag.
            if(!taskgr.isHeader()) {
                Task task = taskgr.t;
                Bundle bundle = new Bundle();
                bundle.putInt("id", task.getId());
                bundle.putBoolean("isSolid", isSolid);
                bundle.putString("info", task.getJobInfo());
                addFragmentWithBundle(new DetailFragment(), bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onNewDataReceived() {
        super.onNewDataReceived();
        headerShown.clear();
    }

    @Override
    public void initView(View view) {
        // getInt without a default gives 0 when "type" is missing, which produces a temporary-task
        // list.
        int type = args.getInt("type");
        isSend = args.getBoolean("isSend",false);
        isHistory = args.getBoolean("isHistory",false);
        headerShown = new HashMap<>();
        isSolid = (type == 1);
        loadMoreEnabled = true;
        skipHeaders = true;
        super.initView(view);
        // Sent takes precedence over history. Only when neither is set does the type choose
        // between the solid and temporary titles.
        if(isSend)
            setTitleText("已发任务");
        else if(isHistory)
            setTitleText("历史任务");
        else{
            if(type == 1)
                setTitleText("固化任务");
            else
                setTitleText("临时任务");
        }
        if(!isSend && !isHistory)
            setRightTextAction("历史任务", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The new instance keeps type and isSend (false on this path), so it shows the
                    // history of the same kind of task.
                    bundle.putInt("type",type);
                    bundle.putBoolean("isSend",isSend);
                    bundle.putBoolean("isHistory",true);
                    addFragmentWithBundle(new TaskListFragment(),bundle);
                }
            });
    }



    @Override
    public String getCacheKey() {
        // Example: login flag L, history false, sent true, solid false and user U give L +
        // "his_false" + "send_true" + "TaskListFragment" + U + "_false".
        return AppContext.loginFlag + "his_" + isHistory
                + "send_" + isSend + getClass().getSimpleName() + AppContext.userId + "_" + isSolid;
    }


    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // Only code 2577 triggers onRefresh; useEventBus returns true so events arrive here.
        if(eventCenter.getEventCode() == 2577){
            onRefresh();
        }
    }

    @Override
    public void loadPage(boolean isRefresh) {
        super.loadPage(isRefresh);
        ApiRequests.getMissionList(page, isSolid, isSend, isHistory).enqueue(requestCallback);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public int getTitleResId() {
        return R.string.task_solid;
    }

}

/*
 * Lists the tasks of one zone page by page and lets the user narrow them with filters. requestData
 * sends the current page, the zone id and the filter fields to the mission-receive endpoint, and
 * parseResponse hands the task list back to the base recycler fragment. The right-hand filter
 * action opens ScreenFragment with the current filters under request code 1. onActivityResult
 * stores what comes back and reloads from the first page. Tapping a task opens DetailFragment for
 * it.
 */
package app.fragment.zone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Task;
import com.privinor.staff.bean.TaskEntity;
import com.privinor.staff.fragment.task.DetailFragment;
import com.privinor.staff.fragment.task.ScreenFragment;

import app.adapter.TaskAdapter;
import app.network.api.ApiRequests;

import java.util.List;

public class SolidTaskDataFragment extends BaseRecyclerFragment {

    private int zoneId;
    /**
     * -10 is the starting value of status and jobType and also the fallback when a filter result
     * lacks either extra, so both paths send the same value.
     */
    private int status = -10;
    private int jobType = -10;
    /**
     * The name and time-range filters start as null and are sent as they are until a filter result
     * replaces them.
     */
    private String ename = null;
    private String timeFrom = null;
    private String timeTo = null;


    @Override
    public BaseQuickAdapter createAdapter() {
        return new TaskAdapter();
    }


    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        ApiRequests.getMissionReceiveList(page,zoneId,ename,timeFrom,timeTo,status,jobType).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String json) {
        TaskEntity entity = AppContext.createGson().fromJson(json,TaskEntity.class);
        // Only the task list inside the data object is returned; paging state stays with the base
        // class.
        return entity.getData().getList();
    }

    @Override
    public void onItemClick(int position, Object object) {
        try {
            Task task = (Task) object;
            Bundle bundle = new Bundle();
            bundle.putInt("id", task.getId());
            // The detail screen is opened with both isSolid and justSee set to true, whatever the
            // task.
            bundle.putBoolean("isSolid",true);
            bundle.putBoolean("justSee",true);
            bundle.putString("info",task.getJobInfo());
            addFragmentWithBundle(new DetailFragment(),bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View view) {
        // Without a zoneId argument, AppContext.loginFlag is used as the zone id. The zone id and
        // loadMoreEnabled are both set before super.initView runs.
        zoneId = args.getInt("zoneId",AppContext.loginFlag);
        loadMoreEnabled = true;
        super.initView(view);
        setRightTextAction("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("zoneId",zoneId);
                // jobType is not put in this bundle; it only changes through the returned result.
                bundle.putInt("status",status);
                bundle.putString("timeFrom",timeFrom);
                bundle.putString("timeTo",timeTo);
                bundle.putString("ename",ename);
                replaceFragmentWithBundleForResult(getFragment(),new ScreenFragment(),bundle,1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or a null intent, leaves the filters untouched and triggers no
        // reload.
        if(resultCode == Activity.RESULT_OK && data!=null){
            timeFrom = data.getStringExtra("timeFrom");
            timeTo = data.getStringExtra("timeTo");
            ename = data.getStringExtra("ename");
            status = data.getIntExtra("status",-10);
            jobType = data.getIntExtra("jobType",-10);
            requestData(true);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.task_solid_data;
    }
}

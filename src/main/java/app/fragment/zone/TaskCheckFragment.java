/*
 * Shows the check list of one mission as three sections, each led by a title row that carries its
 * item count. requestData fetches the list by mission id, parseResponse assembles the sections,
 * and an event with code 2577 reloads the list. When canAdd is set, an add action opens
 * ZoneSelectFragment for this mission. Taps on rows do nothing here.
 */
package app.fragment.zone;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.TaskCheckEntity;
import com.privinor.staff.bean.TaskCheckTitle;

import app.adapter.MissionCheckAdapter;
import app.network.api.ApiRequests;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskCheckFragment extends BaseRecyclerFragment {

    private int missionId;
    /**
     * Read from the "isFabu" argument and passed to MissionCheckAdapter.
     */
    private boolean isPublish;
    private boolean canAdd;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new MissionCheckAdapter(this,isPublish);
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        ApiRequests.getMissionCheckList(missionId).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String json) {
        try {
            List list = new ArrayList<>();
            // A response that fails isResponseOk yields an empty list; a thrown exception yields
            // null.
            if(AppUtils.isResponseOk(json)){
                TaskCheckEntity entity = AppContext.createGson().fromJson(json,TaskCheckEntity.class);
                TaskCheckEntity.Data data = entity.getData();
                // The section order is fixed: not finished (others), cannot finish (unFinishList),
                // finished (finishList). With 2, 0 and 1 items the list holds six rows: title(2),
                // two items, title(0), title(1), one item.
                TaskCheckTitle titleFinished = new TaskCheckTitle("未完成",data.getOthers().size());
                TaskCheckTitle titleCannot = new TaskCheckTitle("无法完成",data.getUnFinishList().size());
                TaskCheckTitle titleDid = new TaskCheckTitle("已完成",data.getFinishList().size());
                list.add(titleFinished);
                list.addAll(data.getOthers());
                list.add(titleCannot);
                list.addAll(data.getUnFinishList());
                list.add(titleDid);
                list.addAll(data.getFinishList());
            }
            return list;

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // useEventBus returns true so this handler receives events; only code 2577 triggers a
        // reload from the first page.
        if(eventCenter.getEventCode() == 2577)
            requestData(true);
    }

    @Override
    public void initView(View view) {
       // Arguments are read before super.initView. Missing arguments give mission 0 and set both
       // flags to false.
       missionId = args.getInt("id", 0);
       isPublish = args.getBoolean("isFabu", false);
       canAdd = args.getBoolean("canAdd",false);
       super.initView(view);
       if(canAdd){
           setRightTextAction("添加", new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Bundle bundle = new Bundle();
                   // ZoneSelectFragment receives type 1 and this mission's id as missionModelId.
                   bundle.putInt("type",1);
                   bundle.putInt("missionModelId",missionId);
                   addFragmentWithBundle(new ZoneSelectFragment(),bundle);
               }
           });
       }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getTitleResId() {
        return R.string.mission_check;
    }

    @Override
    public void onItemClick(int position, Object object) {

    }
}

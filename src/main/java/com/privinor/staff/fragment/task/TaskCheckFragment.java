/*
 * Lists the review entries of one mission model as three header rows with counts, each followed by
 * its entries. An optional 添加 button opens TaskZoneFragment in type 1 mode to add handlers. The
 * list reloads when event code 2577 arrives, the code TaskZoneFragment posts after handlers are
 * added successfully.
 */
package com.privinor.staff.fragment.task;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.TaskCheckAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.TaskCheckEntity;
import com.privinor.staff.bean.TaskCheckTitle;

import app.staff.common.api.Api;
import app.staff.common.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核方案列表
 */
public class TaskCheckFragment extends BaseRecyclerFragment {

    /**
     * Read from the arguments and passed to the adapter, which is why createAdapter depends on
     * initView having run.
     */
    private boolean isFabu;
    private boolean canAdd;
    private int id;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new TaskCheckAdapter(this, isFabu);
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        Api.getTaskCheckList(id).enqueue(callback);
    }

    @Override
    public List parseResponse(String result) {
        // Returns an empty list when the result is not JSON, and null if parsing throws. For
        // example, 2 unfinished, 0 impossible and 3 finished entries give 8 items: header, 2
        // entries, header, header, 3 entries.
        List list = null;
        try {
            list = new ArrayList();
            if (ColorUtils.isJson(result)) {
                TaskCheckEntity.Data data = AppContext.getGson().fromJson(result, TaskCheckEntity.class).getData();
                TaskCheckTitle title1 = new TaskCheckTitle("未完成", data.getOthers().size());
                TaskCheckTitle title2 = new TaskCheckTitle("无法完成", data.getUnFinishList().size());
                TaskCheckTitle title3 = new TaskCheckTitle("已完成", data.getFinishList().size());
                list.add(title1);
                list.addAll(data.getOthers());
                list.add(title2);
                list.addAll(data.getUnFinishList());
                list.add(title3);
                list.addAll(data.getFinishList());
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    @Override
    public int getTitleResId() {
        return R.string.mission_check;
    }

    @Override
    public void initView(View view) {
        id = arguments.getInt("id", 0);
        isFabu = arguments.getBoolean("isFabu", false);
        canAdd = arguments.getBoolean("canAdd", false);
        super.initView(view);
        // The add button exists only when the caller passes canAdd true.
        if (canAdd) {
            addRightButton("添加", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Type 1 makes TaskZoneFragment send the chosen workers to the server instead
                    // of returning them.
                    bundle.putInt("type", 1);
                    bundle.putInt("missionModelId", id);
                    startFragment(new TaskZoneFragment(), bundle);
                }
            });
        }
    }

    @Override
    public void onItemClick(int position, Object o) {
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        // Code 2577 triggers a full refresh, which is the code TaskZoneFragment posts after a
        // successful add.
        if (eventCenter.getEventCode() == 2577) {
            loadData(true);
        }
    }
}

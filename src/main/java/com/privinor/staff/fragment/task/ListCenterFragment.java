/*
 * Lists solid tasks for a zone page by page, filtered by employee name, time range, status and job
 * type. The filter button opens ScreenFragment for a result, passing the current filters. Its
 * result replaces all filter fields and reloads from a refresh. A tapped task opens the task
 * DetailFragment, and static getters expose the current filters to other classes.
 */
package com.privinor.staff.fragment.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.adapter.SolidAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Task;
import com.privinor.staff.bean.TaskEntity;

import app.network.api.ApiRequests;

import java.util.List;

/**
 * 固化任务作业中心
 *
 */
public class ListCenterFragment extends BaseRecyclerFragment {
    private int zoneId;
    /**
     * -10 marks the initial, unchosen value and is also the fallback when a result omits status or
     * jobType; null strings likewise mean unset.
     */
    private int status = -10; // -10 表示初始值
    private int jobType = -10;
    private String employeeName = null;
    private String timeFrom = null;
    private String timeTo = null;

    @Override
    public void onViewCreated(View view) {
        // A missing zoneId falls back to AppContext.loginFlag; it is read before
        // super.onViewCreated so loadData can use it.
        zoneId = args.getInt("zoneId", AppContext.loginFlag);
        loadMoreEnabled = true;
        super.onViewCreated(view);
        setRightTextAction("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("zoneId", zoneId);
                bundle.putInt("status", status);
                bundle.putString("timeFrom", timeFrom);
                bundle.putString("timeTo", timeTo);
                bundle.putString("ename", employeeName);
                // Request code 1 ties the result to onActivityResult. jobType is not put in this
                // bundle, though it is read back from the result.
                replaceFragmentWithBundleForResult(getFragment(), new ScreenFragment(), bundle, 1);
            }
        });
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new SolidAdapter();
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        ApiRequests.getMissionReceiveList(page, zoneId, employeeName, timeFrom, timeTo, status, jobType).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String body) {
        return AppContext.getGson().fromJson(body, TaskEntity.class).getData().getList();
    }

    @Override
    public int getTitleRes() {
        return com.privinor.staff.R.string.task_solid_data;
    }

    @Override
    public void onItemClick(int position, Object item) {
        try {
            Task task = (Task) item;
            Bundle bundle = new Bundle();
            bundle.putInt("id", task.getId());
            // isSolid is always true here, whereas ListFragment passes its own flag. A failed cast
            // or a null item is caught and only printed.
            bundle.putBoolean("isSolid", true);
            bundle.putBoolean("justSee", true);
            bundle.putString("info", task.getJobInfo());
            addFragmentWithBundle(new DetailFragment(), bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result that carries data is taken as a filter
        // result.
        if (resultCode != Activity.RESULT_OK || data == null)
            return;

        // Every filter is overwritten. A missing extra becomes null, or -10 for status and
        // jobType; for example, a result carrying only timeFrom clears the employee name and
        // resets status to -10.
        timeFrom = data.getStringExtra("timeFrom");
        timeTo = data.getStringExtra("timeTo");
        employeeName = data.getStringExtra("ename");
        status = data.getIntExtra("status", -10);
        jobType = data.getIntExtra("jobType", -10);
        loadData(true);
    }

    public static int getZoneId(ListCenterFragment obj) {
        return obj.zoneId;
    }

    public static int getStatus(ListCenterFragment obj) {
        return obj.status;
    }

    public static String getTimeFrom(ListCenterFragment obj) {
        return obj.timeFrom;
    }

    public static String getTimeTo(ListCenterFragment obj) {
        return obj.timeTo;
    }

    public static String getEmployeeName(ListCenterFragment obj) {
        return obj.employeeName;
    }
}

/*
 * Loads tasks for one of several views chosen by arguments (solid or temporary, sent, history) and
 * groups them by end date, inserting a header row before the first task of each date. Responses
 * are cached under a name tied to zone, user and the view flags. dateSeen records which dates
 * already have a header and is cleared in beforeCacheSave. Event code 2577 triggers a refresh, and
 * the main view offers a button that opens the history view of the same type.
 */
package com.privinor.staff.fragment.task;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.adapter.TaskListAdapter;
import com.privinor.staff.base.fragments.BaseRequestCacheFragment2;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.Task;
import com.privinor.staff.bean.TaskEntity;
import com.privinor.staff.bean.Taskgr;

import lib.shared.core.api.ApiService;
import lib.shared.core.util.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 工单列表，用于获取任务、已发任务、历史任务，固化、临时任务
 * type == 1 固化任务
 * type != 1 临时任务
 * isSend == true 已发任务
 * isHistory 历史任务
 */
public class ListFragment extends BaseRequestCacheFragment2 {

    private boolean isSolid;
    private boolean isSend;
    private boolean isHistory;
    private HashMap<String, Boolean> dateSeen;

    @Override
    public void onViewCreated(View view) {
        // With no "type" argument, the default 0 makes this a temporary-task list.
        int type = args.getInt("type");
        isSend = args.getBoolean("isSend", false);
        isHistory = args.getBoolean("isHistory", false);
        dateSeen = new HashMap<>();
        isSolid = type == 1;
        // These base flags are set before super.onViewCreated so they are in place for its setup.
        useRefresh = true;
        skipHeaders = true;
        super.onViewCreated(view);
        if (isSend)
            setTitleText("已发任务");
        else if (isHistory)
            setTitleText("历史任务");
        else {
            if (type == 1)
                setTitleText("固化任务");
            else
                setTitleText("临时任务");
            setRightAction("历史任务", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // In this branch isSend is false, so the history screen opens as a plain
                    // history list of the same type.
                    bundle.putInt("type", type);
                    bundle.putBoolean("isSend", isSend);
                    bundle.putBoolean("isHistory", true);
                    addFragment(new ListFragment(), bundle);
                }
            });
        }
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new TaskListAdapter(isSend, isSolid, isHistory);
    }

    @Override
    public List parseResponse(String body) {
        try {
            List data = new ArrayList();
            // A body that fails ColorUtils.isValid yields an empty list, while any exception
            // during parsing returns null instead.
            if (ColorUtils.isValid(body)) {
                List<Task> taskList = AppContext.getGson().fromJson(body, TaskEntity.class).getData().getList();
                for (Task t : taskList) {
                    String date;
                    // Temporary tasks are grouped by their own end time, and solid tasks by the
                    // end time of their missionVO.
                    if (!isSolid)
                        date = t.getEndTime();
                    else
                        date = t.getMissionVO().getEndTime();
                    // 每个日期首次出现时插入分组标题
                    if (dateSeen.get(date) == null) {
                        // Because dateSeen outlives one call, a date that continues onto the next
                        // page gets no second header. For example, page one with dates A, A, B
                        // gives header A, A, A, header B, B, and page two with B, C then gives B,
                        // header C, C.
                        data.add(new Taskgr(true, date));
                        dateSeen.put(date, true);
                    }
                    data.add(new Taskgr(t));
                }
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean getIsSend(ListFragment obj) {
        return obj.isSend;
    }

    @Override
    public void onItemClick(int position, Object item) {
        try {
            Taskgr taskgr = (Taskgr) item;
            // Header rows carry no task and are ignored on tap.
            if (!taskgr.isHeader()) {
                Task task = taskgr.t;
                Bundle bundle = new Bundle();
                bundle.putInt("id", task.getId());
                bundle.putBoolean("isSolid", isSolid);
                bundle.putString("info", task.getJobInfo());
                addFragment(new DetailFragment(), bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeCacheSave() {
        super.beforeCacheSave();
        dateSeen.clear();
    }

    @Override
    public String getCacheName() {
        // Each zone, user and combination of the history, sent and solid flags gets its own cache
        // name.
        return AppContext.defaultZoneId + "his_" + isHistory + "send_" + isSend + this.getClass().getSimpleName()
                + AppContext.userName + "_" + isSolid;
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        ApiService.getTaskList(page, isSolid, isSend, isHistory).enqueue(callback);
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        switch (eventCenter.getEventCode()) {
            case 2577:
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public int getTitleRes() {
        return com.privinor.staff.R.string.task_solid;
    }

    @Override
    public boolean shouldCache() {
        return true;
    }
}

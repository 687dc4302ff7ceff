/*
 * Lists job posts grouped under their category titles so the user can pick one and claim a task
 * for it. requestData fetches the job list, and parseResponse flattens each category into a title
 * row followed by its jobs. It also keeps two cached lists: every category, and only the category
 * whose id matches the user's stored type. The title-bar action swaps the adapter between those
 * cached lists without fetching again. Tapping a job asks for confirmation and records its id and
 * position; the confirm button then sends that id and, on an accepted response, opens the task
 * list.
 */
package com.privinor.staff.fragment.task;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.JobEntity;
import com.privinor.staff.bean.JobSelect;
import com.privinor.staff.bean.JobTitle;

import app.adapter.CheckMultiAdapter;
import app.base.AppApplication;
import app.core.dialog.DialogHelper;
import app.fragment.zone.TaskListFragment;
import app.network.api.ApiRequests;
import app.util.AppUtils;
import app.util.EmptyLayoutCallback;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class GetFragment extends BaseRecyclerFragment {

    @BindView(R.id.tvTip)
    public TextView tvTip;

    @BindView(R.id.btnCheck)
    public Button btnCheck;
    /**
     * Static handle to the live fragment. It is set in initView and cleared in onDestroy, so it is
     * null before the view is set up and after destruction.
     */
    public static GetFragment instance;
    private Context context;
    //存储全部岗位
    private List<MultiItemEntity> allJobs;
    //存储当前有权限的岗位
    private List<MultiItemEntity> relatedJobs;
    //选中的岗位id
    private int selectedId = -1;
    //选中的item位置
    private int selectedPosition = -1;
    //当前是否显示所有岗位
    private boolean showAll = false;
    //用户所属岗位的类型，一个用户岗位基本同一类型
    private int typeId;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_get;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new CheckMultiAdapter(true);
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        // requestCallback is inherited from the base class. The call is enqueued, so this method
        // returns before any data arrives.
        ApiRequests.getMissionJobList().enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String s) {
        try {
            JobEntity jobList = AppContext.createGson().fromJson(s, JobEntity.class);
            allJobs = new ArrayList<>();
            relatedJobs = new ArrayList<>();
            List list = new ArrayList();
            for (JobEntity.JobList jobList1 : jobList.getData().getJobList()) {
                //添加到总岗位列表
                JobTitle jobTitle = new JobTitle(jobList1.getTitle());
                allJobs.add(jobTitle);
                allJobs.addAll(jobList1.getMissionJobList());
                //添加到岗位列表数据
                if (showAll) {
                    list.add(new JobTitle(jobList1.getTitle()));
                    list.addAll(jobList1.getMissionJobList());
                } else {
                    //默认显示当前用户的岗位
                    if (jobList1.getId() == typeId) {
                        list.add(new JobTitle(jobList1.getTitle()));
                        list.addAll(jobList1.getMissionJobList());
                    }
                }
                //添加相关岗位
                if (jobList1.getId() == typeId) {
                    JobTitle jobTitle1 = new JobTitle(jobList1.getTitle());
                    relatedJobs.add(jobTitle1);
                    relatedJobs.addAll(jobList1.getMissionJobList());
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onItemClick(int position, Object obj) {
        try {
            // A title row fails this cast. The outer catch prints the error and no dialog appears.
            final JobSelect jobSelect = (JobSelect) obj;
            DialogHelper.showOkCancelDialog(context, "您选择的固化任务岗位是" + jobSelect.getName(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        //修改选中的状态为未选中
                        JobSelect tmpJobSelect;
                        // Runs only after the user confirms. It clears the flag on the previously
                        // chosen item, marks the new one, then stores both the position and the id
                        // before redrawing.
                        if (selectedPosition > -1) {
                            tmpJobSelect = (JobSelect) adapter.getItem(selectedPosition);
                            if (tmpJobSelect != null) {
                                tmpJobSelect.setSelect(false);
                            }
                        }
                        jobSelect.setSelect(true);
                        selectedPosition = position;
                        selectedId = jobSelect.getId();
                        // A full refresh, so both the old and the new item redraw their selected
                        // state.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, null).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View view) {
        context = getContext();
        // loadMoreEnabled and emptyErrorEnabled are set before super.initView(view), so the base
        // setup runs with these values already in place.
        loadMoreEnabled = false;
        instance = this;
        //获取用户岗位类型
        typeId = AppApplication.getIntPref("type");
        //空布局设定为无需显示
        emptyErrorEnabled = false;
        super.initView(view);
        setTitleText("请选择任务岗位");
        tvTip.setVisibility(View.VISIBLE);
        btnCheck.setText("确认");
        btnCheck.setVisibility(View.VISIBLE);
        //右侧切换岗位显示状态操作
        setRightTextAction("全部岗位", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //修改选中的状态为未选中
                    JobSelect jobSelect;
                    // Clears the visible selection before the swap. selectedId is not reset, so
                    // the confirm button still sends the last confirmed id.
                    if (selectedPosition > -1) {
                        jobSelect = (JobSelect) adapter.getItem(selectedPosition);
                        if (jobSelect != null) {
                            jobSelect.setSelect(false);
                        }
                    }
                    //交换岗位列表数据，显示状态也相反
                    if (showAll) {
                        setRightText("全部岗位");
                        adapter.setList(relatedJobs);
                        showAll = false;
                    } else {
                        setRightText("相关岗位");
                        adapter.setList(allJobs);
                        showAll = true;
                    }
                    selectedPosition = -1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedId == -1) {
                    AppApplication.showToastCenter("请选择岗位！");
                } else {
                    ApiRequests.receiveMission(selectedId).enqueue(new EmptyLayoutCallback() {
                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public void onSuccess(String s) {
                            // Only a response that AppUtils accepts shows the toast and opens
                            // TaskListFragment with type 1. Other responses and failures show
                            // nothing here.
                            if (AppUtils.isResponseOk(s)) {
                                AppApplication.showToastCenter("领取成功");
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 1);
                                showFragmentWithBundle(new TaskListFragment(), bundle);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy() so the static field does not keep a destroyed fragment.
        instance = null;
        super.onDestroy();
    }
}

/*
 * Form for publishing a task, with text content, assigned staff, a deadline date and an urgent
 * checkbox. The assignee defaults to the current user. Picking staff goes through
 * ZoneSelectFragment, and onActivityResult turns its result map into comma-joined ids and names.
 * The date picker stores both a display string and an end-of-day timestamp, and the publish action
 * checks content, assignees and date before posting. Unsent text is kept in static fields when the
 * view is destroyed, until a post succeeds.
 */
package com.privinor.staff.fragment.task;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.HqMap;
import com.privinor.staff.bean.Worker;

import app.common.AppPreferences;
import app.base.AppApplication;
import app.ui.fragment.BaseFormFragment;
import app.callback.IdCallback;
import app.fragment.zone.ZoneSelectFragment;
import app.util.ParamUtil;
import app.util.StringUtils;
import app.util.WorkUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PostFragment extends BaseFormFragment {

    @BindView(R.id.et_input)
    public EditText etInput;
    @BindView(R.id.tv_worker)
    public TextView tvWorker;
    @BindView(R.id.l_assign)
    public LinearLayout lAssign;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.l_choose_time)
    public LinearLayout lChooseTime;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    //保存输入框内容
    public static String savedContent = "";
    //是否保存输入框内容
    public static boolean keepInput = true;
    private Context context;
    /**
     * Selection map passed to and returned from ZoneSelectFragment, so the picker can reopen with
     * the current choice.
     */
    private HashMap<Integer, HqMap> workerMap;
    //任务完成的截止时间
    private String deadline;
    /**
     * Holds seconds: the picked date's time divided by 1000. Zero means no date has been chosen,
     * which blocks publishing.
     */
    private Long deadlineMillis = 0L;
    private String userName;
    private String workerNames;
    /**
     * Comma-joined ids, sent wrapped in brackets as assignEids.
     */
    private String workerIds;
    //传入的id
    private int targetId = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragmetn_mission_post;
    }

    @Override
    public int getTitleResId() {
        return R.string.mission_post;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        context = getContext();
        Bundle bundle = getArgsBundle();
        String content = bundle.getString("content");
        targetId = bundle.getInt("id", 0);
        keepInput = true;
        // Non-empty content from the arguments takes priority over savedContent. Only restored
        // text moves the cursor to its end.
        if (!StringUtils.isEmpty(content)) {
            etInput.setText(content);
        } else {
            etInput.setText(savedContent);
            etInput.setSelection(savedContent.length());
        }
        workerMap = new HashMap<>();
        lAssign.setOnClickListener(assignClickListener);
        userName = AppPreferences.getString("name");
        // Until the picker returns, the task is assigned to the logged-in user alone.
        workerNames = userName;
        workerIds = AppContext.userId + "";

        // Shared by the listener and the dialog, so the picker reopens on the last chosen date.
        final Calendar calendar = Calendar.getInstance();
        //年月日设置
        final DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                //更新日期
                deadline = WorkUtil.formatDate(year, month, day);
                tvTime.setText(deadline);

                //返回保存截止日期时间戳
                calendar.set(year, month, day);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                Date date = calendar.getTime();
                deadlineMillis = date.getTime() / 1000;
            }
        };

        lChooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog;
                // The Material-themed dialog is used only on API levels that provide that theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    datePickerDialog = new DatePickerDialog(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert, onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    datePickerDialog = new DatePickerDialog(getContext(), onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                }
                datePickerDialog.show();
            }
        });

        //发布任务服务器请求
        setRightTextAction("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etInput.getText().toString();
                int length = content.length();
                // Checks run in order and stop at the first failure: at least 5 characters, then a
                // non-empty assignee list, then a chosen date.
                if (length < 5) {
                    AppApplication.showToastCenter("内容太少，请尽量详细一些！");
                } else if (StringUtils.isEmpty(workerIds)) {
                    AppApplication.showToastCenter("请指派人员");
                } else if (deadlineMillis <= 0) {
                    AppApplication.showToastCenter("请选择完成时间");
                } else {
                    // A checked box gives level 9; an unchecked one gives level 1.
                    int missionLevel = checkbox.isChecked() ? 9 : 1;
                    HashMap params = new HashMap<>();
                    ParamUtil.putInt(params, "eid", AppContext.userId);
                    ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
                    ParamUtil.putString(params, "content", StringUtils.encode(content));
                    ParamUtil.putInt(params, "type", -2);
                    // The server receives the formatted date string. deadlineMillis is used only
                    // in the check above.
                    ParamUtil.putString(params, "endTime", deadline);
                    // For example, ids "3,7" become "[3,7]".
                    ParamUtil.putString(params, "assignEids", "[" + workerIds + "]");
                    ParamUtil.putInt(params, "level", missionLevel);

                    postFormKey("确认发布任务？", "mission/add", params, new IdCallback() {
                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public void onSuccess(int id) {
                            // Only success drops the draft. After a failed post keepInput stays
                            // true, so onDestroyView saves the text.
                            keepInput = false;
                            savedContent = "";
                        }
                    }, true, "images");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled picker, keeps the previous selection.
        if (resultCode == Activity.RESULT_OK && data != null) {
            workerMap = (HashMap<Integer, HqMap>) data.getSerializableExtra("map");
            workerNames = "";
            workerIds = "";
            // Walks every worker in every group of every map entry. The first worker sets both
            // strings, and later ones are appended: names with a full-width comma, ids with a
            // plain one. Workers 3 "A" and 7 "B" give ids "3,7" and names "A，B". An empty
            // selection leaves both strings empty, so the label shows "请选择" and publishing is
            // refused.
            boolean isFirst = true;
            for (HqMap hqMap : workerMap.values()) {
                Map<?, ArrayList<Worker>> map2 = hqMap.getMap_work();
                for (ArrayList<Worker> workers : map2.values()) {
                    for (Worker worker : workers) {
                        if (isFirst) {
                            workerNames = worker.getName();
                            workerIds = worker.getId() + "";
                            isFirst = false;
                        } else {
                            workerNames = workerNames + "，" + worker.getName();
                            workerIds = workerIds + "," + worker.getId();
                        }
                    }
                }
            }
            if (StringUtils.isEmpty(workerNames)) {
                tvWorker.setText("请选择");
            } else {
                tvWorker.setText(workerNames);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Reads the text before calling super. The null check skips saving when etInput is not
        // bound.
        if (keepInput && etInput != null) {
            savedContent = etInput.getText().toString();
        }
        super.onDestroyView();
    }

    public View.OnClickListener assignClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.l_assign) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", workerMap);
                // Request code 101; the result arrives in onActivityResult.
                replaceFragmentWithBundleForResult(getFragment(), new ZoneSelectFragment(), bundle, 101);
            }
        }
    };
}

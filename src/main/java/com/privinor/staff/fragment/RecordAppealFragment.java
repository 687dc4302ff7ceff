/*
 * Form screen for appealing one day's attendance record. It reads the day and employee from the
 * fragment arguments, titles itself with the day and adds a submit action to the title bar. On
 * submit it requires at least one attached picture and non-blank text, then asks for confirmation
 * and posts the day, text and employee id under the form key "addClockState". On success it
 * broadcasts event 2565.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;

import app.base.AppApplication;
import app.ui.fragment.BaseFormFragment;
import app.callback.IdCallback;
import app.callback.ResultCallback;
import app.util.EventPoster;
import app.util.ParamUtil;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 考勤申诉
 */

public class RecordAppealFragment extends BaseFormFragment {
    @BindView(R.id.et_input)
    public EditText etInput;

    private String appealContent;
    private Map<String, String> requestParams;
    private int recordId;
    private int userId;
    private String clockDay;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_post;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        uploadListener = new ResultCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailed() {

            }
        };
        // recordId falls back to 0 and userId to the logged-in user's id when the arguments lack
        // "id" or "uid".
        recordId = args.getInt("id", 0);
        userId = args.getInt("uid", AppContext.userId);
        clockDay = args.getString("clockDay");
        etInput.setHint("请详细阐明申诉的理由并且上传领导签字的情况说明书!");
        // If no "clockDay" argument was given, clockDay is null and the title begins with the text
        // null.
        setTitleText(clockDay + "考勤申诉");
        addSubmitAction();
    }

    public void addSubmitAction() {
        setRightTextAction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appealContent = etInput.getText().toString();
                // The picture check runs first, so with no pictures and empty text only the
                // picture toast shows and nothing is sent.
                if (picturesPreviewer.getImages() < 1) {
                    AppApplication.showToastCenter("请至少选择一张图片");
                    return;
                }
                if (StringUtils.isBlank(appealContent)) {
                    AppApplication.showToastCenter("请输入文字");
                    return;
                }
                // A new map is built on every tap, so values from an earlier attempt never carry
                // over.
                requestParams = new HashMap<>();
                ParamUtil.putString(requestParams, "clockDay", clockDay);
                ParamUtil.putString(requestParams, "content", appealContent);
                ParamUtil.putInt(requestParams, "eid", userId);
                postFormKey("确定提交考勤申诉？", "addClockState", requestParams, new IdCallback() {
                    @Override
                    public void onSuccess(int id) {
                        EventPoster.postEvent(2565);
                    }

                    @Override
                    public void onFailed() {

                    }
                }, false, "images");
            }
        });
    }

}

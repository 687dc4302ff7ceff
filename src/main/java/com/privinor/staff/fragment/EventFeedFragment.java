/*
 * Lets the user type a text and submit it as a progress record. initView reads id, type and status
 * from the arguments and sets the screen title. The submit action then posts the text either as an
 * event progress update or, when type is 2, as a check item detail. A successful post broadcasts
 * event code 2560, which EventDetailFragment answers by reloading.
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

public class EventFeedFragment extends BaseFormFragment {

    @BindView(R.id.et_input)
    public EditText etInput;
    private int id;
    private int type;   // 1.事件进展 2.巡检进展
    private int status; // 状态-1.确认无法完成 1.更新进展 2.确认完成
    private String title;   // 标题
    private String content; // 内容
    private Map<String, String> params;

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
        // uploadListener gets empty callbacks, so any result reported through it does nothing
        // here. Submit results arrive through the IdCallback passed to postFormKey.
        uploadListener = new ResultCallback() {
            @Override
            public void onFailed() {

            }

            @Override
            public void onSuccess(String response) {

            }
        };
        id = args.getInt("id", 0);
        // Calls from EventDetailFragment pass no "type", so they get type 1 and a title chosen
        // from status.
        type = args.getInt("type", 1);
        status = args.getInt("status", 1);
        if (type == 2) {
            setTitleText(args.getString("title"));
        } else {
            // A status outside -1, 1 and 2 leaves title null.
            switch (status) {
                case -1:
                    title = "确认无法完成";
                    break;
                case 1:
                    title = "更新进展";
                    break;
                case 2:
                    title = "确认完成";
                    break;
            }
            setTitleText(title);
        }
        etInput.setHint("可输入文字");
        setupSubmitButton();
    }

    /**
     * 设置提交按钮及其点击处理
     */
    public void setupSubmitButton() {
        setRightTextAction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = etInput.getText().toString();
                // Empty input stops here with a toast, and nothing is sent.
                if (StringUtils.isEmpty(content)) {
                    AppApplication.showToastCenter("请输入文字");
                    return;
                }
                // A fresh map for each submit keeps keys from an earlier attempt out of this
                // request.
                params = new HashMap<>();
                // For type 2 the id is sent as checkItemId and status under the key "type", to a
                // different endpoint than event progress.
                if (type == 2) {
                    ParamUtil.put(params, "checkItemId", id);
                    ParamUtil.putString(params, "content", content);
                    ParamUtil.put(params, "type", status);
                    ParamUtil.put(params, "optEid", AppContext.userId);
                    // 向服务器post进展
                    postFormKey("确认提交？", "quantity/insertCheckItemDetail", params, new IdCallback() {

                        @Override
                        public void onSuccess(int id) {
                            // 2560 tells EventDetailFragment to reload the event.
                            EventPoster.postEvent(2560);
                        }

                        @Override
                        public void onFailed() {
                        }
                    }, false, "images");
                } else {
                    // The event branch sends id, text, user id and status under the keys id,
                    // comment, eid and status. Its prompt is built from title, so status 2 gives
                    // "确认完成？".
                    ParamUtil.put(params, "id", id);
                    ParamUtil.putString(params, "comment", content);
                    ParamUtil.put(params, "eid", AppContext.userId);
                    ParamUtil.put(params, "status", status);
                    // 向服务器post进展
                    postFormKey(title + "？", "event/updateProgress", params, new IdCallback() {

                        @Override
                        public void onSuccess(int id) {

                            // 发送需要刷新通知
                            EventPoster.postEvent(2560);

                        }

                        @Override
                        public void onFailed() {
                        }
                    }, false, "images");
                }
            }
        });
    }
}

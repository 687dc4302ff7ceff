/*
 * A form that submits a text note for an order. The "status" arg chooses the action: -1 posts to
 * ylOrder/cannotOrder, and any other value posts to ylOrder/updateProgress. Each post carries the
 * order id, the text and the current user id. initView reads the args, sets the title, hint and a
 * no-op upload listener, and installs the submit action. A successful post fires event 2560, which
 * KyDetailFragment answers by reloading.
 */
package com.privinor.staff.fragment.ky;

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

public class KyFeedFragment extends BaseFormFragment {
    private int orderId;
    private int type;
    @BindView(R.id.et_input)
    public EditText etInput;
    private int status;
    private String actionTitle;
    private String content;
    /**
     * Rebuilt on each valid submit.
     */
    private Map<String, String> params;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_post;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The inherited upload listener is set to one that does nothing on success or failure.
        this.uploadListener = new ResultCallback() {

            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed() {

            }
        };
        orderId = args.getInt("id", 0);
        // A missing status defaults to 1, the progress-update action.
        status = args.getInt("status", 1);
        // Only -1 and 1 set a title, and these are the only values KyDetailFragment passes.
        switch (status) {
            case -1:
                actionTitle = "确认无法完成";
                break;
            case 1:
                actionTitle = "更新进展";
                break;
        }
        setTitleText(actionTitle);
        etInput.setHint("可输入文字");
        setupSubmit();
    }

    public void setupSubmit() {
        setRightTextAction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = etInput.getText().toString();
                // Empty text shows a toast and sends nothing.
                if (StringUtils.isEmpty(content)) {
                    AppApplication.showToastCenter("请输入文字");

                } else {
                    params = new HashMap<>();
                    ParamUtil.putInt(params, "id", orderId);
                    ParamUtil.putString(params, "content", content);
                    ParamUtil.putInt(params, "serviceEid", AppContext.userId);
                    String url;
                    // Only status 1 uses updateProgress; every other value, including -1, uses
                    // cannotOrder.
                    if (status == 1) {
                        url = "ylOrder/updateProgress";
                    } else {
                        url = "ylOrder/cannotOrder";
                    }
                    // actionTitle plus a question mark is the confirm prompt.
                    postFormKeyType2(actionTitle + "？", url, params, new IdCallback() {
                        @Override
                        public void onSuccess(int insert_id) {
                            // KyDetailFragment listens for this code and reloads the order.
                            EventPoster.postEvent(2560);
                        }


                        @Override
                        public void onFailed() {

                        }

                    }, false, "imgs");
                }
            }
        });
    }
}

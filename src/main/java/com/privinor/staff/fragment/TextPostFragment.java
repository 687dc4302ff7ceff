/*
 * Lets staff submit one piece of text, in one of three modes picked by the "type" argument: a
 * rejection reason for an access record, a new common phrase, or an edit to an existing phrase.
 * initView reads the arguments once and sets the title and text box. It then hangs a submit action
 * on the title bar. On submit, the text is checked for emptiness, packed into a parameter map with
 * the mode's keys, and sent through a confirmation dialog. Success is reported either by a
 * broadcast to the access detail screen or by a numeric event.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;

import app.base.AppApplication;
import app.ui.fragment.BaseTitleFragment;
import app.callback.IdCallback;
import app.util.EventPoster;
import app.util.IntentRouter;
import app.util.ParamUtil;
import app.util.StringUtils;
import app.util.WorkUtil;

import java.util.HashMap;

/***
 * 文本提交：不予放行的理由，或添加、修改常用语
 *
 */
public class TextPostFragment extends BaseTitleFragment {

    /**
     * Filled by the generated binding before initView runs; submit reads the text from here.
     */
    @BindView(R.id.et_content)
    public EditText etContent;

    /**
     * 0 means a rejection reason and 1 means a new phrase; any other value edits the existing
     * phrase. A missing argument defaults to 0.
     */
    private int type;
    /**
     * Comes from the "id" argument and defaults to 0. It is sent as "id" for a rejection and for
     * an edit, but not for a new phrase.
     */
    private int itemId;

    @Override
    public void initView(View mContainerView) {
        super.initView(mContainerView);

        itemId = args.getInt("id", 0);

        type = args.getInt("type", 0);
        // The title depends on the mode; only the two phrase modes change the hint.
        if (type == 0)
            setTitleText("不予放行");
        else {
            if (type == 1)
                setTitleText("添加常用语");
            else {
                setTitleText("修改常用语");
                // In edit mode the current phrase arrives as "content", defaulting to "", so the
                // later length call always has a string.
                String content = args.getString("content", "");
                etContent.setText(content);
                etContent.requestFocus();
                // Puts the cursor at the end of the text, e.g. content "abc" gives selection 3, so
                // typing appends.
                etContent.setSelection(content.length());
                IntentRouter.showKeyboard(etContent);
            }
            etContent.setHint("请输入常用语");
        }
        setRightTextAction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString();
                // Stops on empty text with a centred toast, so no request or dialog is shown.
                if (StringUtils.isEmpty(content)) {
                    AppApplication.showToastCenter("内容不能为空！");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                // In rejection mode the record id, the signed-in staff id as "eid", the fixed
                // state "0" and the typed text as "reason" go to "access_confirm".
                if (type == 0) {
                    ParamUtil.putInt(map, "id", itemId);
                    ParamUtil.putInt(map, "eid", AppContext.userId);
                    ParamUtil.putString(map, "state", "0");
                    ParamUtil.putString(map, "reason", content);
                    IntentRouter.showPostDialog(getFragment(), "确认提交？", "access_confirm", map, new IdCallback() {
                        @Override
                        public void onSuccess(int id) {
                            // Success is signalled by an action named after AccessDetailFragment's
                            // simple class name, for whatever listens for that name.
                            WorkUtil.sendAction(getContext(), AccessDetailFragment.class.getSimpleName());
                        }

                        @Override
                        public void onFailed() {

                        }
                    });

                } else {
                    // Adding sends the staff id with the text; editing sends the phrase id
                    // instead.
                    String url;
                    if (type == 1) {
                        url = "cyy/addCyy";
                        ParamUtil.putInt(map, "eid", AppContext.userId);
                        ParamUtil.putString(map, "content", content);
                    } else {
                        url = "cyy/updCyy";
                        ParamUtil.putInt(map, "id", itemId);
                        ParamUtil.putString(map, "content", content);
                    }
                    IntentRouter.showRequestDialog(getFragment(), "确认提交？", url, map, new IdCallback() {
                        @Override
                        public void onSuccess(int id) {
                            // Listeners keyed on this event code handle the change in the phrase
                            // list.
                            EventPoster.postEvent(2580);
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_text_post;
    }

    @Override
    public int getTitleResId() {
        // Returns 0 because initView sets the title text directly per mode.
        return 0;
    }
}

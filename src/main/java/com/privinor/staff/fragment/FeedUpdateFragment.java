/*
 * Builds a form screen where a staff user submits text against an appraisal or task record, and
 * for some types also pictures. initView reads id, type and state from the arguments bundle, picks
 * a title from them and registers a submit action. On click, that action checks the input, fills a
 * fresh parameter map and passes it to the inherited postFormKey along with an endpoint and a
 * confirm prompt. The same id, type and state fields decide which endpoint and which keys are
 * used. The success callbacks post an event or event data, and the failure callbacks do nothing.
 */
package com.privinor.staff.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import app.util.WorkUtil;

import java.util.HashMap;
import java.util.Map;

public class FeedUpdateFragment extends BaseFormFragment {

    private String content;
    private String title;
    private Map<String, String> params;
    private String url;
    /**
     * id, type and state are set in initView from the arguments bundle and are read again on every
     * submit; state defaults to -1, meaning no scoring state was passed.
     */
    private int id;
    private int type;
    private int state;
    @BindView(R.id.et_input)
    public EditText etInput;
    /**
     * Made visible only for type 5, the one case whose submit reads rgChoice.
     */
    @BindView(R.id.lEnable)
    public LinearLayout lEnable;
    @BindView(R.id.rgChoice)
    public RadioGroup rgChoice;

    private Context context;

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

        context = this.getContext();
        uploadListener = new ResultCallback() {
            @Override
            public void onFailed() {

            }

            @Override
            public void onSuccess(String responseString) {

            }
        };

        Bundle b = getArgsBundle();

        id = b.getInt("id", 0);
        type = b.getInt("type", 0);
        state = b.getInt("state", -1);

        // State takes priority: 0, 1, 3 and 4 set a scoring title, and any other value, including
        // the default -1 and 2, falls back to a title picked by type.
        switch (state) {
            case 0:
                title = "不加分";
                // The two scoring-up states hide the picture previewer, but submission still goes
                // through postFormKey with whatever it holds.
                picturesPreviewer.setVisibility(View.INVISIBLE);
                break;
            case 1:
                title = "加分";
                picturesPreviewer.setVisibility(View.INVISIBLE);
                break;
            case 3:
                title = "不扣分";
                break;
            case 4:
                title = "扣分";
                break;
            default:
                // Types 1 and 7 share a title, as do 5 and 10; any type not listed gets the
                // generic feedback title.
                switch (type) {
                    case 1:
                        title = "更新进展";

                        break;
                    case 2:
                        title = "完成处理";

                        break;
                    case 7:
                        title = "更新进展";

                        break;
                    case 8:
                        title = "确认完成";
                        break;
                    case 5:
                        title = "确认无法维修";
                        lEnable.setVisibility(View.VISIBLE);
                        break;
                    case 10:
                        title = "确认无法维修";

                        break;
                    default:
                        title = "问题反馈";

                        break;
                }
                break;
        }
        etInput.setHint("可输入文字");
        setTitleText(title);

        // The submit action is registered only after the title and fields are set, because the
        // click handler reads type, state, id and title.
        setupSubmitButton();
    }

    public void setupSubmitButton() {
        setRightTextAction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text and image count are read at click time, so each submit sees the current
                // input.
                content = etInput.getText().toString();
                int count = picturesPreviewer.getImages();

                // Types 5, 7, 8 and 10 are task actions that need at least one picture; every
                // other type posts an appraisal progress record that needs only text.
                if(type!=5&&type!=7&&type!=8&& type!=10) {
                    // With a scoring state the record id goes as id and the state as s; without
                    // one the id goes as aid in string form, with type and the text under comment.
                    // Both branches use the same endpoint.
                    if (state > -1) {
                        url = "appraisals_progress";
                        if (StringUtils.isEmpty(content)) {
                            AppApplication.showToastSimple("请输入文字");
                            return;
                        }

                        // A new map on each click keeps keys from an earlier submit out of this
                        // request.
                        params = new HashMap<>();
                        ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
                        ParamUtil.putInt(params, "id", id);
                        ParamUtil.putInt(params, "eid", AppContext.userId);
                        ParamUtil.putInt(params, "s", state);
                        ParamUtil.putString(params, "content", content);

                        // The appraisal prompt puts a fixed word before the title, and images go
                        // under imgs here but under images in the task branches.
                        postFormKey("确认" + title + "？", url, params, new IdCallback() {
                            @Override
                            public void onSuccess(int id) {
                                EventPoster.postEvent(2566);
                            }

                            @Override
                            public void onFailed() {

                            }
                        }, false, "imgs");
                    } else {
                        url = "appraisals_progress";
                        if (StringUtils.isEmpty(content)) {
                            AppApplication.showToastSimple("请输入文字");
                            return;
                        }

                        params = new HashMap<>();
                        ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
                        ParamUtil.putString(params, "aid", String.valueOf(id));
                        ParamUtil.putInt(params, "eid", AppContext.userId);
                        ParamUtil.putInt(params, "type", type);
                        ParamUtil.putString(params, "comment", content);

                        postFormKey("确认" + title + "？", url, params, new IdCallback() {
                            @Override
                            public void onSuccess(int id) {
                                EventPoster.postEvent(2566);
                            }

                            @Override
                            public void onFailed() {

                            }
                        }, false, "imgs");
                    }

                } else {
                    // The picture check runs before the text check, so when both are missing only
                    // the picture toast shows.
                    if (count < 1) {
                        AppApplication.showToastSimple("请至少选择一张图片");
                        return;
                    }

                    if (StringUtils.isEmpty(content)) {
                        AppApplication.showToastSimple("请输入文字");
                        return;
                    }
                    // Types 7 and 8 send the task id as tid; 8 posts to task/finish, and 7 posts
                    // to task/updateProgress with s set to 7.
                    if(type!=5&&type!=10) {

                        params = new HashMap<>();
                        ParamUtil.putInt(params, "tid", id);
                        ParamUtil.putString(params, "content", content);
                        ParamUtil.putInt(params, "eid", AppContext.userId);
                        if (type == 8) {
                            url = "task/finish";
                        } else {
                            url = "task/updateProgress";
                            ParamUtil.putInt(params, "s", type);
                        }

                        postFormKey(title + "？", url, params, new IdCallback() {
                            @Override
                            public void onSuccess(int id) {
                                WorkUtil.postEventData("");
                            }

                            @Override
                            public void onFailed() {

                            }
                        }, false, "images");
                    } else {
                        // For type 10 no selection is made and check stays -1 unused.
                        int check = -1;
                        if(type==5) {
                            // index of the checked follow-up option, -1 if none
                            for (int i = 0; i < rgChoice.getChildCount(); i++) {
                                boolean isChecked = ((RadioButton) rgChoice.getChildAt(i)).isChecked();
                                if (isChecked) {
                                    check = i;
                                    break;
                                }
                            }
                            if (check == -1) {
                                AppApplication.showToastSimple("请选择后续处理方式");
                                return;
                            }
                        }
                        params = new HashMap<>();
                        ParamUtil.putInt(params, "taskId", id);
                        ParamUtil.putString(params, "reason", content);
                        if(type==5) {
                            // The radio index starts at zero but choice starts at one: the third
                            // button, index 2, sends choice 3.
                            ParamUtil.putInt(params, "choice", check + 1);
                        } else {
                            // Type 10 always sends choice 2 without showing the options.
                            ParamUtil.putInt(params, "choice", 2);
                        }
                        ParamUtil.putString(params, "manager", AppApplication.getStringPrefOrEmpty("name"));
                        ParamUtil.putString(params, "reason", content);
                        ParamUtil.putInt(params, "eid", AppContext.userId);
                        ParamUtil.putInt(params, "from", 1);

                        // Unlike the other posts this one passes true as the fourth argument, and
                        // on success it posts event 2560 instead of 2566.
                        postFormKey(title + "？", "task/failed", params, new IdCallback() {
                            @Override
                            public void onSuccess(int id) {
                                EventPoster.postEvent(2560);
                            }

                            @Override
                            public void onFailed() {

                            }
                        }, true, "images");
                    }
                }
            }
        });
    }
}

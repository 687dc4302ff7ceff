/*
 * Form for adding a text entry, with optional images, to an inspection item. initView reads the
 * item id, the entry status and the title from the arguments; status 2 also shows a score picker.
 * The submit action checks the input, builds the request map and sends it through postFormKey to
 * quantity/insertCheckItemDetail. On success it posts event 2560, which ItemDetailFragment uses to
 * reload its details.
 */
package com.privinor.staff.fragment.inspect;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.privinor.staff.widget.pickview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交表扬、整改
 */
public class ItemPostFragment extends BaseFormFragment {

    @BindView(R.id.et_input)
    public EditText etInput;

    @BindView(R.id.tvScore)
    public TextView tvScore;

    @BindView(R.id.lScore)
    public LinearLayout lScore;

    private int checkItemId;
    private int status;
    private String title;
    private String content;
    /**
     * Rebuilt on every submit tap, so values from an earlier tap never carry over.
     */
    private Map<String, String> requestParams;
    private OptionsPickerView optionsPicker;
    /**
     * -1 means no score has been picked; the submit check rejects a status 2 entry while the score
     * is still -1.
     */
    private int score = -1;

    @Override
    public void initView(View view) {
        super.initView(view);
        // Gives the base form a listener that does nothing, so upload results need no handling
        // here.
        uploadListener = new ResultCallback() {
            @Override
            public void onSuccess(String body) {

            }

            @Override
            public void onFailed() {

            }
        };
        checkItemId = args.getInt("id", 0);
        // A missing status falls back to 1, which skips the score picker and sends type 1.
        status = args.getInt("status", 1);

        setTitleText(args.getString("title"));
        etInput.setHint("可输入文字");
        if (status == 2) {
            lScore.setVisibility(View.VISIBLE);
            optionsPicker = new OptionsPickerView(getContext());
            // The option list has 22 entries: a prompt at index 0, then "-0" to "-20" at indices 1
            // to 21.
            final ArrayList<String> options = new ArrayList<>();
            options.add("请选择");
            for (int i = 0; i < 21; i++) {
                options.add("-" + i);
            }
            optionsPicker.setPicker(options);
            optionsPicker.setOnTimeSelectListener(new OptionsPickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(int option1, int option2, int option3) {
                    try {
                        String content = options.get(option1);
                        tvScore.setText(content);
                        // The score is the option index minus one. Example: index 6 shows "-5" and
                        // stores 5, and index 0 (the prompt) stores -1, so choosing the prompt
                        // counts as no score.
                        score = option1 - 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            lScore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionsPicker.showAtLocation(tvScore, Gravity.BOTTOM, 0, 0);
                }
            });
        }
        bindSubmitButton();
    }

    public void bindSubmitButton() {
        setRightTextAction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is checked first and the score second, so an empty form only reports the
                // missing text.
                content = etInput.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    AppApplication.showToastCenter("请输入文字");
                    return;
                }
                if (status == 2 && score == -1) {
                    AppApplication.showToastCenter("请选择分数");
                    return;
                }
                requestParams = new HashMap<>();
                ParamUtil.putInt(requestParams, "checkItemId", checkItemId);
                ParamUtil.putString(requestParams, "content", content);
                if (status == 2) {
                    ParamUtil.putInt(requestParams, "score", score);
                    // The score is sent as a positive number, with scoreType -1 sent alongside
                    // every status 2 entry.
                    ParamUtil.putInt(requestParams, "scoreType", -1);
                }
                if (status == 3) {
                    // Only status 3 carries refId from the arguments, and it reads 0 when that
                    // argument is absent.
                    ParamUtil.putInt(requestParams, "refCheckItemDetailId", args.getInt("refId"));
                }
                // The entry type sent is the status this form was opened with.
                ParamUtil.putInt(requestParams, "type", status);
                ParamUtil.putInt(requestParams, "optEid", AppContext.userId);
                // postFormKey shows the confirmation text, then submits the map along with the
                // form's files under the "images" key.
                postFormKey("确认提交？", "quantity/insertCheckItemDetail",
                        requestParams,
                        new IdCallback() {
                            @Override
                            public void onSuccess(int objId) {
                                EventPoster.postEvent(2560);
                            }

                            @Override
                            public void onFailed() {
                            }
                        }, false, "images");
            }
        });
    }

    @Override
    public int getTitleResId() {
        // The title comes from the "title" argument through setTitleText in initView, not from a
        // resource id.
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_inspect_item_post;
    }
}

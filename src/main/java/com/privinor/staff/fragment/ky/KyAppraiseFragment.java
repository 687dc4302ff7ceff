/*
 * Shows a service rating form for a record whose id comes from the arguments. When the arguments
 * carry a rating under hfmyd, the form is filled with that rating and content for viewing and gets
 * no submit action. Otherwise a submit action checks the star rating, requires text or at least
 * one picture, and posts the appraisal through the base form helper. A successful submit posts
 * event 2560.
 */
package com.privinor.staff.fragment.ky;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.image.picturespreviewer.PicturesPreviewer;
import com.privinor.staff.widget.ColoredRatingBar;

import app.base.AppApplication;
import app.callback.IdCallback;
import app.util.EventPoster;
import app.util.ParamUtil;
import app.util.StringUtils;
import app.util.IntentRouter;
import app.ui.fragment.BaseFormFragment;
import app.core.dialog.DialogHelper;

import java.util.HashMap;
import java.util.Map;

public class KyAppraiseFragment extends BaseFormFragment {

    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.ph_previewer)
    public PicturesPreviewer phPreviewer;
    @BindView(R.id.coloredRatingBar)
    public ColoredRatingBar ratingBar;
    @BindView(R.id.lStar)
    public LinearLayout lStar;

    /**
     * The record id from the arguments, 0 if absent, sent back as id.
     */
    private int recordId;
    private Map<String, String> params;
    /**
     * -1 means there is no existing rating, which selects the editable mode.
     */
    private int rating;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_ky_appraise;
    }

    @Override
    public int getTitleResId() {
        // 0 means no title resource is used; initView sets the title as text instead.
        return 0;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recordId = args.getInt("id", 0);
        rating = args.getInt("hfmyd", -1);
        setTitleText("服务评价");
        lStar.setVisibility(View.VISIBLE);
        etContent.setHint("请对本次服务进行评价");
        if (rating != -1) {
            ratingBar.setRating(rating);
            etContent.setText(args.getString("content"));
        } else {
            setRightTextAction("提交", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A rating of -1 counts as no stars chosen and blocks submission with a
                    // dialog.
                    int star = ratingBar.getRating();
                    String content = etContent.getText().toString();
                    int images = phPreviewer.getImages();
                    if (star == -1) {
                        DialogHelper.showOkDialog(getContext(), "请为本次服务打分").show();
                        return;
                    }
                    boolean isContentEmpty = StringUtils.isEmpty(content);

                    // Either content or pictures is enough; only both being empty is rejected, so
                    // no text with one picture still passes.
                    if (images == 0 && isContentEmpty) {
                        AppApplication.showToastCenter("请输入评价内容");
                        return;
                    }

                    // A new map is made for each submit, so values from an earlier attempt do not
                    // carry over.
                    params = new HashMap<>();

                    ParamUtil.putString(params, "evaluateContent", content);
                    ParamUtil.putInt(params, "eid", AppContext.userId);

                    if (star != -1) {
                        ParamUtil.putInt(params, "hfmyd", star);
                    }
                    ParamUtil.putInt(params, "id", recordId);

                    IntentRouter.hideKeyboard(getContext(), v);
                    postFormKeyType2("确认提交您的评价？", "ylOrder/evaluateApp", params, new IdCallback() {
                        @Override
                        public void onSuccess(int id) {
                            // Event 2560 is posted on success for any subscriber to react to.
                            EventPoster.postEvent(2560);
                        }

                        @Override
                        public void onFailed() {

                        }
                    }, false, "images");
                }
            });
        }
    }
}

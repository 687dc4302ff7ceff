/*
 * Records the result of a patrol check for the item named by noKey, with an optional remark and
 * pictures. initView sets up the form, randomly decides whether a photo is mandatory and tracks
 * the radio choice in status. onViewClicked validates the input, builds a WalkPost and submits it.
 * After a successful submit, a result of 0 opens ErrorFragment with the new record id, and any
 * other result closes the activity.
 */
package com.privinor.staff.fragment.walk;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.WalkPost;
import com.privinor.staff.view.EmptyLayout;

import app.base.AppApplication;
import app.ui.fragment.BaseFormFragment;
import app.callback.IdCallback;
import app.core.dialog.DialogHelper;
import app.util.StringUtils;

public class AddFragment extends BaseFormFragment {
    @BindView(R.id.mErrorLayout)
    public EmptyLayout mErrorLayout;
    @BindView(R.id.etInput)
    public EditText etInput;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.tvCheck)
    public TextView tvCheck;
    @BindView(R.id.tvPhoto)
    public TextView tvPhoto;
    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;
    @BindView(R.id.radio1)
    public RadioButton radio1;
    @BindView(R.id.radio2)
    public RadioButton radio2;
    @BindView(R.id.btnSubmit)
    public Button btnSubmit;
    private String noKey;
    /**
     * -1 means no result chosen yet; radio1 sets 1 and radio2 sets 0.
     */
    private int status = -1;
    private boolean photoRequired = false;

    @Override
    public int getTitleResId() {
        return R.string.walk_add;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_patrol_add;
    }

    @Override
    public void initView(View view) {
        noKey = args.getString("noKey", "20190919165902XGH||WL||XG");
        super.initView(view);

        tvStatus.setText("巡更结果");

        // About half of the submissions randomly require a site photo
        int num = (int) (Math.random() * 100);
        // num lies in 0..99, so only 51..99 pass this test: 49 of the 100 outcomes make the photo
        // mandatory.
        if (num > 50) {
            tvPhoto.setText("现场照片（必选）");
            photoRequired = true;
        }

        btnSubmit.setVisibility(View.VISIBLE);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == radio1.getId()) {
                    status = 1;
                } else if (checkedId == radio2.getId()) {
                    status = 0;
                }
            }
        });

        showNetworkError(mErrorLayout);
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        try {
            if (status == -1) {
                AppApplication.showToastCenter("请选择巡更结果");
                return;
            }
            String content = etInput.getText().toString();
            boolean empty = StringUtils.isBlank(content);
            int images = picturesPreviewer.getImages();
            // The checks run in order: a chosen result, then the mandatory photo, then, for result
            // 0, text or an image. Each failing check returns before anything is sent.
            if (photoRequired && images == 0) {
                AppApplication.showToastCenter("请选择现场照片");
                return;
            }
            // A result of 0 with blank text and no images shows a dialog and moves focus to the
            // text field instead of submitting.
            if (status == 0 && empty && images == 0) {
                DialogHelper.showOkDialog(getContext(), "请上传图片或者输入内容").show();
                etInput.setFocusable(true);
                etInput.requestFocus();
                return;
            }

            WalkPost walkPost = new WalkPost();
            walkPost.setNoKey(noKey);
            walkPost.setOptEid(AppContext.userId);
            walkPost.setStatus(status);
            walkPost.setRemark(content);

            postBeanWithImagesDialog("确认提交记录？", "xg/record/add", walkPost, new IdCallback() {
                @Override
                public void onSuccess(int id) {
                    // status is read when the response arrives, so the radio choice at that moment
                    // decides between opening ErrorFragment and finishing the activity.
                    if (status == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", id);
                        bundle.putInt("type", 2);
                        // Paths are passed only when at least one image was attached at submit
                        // time.
                        if (images > 0) {
                            bundle.putStringArrayList("photo", picturesPreviewer.getPaths());
                        }
                        startFragment(new ErrorFragment(), bundle);
                    } else {
                        activity.finish();
                    }
                }

                @Override
                public void onFailed() {
                }
            });
        } catch (Exception e) {
            // Any exception during validation or submission is printed and swallowed, so the tap
            // shows nothing further.
            e.printStackTrace();
        }
    }
}

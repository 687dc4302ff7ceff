package com.privinor.staff.fragment.patrol;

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
import com.privinor.staff.bean.PatrolPost;

import app.base.AppApplication;
import app.ui.fragment.BaseFormFragment;
import app.core.dialog.DialogHelper;
import app.util.StringUtils;

/**
 * Form for one device patrol (巡检) result: normal or abnormal, a remark and photos. Opened from
 * PatrolFragment with the device "id" and its "version". A result must be chosen, and an abnormal
 * result also needs text or an image.
 */
public class AddFragment extends BaseFormFragment {
    @BindView(R.id.etInput)
    public EditText etInput;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;
    @BindView(R.id.radio1)
    public RadioButton radio1;
    @BindView(R.id.radio2)
    public RadioButton radio2;
    @BindView(R.id.btnSubmit)
    public Button btnSubmit;
    private int deviceId;
    /**
     * The device's version as PatrolFragment loaded it; kept for the submission, which is not
     * wired yet (see onViewClicked).
     */
    private int version;
    private int status = -1;

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_patrol_record_add;
    }

    @Override
    public void initView(View view) {
        deviceId = args.getInt("id");
        version = args.getInt("version");
        super.initView(view);
        setTitleText("巡检记录");

        tvStatus.setText("巡检结果");

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // status stays -1 until a radio is checked. radio1 maps to 1 (normal) and radio2
                // to 2 (abnormal), the codes PatrolPost and Record use.
                if (checkedId == radio1.getId()) {
                    status = 1;
                } else if (checkedId == radio2.getId()) {
                    status = 2;
                }
            }
        });
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        try {
            if (status == -1) {
                AppApplication.showToastCenter("请选择巡检结果");
                return;
            }
            String content = etInput.getText().toString();
            boolean empty = StringUtils.isBlank(content);
            int images = picturesPreviewer.getImages();
            if (status == 2 && empty && images == 0) {
                DialogHelper.showOkDialog(getContext(), "请上传图片或者输入内容").show();
                etInput.setFocusable(true);
                etInput.requestFocus();
                return;
            }

            PatrolPost patrolPost = new PatrolPost();
            patrolPost.setDeviceId(deviceId);
            patrolPost.setOptEid(AppContext.userId);
            patrolPost.setStatus(status);
            patrolPost.setRemark(content);

            // The tree names no endpoint that takes a patrol record, so nothing is sent yet: the
            // post of patrolPost (with the photos, then event 2583 so PatrolFragment reloads the
            // device) belongs here once the endpoint is known. Until then the app's own
            // "coming soon" note is shown, as patrol.ChooseFragment does for NFC reading.
            AppApplication.showToastCenter("新功能敬请期待!");
        } catch (Exception e) {
            // Any exception during validation is printed and swallowed. The form stays open.
            e.printStackTrace();
        }
    }
}

/*
 * Form for replying to or handling a report. initView reads the report id and a type from the
 * arguments, picks the endpoint and the hint word from that type, and installs a "提交" action. The
 * action checks the input, builds the parameters and submits them through postFormKey. On success
 * it posts event 2592 so that ReportDetailFragment reloads, then goes back.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.image.picturespreviewer.PicturesPreviewer;

import app.base.AppApplication;
import app.callback.IdCallback;
import app.ui.fragment.BaseFormFragment;
import app.util.EventPoster;
import app.util.ParamUtil;
import app.util.StringUtils;
import app.util.IntentRouter;

import java.util.HashMap;
import java.util.Map;

public class ReportFeedBackFragment extends BaseFormFragment {

	@BindView(value = R.id.et_content)
	public EditText etContent;
	@BindView(value = R.id.ph_previewer)
	public PicturesPreviewer phPreviewer;
	private int type, reportId;
	private String submitUrl;
	private Map<String, String> params;

	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_report_feedback;
	}

	@Override
	public int getTitleId() {
		return R.string.reply;
	}

	@Override
	public void initView(View contentView) {
		super.initView(contentView);
		Bundle bundle = getArgsBundle();
		reportId = bundle.getInt("id", 0);
		type = bundle.getInt("type", 0);
		if (type == 0) {
			setTitleText("开始处理");
		}
		String typeName = "回复";
		// Types 0 and 1 post to "manager/answer" and types 4 and 5 post to "staff/question"; any
		// other value leaves submitUrl null and the hint word empty.
		switch (type) {
			case 0:
				submitUrl = "manager/answer";
				typeName = "处理";
				break;
			case 1:
				submitUrl = "manager/answer";
				break;
			case 4:
				submitUrl = "staff/question";
				typeName = "监管";
				break;
			case 5:
				submitUrl = "staff/question";
				break;
			default:
				typeName = "";
				break;
		}
		etContent.setHint("请填写对本次" + typeName + "想说的，或拍摄清晰的图片");
		setRightTextAction("提交", new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				String content = etContent.getText().toString();
				int images = phPreviewer.getImages();
				boolean hasContent = !StringUtils.isEmpty(content);
				// At least some text or one picture is required; text alone or pictures alone are
				// accepted.
				if (images == 0 && !hasContent) {
					AppApplication.showToastCenter("请输入内容或选择图片");
					return;
				}
				params = new HashMap<>();
				ParamUtil.putInt(params, "tid", reportId);
                ParamUtil.putInt(params, "eid", AppContext.userId);
				// Unlike the other keys, content is sent only when it is not empty.
				if (hasContent)
                    ParamUtil.putString(params, "content", content);
				IntentRouter.hideKeyboard(getContext(), v);
				postFormKey("确认提交？", submitUrl, params,
						new IdCallback() {
							@Override
							public void onSuccess(int id) {
								EventPoster.postEvent(2592);
								activity.onBackPressed();
							}

							@Override
							public void onFailed() {
							}
						}, false, "images");
			}
		});
	}
}

/*
 * Lets a user report on a task, either marking it done or unable to finish or posting a progress
 * update, with text and pictures. The "type" argument picks the title, the input hint and whether
 * a status is sent. The submit action checks the input, builds the form parameters and posts them
 * after a confirmation. If the post fails, the report is saved as a draft, and handler receives
 * the save result to close the progress dialog and notify the user.
 */
package com.privinor.staff.fragment.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;

import app.base.AppApplication;
import app.ui.fragment.BaseFormFragment;
import app.callback.IdCallback;
import app.callback.ResultCallback;
import app.core.dialog.DialogHelper;
import app.util.CallbackHandler;
import app.util.EventPoster;
import app.util.ParamUtil;
import app.util.StringUtils;
import app.util.WorkUtil;

import java.util.HashMap;
import java.util.Map;

public class TaskUpdateFragment extends BaseFormFragment {

    @BindView(R.id.et_input)
    public EditText etInput;
    private Context context;
    private ProgressDialog progressDialog;
    private CallbackHandler handler;
    private Map<String, String> params;
    private int type;
    private int recordId;
    private int missionId;
    private String statusText;
    private String info;
    private String content;
    /**
     * isSolid only selects the longer hint text in initView.
     */
    private boolean isSolid;

    @Override
    public void initView(View view) {
        super.initView(view);
        context = getContext();
        // WorkUtil.saveDraft reports to this handler. A msg.what of 1 shows the saved notice and
        // closes the screen, and any other value shows the failure notice and keeps the screen
        // open; both branches dismiss the progress dialog shown before saving.
        handler = new CallbackHandler(new CallbackHandler.HandlerCallback() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == 1) {
                        progressDialog.dismiss();
                        DialogHelper.showOkDialog(getContext(), "已存入草稿箱").show();
                        AppApplication.showToastCenter("已存入草稿箱");
                        activity.onBackPressed();
                    } else {
                        progressDialog.dismiss();
                        DialogHelper.showOkDialog(getContext(), "存入草稿箱失败").show();
                        AppApplication.showToastCenter("存入草稿箱失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Left empty, so any response sent through uploadListener is ignored.
        uploadListener = new ResultCallback() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onSuccess(String responseString) {
            }

        };
        // Missing ids fall back to 0. recordId is sent as missionModelId and is also passed to the
        // draft save.
        recordId = args.getInt("id", 0);
        missionId = args.getInt("missionId", 0);
        type = args.getInt("type", 0);
        isSolid = args.getBoolean("isSolid");
        info = args.getString("info");
        // -1 and 2 share one status text, 1 and 3 share another, and 4 is a progress update whose
        // hint allows up to eight pictures.
        switch (type) {
            case -1:
            case 2:
                statusText = "无法完成";
                if (isSolid) {
                    etInput.setHint("填写无法完成的理由，图片至少1张");
                } else {
                    etInput.setHint("填写无法完成的理由");
                }
                break;
            case 1:
            case 3:
                statusText = "完成";
                if (isSolid) {
                    etInput.setHint("填写任务完成内容，图片至少1张");
                } else {
                    etInput.setHint("填写任务完成内容");
                }
                break;
            case 4:
                statusText = "更新进展";
                etInput.setHint("填写更新进展，图片最多8张");
                break;
        }
        setTitleText(statusText);
        // Back presses and outside taps cannot cancel the progress dialog, so it stays up until
        // handler dismisses it after a draft save.
        progressDialog = DialogHelper.createProgressDialog(getContext(), "请等待...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        initSubmitButton();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_post;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    public void initSubmitButton() {
        setRightTextAction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = etInput.getText().toString();
                int images = picturesPreviewer.getImages();
                // mark is true when any text was typed. Type 2 needs text, while every other type
                // accepts text, pictures or both; for example, type 4 with no text and two
                // pictures passes.
                boolean mark = !StringUtils.isEmpty(content);
                if (type == 2 && !mark){
                    AppApplication.showToastCenter("请输入文字");
                    return;
                }
                if (!mark && images == 0) {
                    AppApplication.showToastCenter("请输入文字或选择照片");
                    return;
                }
                params = new HashMap<>();
                ParamUtil.putInt(params, "eid", AppContext.userId);
                ParamUtil.putInt(params, "missionId", missionId);
                ParamUtil.putInt(params, "missionModelId", recordId);
                // Only the four status types send a status, equal to type itself; a type 4
                // progress update posts without one.
                switch (type) {
                    case -1:
                    case 1:
                    case 2:
                    case 3:
                        ParamUtil.putInt(params, "status", type);
                        break;
                }
                // Content is sent only when it is non-empty, so a pictures-only report leaves it
                // out.
                if (mark) {
                    ParamUtil.putString(params, "content", content);
                }
                // postFormKey receives a confirmation prompt built from statusText, the endpoint
                // path and params; its outcome comes back through this IdCallback.
                postFormKey("确认" + statusText + "？", "missionMap/updateProgress", params, new IdCallback() {
                    @Override
                    public void onSuccess(int j) {
                        // On success only event 2577 is posted; this callback does not close the
                        // screen.
                        EventPoster.postEvent(2577);
                    }

                    @Override
                    public void onFailed() {
                        // A report the server didn't take goes to the draft box; handler gets the result.
                        progressDialog.show();
                        // The draft type is derived from type: 4 gives 1, 1 or 3 gives 4, and
                        // anything else, such as -1 or 2, gives 3. So a failed completion with
                        // type 3 is saved as draft type 4.
                        int draftType = type == 4 ? 1 : (type == 1 || type == 3 ? 4 : 3);
                        // The picture paths are joined with commas into one string, and params is
                        // the same map that was just posted.
                        WorkUtil.saveDraft(context, recordId, info, params, draftType, content, null, null,
                                StringUtils.joinList(picturesPreviewer.getPaths(), ","), handler, progressDialog);
                    }
                }, false, "images");
            }
        });
    }
}

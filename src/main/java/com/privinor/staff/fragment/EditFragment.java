/*
 * Lets the user edit one text value taken from the arguments. On confirm, it hands the result
 * straight to the target fragment's onActivityResult and then pops itself. The caller must have
 * set a target fragment and request code, because confirm calls getTargetFragment() directly.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.privinor.staff.R;

import app.ui.fragment.BaseTitleFragment;
import app.util.IntentRouter;

/***
 * 文本填写：编辑传入的 "value"，确定后以 "value" 返回给目标页面
 *
 */
public class EditFragment extends BaseTitleFragment {

    @BindView(R.id.et_content)
    public EditText etContent;

    @Override
    public void initView(View mContainerView) {
        super.initView(mContainerView);
        // "location" is the only type callers send (ValuationPostFragment, request code 9).
        if ("location".equals(args.getString("type"))) {
            setTitleText("地点填写");
        }
        // A missing "value" starts the box empty. The cursor goes to the end; for example, "Room
        // 3" puts it after index 6.
        String value = args.getString("value", "");
        etContent.setText(value);
        etContent.setSelection(value.length());
        setRightTextAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is returned as well; the caller treats it as cleared.
                Intent intent = new Intent();
                intent.putExtra("value", etContent.getText().toString());
                // The keyboard is hidden before popping, so it does not stay open over the
                // previous screen.
                IntentRouter.hideKeyboard(activity, etContent);
                // The result is always RESULT_OK. Going back without confirming sends nothing at
                // all.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                activity.onBackPressed();
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_edit;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }
}

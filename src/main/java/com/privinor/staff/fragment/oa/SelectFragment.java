/*
 * Shows a filter screen with date rows, six status tabs, two text inputs and a confirm button. Tab
 * clicks go through selectTab, which keeps at most one tab highlighted by restoring the previous
 * tab's look before styling the new one. selectedTab is the only state, and no tab is chosen at
 * start.
 */
package com.privinor.staff.fragment.oa;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.R;

import app.ui.fragment.BaseTitleFragment;
import app.util.AppUtils;

public class SelectFragment extends BaseTitleFragment {
    @BindView(R.id.tvBeginStart)
    public TextView tvBeginStart;
    @BindView(R.id.lBeginStart)
    public LinearLayout lBeginStart;
    @BindView(R.id.tvBeginOver)
    public TextView tvBeginOver;
    @BindView(R.id.lBeginOver)
    public LinearLayout lBeginOver;
    @BindView(R.id.tvEndStart)
    public TextView tvEndStart;
    @BindView(R.id.lEndStart)
    public LinearLayout lEndStart;
    @BindView(R.id.tvEndOver)
    public TextView tvEndOver;
    @BindView(R.id.lEndOver)
    public LinearLayout lEndOver;
    @BindView(R.id.tvAll)
    public TextView tvAll;
    @BindView(R.id.tvCheck)
    public TextView tvCheck;
    @BindView(R.id.tvApprove)
    public TextView tvApprove;
    @BindView(R.id.tvRefuse)
    public TextView tvRefuse;
    @BindView(R.id.tvRevoke)
    public TextView tvRevoke;
    @BindView(R.id.tvRecall)
    public TextView tvRecall;
    @BindView(R.id.etNum)
    public EditText etNum;
    @BindView(R.id.etName)
    public EditText etName;
    @BindView(R.id.btnConfirm)
    public Button btnConfirm;
    /**
     * Null until the first tab click, so the first selectTab has nothing to restore. After that it
     * always points at the highlighted tab.
     */
    private TextView selectedTab = null;

    /**
     * The old tab is reset before the field is replaced; reversed, its reference would be lost and
     * two tabs would stay highlighted. Choosing the tab that is already selected resets it and
     * then restyles it, so it ends in the selected look.
     */
    private void selectTab(TextView tv) {
        if (selectedTab != null) {
            selectedTab.setBackgroundResource(R.drawable.flow_item_normal);
            selectedTab.setTextColor(AppUtils.textColor);
        }
        selectedTab = tv;
        selectedTab.setBackgroundResource(R.drawable.flow_item_select);
        selectedTab.setTextColor(AppUtils.colorPrimary);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_flow_select;
    }

    @Override
    public int getTitleResId() {
        return R.string.oa_select;
    }


    /**
     * All eleven listed views reach this method. Each of the six tab ids passes its own field to
     * selectTab.
     */
    @OnClick({R.id.lBeginStart, R.id.lBeginOver, R.id.lEndStart, R.id.lEndOver, R.id.tvAll, R.id.tvCheck, R.id.tvApprove, R.id.tvRefuse, R.id.tvRevoke, R.id.tvRecall, R.id.btnConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAll:
                selectTab(tvAll);
                break;
            case R.id.tvCheck:
                selectTab(tvCheck);
                break;
            case R.id.tvApprove:
                selectTab(tvApprove);
                break;
            case R.id.tvRefuse:
                selectTab(tvRefuse);
                break;
            case R.id.tvRevoke:
                selectTab(tvRevoke);
                break;
            case R.id.tvRecall:
                selectTab(tvRecall);
                break;
            case R.id.btnConfirm:
                String num = etNum.getText().toString();
                String name = etName.getText().toString();
                break;
        }
    }
}

/*
 * Shows the abnormal-result page for an inspection or patrol record and lets the user go on to
 * either a repair request or an event report. initView reads the record id, type, add flag and
 * photo list from the arguments and sets the title and prompt. Both buttons reach onViewClicked,
 * which forwards those values to the chosen screen.
 */
package com.privinor.staff.fragment.walk;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.R;
import com.privinor.staff.fragment.EventChooseFragment;
import com.privinor.staff.fragment.RepairChooseFragment;

import app.ui.fragment.BaseTitleFragment;

import java.util.ArrayList;

/**
 * 巡检/巡更异常页面
 */
public class ErrorFragment extends BaseTitleFragment {
    /**
     * Assigned by ErrorFragment_ViewBinding.
     */
    @BindView(R.id.tvText)
    public TextView tvText;
    private int recordId;
    /**
     * 1 selects the inspection label; any other value selects the patrol label.
     */
    private int type;
    /**
     * Defaults to false when the "add" argument is missing, which selects the post-submit title.
     */
    private boolean addMode;
    private ArrayList<String> photos;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_walk_err;
    }

    @Override
    public int getTitleResId() {
        // Zero means no title resource; the title is set as text in initView instead.
        return 0;
    }

    @Override
    public void initView(View root) {
        // The base initView runs first, and the title and tvText are set only after it.
        super.initView(root);
        this.recordId = args.getInt("id");
        this.type = args.getInt("type");
        this.addMode = args.getBoolean("add", false);
        this.photos = args.getStringArrayList("photo");

        String typeName = type == 1 ? "巡检" : "巡更";
        if (addMode) {
            setTitleText("报修/报事");
            tvText.setText(typeName + "结果为异常，请选择报修或报事：");
        } else {
            setTitleText("提交成功");
            tvText.setText(typeName + "结果为异常，请选择报修或报事：");
        }
    }

    /**
     * One handler serves both buttons, and the shared bundle is built before the id decides which
     * screen opens.
     */
    @OnClick({R.id.btnRepair, R.id.btnEvent})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("refId", recordId);
        bundle.putInt("refType", type);
        // "local" is the inverse of add mode: true when the page was reached after a submission.
        bundle.putBoolean("local", !addMode);
        bundle.putStringArrayList("photo", photos);
        switch (view.getId()) {
            case R.id.btnRepair: {
                addFragmentWithBundle(new RepairChooseFragment(), bundle);
                break;
            }
            case R.id.btnEvent: {
                addFragmentWithBundle(new EventChooseFragment(), bundle);
                break;
            }
        }
    }
}

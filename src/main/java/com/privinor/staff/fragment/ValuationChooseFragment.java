/*
 * Shows one entry screen for accepting either praise or complaint records, picked by the integer
 * "type" argument: 1 gets the praise texts and icon, and any other value gets the complaint ones.
 * initView stores that type, hides the complaint button and adds a header action that opens
 * ValuationListFragment. Both the header action and the praise-button handler read the stored
 * type, so initView must run before either can fire.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.R;

import app.list.fragments.ValuationListFragment;
import app.ui.fragment.BaseTitleFragment;

public class ValuationChooseFragment extends BaseTitleFragment {
    @BindView(R.id.btn_praise)
    public LinearLayout btnPraise;
    @BindView(R.id.btn_complain)
    public LinearLayout btnComplain;
    @BindView(R.id.ivIcon)
    public ImageView ivIcon;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvDes)
    public TextView tvDes;
    /**
     * Copied from the arguments in initView and later forwarded unchanged to the list screen and,
     * offset, to the zone list.
     */
    private int type;
    @Override
    public int getTitleResId() {
        return R.string.repair;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_repair_choose;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        type = args.getInt("type");
        if (type == 1) {
            setTitleText("受理表扬");
            tvTitle.setText("受理表扬");
            tvDes.setText("受理业主对员工的表扬");
            ivIcon.setImageResource(R.mipmap.ic_praise);
        }else {
            setTitleText("受理投诉");
            tvTitle.setText("受理投诉");
            tvDes.setText("受理业主对员工的投诉");
            ivIcon.setImageResource(R.mipmap.ic_complain);
        }
        btnComplain.setVisibility(View.GONE);
        // The list screen gets the same type plus StaffPost set to true.
        setRightTextAction("我的记录", v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putBoolean("StaffPost", true);
            addFragmentWithBundle(new ValuationListFragment(), bundle);
        });
    }

    @OnClick(R.id.btn_praise)
    public void onViewClicked() {

        Bundle bundle = new Bundle();
        // Shifts the type by four before passing it on, so type 1 becomes 5 and type 2 becomes 6.
        bundle.putInt("type", type + 4);
        addFragmentWithBundle(new ZoneListFragment(), bundle);
    }
}

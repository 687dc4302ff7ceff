/*
 * Shows a finance menu whose two buttons open a zone list, passing on which finance entry was
 * picked and whether the screen is in shop mode.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.R;

import app.ui.fragment.BaseTitleFragment;

public class FinanceChooseFragment extends BaseTitleFragment {
    @BindView(R.id.btn1)
    public LinearLayout btn1;

    private boolean isShop;
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_finance_choose;
    }

    @Override
    public int getTitleResId() {
        return R.string.finance;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Shop mode hides the first entry and changes the title, so only btn2 can be clicked.
        isShop = args.getBoolean("isShop", false);
        if (isShop) {
            btn1.setVisibility(View.GONE);
            setTitleText("商铺租金");
        }
    }

    @OnClick({R.id.btn1, R.id.btn2})
    public void onClick(View view) {
        // type is 2 for both buttons; btn1 sends finance 1, and btn2 sends finance 2 plus the shop
        // flag.
        Bundle b = new Bundle();
        b.putInt("type", 2);
        switch (view.getId()) {
            case R.id.btn1:
                b.putInt("finance", 1);
                break;
            case R.id.btn2:
                b.putInt("finance", 2);
                b.putBoolean("isShop", isShop);
                break;
        }
        addFragmentWithBundle(new ZoneListFragment(), b);
    }
}

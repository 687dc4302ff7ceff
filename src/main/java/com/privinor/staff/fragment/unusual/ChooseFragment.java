/*
 * Reuses the layout of the other choice screen, relabels it and swaps its icon. It also adds a
 * right-hand action that opens UnusualListFragment. A click on btnList opens ScanFragment with
 * type 3 in its arguments.
 */
package com.privinor.staff.fragment.unusual;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.R;

import app.list.fragments.ScanFragment;
import app.fragment.unusual.UnusualListFragment;
import app.ui.fragment.BaseTitleFragment;

public class ChooseFragment extends BaseTitleFragment {
    @BindView(R.id.btnList)
    public LinearLayout btnList;
    @BindView(R.id.ivIcon)
    public ImageView ivIcon;
    @BindView(R.id.tvText)
    public TextView tvText;
    @BindView(R.id.tvTip)
    public TextView tvTip;
    @BindView(R.id.tvBadge)
    public TextView tvBadge;

    @Override
    public int getTitleResId() {
        return R.string.unusual;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temp_choose;
    }

    @Override
    public void initView(View viewRoot) {
        super.initView(viewRoot);
        tvText.setText("智卡-异常上报");
        // The text is set as a hint, so it appears in hint styling and only while the TextView
        // holds no text of its own.
        tvTip.setHint("扫码成功后提交智卡异常记录");
        tvTip.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(R.mipmap.ic_unusual_location);
        setRightTextAction("我的记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new UnusualListFragment());
            }
        });
    }

    @OnClick(R.id.btnList)
    public void onViewClicked(View v) {
        Bundle bundle = new Bundle();
        // type 3 is passed through unchanged for ScanFragment to read.
        bundle.putInt("type", 3);
        addFragmentWithBundle(new ScanFragment(), bundle);
    }
}

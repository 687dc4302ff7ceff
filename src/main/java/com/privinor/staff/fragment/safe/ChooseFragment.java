/*
 * Entry screen for posting an event of one of two kinds. The kind comes from the integer eventType
 * argument, which defaults to 1. The kind picks the title, and a value of 2 also swaps the icon
 * and texts. It is then passed on to the history screen, opened from the right button, and to the
 * post screen, opened by the main button.
 */
package com.privinor.staff.fragment.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseFragment;

public class ChooseFragment extends BaseFragment {

    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.tvContent)
    TextView tvContent;

    public int eventType;

    @Override
    public int getTitleRes() {
        if (eventType == 1) {
            return R.string.safe;
        } else {
            return R.string.hard;
        }
    }

    @Override
    public void initView(View view) {
        // Read before the base setup runs, so any title lookup it makes already sees the argument.
        // Otherwise the field's default 0 would select the second title.
        eventType = arguments.getInt("eventType", 1);
        super.initView(view);
        setRightButton("历史记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle arg = new Bundle();
                // The history screen is opened in its personal mode, using the same kind as this
                // screen.
                arg.putBoolean("isMy", true);
                arg.putInt("eventType", eventType);
                startFragment(new HistoryFragment(), arg);
            }
        });
        if (eventType == 2) {
            ivIcon.setImageResource(R.mipmap.ic_other);
            tvText.setText("疑难问题");
            tvContent.setText("发布难以解决的疑难问题");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_safe_choose;
    }

    @OnClick(R.id.btnSafe)
    public void onViewClicked(View view) {
        // This reuses and changes the fragment's own arguments bundle, so any other keys it holds
        // are also handed to PostFragment.
        arguments.putInt("eventType", eventType);
        startFragment(new PostFragment(), arguments);
    }
}

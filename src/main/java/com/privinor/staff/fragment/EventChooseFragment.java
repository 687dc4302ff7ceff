/*
 * Offers four category buttons and a history action. Each button stores a type code in the args
 * bundle and opens EventPostFragment with it. The history action opens EventListFragment with
 * "isMy" set to true.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.privinor.staff.R;

import app.list.fragments.EventListFragment;
import app.ui.fragment.BaseTitleFragment;

public class EventChooseFragment extends BaseTitleFragment {

    @Override
    public void initView(View view) {
        super.initView(view);

        setRightTextAction("历史记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMy", true);
                addFragmentWithBundle(new EventListFragment(), bundle);
            }
        });
    }

    /**
     * The same args bundle is written and passed on each tap, so "type" holds the last button's
     * value: btnOther stores 0 and the other three store 1 to 3.
     */
    @OnClick({R.id.btnHygiene, R.id.btnLandscape, R.id.btnSafe, R.id.btnOther})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnHygiene:
                args.putInt("type", 1);
                break;
            case R.id.btnLandscape:
                args.putInt("type", 2);
                break;
            case R.id.btnSafe:
                args.putInt("type", 3);
                break;
            case R.id.btnOther:
                args.putInt("type", 0);
                break;
        }
        addFragmentWithBundle(new EventPostFragment(), args);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_event_choose;
    }

    @Override
    public int getTitleResId() {
        return R.string.event;
    }
}

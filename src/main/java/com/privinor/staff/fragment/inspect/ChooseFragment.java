/*
 * Shows the inspection menu: three buttons that each open an InspectListFragment in a different
 * mode, and two badges with counts fetched from the server. loadBadgeCounts sends one asynchronous
 * request, and its callback writes the counts into tvBadge1 and tvBadge2. It runs on every
 * onResume and whenever the fragment is shown again after being hidden, so the badges refresh on
 * return. initView adds a "发布" (publish) action to the title bar only for certain job types stored
 * in preferences. The layout and title come from getContentLayoutId and getTitleResId.
 */
package com.privinor.staff.fragment.inspect;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.CountEntity;

import app.base.AppApplication;
import app.ui.fragment.BaseTitleFragment;
import app.inspect.InspectListFragment;
import app.network.api.ApiRequests;
import app.util.AppUtils;
import app.util.ResponseCallback;

public class ChooseFragment extends BaseTitleFragment {

    /**
     * Set by ChooseFragment_ViewBinding; shows the MineJoinCount, and tvBadge2 shows the
     * MineZgCount.
     */
    @BindView(R.id.tvBadge1)
    public TextView tvBadge1;
    @BindView(R.id.tvBadge2)
    public TextView tvBadge2;

    /**
     * Runs on the network callback; neither onSuccess nor onFailed reports anything to the user.
     */
    private void loadBadgeCounts() {
        ApiRequests.getQuantityIndexCount().enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A response that is not ok leaves both badges as they were.
                    if (AppUtils.isResponseOk(response)) {
                        CountEntity result = AppContext.createGson().fromJson(response, CountEntity.class);
                        // A count above zero is shown as text, for example 3 shows "3". Zero or
                        // less hides the badge with INVISIBLE, which keeps its layout space.
                        if (result.getData().getMineJoinCount() > 0) {
                            // The "" + turns the int into a String. TextView.setText(int) would
                            // instead treat the number as a string resource id.
                            tvBadge1.setText("" + result.getData().getMineJoinCount());
                            tvBadge1.setVisibility(View.VISIBLE);
                        } else {
                            tvBadge1.setVisibility(View.INVISIBLE);
                        }
                        if (result.getData().getMineZgCount() > 0) {
                            tvBadge2.setText("" + result.getData().getMineZgCount());
                            tvBadge2.setVisibility(View.VISIBLE);
                        } else {
                            tvBadge2.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // A parse error or null data is only printed. Any badge already updated before
                    // the error keeps its new value.
                    e.printStackTrace();
                }
            }

            // A failed request leaves the badges unchanged.
            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Only job types 3, 6 and 7 get the publish action; any other value, including the
        // preference's default, shows no right-hand action.
        int jobType = AppApplication.getIntPref("job_type");
        if (jobType == 3 || jobType == 6 || jobType == 7) {
            setRightTextAction("发布", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens PublishFragment on top of this fragment.
                    addFragment(new PublishFragment());
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A show or hide between fragments does not call onResume, so the badges are refreshed
        // here, and only when the fragment becomes visible.
        if (!hidden) {
            loadBadgeCounts();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers first display and any other return to the foreground that onHiddenChanged does
        // not report.
        loadBadgeCounts();
    }

    @OnClick({R.id.btnExamine, R.id.btnRectify, R.id.btnCheck})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        // Each click gets a new Bundle. The key "which" carries 1 for btnExamine, 2 for btnRectify
        // and 3 for btnCheck, and InspectListFragment receives it as an argument.
        switch (view.getId()) {
            case R.id.btnExamine:
                bundle.putInt("which", 1);
                addFragmentWithBundle(new InspectListFragment(), bundle);
                break;
            case R.id.btnRectify:
                bundle.putInt("which", 2);
                addFragmentWithBundle(new InspectListFragment(), bundle);
                break;
            case R.id.btnCheck:
                bundle.putInt("which", 3);
                addFragmentWithBundle(new InspectListFragment(), bundle);
                break;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_inspect_choose;
    }

    @Override
    public int getTitleResId() {
        return R.string.inspect;
    }
}

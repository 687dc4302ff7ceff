/*
 * Reminder menu. One button opens RemindContractFragment with type 1. On view creation the screen
 * asks the server for counts and shows the contract reminder count as a badge. The badge is
 * written only from the response callback, so it keeps its layout state until a valid reply
 * arrives.
 */
package com.privinor.staff.fragment.remind;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.ProcessCountEntity;

import app.network.api.ApiRequests;
import app.ui.fragment.BaseTitleFragment;
import app.remind.RemindContractFragment;
import app.util.ResponseCallback;
import app.util.AppUtils;

public class ChooseFragment extends BaseTitleFragment {
    @BindView(R.id.btnRemind)
    public LinearLayout btnRemind;
    @BindView(R.id.tvBadge)
    public TextView tvBadge;

    /**
     * Only btnRemind is bound to this handler, so the switch has a single case; type 1 travels to
     * RemindContractFragment in the bundle.
     */
    @OnClick({R.id.btnRemind})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btnRemind:
                bundle.putInt("type", 1);
                addFragmentWithBundle(new RemindContractFragment(), bundle);
                break;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_remind_choose;
    }

    @Override
    public int getTitleResId() {
        return R.string.remind;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ApiRequests.getCountIndex().enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A response that fails isResponseOk leaves the badge untouched. Parse errors
                    // are printed and ignored, and onFailed does nothing, so network failures
                    // change nothing either.
                    if (AppUtils.isResponseOk(response)) {
                        ProcessCountEntity entity = AppContext.createGson().fromJson(
                                response, ProcessCountEntity.class
                        );
                        // A count of 3 shows "3". Zero or a negative count hides the badge with
                        // INVISIBLE, which keeps its layout space.
                        if (entity.getData().getContractRemindCount() > 0) {
                            tvBadge.setText(entity.getData().getContractRemindCount() + "");
                            tvBadge.setVisibility(View.VISIBLE);
                        } else {
                            tvBadge.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }
}

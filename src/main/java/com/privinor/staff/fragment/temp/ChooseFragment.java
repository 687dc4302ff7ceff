/*
 * Shows a screen with a list button and a count badge. On start it fires two independent requests.
 * The default auth zones decide where the list button leads, and the index count fills the badge.
 * Until the zone response arrives, or if that response is not OK or fails to parse, a click goes
 * through onViewClicked to TempEnterListFragment. Once a callback sets its own listener, that
 * listener wins.
 */
package com.privinor.staff.fragment.temp;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.PromptEntity;
import com.privinor.staff.bean.ZoneEntity;
import com.privinor.staff.fragment.ZoneListFragment;

import app.fragment.temp.TempEnterListFragment;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseTitleFragment;
import app.util.AppUtils;
import app.util.ResponseCallback;

public class ChooseFragment extends BaseTitleFragment {
    @BindView(R.id.btnList)
    public LinearLayout btnList;
    @BindView(R.id.tvBadge)
    public TextView tvBadge;

    @Override
    public int getTitleResId() {
        return R.string.temp;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temp_choose;
    }

    @Override
    public void initView(View viewRoot) {
        super.initView(viewRoot);

        // A View keeps one click listener, so any listener set in this callback replaces the
        // onViewClicked binding made when btnList was bound.
        ApiRequests.getDefaultAuthZones().enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    if (AppUtils.isResponseOk(responseString)) {
                        ZoneEntity entity = AppContext.createGson().fromJson(responseString, ZoneEntity.class);
                        // Exactly one zone leads straight to TempEnterListFragment; zero, two or
                        // more zones open ZoneListFragment with type 17 in its arguments.
                        if (entity.getData().size() == 1) {
                            btnList.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addFragment(new TempEnterListFragment());
                                }
                            });
                        } else {
                            btnList.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("type",17);
                                    addFragmentWithBundle(new ZoneListFragment(),bundle);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception here, such as a null data list, leaves the onViewClicked
                    // listener in place.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
                try {
                    // When the request fails, the button falls back to ZoneListFragment with type
                    // 17, the same target as the multi-zone case.
                    btnList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type",17);
                            addFragmentWithBundle(new ZoneListFragment(),bundle);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ApiRequests.getIndexCount().enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                PromptEntity entity = AppContext.createGson().fromJson(responseString, PromptEntity.class);
                // Any code other than 1 leaves the badge untouched.
                if (entity.getCode() != 1)
                    return;

                PromptEntity.Data data = entity.getData();
                if (data.getLscrzsq() > 0) {
                    // Concatenating with an empty string yields a String; passing the int alone
                    // would select the setText overload that takes a resource id. A count of 3
                    // shows "3".
                    tvBadge.setText("" + data.getLscrzsq());
                    tvBadge.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space in the layout.
                    tvBadge.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @OnClick(R.id.btnList)
    public void onViewClicked(View v) {
        addFragment(new TempEnterListFragment());
    }
}

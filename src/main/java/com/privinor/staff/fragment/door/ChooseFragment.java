/*
 * Door access menu with an open button and a list button. initView asks the server for the default
 * authorized zones. With exactly one zone, both buttons go straight to ListFragment, and open
 * passes type 1. With any other count, or when the request fails, open goes to ZoneListFragment
 * with type 20 and list with type 19. Each setOnClickListener here replaces the listener installed
 * by the binding, so until the response arrives, onViewClicked handles taps with the single-zone
 * routing.
 */
package com.privinor.staff.fragment.door;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.ZoneEntity;
import com.privinor.staff.fragment.ZoneListFragment;

import app.network.api.ApiRequests;
import app.ui.fragment.BaseTitleFragment;
import app.util.AppUtils;
import app.util.ResponseCallback;

public class ChooseFragment extends BaseTitleFragment {

    @BindView(R.id.btnOpen)
    public LinearLayout btnOpen;
    @BindView(R.id.btnList)
    public LinearLayout btnList;

    @Override
    public void initView(View v) {
        super.initView(v);
        ApiRequests.getDefaultAuthZones().enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    // A response that fails the check installs nothing, so onViewClicked keeps
                    // handling taps.
                    if (AppUtils.isResponseOk(responseString)) {
                        ZoneEntity zoneEntity = AppContext.createGson().fromJson(responseString, ZoneEntity.class);
                        // Only a count of exactly one takes this branch. Zero zones and several
                        // zones both fall through to the zone list.
                        if (zoneEntity.getData().size() == 1) {
                            //默认门禁
                            btnOpen.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("type", 1);
                                    addFragmentWithBundle(new ListFragment(), bundle);
                                }
                            });
                            btnList.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    addFragment(new ListFragment());
                                }
                            });
                        } else {
                            //园区多个门禁 跳转到园区列表选择
                            btnOpen.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("type", 20);
                                    addFragmentWithBundle(new ZoneListFragment(), bundle);
                                }
                            });
                            btnList.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("type", 19);
                                    addFragmentWithBundle(new ZoneListFragment(), bundle);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // When the request fails, the buttons use the same zone-list routing as the
            // several-zone case.
            @Override
            public void onFailed() {
                try {
                    btnOpen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 20);
                            addFragmentWithBundle(new ZoneListFragment(), bundle);
                        }
                    });
                    btnList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 19);
                            addFragmentWithBundle(new ZoneListFragment(), bundle);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_door_choose;
    }

    @Override
    public int getTitleResId() {
        return R.string.door;
    }

    /**
     * ButterKnife binds this handler. It runs only until the zone response replaces the listeners,
     * or for good if the response is not OK or cannot be parsed.
     */
    @OnClick({R.id.btnOpen, R.id.btnList})
    public void onViewClicked(View view) {
        // The bundle is built for both cases but is only passed on for btnOpen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btnList:
                addFragment(new ListFragment());
                break;
            case R.id.btnOpen:
                bundle.putInt("type", 1);
                addFragmentWithBundle(new ListFragment(), bundle);
                break;
        }
    }
}

/*
 * Serves as the entry screen for patrol work, with buttons for the reading list, the location list
 * and scanning, plus a title action for the user's own records. The binding first routes all three
 * buttons to onViewClicked. initView then requests the user's authorised zones, and when that call
 * returns it replaces the list and location listeners. With exactly one zone, the buttons open the
 * lists directly; with any other count, and on failure, they open a zone picker with a type value.
 * Which screen a tap reaches therefore depends on whether the response has arrived, and scanning
 * depends on the camera permission.
 */
package com.privinor.staff.fragment.walk;

import android.Manifest;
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
import app.callback.IntCallback;
import app.core.dialog.PermissionDialog;
import app.list.fragments.ScanFragment;
import app.fragment.walk.WalkLocationListFragment;
import app.fragment.walk.WalkReadingListFragment;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.WorkUtil;

public class ChooseFragment extends BaseTitleFragment {

    @BindView(R.id.btnList)
    public LinearLayout btnList;
    @BindView(R.id.btnLocation)
    public LinearLayout btnLocation;
    /**
     * Opens ScanFragment with type 2; it runs directly when the camera permission is held, and
     * through PermissionDialog otherwise.
     */
    public IntCallback scanCallback = new IntCallback() {
        @Override
        public void onResult(int p) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            addFragmentWithBundle(new ScanFragment(), bundle);
        }
    };

    @Override
    public void initView(View view) {
        super.initView(view);
        setRightTextAction("我的记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the reading list with self set to true and the signed-in user's id.
                bundle.putBoolean("self", true);
                bundle.putInt("eid", AppContext.userId);
                addFragmentWithBundle(new WalkReadingListFragment(), bundle);
            }
        });

        ApiRequests.getDefaultAuthZones().enqueue(new ResponseCallback() {
            @Override
            public void onFailed() {
                try {
                    btnList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 13);
                            addFragmentWithBundle(new ZoneListFragment(), bundle);
                        }
                    });
                    btnLocation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 18);
                            addFragmentWithBundle(new ZoneListFragment(), bundle);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    // A response that fails isResponseOk leaves the listeners installed by the
                    // binding, so taps keep going to onViewClicked.
                    if (AppUtils.isResponseOk(responseString)) {
                        // With a single zone the lists open directly; otherwise a zone is picked first
                        if (AppContext.createGson()
                                .fromJson(responseString, ZoneEntity.class)
                                .getData().size() == 1) {
                            btnList.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addFragment(new WalkReadingListFragment());
                                }
                            });
                            btnLocation.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addFragment(new WalkLocationListFragment());
                                }
                            });
                        } else {
                            // Zero zones or several zones both land here, so an empty result still
                            // opens the picker.
                            btnList.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("type", 13);
                                    addFragmentWithBundle(new ZoneListFragment(), bundle);
                                }
                            });
                            btnLocation.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("type", 18);
                                    addFragmentWithBundle(new ZoneListFragment(), bundle);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing data list, is printed here before any
                    // listener is replaced, so the earlier listeners stay in place.
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.btnList, R.id.btnLocation, R.id.btnScan})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btnList:
                // The bundle is empty, so these lists open without the self and eid values passed
                // by the title action.
                addFragmentWithBundle(new WalkReadingListFragment(), bundle);
                break;
            case R.id.btnLocation:
                addFragmentWithBundle(new WalkLocationListFragment(), bundle);
                break;
            case R.id.btnScan:
                // The permission is checked on every tap, so once it has been granted the next tap
                // opens the scanner directly.
                if (!WorkUtil.hasPermissions(activity, Manifest.permission.CAMERA)) {
                    new PermissionDialog(activity, 4, scanCallback).show();
                } else {
                    scanCallback.onResult(0);
                }
                break;
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.walk;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_walk_choose;
    }
}

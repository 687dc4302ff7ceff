/*
 * Presents the patrol menu. A title action opens the current user's records. The scan button opens
 * a scanner once the camera permission is held or granted. The list and record buttons get their
 * click targets only after the request for the user's authorised zones returns: with exactly one
 * zone they open device and reading screens directly, and otherwise they open the zone list with a
 * type code. The fragment also listens on the event bus and opens the patrol screen when one
 * particular event code arrives.
 */
package com.privinor.staff.fragment.patrol;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.ZoneEntity;
import com.privinor.staff.fragment.ZoneListFragment;

import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseTitleFragment;
import app.callback.IntCallback;
import app.list.fragments.ScanFragment;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.WorkUtil;
import app.core.dialog.PermissionDialog;

/**
 * des:二维码后的选择界面
 */
public class ChooseFragment extends BaseTitleFragment {
    @BindView(R.id.tvBadge2)
    public TextView tvBadge2;
    @BindView(R.id.tvBadge3)
    public TextView tvBadge3;
    @BindView(R.id.btnList)
    public LinearLayout btnList;
    @BindView(R.id.btnRecord)
    public LinearLayout btnRecord;

    @Override
    public int getTitleResId() {
        return R.string.patrol;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_patrol_choose;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // AppContext.userId is read when the action is tapped, not when the action is set up, and
        // is passed under the "eid" key to the record list.
        setRightTextAction("我的记录", v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("eid", AppContext.userId);
            addFragmentWithBundle(new RecordListFragment(), bundle);
        });

        // Until this request answers, btnList and btnRecord have no listener from this fragment,
        // so their click targets depend on which callback runs.
        ApiRequests.getDefaultAuthZones().enqueue(new ResponseCallback() {
            @Override
            public void onFailed() {
                // On failure only btnList gets a target, the zone list with type 7; btnRecord is
                // left without a listener from this method.
                try {
                    btnList.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 7);
                        addFragmentWithBundle(new ZoneListFragment(), bundle);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    // A response that is not OK, or one whose parsing throws, leaves both buttons
                    // without listeners from this method; the exception is only printed.
                    if (AppUtils.isResponseOk(responseString)) {
                        int size = AppContext.createGson().fromJson(responseString, ZoneEntity.class).getData().size();
                        // Example: a data list holding one zone skips the zone picker, while zero
                        // zones or two or more zones fall to the else branch and open
                        // ZoneListFragment with types 7 and 14.
                        if (size == 1) {
                            //只有唯一的小区
                            btnList.setOnClickListener(v -> addFragment(new DeviceListFragment()));
                            btnRecord.setOnClickListener(v -> addFragment(new RecordReadingFragment()));
                        } else {
                            //多个小区时
                            btnList.setOnClickListener(v -> {
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 7);
                                addFragmentWithBundle(new ZoneListFragment(), bundle);
                            });
                            btnRecord.setOnClickListener(v -> {
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 14);
                                addFragmentWithBundle(new ZoneListFragment(), bundle);
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // Only event code 2579 is acted on; other codes get just the superclass handling.
        if (eventCenter.getEventCode() == 2579) {
            addFragment(new PatrolFragment());
        }
    }

    @OnClick({R.id.btnScan, R.id.btnRead})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnScan:
                // When the camera permission is already held, the callback is called directly with
                // 0; otherwise the permission dialog is given permissionCallback.
                if (WorkUtil.hasPermissions(activity, Manifest.permission.CAMERA))
                    permissionCallback.onResult(0);
                else new PermissionDialog(activity, 4, permissionCallback).show();
                break;
            case R.id.btnRead:
                AppApplication.showToastCenter("新功能敬请期待!");
                break;
        }
    }

    /**
     * Ignores the value it receives, so every call opens ScanFragment.
     */
    public IntCallback permissionCallback = new IntCallback() {
        @Override
        public void onResult(int value) {
            addFragment(new ScanFragment());
        }
    };
}

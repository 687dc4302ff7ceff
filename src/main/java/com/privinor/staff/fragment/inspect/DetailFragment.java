/*
 * Shows one inspection, chosen by the "id" argument: publisher, time, status, title, zone,
 * participants, check items, send staff and rectify staff. loadDetail fetches the record and fills
 * every view. It runs from initView and again on event 2576, which this fragment itself posts
 * after a successful status update. During loading it sets status, canAdd and rectifying. Click
 * handlers and event 2584 read these fields later, and 2584 opens ItemDetailFragment for a clicked
 * item. The action button appears only to the publisher, and only when the item statuses allow the
 * next step.
 */
package com.privinor.staff.fragment.inspect;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.InspectDetailEntity;
import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.view.ViewInspectItem;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.fragment.BaseTitleFragment;
import app.callback.IdCallback;
import app.list.fragments.EmployeeSelectFragment;
import app.inspect.EmployeePickFragment;
import app.network.api.ApiRequests;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.IntentRouter;
import app.util.ParamUtil;
import app.util.ResponseCallback;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailFragment extends BaseTitleFragment {

    @BindView(R.id.iv_head)
    public CircleImageView ivHead;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tvStatusRight)
    public TextView tvStatusRight;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvZoneName)
    public TextView tvZoneName;
    @BindView(R.id.tvJoin)
    public TextView tvJoin;
    @BindView(R.id.lItem)
    public LinearLayout lItem;
    @BindView(R.id.lBtn)
    public LinearLayout lBtn;
    @BindView(R.id.btnRight)
    public Button btnRight;
    @BindView(R.id.tvCheck)
    public TextView tvCheck;
    @BindView(R.id.lAlter)
    public TextView lAlter;
    @BindView(R.id.tvAlter)
    public TextView tvAlter;
    @BindView(R.id.mErrorLayout)
    public EmptyLayout mErrorLayout;
    /**
     * Read from the "id" argument in initView; used by the detail request and by every click
     * handler.
     */
    private int inspectId;
    /**
     * Inspection status from the last load: 0 is labelled "待检查" (to be checked), 1 is "待整改" (to be
     * rectified), and any other value is "已完成" (completed). Passed on to ItemDetailFragment.
     */
    private int status;
    /**
     * Set to true when the current user is the publisher or a participant. Nothing here sets it
     * back to false, so once true it stays true across reloads.
     */
    private boolean canAdd;
    /**
     * True when an inspection in status 0 has at least one item in status 1. The button handler
     * reads it at click time, so it reflects the latest load.
     */
    private boolean rectifying = false;

    private void loadDetail() {
        ApiRequests.getQuantity(inspectId).enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // If the response is not ok, the empty layout is shown and no view is filled.
                if (AppUtils.isResponseOk(response)) {
                    final InspectDetailEntity.Inspect detailEntity = AppContext.createGson()
                            .fromJson(response, InspectDetailEntity.class)
                            .getData();
                    if (detailEntity.getPublishEid() == AppContext.userId) {
                        canAdd = true;
                    }

                    // A blank avatar uses the bundled head drawable; otherwise the stored path is
                    // turned into a full URL and loaded.
                    if (StringUtils.isBlank(detailEntity.getEmployeeObj().getAvatar())) {
                        ivHead.setImageResource(R.drawable.head);
                    } else {
                        ImageLoader.loadUrl(activity, ivHead,
                                StringUtils.buildAvatarFullUrl(detailEntity.getEmployeeObj().getAvatar()));
                    }
                    tvName.setText(detailEntity.getEmployeeObj().getName());
                    tvTime.setText(StringUtils.formatRelativeMinute(detailEntity.getCreateTime()));

                    status = detailEntity.getStatus();
                    // For example, status 1 shows "待整改" and reveals the rectify-staff row; status
                    // 2, or any value other than 0 and 1, shows "已完成" in the info colour.
                    switch (status) {
                        case 0:
                            tvStatusRight.setText("待检查");
                            tvStatusRight.setTextColor(AppUtils.textActiveBlue);
                            break;
                        case 1:
                            tvStatusRight.setText("待整改");
                            tvStatusRight.setTextColor(AppUtils.textActiveBlue);
                            lAlter.setVisibility(View.VISIBLE);
                            tvAlter.setVisibility(View.VISIBLE);
                            break;
                        default:
                            tvStatusRight.setText("已完成");
                            tvStatusRight.setTextColor(AppUtils.infoTextColor);
                            break;
                    }

                    // Publisher in status 0: any item still in status 0 hides the button, and any
                    // item in status 1 sets rectifying. For example, items [2,1] give "开始整改"
                    // (start rectification), [2,2] give "完成检查" (complete check), and [0,1] hide
                    // the button.
                    if (detailEntity.getStatus() == 0
                            && detailEntity.getPublishEid() == AppContext.userId) {
                        // Reset before the scan so a value from an earlier load does not carry
                        // over.
                        rectifying = false;
                        boolean finished = true;
                        for (InspectDetailEntity.Item item : detailEntity.getCheckItemList()) {
                            switch (item.getStatus()) {
                                case 0:
                                    finished = false;
                                    break;
                                case 1:
                                    if (!rectifying) {
                                        rectifying = true;
                                    }
                                    break;
                            }
                        }
                        if (finished) {
                            lBtn.setVisibility(View.VISIBLE);
                            if (rectifying) {
                                btnRight.setText("开始整改");
                            } else {
                                btnRight.setText("完成检查");
                            }
                            // A new listener replaces the old one on every load that reaches this
                            // branch.
                            btnRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HashMap<String, String> paramMaps = new HashMap<>();
                                    ParamUtil.put(paramMaps, "id", inspectId);
                                    ParamUtil.put(paramMaps, "optEid", AppContext.userId);

                                    // When rectifying, the click opens EmployeeSelectFragment with
                                    // type 2 plus the inspection and zone ids.
                                    if (rectifying) {
                                        ParamUtil.put(paramMaps, "status", 1);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("id", inspectId);
                                        bundle.putInt("zoneId", detailEntity.getZoneId());
                                        bundle.putInt("type", 2);
                                        addFragmentWithBundle(new EmployeeSelectFragment(), bundle);
                                    } else {
                                        // Otherwise a confirm dialog posts status 2 with the
                                        // inspection id and the current user as optEid to
                                        // "quantity/update".
                                        ParamUtil.put(paramMaps, "status", 2);
                                        IntentRouter.showPostDialogNoBack(getFragment(), "确认完成检查",
                                                "quantity/update",
                                                paramMaps, new IdCallback() {
                                            @Override
                                            public void onSuccess(int id) {
                                                if (rectifying) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("id", id);
                                                    bundle.putInt("zoneId", detailEntity.getZoneId());
                                                    bundle.putInt("type", 4);
                                                    addFragmentWithBundle(new EmployeePickFragment(), bundle);
                                                }
                                                // inspection changed, reload
                                                EventPoster.postEvent(2576);
                                            }

                                            @Override
                                            public void onFailed() {
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            lBtn.setVisibility(View.GONE);
                        }
                    } else if (detailEntity.getStatus() == 1
                            && detailEntity.getPublishEid() == AppContext.userId) {
                        // Publisher in status 1: the button appears only when no item is still in
                        // status 1. For example, [2,2] shows "整改完成" (rectification done), which
                        // posts status 3; [2,1] hides it.
                        boolean finished = true;
                        for (InspectDetailEntity.Item item : detailEntity.getCheckItemList()) {
                            if (item.getStatus() == 1 && finished) {
                                finished = false;
                            }
                        }
                        if (finished) {
                            lBtn.setVisibility(View.VISIBLE);
                            btnRight.setText("整改完成");
                            btnRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HashMap<String, String> paramMaps = new HashMap<>();
                                    ParamUtil.put(paramMaps, "id", inspectId);
                                    ParamUtil.put(paramMaps, "optEid", AppContext.userId);
                                    ParamUtil.put(paramMaps, "status", 3);
                                    IntentRouter.showPostDialogNoBack(getFragment(), "确认整改完成",
                                            "quantity/update",
                                            paramMaps, new IdCallback() {
                                        @Override
                                        public void onSuccess(int id) {
                                            // Posting 2576 makes onEvent reload this screen with
                                            // the new status.
                                            EventPoster.postEvent(2576);
                                        }

                                        @Override
                                        public void onFailed() {
                                        }
                                    });
                                }
                            });
                        } else {
                            lBtn.setVisibility(View.GONE);
                        }
                    } else {
                        // Users other than the publisher, and completed inspections, never see the
                        // action button.
                        lBtn.setVisibility(View.GONE);
                    }

                    tvTitle.setText(detailEntity.getTitle());
                    tvZoneName.setText(detailEntity.getZonesObj().getName());

                    ArrayList<String> joinList = new ArrayList<>();
                    // Being listed as a participant also sets canAdd, in addition to being the
                    // publisher.
                    for (InspectDetailEntity.Staff item : detailEntity.getJoinStaffList()) {
                        joinList.add(item.getEmployeeObj().getName());
                        if (item.getEid() == AppContext.userId) {
                            canAdd = true;
                        }
                    }
                    // Names are joined with a full-width comma.
                    tvJoin.setText(StringUtils.joinList(joinList, "，"));

                    // Reloads add item views again, so the old ones are removed first; without
                    // this each reload would repeat the list.
                    if (lItem.getChildCount() > 0) {
                        lItem.removeAllViews();
                    }
                    for (InspectDetailEntity.Item item : detailEntity.getCheckItemList()) {
                        // Each item view gets this fragment, the item id, its name and its status.
                        lItem.addView(new ViewInspectItem(DetailFragment.this, item.getId(),
                                item.getItemName(), item.getStatus()));
                    }

                    ArrayList<String> sendList = new ArrayList<>();
                    for (InspectDetailEntity.Staff item : detailEntity.getSendStaffList()) {
                        sendList.add(item.getEmployeeObj().getName());
                    }
                    // An empty send list shows "无" (none) instead of an empty text.
                    if (sendList.size() == 0) {
                        tvCheck.setText("无");
                    } else {
                        tvCheck.setText(StringUtils.joinList(sendList, "，"));
                    }

                    ArrayList<String> recList = new ArrayList<>();
                    // With no rectifiers yet, the publisher of a status-1 inspection gets a
                    // tappable row that opens EmployeeSelectFragment type 2 to choose them. In
                    // every other case the row keeps the visibility set by the status switch.
                    if (detailEntity.getRectifyStaffList().size() == 0) {
                        if (detailEntity.getStatus() == 1
                                && detailEntity.getPublishEid() == AppContext.userId) {
                            lAlter.setVisibility(View.VISIBLE);
                            tvAlter.setVisibility(View.VISIBLE);
                            tvAlter.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", inspectId);
                                    bundle.putInt("zoneId", detailEntity.getZoneId());
                                    bundle.putInt("type", 2);
                                    addFragmentWithBundle(new EmployeeSelectFragment(), bundle);
                                }
                            });
                        }
                    } else {
                        // Once rectifiers exist, their names are shown whatever the status.
                        lAlter.setVisibility(View.VISIBLE);
                        tvAlter.setVisibility(View.VISIBLE);
                        for (InspectDetailEntity.Staff item : detailEntity.getRectifyStaffList()) {
                            recList.add(item.getEmployeeObj().getName());
                        }
                        tvAlter.setText(StringUtils.joinList(recList, "，"));
                    }

                    showNetworkError(mErrorLayout);
                } else {
                    // A response that is not ok shows the empty state of mErrorLayout.
                    showEmpty(mErrorLayout);
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public void initView(View view) {
        // The arguments must carry "id"; Bundle.getInt returns 0 when the key is missing.
        inspectId = args.getInt("id");
        super.initView(view);
        // First load; later loads come only from event 2576.
        loadDetail();
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        // Catches, for example, a ClassCastException or NullPointerException when the 2584 data is
        // not a non-null Integer.
        try {
            if (eventCenter.getEventCode() == 2576) {
                loadDetail();
            } else if (eventCenter.getEventCode() == 2584) {
                // a check item was clicked; data holds its id
                Bundle bundle = new Bundle();
                // The event data is unboxed as the clicked item's id; a null value throws and is
                // caught below.
                bundle.putInt("id", (Integer) eventCenter.getData());
                // Uses status and canAdd from the latest load. Before the first load finishes they
                // are still 0 and false.
                bundle.putInt("status", status);
                bundle.putBoolean("canAdd", canAdd);
                addFragmentWithBundle(new ItemDetailFragment(), bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_inspect_detail;
    }

    @Override
    public int getTitleResId() {
        return R.string.inspect_detail;
    }
}

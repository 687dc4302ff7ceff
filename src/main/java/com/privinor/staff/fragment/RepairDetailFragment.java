/*
 * Shows one repair task. It fetches the task detail for the id passed in the arguments, turns the
 * response into a header view plus a list of RepairMap rows, and sets up a bottom bar of up to
 * four buttons from the task's status, the isPaiGong flag and the justSee flag. requestPage sends
 * the request, and parseCustomResponse rebuilds the header, the list items and the button actions
 * each time it parses a response. Button actions open follow-up fragments with a bundle that
 * carries lastId, or post an accept request and then reload. An event with code 2560 also triggers
 * a reload.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.RepairMap;

import com.google.gson.reflect.TypeToken;
import app.adapter.RepairMapAdapter;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.base.adapter.BaseListAdapter;
import app.ui.fragment.BaseListFragment;
import app.callback.IdCallback;
import app.util.DensityUtils;
import app.util.ParamUtil;
import app.util.IntentRouter;
import app.util.AppUtils;
import app.ui.header.RepairHeaderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RepairDetailFragment extends BaseListFragment<RepairMap> {
    @BindView(R.id.l_btn)
    public LinearLayout lBtn;
    @BindView(R.id.btn_arr)
    public Button btnArr;
    @BindView(R.id.btn_left)
    public Button btnLeft;
    @BindView(R.id.btn_right)
    public Button btnRight;
    @BindView(R.id.btn_mid)
    public Button btnMid;

    /**
     * Header built from the last parsed "data" object, kept so the old one can be removed before a
     * new one is added.
     */
    private RepairHeaderView headerView;
    /**
     * Set from the latest response and read by the click listeners when they fire, so a click sees
     * the value from the most recent parse.
     */
    private int zoneId;
    /**
     * Both flags come from the arguments in initView; justSee defaults to false, and when it is
     * true showBottomBar never reveals the bar.
     */
    private boolean isPaiGong;
    private boolean justSee;
    /**
     * A single MATCH_PARENT-by-MATCH_PARENT instance shared by hideBottomBar and showBottomBar,
     * which change only its bottom margin and then re-apply it to refreshLayout.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Bottom margin in pixels, converted from 52.5 dp by DensityUtils.dp2px, that leaves room
     * under the list for the button bar.
     */
    private int bottomMarginPx;
    /**
     * Opens FeedUpdateFragment with the task id and a type taken from the clicked button: btn_left
     * gives 5, btn_mid 7 and btn_right 8, so tapping btn_mid sends {id: lastId, type: 7}. A view
     * with any other id gets a bundle with no "type". Status 3 uses this listener for all three
     * buttons, and status 50 uses it only for mid and right.
     */
    public View.OnClickListener onTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", lastId);
            switch (v.getId()) {
                case R.id.btn_left:
                    bundle.putInt("type", 5);
                    break;
                case R.id.btn_mid:
                    bundle.putInt("type", 7);
                    break;
                case R.id.btn_right:
                    bundle.putInt("type", 8);
                    break;
            }
            addFragmentWithBundle(new FeedUpdateFragment(), bundle);
        }
    };

    @Override
    public void requestPage(int page) {
        // Passes lastId rather than page to the base class, then enqueues the task-detail request
        // for lastId on cacheHandler's handler.
        super.requestPage(lastId);
        ApiRequests.getTaskDetail(lastId).enqueue(cacheHandler.getHandler());
    }

    @Override
    public void initView(View view) {
        // These flags and the argument values are assigned before super.initView(view) runs. The
        // "id" argument becomes lastId, the task that every request and every button uses.
        loadMoreEnabled = false;
        showEmptyView = true;
        lastId = args.getInt("id");
        isPaiGong = args.getBoolean("isPaiGong");
        justSee = args.getBoolean("justSee", false);
        super.initView(view);
        // Starts with zero margins, the same layout hideBottomBar applies.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        bottomMarginPx = DensityUtils.dp2px(52.5f);
    }

    /**
     * Clears the bottom margin so the list fills the area and hides the bar with GONE so it takes
     * no space; unlike showBottomBar, this runs whatever justSee is.
     */
    private void hideBottomBar() {
        layoutParams.setMargins(0, 0, 0, 0);
        refreshLayout.setLayoutParams(layoutParams);
        lBtn.setVisibility(View.GONE);
    }

    private void showBottomBar() {
        // When justSee is true nothing changes: the margin and the bar's visibility stay as they
        // were, though parseCustomResponse still sets button texts and listeners afterwards.
        if (!justSee) {
            layoutParams.setMargins(0, 0, 0, bottomMarginPx);
            refreshLayout.setLayoutParams(layoutParams);
            lBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Type getDataType() {
        // The anonymous TypeToken subclass captures the generic type ArrayList<RepairMap> so Gson
        // can build a typed list from the "map" field.
        return new TypeToken<ArrayList<RepairMap>>() {
        }.getType();
    }

    @Override
    public boolean parseCustomResponse(String content) {
        try {
            // A response that AppUtils.isResponseOk rejects gives a toast and false. Any
            // exception, including the NullPointerException raised when "data" is absent
            // (optJSONObject then returns null), is printed, and the result comes from the base
            // class's parseCustomResponse.
            if (!AppUtils.isResponseOk(content)) {
                AppApplication.showToastCenter("无法获取报修信息");
                return false;
            }
            // Final so the click listeners below capture it and read pid and tid from this
            // response when they are clicked.
            final JSONObject data = new JSONObject(content).optJSONObject("data");
            zoneId = data.optInt("zoneId");
            // Removing the earlier header first keeps a reload from stacking headers; on the first
            // parse headerView is null and nothing is removed.
            if (headerView != null) {
                listView.removeHeaderView(headerView);
            }
            headerView = new RepairHeaderView(this, data);
            boolean isReTask = data.optBoolean("isReTask");
            listView.addHeaderView(headerView);
            // Replaces items with the list parsed from the "map" value, using getDataType() for
            // the element type.
            items = AppContext.createGson().fromJson(data.optString("map"), getDataType());
            // The bottom buttons depend on the task status and on whether the user dispatches
            switch (data.optInt("status")) {
                case 1:
                    // Status 1 with isPaiGong: the left button opens RepairAdjustFragment with id,
                    // zoneId, pid and tid, and the right button opens RepairArrangeFragment with
                    // the id only. Without isPaiGong the bar is hidden.
                    if (isPaiGong) {
                        showBottomBar();
                        btnLeft.setText("信息调整");
                        btnLeft.setVisibility(View.VISIBLE);
                        btnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", lastId);
                                bundle.putInt("zoneId", zoneId);
                                bundle.putInt("pid", data.optInt("pid"));
                                bundle.putInt("tid", data.optInt("tid"));
                                addFragmentWithBundle(new RepairAdjustFragment(), bundle);
                            }
                        });
                        btnRight.setText("进行派工");
                        btnRight.setVisibility(View.VISIBLE);
                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", lastId);
                                addFragmentWithBundle(new RepairArrangeFragment(), bundle);
                            }
                        });
                    } else {
                        hideBottomBar();
                    }
                    break;
                case 2:
                    // Status 2 is the reverse of status 1: isPaiGong hides the bar. Otherwise the
                    // left button opens FeedUpdateFragment with type 5 and the right button
                    // confirms acceptance.
                    if (isPaiGong) {
                        hideBottomBar();
                    } else {
                        showBottomBar();
                        btnLeft.setVisibility(View.VISIBLE);
                        btnLeft.setText("无法维修");
                        btnRight.setVisibility(View.VISIBLE);
                        btnRight.setText("确认接单");
                        btnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", lastId);
                                bundle.putInt("type", 5);
                                addFragmentWithBundle(new FeedUpdateFragment(), bundle);
                            }
                        });
                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After a confirmation dialog, posts to "task/accept" with tid set
                                // to lastId and s set to "6". On success onRefresh2 reloads the
                                // detail, so the bar follows the new status.
                                HashMap<String, String> map = new HashMap<>();
                                ParamUtil.putInt(map, "tid", lastId);
                                ParamUtil.putString(map, "s", "6");
                                IntentRouter.showPostDialogNoBack(getFragment(), "确认接单？", "task/accept", map, new IdCallback() {
                                    @Override
                                    public void onSuccess(int newId) {
                                        onRefresh2();
                                    }

                                    @Override
                                    public void onFailed() {

                                    }
                                });
                            }
                        });
                    }
                    break;
                case 3:
                    if (isPaiGong) {
                        hideBottomBar();
                    } else {
                        showBottomBar();
                        // btnArr is shown only when the response's isReTask is true; it opens
                        // RepairArrangeFragment with type 4 and the current zoneId.
                        if (isReTask) {
                            btnArr.setVisibility(View.VISIBLE);
                            btnArr.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", lastId);
                                    bundle.putInt("type", 4);
                                    bundle.putInt("zoneId", zoneId);
                                    addFragmentWithBundle(new RepairArrangeFragment(), bundle);
                                }
                            });
                        }
                        btnLeft.setText("无法维修");
                        btnLeft.setVisibility(View.VISIBLE);
                        btnMid.setVisibility(View.VISIBLE);
                        btnRight.setText("确认完成");
                        btnRight.setVisibility(View.VISIBLE);
                        btnLeft.setOnClickListener(onTypeClickListener);
                        btnMid.setOnClickListener(onTypeClickListener);
                        btnRight.setOnClickListener(onTypeClickListener);
                    }
                    break;
                case 5:
                    // Status 5 hides btnLeft for both roles. isPaiGong shows the bar with only the
                    // right button; otherwise both the bar and the right button are hidden.
                    btnLeft.setVisibility(View.GONE);
                    if (isPaiGong) {
                        showBottomBar();
                        btnRight.setText("确认已付");
                        btnRight.setVisibility(View.VISIBLE);
                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    } else {
                        hideBottomBar();
                        btnRight.setVisibility(View.GONE);
                    }
                    break;
                case 45:
                    // Status 45 with isPaiGong shows only the right button, which opens
                    // RepairArrangeFragment with type 45.
                    if (isPaiGong) {
                        showBottomBar();
                        btnLeft.setVisibility(View.GONE);
                        btnRight.setText("进行派工（特殊处理）");
                        btnRight.setVisibility(View.VISIBLE);
                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", lastId);
                                bundle.putInt("type", 45);
                                addFragmentWithBundle(new RepairArrangeFragment(), bundle);
                            }
                        });
                    } else {
                        hideBottomBar();
                    }
                    break;
                case 50:
                    if (isPaiGong) {
                        hideBottomBar();
                    } else {
                        showBottomBar();
                        btnLeft.setText("无法维修");
                        btnLeft.setVisibility(View.VISIBLE);
                        btnMid.setVisibility(View.VISIBLE);
                        btnRight.setText("确认完成");
                        btnRight.setVisibility(View.VISIBLE);
                        // Status 50 differs from status 3 in two ways: its left button sends type
                        // 10 directly instead of going through onTypeClickListener, and it has no
                        // btnArr handling.
                        btnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", lastId);
                                bundle.putInt("type", 10);
                                addFragmentWithBundle(new FeedUpdateFragment(), bundle);
                            }
                        });
                        btnMid.setOnClickListener(onTypeClickListener);
                        btnRight.setOnClickListener(onTypeClickListener);
                    }
                    break;
                default:
                    // Any other status hides the bar, including 0, which optInt returns when
                    // "status" is missing.
                    hideBottomBar();
                    break;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return super.parseCustomResponse(content);
        }
    }

    @Override
    public void handleEvent(EventCenter event) {
        // The base handling runs first; code 2560 then reloads through onRefresh2, and every other
        // code gets only the base handling.
        super.handleEvent(event);
        switch (event.getEventCode()) {
            case 2560:
                onRefresh2();
                break;
        }
    }

    @Override
    public BaseListAdapter<RepairMap> createAdapter() {
        // Passes isPaiGong, which initView reads from the arguments before it calls
        // super.initView(view).
        return new RepairMapAdapter(this, isPaiGong);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_repair;
    }

    @Override
    public int getTitleResId() {
        return R.string.repair_detail;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}

/*
 * Shows one order's details and the actions allowed on it. requestData fetches the order by the id
 * from args. parseResponse fills the header, stores the order, its status and zone, chooses which
 * of the three bottom buttons to show from the status and isService, and returns the process list
 * as the list rows. onViewClicked reads that stored order and status to send each button to a
 * follow-up screen or a confirm dialog. Event code 2560, which KyFeedFragment posts after a
 * successful submit, makes the screen reload.
 */
package com.privinor.staff.fragment.ky;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.Ky;
import com.privinor.staff.bean.KyDetailEntity;
import com.privinor.staff.fragment.RepairArrangeFragment;
import com.privinor.staff.view.ViewKyHeader;

import app.common.AppPreferences;
import app.adapter.ProcessAdapter;
import app.network.api.ApiRequests;
import app.callback.IdCallback;
import app.core.dialog.DialogHelper;
import app.util.IntentRouter;
import app.util.ParamUtil;

import java.util.HashMap;
import java.util.List;

public class KyDetailFragment extends BaseRecyclerFragment {

    /**
     * Read from the "id" arg in initView; used for the request and passed to every follow-up
     * screen.
     */
    private int orderId;

    /**
     * True when the "isService" arg is 1 or absent; any other value, such as the 0 KyIndexFragment
     * can pass, makes it false and switches parseResponse to the other button set.
     */
    private boolean isService;

    /**
     * Copy of the last parsed status; onViewClicked branches on it, not on the button text.
     */
    private int orderStatus;

    /**
     * Null until the first response is parsed; onViewClicked reads location, address and timing
     * fields from it.
     */
    private Ky order;

    /**
     * Created in initView and added as the adapter's header view, so it scrolls above the process
     * rows.
     */
    private ViewKyHeader header;

    @BindView(R.id.btnLeft)
    public Button btnLeft;
    @BindView(R.id.btnMid)
    public Button btnMid;
    @BindView(R.id.btnRight)
    public Button btnRight;
    @BindView(R.id.lBtn)
    public LinearLayout lBtn;
    /**
     * Taken from the order's getCid and passed as "zoneId" to RepairArrangeFragment.
     */
    private int zoneId;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_ky_detail;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ProcessAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        // The reply is handled through the inherited requestCallback.
        ApiRequests.getYlOrderDetail(orderId).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        order = AppContext.createGson().fromJson(response, KyDetailEntity.class).getData();
        // The header only exists after initView, so the guard skips the header update until then.
        if (header != null) {
            header.setData(order);
        }
        orderStatus = order.getOrderStatus();
        zoneId = order.getCid();
        // Each case sets the visibility of the lBtn bar and of each button. For example, status 4
        // with isService shows all three buttons: left opens KyFeedFragment with status -1, mid
        // opens KyFeedFragment with status 1 because the status is not 3, and right goes to the
        // minimum-service-time check.
        switch (orderStatus) {
            case 1:
                if (isService) {
                    lBtn.setVisibility(View.GONE);
                } else {
                    // Non-service users get the right button only when AppPreferences.isYlPaiGong
                    // is true; it opens RepairArrangeFragment.
                    if (AppPreferences.isYlPaiGong()) {
                        lBtn.setVisibility(View.VISIBLE);
                        btnRight.setText("进行派工");
                        btnRight.setVisibility(View.VISIBLE);
                        btnLeft.setVisibility(View.GONE);
                        btnMid.setVisibility(View.GONE);
                    } else {
                        lBtn.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                if (isService) {
                    lBtn.setVisibility(View.VISIBLE);
                    btnLeft.setText("无法完成");
                    btnRight.setText("确认接单");
                    btnLeft.setVisibility(View.VISIBLE);
                    btnMid.setVisibility(View.GONE);
                    btnRight.setVisibility(View.VISIBLE);
                } else {
                    lBtn.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (isService) {
                    lBtn.setVisibility(View.VISIBLE);
                    btnLeft.setText("无法完成");
                    btnMid.setText("开始服务");
                    btnLeft.setVisibility(View.VISIBLE);
                    btnMid.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.GONE);
                } else {
                    lBtn.setVisibility(View.GONE);
                }
                break;
            case 4:
                if (isService) {
                    lBtn.setVisibility(View.VISIBLE);
                    btnLeft.setText("无法完成");
                    btnMid.setText("更新进展");
                    btnRight.setText("确认完成");
                    btnLeft.setVisibility(View.VISIBLE);
                    btnMid.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                } else {
                    lBtn.setVisibility(View.GONE);
                }
                break;
            // Status 5 ignores isService. Whether hfmyd is null picks only the label; both labels
            // open KyAppraiseFragment.
            case 5:
                if (order.getHfmyd() == null) {
                    lBtn.setVisibility(View.VISIBLE);
                    btnRight.setText("服务评价");
                    btnLeft.setVisibility(View.GONE);
                    btnMid.setVisibility(View.GONE);
                    btnRight.setVisibility(View.VISIBLE);
                } else {
                    lBtn.setVisibility(View.VISIBLE);
                    btnRight.setText("查看评价");
                    btnLeft.setVisibility(View.GONE);
                    btnMid.setVisibility(View.GONE);
                    btnRight.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                if (isService) {
                    lBtn.setVisibility(View.GONE);
                } else {
                    if (AppPreferences.isYlPaiGong()) {
                        lBtn.setVisibility(View.VISIBLE);
                        btnRight.setText("重新派工");
                        btnRight.setVisibility(View.VISIBLE);
                        btnLeft.setVisibility(View.GONE);
                        btnMid.setVisibility(View.GONE);
                    } else {
                        lBtn.setVisibility(View.GONE);
                    }
                }
                break;
            // Any status outside 1 to 6 hides the whole button bar.
            default:
                lBtn.setVisibility(View.GONE);
                break;
        }
        // The returned list becomes the rows rendered by ProcessAdapter.
        return order.getProcessList();
    }

    @Override
    public void onItemClick(int position, Object data) {

    }

    @Override
    public int getTitleRes() {
        return R.string.ky_detail;
    }

    @Override
    public void initView(View view) {
        orderId = args.getInt("id");
        // Only the value 1 counts as service; a missing arg defaults to 1.
        isService = args.getInt("isService", 1) == 1;
        super.initView(view);
        header = new ViewKyHeader(activity);
        adapter.addHeaderView(header);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        int eventCode = eventCenter.getEventCode();
        // posted after an order update, reload the details
        if (eventCode == 2560) {
            requestData(true);
        }
    }

    @OnClick({R.id.btnLeft, R.id.btnMid, R.id.btnRight})
    public void onViewClicked(View view) {
        // A fresh bundle for each click, filled by whichever branch runs.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Left always opens KyFeedFragment with status -1, which submits to
            // ylOrder/cannotOrder.
            case R.id.btnLeft:
                bundle.putInt("id", orderId);
                bundle.putInt("status", -1);
                addFragmentWithBundle(new KyFeedFragment(), bundle);
                break;
            case R.id.btnMid:
                // Status 3 opens KyClockFragment with type 1. Any other status opens
                // KyFeedFragment with status 1, which submits to ylOrder/updateProgress.
                if (orderStatus == 3) {
                    bundle.putInt("id", orderId);
                    bundle.putInt("type", 1);
                    // lat and lng are passed only when the order has a lat.
                    if (order.getLat() != null) {
                        bundle.putDouble("lat", order.getLat());
                        bundle.putDouble("lng", order.getLng());
                    }
                    bundle.putInt("dkfw", order.getDkFw());
                    bundle.putString("orderAddress", order.getAddress());
                    addFragmentWithBundle(new KyClockFragment(), bundle);
                } else {
                    bundle.putInt("id", orderId);
                    bundle.putInt("status", 1);
                    addFragmentWithBundle(new KyFeedFragment(), bundle);
                }
                break;
            case R.id.btnRight:
                // Status 1 or 6 opens RepairArrangeFragment with type 5 and the zone id.
                if (orderStatus == 1 || orderStatus == 6) {
                    bundle.putInt("id", orderId);
                    bundle.putInt("type", 5);
                    bundle.putInt("zoneId", zoneId);
                    addFragmentWithBundle(new RepairArrangeFragment(), bundle);
                } else if (orderStatus == 2) {
                    // Status 2 shows a confirm dialog that posts the order id and the current user
                    // id to ylOrder/takeOrders, then reloads on success.
                    HashMap<String, String> params = new HashMap<>();
                    ParamUtil.putInt(params, "id", orderId);
                    ParamUtil.putInt(params, "serviceEid", AppContext.userId);
                    IntentRouter.showPostDialogAlt(getFragment(), "确认接单？", "ylOrder/takeOrders", params, new IdCallback() {
                        @Override
                        public void onSuccess(int id) {
                            requestData(true);
                        }


                        @Override
                        public void onFailed() {

                        }

                    });
                } else if (orderStatus == 5) {
                    // hfmyd and content are added only when the order has an hfmyd, so
                    // KyAppraiseFragment gets them only for an existing evaluation.
                    bundle.putInt("id", orderId);
                    if (order.getHfmyd() != null) {
                        bundle.putInt("hfmyd", order.getHfmyd());
                        bundle.putString("content", order.getEvaluateContent());
                    }
                    addFragmentWithBundle(new KyAppraiseFragment(), bundle);
                } else {
                    // Any other status, which parseResponse shows the right button for only at
                    // status 4, needs the minimum service time. Now is in seconds and shortestTime
                    // is multiplied by 60. With shortestTime 30 the limit is 1800 s: a start at
                    // 1000 and now at 2500 gives 1500, which shows the dialog, while now at 2900
                    // gives 1900 and opens KyClockFragment with type 2.
                    long currentTime = System.currentTimeMillis() / 1000;
                    if (currentTime - order.getStartServiceTime() < order.getShortestTime() * 60) {
                        DialogHelper.showOkDialog(activity, "未达到最短服务时长！").show();
                    } else {
                        bundle.putInt("id", orderId);
                        bundle.putInt("type", 2);
                        if (order.getLat() != null) {
                            bundle.putDouble("lat", order.getLat());
                            bundle.putDouble("lng", order.getLng());
                        }
                        bundle.putInt("dkfw", order.getDkFw());
                        bundle.putString("orderAddress", order.getAddress());
                        addFragmentWithBundle(new KyClockFragment(), bundle);
                    }
                }
                break;
        }
    }


}

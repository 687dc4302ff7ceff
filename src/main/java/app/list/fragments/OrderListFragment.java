/*
 * Lists orders for a key triple taken from the noKey argument and lets a row's lGet view trigger a
 * pickup. initView splits noKey on underscores into three keys, which every getOrders request
 * sends with the page. parseResponse returns the list only when the response code is 1. Tapping
 * lGet on a status 2 order calls getYshOrder. On an OK response the order is set to status 3
 * locally and the list is redrawn.
 */
package app.list.fragments;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.OrderEntity2;

import app.adapter.OrderAdapter;
import app.base.AppApplication;
import app.network.api.ApiRequests;
import app.util.AppUtils;
import app.util.EmptyLayoutCallback;

import java.util.List;

public class OrderListFragment extends BaseRecyclerFragment {

    private String firstKey, secondKey, thirdKey;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new OrderAdapter(this);
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        ApiRequests.getOrders(page, firstKey, secondKey, thirdKey).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String responseString) {
        OrderEntity2 orderEntity = AppContext.createGson().fromJson(responseString, OrderEntity2.class);
        // Any other code yields null instead of a list.
        if (orderEntity.getCode() == 1) {
            return orderEntity.getData().getList();
        }
        return null;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    /**
     * Row taps do nothing, and only the lGet child view acts.
     */
    @Override
    public void onItemClick(int position, Object object) {

    }

    @Override
    public void initView(View view) {
        loadMoreEnabled = true;
        String noKey = args.getString("noKey");
        super.initView(view);
        setTitleText(args.getString("title"));
        try {
            // Example: "a_b_c" gives the keys a, b and c. "a_b" sets a and b, then throws on the
            // third index, which is logged, and thirdKey stays null. A null noKey leaves all three
            // keys null.
            String[] nos = noKey.split("_");
            firstKey = nos[0];
            secondKey = nos[1];
            thirdKey = nos[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Child clicks must be registered by view id before the listener fires for lGet.
        adapter.addChildClickViewIds(R.id.lGet);
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    OrderEntity2.Order order = (OrderEntity2.Order) adapter.getItem(position);
                    // only orders with status 2 can be picked up
                    if (order != null && order.getStatus() == 2) {
                        ApiRequests.getYshOrder(order.getOrderNo()).enqueue(new EmptyLayoutCallback() {
                            @Override
                            public void onSuccess(String responseString) {
                                if (AppUtils.isResponseOk(responseString)) {
                                    // Only the local object changes to status 3, and the list is
                                    // not reloaded.
                                    order.setStatus(3);
                                    AppApplication.showToastCenter("取货成功");
                                    // OrderListFragment.this is needed because the listener's
                                    // adapter parameter shadows the field.
                                    OrderListFragment.this.adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean useEventBus() {
        // Event bus is on, but handleEvent only defers to the base class.
        return true;
    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
    }

}

/*
 * Binds each order to a card: the store name, a status label whose value also sets its colour and
 * the pickup button, a nested product list, an optional gift line and the paid total with any
 * points used. Each check writes its view in both branches, such as an empty store name when there
 * is no shop, so a reused card does not show an earlier order's values.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.OrderEntity2;

import app.ui.fragment.BaseTitleFragment;
import app.ui.spacing.SpacingItemDecoration;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

public class OrderAdapter extends BaseQuickAdapter<OrderEntity2.Order, BaseViewHolder> {

    private BaseTitleFragment parentFragment;

    public OrderAdapter(BaseTitleFragment ordersFragment) {
        super(R.layout.item_order2);
        this.parentFragment = ordersFragment;
    }

    @Override
    public void convert(BaseViewHolder helper, final OrderEntity2.Order item) {

        // Without a shop the name is set to empty so a reused row does not keep another order's
        // store.
        if (item.getShopSj() != null) {
            helper.setText(R.id.tvStoreName, item.getShopSj().getCompany());
        } else {
            helper.setText(R.id.tvStoreName, "");
        }

        String status = "";
        FrameLayout lGet = helper.getView(R.id.lGet);
        // Statuses 0 and 1 hide the pickup button, 2 shows a blue active one, 3 and 4 show a grey
        // finished one, and anything else is treated as closed. INVISIBLE keeps the button's space
        // in the row.
        switch (item.getStatus()) {
            case 0:   //待支付
                status = "【待付款】";
                helper.setTextColor(R.id.tvStatus, AppUtils.textActiveBlue);
                lGet.setVisibility(View.INVISIBLE);
                break;
            case 1:   //付款成功
                status = "【备货中】";
                helper.setTextColor(R.id.tvStatus, AppUtils.textActiveBlue);
                lGet.setVisibility(View.INVISIBLE);
                break;
            case 2:   //等待收货
                // An isZt of 1 labels the order for pickup and any other value for delivery; both
                // use the same blue button.
                if (item.getIsZt() == 1) //自提
                    status = "【待取货】";
                else    //配送
                    status = "【待收货】";
                helper.setTextColor(R.id.tvStatus, AppUtils.textActiveBlue);
                lGet.setVisibility(View.VISIBLE);
                lGet.setBackgroundResource(R.drawable.solid_blue);
                helper.setText(R.id.tvGet, "取货");
                break;
            case 3:  //已取货 交易成功
            case 4:  //已收货  交易成功
                status = "【已取货】";
                helper.setTextColor(R.id.tvStatus, AppUtils.infoTextColor);
                lGet.setVisibility(View.VISIBLE);
                lGet.setBackgroundResource(R.drawable.solid_gray);
                helper.setText(R.id.tvGet, "已取货");
                break;
            default:     //交易关闭
                status = "交易关闭";
                helper.setTextColor(R.id.tvStatus, AppUtils.infoTextColor);
                lGet.setVisibility(View.INVISIBLE);
                break;
        }
        helper.setText(R.id.tvStatus, status);

        // A new adapter and layout manager are set on each bind, so the nested list always shows
        // this order's items.
        ProductAdapter adapter = new ProductAdapter(item.getOrderItemList());
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        // 复用的列表已有间距时不再重复添加
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new SpacingItemDecoration(
                    0, DensityUtils.dipToPx(5.0F)));
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

        // 处理赠品
        if (StringUtils.isEmpty(item.getGiveUuuid())) {
            helper.setGone(R.id.lGive, true);
        } else {
            ImageLoader.loadUrl(getContext(), (ImageView) helper.getView(R.id.ivGive),
                    StringUtils.buildAvatarUrl(item.getGiveImg()));
            helper.setText(R.id.tvGiveName, "赠品：" + item.getGiveRemark());
            helper.setVisible(R.id.lGive, true);
        }

        // 积分价格
        if (StringUtils.isZero(item.getUseJf())) {
            helper.setText(R.id.tvTotal, "¥" + item.getRealPay());
        } else {
            helper.setText(R.id.tvTotal, "¥" + item.getRealPay() + "(使用积分：" + item.getUseJf() + "分)");
        }
    }
}

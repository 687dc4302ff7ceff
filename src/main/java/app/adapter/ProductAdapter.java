/*
 * Shows each Product of an order as an item_order_product2 row with avatar, product name, price,
 * quantity and spec name.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Product;

import java.util.List;

import app.util.ImageLoader;
import app.util.StringUtils;

public class ProductAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it false.
     */
    private boolean refund;

    public ProductAdapter(List<Product> datas) {
        super(R.layout.item_order_product2, datas);
    }

    public ProductAdapter(boolean refund, List<Product> datas) {
        super(R.layout.item_order_product2, datas);
        this.refund = refund;
    }

    @Override
    public void convert(BaseViewHolder helper, Product item) {
        // An empty avatar skips loading and clears the image left from a recycled row.
        if (!StringUtils.isEmpty(item.getAvatar())) {
            ImageLoader.loadUrl(getContext(), (ImageView) helper.getView(R.id.ivAvatar), StringUtils.buildAvatarUrl(item.getAvatar()));
        } else {
            ImageLoader.clear(getContext(), (ImageView) helper.getView(R.id.ivAvatar));
        }
        helper.setText(R.id.tvProductName, item.getProductName());
        helper.setText(R.id.tvPrice, "¥" + item.getPrice());
        // Quantity is prefixed with x; for example, amount 2 gives "x2".
        helper.setText(R.id.tvNum, "x" + item.getAmount());
        helper.setText(R.id.tvPrice, "¥" + item.getPayPrice());
        // A product without a spec object gets an empty spec line, so a recycled row does not show
        // a previous product's spec.
        if (item.getZhObj() == null) {
            helper.setText(R.id.tvSpec, "");
        } else {
            helper.setText(R.id.tvSpec, item.getZhObj().getName());
        }
    }
}

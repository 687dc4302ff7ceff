/*
 * Shows each bill type as a single text line with its name, in an item_bill_type row, using the
 * list given at construction.
 */
package app.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.BillTypeEntity;

import java.util.List;

public class BillTypeAdapter extends BaseQuickAdapter<BillTypeEntity.BillType, BaseViewHolder> {
    /**
     * The given list becomes the adapter's data directly.
     */
    public BillTypeAdapter(@NonNull List<BillTypeEntity.BillType> data) {
        super(R.layout.item_bill_type, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BillTypeEntity.BillType item) {
        helper.setText(R.id.tvText, item.getName());
    }
}

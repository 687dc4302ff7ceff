/*
 * Binds Text items into the two-column item_text_se row, with a label on the left and a value on
 * the right. With type 3, ids 1 to 3 form a fixed summary block: each id gets its own Chinese
 * label and colour, the item's name is the value, the divider is shown only for id 1 and the line
 * is shown for id 3. Other ids under type 3, and every other type, show name and right text. Types
 * 1 and -1 differ only in the text colours set when holders are created.
 */
package com.privinor.staff.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Text;

import app.util.AppUtils;

import org.jetbrains.annotations.NotNull;

public class TextSeAdapter extends BaseQuickAdapter<Text, BaseViewHolder> {

    private int type;

    public TextSeAdapter(int type) {
        super(R.layout.item_text_se);
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder helper, Text text) {
        if (type == 3) {
            // The divider is set visible or gone on every bind because a holder can be reused for
            // rows with different ids.
            if (text.getId() == 1) {
                helper.setVisible(R.id.divide, true);
            } else {
                helper.setGone(R.id.divide, true);
            }
            TextView tv_right_key = helper.getView(R.id.tvRight);
            switch (text.getId()) {
                case 1:
                    // In these cases the label is fixed by the id and the item's name carries the
                    // amount shown on the right.
                    helper.setText(R.id.tvLeft, "应收");
                    tv_right_key.setText(text.getName());
                    tv_right_key.setTextColor(Color.parseColor("#2280D2"));
                    break;
                case 2:
                    helper.setText(R.id.tvLeft, "实收");
                    tv_right_key.setText(text.getName());
                    tv_right_key.setTextColor(Color.parseColor("#00C299"));
                    break;
                case 3:
                    helper.setText(R.id.tvLeft, "未收");
                    tv_right_key.setText(text.getName());
                    tv_right_key.setTextColor(Color.parseColor("#FF0000"));
                    helper.setVisible(R.id.line, true);
                    break;
                default:
                    // Ids other than 1 to 3 use the same name and right-text pairing as the other
                    // types.
                    helper.setText(R.id.tvLeft, text.getName());
                    tv_right_key.setText(text.getRight());
                    break;
            }
        } else {
            helper.setText(R.id.tvLeft, text.getName());
            helper.setText(R.id.tvRight, text.getRight());
        }

    }

    @NotNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Colours set here are applied once per created holder, so a type-1 adapter shows both
        // columns in the info text colour on every row and a type -1 adapter only the right
        // column. Other types keep the layout's colours.
        if (type == 1) {
            BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
            TextView tvLeft = baseViewHolder.getView(R.id.tvLeft);
            TextView tvRight = baseViewHolder.getView(R.id.tvRight);
            tvLeft.setTextColor(AppUtils.infoTextColor);
            tvRight.setTextColor(AppUtils.infoTextColor);
            return baseViewHolder;
        } else if (type == -1) {
            BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
            TextView tvRight = baseViewHolder.getView(R.id.tvRight);
            tvRight.setTextColor(AppUtils.infoTextColor);
            return baseViewHolder;
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

}

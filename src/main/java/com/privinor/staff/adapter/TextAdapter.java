/*
 * Binds Text items into the item_text row, always showing the name on the left and, depending on
 * the type fixed at construction, a value on the right. Type 1 renders finish and total counts as
 * two-coloured HTML, type 2 shows the item's right text, and any other type shows only the name.
 */
package com.privinor.staff.adapter;

import android.text.Html;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Text;

import app.util.AppUtils;

import org.jetbrains.annotations.NotNull;

public class TextAdapter extends BaseQuickAdapter<Text, BaseViewHolder> {

    /**
     * Stays 0 when the no-argument constructor is used, so that adapter never shows the right
     * text.
     */
    private int type;

    public TextAdapter() {
        super(R.layout.item_text);
    }

    public TextAdapter(int type) {
        super(R.layout.item_text);
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder helper, Text item) {
        helper.setText(R.id.tvText, item.getName());
        if (type == 1) {
            // Example: finishNum 3 and totalNum 10 render "3" in the active blue followed by "/10"
            // in the normal text colour.
            helper.setText(R.id.tvRight, Html.fromHtml("<font color='" + AppUtils.textActiveBlue + "'>" + item.getFinishNum() + "</font><font color='" + AppUtils.textColor + "'>/" + item.getTotalNum() + "</font>"));
        }
        if (type == 2) {
            helper.setText(R.id.tvRight, item.getRight());
            // Only an item with id 1 has its right value set to the red colour here.
            if (item.getId() == 1) {
                helper.setTextColorRes(R.id.tvRight, R.color.red_l);
            }
        }
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Runs once per created holder, so these settings hold for every row it later binds: the
        // right arrow is hidden, and the right text is made visible only for types 1 and 2.
        BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
        baseViewHolder.setGone(R.id.ivRight, true);
        if (type == 1 || type == 2) {
            baseViewHolder.setVisible(R.id.tvRight, true);
        }
        return baseViewHolder;
    }

}

/*
 * Binds Text entries into item_text rows with a name on the left and, depending on the type given
 * at construction, a text on the right. Type 1 shows finished/total counts with the finished count
 * in blue; type 2 shows the entry's right text, colored red when its id is 1. The right icon is
 * hidden on every holder. The first holder created records tvRight's default colors so that
 * convert can restore them on recycled rows.
 */
package app.adapter;

import android.content.res.ColorStateList;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Text;

import app.util.AppUtils;

public class TextAdapter extends BaseQuickAdapter<Text, BaseViewHolder> {

    /**
     * The no-arg constructor leaves this at 0, so neither right-text branch in convert runs.
     */
    private int type;
    private ColorStateList rightColors;

    public TextAdapter() {
        super(R.layout.item_text);
    }

    public TextAdapter(int type) {
        super(R.layout.item_text);
        this.type = type;
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup viewGroup, int n) {
        BaseViewHolder viewHolder = super.onCreateDefViewHolder(viewGroup, n);
        viewHolder.setGone(R.id.ivRight, true);
        // Captured only once, from a freshly inflated view before convert changes any color, so it
        // holds the layout's own colors.
        if (rightColors == null) {
            TextView tvRight = viewHolder.getView(R.id.tvRight);
            rightColors = tvRight.getTextColors();
        }
        // Only types 1 and 2 fill tvRight, so only they make it visible.
        if (type == 1 || type == 2)
            viewHolder.setVisible(R.id.tvRight, true);
        return viewHolder;
    }


    @Override
    public void convert(BaseViewHolder helper, Text item) {
        helper.setText(R.id.tvText, item.getName());
        if (type == 1) {
            // For example, finishNum 3 and totalNum 5 render a blue "3" followed by "/5" in
            // textColor.
            helper.setText(R.id.tvRight, Html.fromHtml("<font color='" + AppUtils.textActiveBlue + "'>" +
                    item.getFinishNum()
                    + "</font>" + "<font color='" + AppUtils.textColor + "'>/" + item.getTotalNum() + "</font>"));
        }
        if (type == 2) {
            helper.setText(R.id.tvRight, item.getRight());
            // An id of 1 turns the right text red; other ids get the layout's default color back.
            if (item.getId() == 1) {
                helper.setTextColorRes(R.id.tvRight, R.color.red_l);
            } else {
                TextView tvRight = helper.getView(R.id.tvRight);
                // Restoring the saved colors undoes the red left by an earlier id-1 item on this
                // recycled holder.
                tvRight.setTextColor(rightColors);
            }
        }

    }
}

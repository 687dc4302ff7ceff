/*
 * Shows two-column text rows whose styling depends on a type fixed at construction. Types 1 and -1
 * recolor columns once, when each holder is created. Type 3 switches each row on its id to fixed
 * labels and colors. Any other type just writes the name on the left and the right text on the
 * right.
 */
package app.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Text;

import org.jetbrains.annotations.NotNull;

import app.util.AppUtils;

public class TextDetailAdapter extends BaseQuickAdapter<Text, BaseViewHolder> {
    private int type;

    public TextDetailAdapter(int type) {
        super(R.layout.item_text_se);
        this.type = type;
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        // Colors applied here run once per created holder, not per bind, so they persist for every
        // row that later reuses it. Type 1 grays both columns; -1 grays only the right one.
        if (type == 1){
            BaseViewHolder holder = super.onCreateDefViewHolder(viewGroup, viewType);
            TextView tvLeft = (TextView) holder.getView(R.id.tvLeft);
            TextView tvRight = (TextView) holder.getView(R.id.tvRight);
            tvLeft.setTextColor(AppUtils.infoTextColor);
            tvRight.setTextColor(AppUtils.infoTextColor);
            return holder;
        }else if (type==-1){
            BaseViewHolder holder = super.onCreateDefViewHolder(viewGroup, viewType);
            TextView tvRight = (TextView) holder.getView(R.id.tvRight);
            tvRight.setTextColor(AppUtils.infoTextColor);
            return holder;
        }else{
            return super.onCreateDefViewHolder(viewGroup, viewType);
        }
    }

    @Override
    public void convert(final BaseViewHolder helper, Text info) {
        // For ids 1, 2 and 3, type 3 prints a fixed left label and puts the item's name, not its
        // right value, on the right. For example, id 2 shows the second label with the name in
        // #00C299.
        if (type == 3){
            if (info.getId() == 1){
                // Only id 1 shows the divider; every other id hides it with GONE.
                helper.setVisible(R.id.divide,true);
            }else{
                helper.setGone(R.id.divide,true);
            }
            TextView tvRight = helper.getView(R.id.tvRight);
            switch (info.getId()){
                case 1:
                    helper.setText(R.id.tvLeft, "应收");
                    tvRight.setText(info.getName());
                    tvRight.setTextColor(Color.parseColor("#2280D2"));
                    break;
                case 2:
                    helper.setText(R.id.tvLeft, "实收");
                    tvRight.setText(info.getName());
                    tvRight.setTextColor(Color.parseColor("#00C299"));
                    break;
                case 3:
                    helper.setText(R.id.tvLeft, "未收");
                    tvRight.setText(info.getName());
                    tvRight.setTextColor(Color.parseColor("#FF0000"));
                    // Only id 3 reveals the line view.
                    helper.setVisible(R.id.line,true);
                    break;
                default:
                    helper.setText(R.id.tvLeft,info.getName());
                    tvRight.setText(info.getRight());
                    break;
            }
        }else{
            helper.setText(R.id.tvLeft,info.getName());
            helper.setText(R.id.tvRight,info.getRight());
        }

    }

}

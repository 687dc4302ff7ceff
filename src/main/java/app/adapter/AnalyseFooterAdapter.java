/*
 * Renders each Text item as one line of HTML: its name wrapped in 【】 in the primary color, then
 * its getRight value in the normal text color.
 */
package app.adapter;

import android.text.Html;
import android.widget.TextView;

import app.util.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Text;

import java.util.ArrayList;

public class AnalyseFooterAdapter extends BaseQuickAdapter<Text, BaseViewHolder> {
    public AnalyseFooterAdapter(ArrayList<Text> data) {
        super(R.layout.item_analyse_footer, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, Text item) {
        TextView tvContent = (TextView) helper.getView(R.id.tvContent);
        // Both values go into the markup as they are, so any HTML inside them is parsed by
        // Html.fromHtml as well.
        tvContent.setText(Html.fromHtml("<font color='"+AppUtils.colorPrimary+"'>【"+item.getName()+"】</font><font color='"+AppUtils.textColor+"'>"+item.getRight()+"</font>"));
    }
}

/*
 * Turns each HealthEntity.Zb into a single line of HTML-colored text. The name comes first in the
 * normal text color, followed by a parenthesised score in points and, when the weight is nonzero,
 * the weight as a percent. When a nonzero comparison score exists, only the score takes a color
 * from WorkUtil.getScoreColor and the brackets stay in the primary color; otherwise the whole
 * parenthesis is in the primary color.
 */
package app.adapter;

import android.text.Html;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.WorkUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.HealthEntity;

public class AnalyseDetailAdapter extends BaseQuickAdapter<HealthEntity.Zb,BaseViewHolder>{
    @Override
    public void convert(final BaseViewHolder helper, HealthEntity.Zb item) {
        TextView tvName =  helper.getView(R.id.tvName);
        // The null test has to come first: getDbScore returns a reference value, and comparing a
        // null one with 0 would unbox it and throw.
        if(item.getDbScore()!=null && item.getDbScore()!=0){
            int color = WorkUtil.getScoreColor(getContext(),item.getScore(),item.getDbScore());

            // A weight of 0 leaves out the weight suffix; any other value, e.g. 25, appends 权重
            // with the formatted weight and a percent sign.
            if(item.getWeight()==0){
                tvName.setText(Html.fromHtml("<font color='"+AppUtils.textColor+"'>"+item.getZbName()+"</font><font color='"+AppUtils.colorPrimary+"'>（</font>" +
                        "<font color='"+color+"'>"+WorkUtil.formatScore(item.getScore())+"分</font><font color='"+AppUtils.colorPrimary+"'>）</font>"));
            }else {
                tvName.setText(Html.fromHtml("<font color='"+AppUtils.textColor+"'>"+item.getZbName()+"</font><font color='"+AppUtils.colorPrimary+"'>（</font>" +
                        "<font color='"+color+"'>"+WorkUtil.formatScore(item.getScore())+"分</font><font color='"+AppUtils.colorPrimary+"'> 权重" + WorkUtil.formatScore(item.getWeight()) + "%）</font>"));
            }
        }else {
            if(item.getWeight()==0){
                tvName.setText(Html.fromHtml("<font color='"+AppUtils.textColor+"'>"+item.getZbName()+"</font><font color='"+AppUtils.colorPrimary+"'>（"+WorkUtil.formatScore(item.getScore())+"分）</font>"));
            }else {
                tvName.setText(Html.fromHtml("<font color='"+AppUtils.textColor+"'>"+item.getZbName()+"</font><font color='"+AppUtils.colorPrimary+"'>（"+WorkUtil.formatScore(item.getScore())+"分 权重" + WorkUtil.formatScore(item.getWeight()) + "%）</font>"));
            }
        }

        // Hides the divider on the last data row; getFooterLayoutCount() is subtracted from the item count before
        // the comparison.
        helper.setVisible(R.id.vBottom,helper.getAdapterPosition() != (getItemCount()-getFooterLayoutCount()-1));
    }
    public AnalyseDetailAdapter() {
        super(R.layout.item_analyse_detail);
    }
}

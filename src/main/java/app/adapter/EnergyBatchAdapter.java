/*
 * Binds each energy batch into an item_energy row: BaseQuickAdapter calls convert for every row it
 * shows. The batch title goes to tv_name, and tv_num shows the finished count over the total count
 * as two-colour HTML.
 */
package app.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.EnergyBatchEntity;

import app.util.AppUtils;

public class EnergyBatchAdapter extends BaseQuickAdapter<EnergyBatchEntity.Batch, BaseViewHolder> {

    public EnergyBatchAdapter() {
        super(R.layout.item_energy);
    }


    @Override
    public void convert(BaseViewHolder helper, EnergyBatchEntity.Batch item) {
        helper.setText(R.id.tv_name, item.getTitle());

        TextView num = (TextView) helper.getView(R.id.tv_num);
        // For finishNum 3 and totalNum 10, the markup renders "3" in the active blue and "/10" in
        // the normal text colour.
        num.setText(Html.fromHtml("<font color='" +
                AppUtils.textActiveBlue + "'>" + item.getStatistics().getFinishNum() +
                "</font><font color='" + AppUtils.textColor + "'>/" + item.getStatistics().getTotalNum() +
                "</font>"));

        helper.getView(R.id.line);
    }
}

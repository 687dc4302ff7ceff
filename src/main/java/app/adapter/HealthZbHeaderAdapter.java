/*
 * Shows each HealthEntity.Zb from the given list as a header cell with its name and its score
 * followed by 分. The score text is coloured by WorkUtil from the item's score and db score.
 */
package app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.HealthEntity;

import java.util.ArrayList;

import app.util.WorkUtil;

public class HealthZbHeaderAdapter extends BaseQuickAdapter<HealthEntity.Zb, BaseViewHolder> {
    public HealthZbHeaderAdapter(ArrayList<HealthEntity.Zb> data) {
        super(R.layout.item_health_header, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, HealthEntity.Zb item) {
        TextView tvScore = helper.getView(R.id.tvScore);
        TextView tvName = helper.getView(R.id.tvZbName);
        tvScore.setText(WorkUtil.formatScore(item.getScore()) + "分");
        tvScore.setTextColor(WorkUtil.getScoreColor(getContext(), item.getScore(), item.getDbScore()));
        tvName.setText(item.getZbName());
    }
}

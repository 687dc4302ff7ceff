/*
 * Lists health indicators as two kinds of rows in one list. Type 0 rows bind a HealthTitle with
 * weight, score and an optional tip; type 1 rows bind a HealthEntity.Zb with a horizontal score
 * bar. Bar widths need the measured width of the bar background, which is unknown until layout. So
 * while it is unknown, a bind only posts a measurement that stores the width in barWidth and posts
 * event 2594, and binds after that size the bar from it.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.HealthEntity;
import com.privinor.staff.bean.HealthTitle;

import app.util.EventPoster;
import app.util.DensityUtils;
import app.util.StringUtils;
import app.util.WorkUtil;

/**
 * 健康指标列表适配器
 */
public class HealthMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Pixel width of a bar background, shared by all rows. 0 means not measured yet; it changes
     * only when a posted measurement returns a width.
     */
    private int barWidth = 0;

    public HealthMultiAdapter() {
        // Data starts null. Item types 0 and 1 are registered here, and they are the only types
        // convert binds.
        super(null);
        addItemType(0, R.layout.item_health_title);
        addItemType(1, R.layout.item_health);
    }

    @Override
    public void convert(final BaseViewHolder vh, MultiItemEntity multiItemEntity) {
        switch (vh.getItemViewType()) {
            case 0:
                HealthTitle title = (HealthTitle) multiItemEntity;
                vh.setText(R.id.tvName, title.getZbName() + "（权重" + WorkUtil.formatScore(title.getWeight()) + "%）");
                vh.setText(R.id.tvScore, WorkUtil.formatScore(title.getScore()) + "分");
                vh.setTextColor(R.id.tvScore, WorkUtil.getScoreColor(getContext(), title.getScore(), title.getDbScore()));
                // The tip is hidden when the title has sub-indicators. Otherwise it shows the
                // title's own no-next text, or a default sentence when that text is empty.
                if (title.isHasNext()) {
                    vh.setGone(R.id.tvTip, true);
                } else {
                    if(StringUtils.isEmpty(title.getNoNextValue())){
                        vh.setText(R.id.tvTip, "无固定细分指标，根据实际情况考核。");
                    }else{
                        vh.setText(R.id.tvTip, title.getNoNextValue());
                    }
                    vh.setGone(R.id.tvTip, false);
                }
                break;
            case 1:
                final HealthEntity.Zb zbItem = (HealthEntity.Zb) multiItemEntity;
                // Empty placeholder rows hide the bar and clear the three texts. They return
                // before any bar measurement, so they never set barWidth.
                if (zbItem.isEmpty()) {
                    vh.setVisible(R.id.lBar, false);
                    vh.setText(R.id.tvZbName, "");
                    vh.setText(R.id.tvWeight, "");
                    vh.setText(R.id.tvScore, "");
                    return;
                } else {
                    vh.setVisible(R.id.lBar, true);
                }
                final View bg = vh.getView(R.id.vBg);
                final View front = vh.getView(R.id.vFront);
                // Until the width is known, this bind leaves the foreground width unchanged. The
                // measurement runs after layout through post and posts the event only for a
                // non-zero width.
                if (barWidth == 0) {
                    bg.post(new Runnable() {
                        @Override
                        public void run() {
                            barWidth = bg.getWidth();
                            if (barWidth != 0)
                                EventPoster.postEvent(2594);
                        }
                    });
                } else {
                    // The foreground width is the score as a percentage of the measured width,
                    // with a fixed 8dp height. For example, score 75 and barWidth 400 give 300 px.
                    front.setLayoutParams(new FrameLayout.LayoutParams((int) (zbItem.getScore() / 100.0 * barWidth), DensityUtils.dp2px(8.0F)));
                }
                vh.setText(R.id.tvZbName, zbItem.getZbName());
                vh.setText(R.id.tvWeight, "权重" + WorkUtil.formatScore(zbItem.getWeight()) + "%");
                vh.setText(R.id.tvScore, WorkUtil.formatScore(zbItem.getScore()) + "分");
                WorkUtil.setScoreBackground(front, zbItem.getScore(), zbItem.getDbScore());
                vh.setTextColor(R.id.tvScore, WorkUtil.getScoreColor(getContext(), zbItem.getScore(), zbItem.getDbScore()));
                break;
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}

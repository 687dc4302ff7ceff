/*
 * Binds score log entries to list rows, each showing a reason, an icon, a month-day date and a
 * signed, coloured score. The type passed to the constructor drives two choices: which default
 * icon a row gets, and whether the reason text comes from the entry itself or from a label built
 * by WorkUtil. The colour for positive scores is read when holders are created, which always
 * happens before a row is bound, so convert can rely on it.
 */
package com.privinor.staff.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.ScoreLogEntity;

import app.util.AppUtils;
import app.util.StringUtils;
import app.util.WorkUtil;

import org.jetbrains.annotations.NotNull;

public class ScoreListAdapter extends BaseQuickAdapter<ScoreLogEntity.ScoreLog, BaseViewHolder> {

    /**
     * Set in onCreateDefViewHolder, where a context is at hand, and read by convert for every
     * score above zero.
     */
    private int positiveColor;

    /**
     * Picks the default icon (1 to 4; any other value leaves the icon as it is). When the value is
     * 4, rows show the entry's own reason text.
     */
    private int type;

    public ScoreListAdapter(int type) {
        super(R.layout.item_score_log);
        this.type = type;
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(@NotNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        positiveColor = AppUtils.getColor(getContext(), R.color.yellow);
        ImageView imageView = holder.getView(R.id.ivType);
        setDefaultIcon(imageView);
        return holder;
    }

    @Override
    public void convert(BaseViewHolder holder, ScoreLogEntity.ScoreLog score) {
        ImageView imageView = holder.getView(R.id.ivType);
        if (type == 4) {
            holder.setText(R.id.tv_reason, score.getReason());
        } else {
            holder.setText(R.id.tv_reason, WorkUtil.scoreTypeLabel(score.getScoreType(), score.getType()));
        }
        // Score types 2 and 3 override the icon; other rows get the type's default icon again.
        if (score.getScoreType() == 2) {
            imageView.setImageResource(R.mipmap.ic_score_normal);
        } else if (score.getScoreType() == 3) {
            imageView.setImageResource(R.mipmap.ic_score_lingdao);
        } else {
            // Rows are recycled, so the default icon is set again here; otherwise a row could keep
            // an override icon from an earlier entry.
            setDefaultIcon(imageView);
        }

        holder.setText(R.id.tv_date, StringUtils.formatTimestamp(score.getCreate_at(), "MM-dd"));

        TextView textView = holder.getView(R.id.tv_score);
        // Zero counts as non-positive: a score of 5 shows as +5 in the highlight colour, while 0
        // shows as 0 and -3 shows as -3 in the info colour.
        if (score.getScore() > 0) {
            textView.setText("+" + score.getScore());
            textView.setTextColor(positiveColor);
        } else {
            textView.setText("" + score.getScore());
            textView.setTextColor(AppUtils.infoTextColor);
        }
    }

    private void setDefaultIcon(ImageView imageView) {
        switch (type) {
            case 1:
                imageView.setImageResource(R.mipmap.ic_score_yezhu);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.ic_score_normal);
                break;
            case 3:
                imageView.setImageResource(R.mipmap.ic_score_lingdao);
                break;
            case 4:
                imageView.setImageResource(R.mipmap.ic_score_solid);
                break;
        }
    }
}

/*
 * Lists score log entries, each with an icon, a reason, a month-day date and a signed score. The
 * adapter-wide type picks a default icon when each holder is created and stores it as a tag on the
 * icon view. Each bind may swap in an icon for the entry's score type and otherwise restores that
 * stored default. Type 4 shows the entry's own reason, and other types show a label from WorkUtil.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.ScoreLogEntity;

import org.jetbrains.annotations.NotNull;

import app.util.AppUtils;
import app.util.StringUtils;
import app.util.WorkUtil;

public class ScoreLogAdapter extends BaseQuickAdapter<ScoreLogEntity.ScoreLog, BaseViewHolder> {

    /**
     * type is fixed at construction. Values 1 to 4 choose the default icon, and 4 also switches
     * the reason text. highlightColor is read each time a holder is created, before convert uses
     * it.
     */
    private int type, highlightColor;

    public ScoreLogAdapter(int type) {
        super(R.layout.item_score_log);
        this.type = type;
    }

    /**
     * Creates the holder through the base class, then reads the highlight colour and sets the
     * default icon for the adapter's type.
     */
    @NotNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(@NotNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);

        highlightColor = AppUtils.getColor(getContext(), R.color.yellow);

        ImageView ivType = holder.getView(R.id.ivType);

        switch (type) {
            case 1:
                ivType.setImageResource(R.mipmap.ic_score_yezhu);
                break;
            case 2:
                ivType.setImageResource(R.mipmap.ic_score_normal);
                break;
            case 3:
                ivType.setImageResource(R.mipmap.ic_score_lingdao);
                break;
            case 4:
                ivType.setImageResource(R.mipmap.ic_score_solid);
                break;
        }
        // Saving the drawable with the view's own id as the tag key lets convert restore the
        // default icon after a recycled row showed an entry-specific one. For a type outside 1 to
        // 4, the layout's own drawable is the one saved.
        ivType.setTag(R.id.ivType, ivType.getDrawable());

        return holder;
    }

    @Override
    public void convert(BaseViewHolder helper, ScoreLogEntity.ScoreLog item) {
        ImageView ivType = helper.getView(R.id.ivType);
        if (type == 4) {
            helper.setText(R.id.tv_reason, item.getReason());
        } else {
            // For types other than 4, the label is derived from both the score type and the entry
            // type.
            helper.setText(R.id.tv_reason, WorkUtil.scoreTypeLabel(item.getScoreType(), item.getType()));
        }
        // Per-item score types 2 and 3 override the default icon. Other score types restore the
        // holder's default icon.
        if (item.getScoreType() == 2) {
            ivType.setImageResource(R.mipmap.ic_score_normal);
        } else if (item.getScoreType() == 3) {
            ivType.setImageResource(R.mipmap.ic_score_lingdao);
        } else {
            ivType.setImageDrawable((Drawable) ivType.getTag(R.id.ivType));
        }
        helper.setText(R.id.tv_date, StringUtils.formatTimestamp(item.getCreate_at(), "MM-dd"));
        TextView tvScore = helper.getView(R.id.tv_score);
        // Positive scores get a "+" and the highlight colour. Zero and negative scores are shown
        // as-is in AppUtils.infoTextColor.
        if (item.getScore() > 0) {
            tvScore.setText("+" + item.getScore());
            tvScore.setTextColor(highlightColor);
        } else {
            tvScore.setText(item.getScore() + "");
            tvScore.setTextColor(AppUtils.infoTextColor);
        }
    }
}

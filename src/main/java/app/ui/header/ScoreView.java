/*
 * Shows one selectable score option: it inflates view_score, prints the score and reports taps on
 * the l_click area to a ScoreListener with the position given at construction. The caller switches
 * the tick icon through setChecked and setUnchecked and reads the value back with getScore.
 */
package app.ui.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinor.staff.R;

public class ScoreView extends LinearLayout {
    private ImageView iv_score;
    private TextView tv_score;
    private Float score;

    public ScoreView(Context context, int position, Float score, ScoreListener scoreInterface) {
        super(context);
        init(context, position, score, scoreInterface);
    }

    private void init(Context context, final int position, Float score, final ScoreListener scoreInterface) {
        this.score = score;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_score, this);

        View view = findViewById(R.id.l_click);
        iv_score = findViewById(R.id.iv_score);
        tv_score = findViewById(R.id.tv_score);
        // String concatenation turns a null Float into the text "null", and 1.5f shows as "1.5".
        tv_score.setText("" + score);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the view is built, so it must match the caller's own
                // index for this option.
                scoreInterface.onScoreClick(position);
            }
        });
    }

    public void setChecked() {
        iv_score.setImageResource(R.mipmap.ic_gou);
    }

    public void setUnchecked() {
        iv_score.setImageResource(R.mipmap.ic_gou_un);
    }

    public Float getScore() {
        return score;
    }

    public interface ScoreListener {
        void onScoreClick(int position);
    }
}

/*
 * Builds the home screen's header: it inflates its own layout, shows the user's avatar, name and
 * job from stored preferences, and turns taps on its tiles into screen launches. The host calls
 * refresh() to reload the profile text. It calls updateScore, setScore, setRepair and setValuation
 * to fill in the score or show and hide tiles from numeric settings. All six tiles share one
 * onClick that sends logged-out users to login before choosing a fragment. The work button runs
 * its own login check.
 */
package app.ui.header;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.fragment.CheckFragment;
import com.privinor.staff.fragment.EventChooseFragment;
import com.privinor.staff.fragment.RepairChooseFragment;
import com.privinor.staff.fragment.ValuationChooseFragment;
import com.privinor.staff.fragment.task.PostFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import app.common.AppPreferences;
import app.list.fragments.ScoreListFragment;
import app.util.ImageLoader;
import app.util.IntentRouter;
import app.util.StringUtils;

/**
 * Acts as the click listener for its six tiles, so one switch on the view id decides where each
 * tap goes.
 */
public class IndexHeaderView extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept as fields because their visibility is switched later by the setters, long after
     * inflation.
     */
    private LinearLayout scoreLayout, repairLayout, valuationLayout;
    private View lineView;
    private CircleImageView avatarView;
    private TextView nameView, jobView, scoreView;
    /**
     * Saved during inflation so image loading and intent routing can use it later, outside the
     * constructors.
     */
    private Context context;
    private TextView workButton;

    public IndexHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public IndexHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IndexHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this. Inflating with attachToRoot true makes the layout's views
     * children of this view, which is why findViewById works right after.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_index_header, this, true);
        scoreLayout = findViewById(R.id.l_score);
        repairLayout = findViewById(R.id.lRepair);
        valuationLayout = findViewById(R.id.lValuation);
        lineView = findViewById(R.id.line);
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        jobView = findViewById(R.id.tv_job);
        scoreView = findViewById(R.id.tv_score);
        workButton = findViewById(R.id.btn_work);
        workButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check uses userId > 0 rather than isLoggedIn(), so a userId of 0 or below
                // opens login instead of the check screen.
                if (AppContext.userId > 0) {
                    IntentRouter.startCheckActivity(context, CheckFragment.class);
                } else {
                    IntentRouter.openLogin(context);
                }

            }
        });
        findViewById(R.id.l_send_task).setOnClickListener(this);
        findViewById(R.id.l_repair).setOnClickListener(this);
        findViewById(R.id.l_event).setOnClickListener(this);
        // l_score is the same view as scoreLayout, so the tile that updateScore may hide is also
        // the one that opens the score list.
        findViewById(R.id.l_score).setOnClickListener(this);
        findViewById(R.id.l_send_good).setOnClickListener(this);
        findViewById(R.id.l_send_bad).setOnClickListener(this);
    }

    /**
     * 刷新顶部
     */
    public void refresh() {
        // An empty or missing stored avatar falls back to the bundled default head image instead
        // of loading a URL.
        if (!StringUtils.isEmpty(AppPreferences.getUserAvatar())) {
            ImageLoader.loadUrl(context, avatarView, AppPreferences.getUserAvatar());
        } else {
            avatarView.setImageResource(R.drawable.head);
        }
        nameView.setText(AppPreferences.getString("name"));
        jobView.setText(AppPreferences.getString("job_name"));
    }

    /**
     * Only zoneSys 1 shows the score tile and its divider line; any other value hides both. The
     * text is set either way, so updateScore(0, 12) hides the tile but leaves "12" in it.
     */
    public void updateScore(int zoneSys, int score) {
        if (zoneSys == 1) {
            scoreLayout.setVisibility(VISIBLE);
            lineView.setVisibility(VISIBLE);
        } else {
            scoreLayout.setVisibility(GONE);
            lineView.setVisibility(GONE);
        }

        scoreView.setText(String.valueOf(score));
    }

    @Override
    public void onClick(View v) {
        // The login guard runs before any target is picked, so no tile opens a screen while logged
        // out.
        if (!AppContext.getInstance2().isLoggedIn()) {
            IntentRouter.openLogin(context);
            return;
        }
        Class clazz = null;
        // A bundle is always passed on; it stays empty except for the two valuation tiles.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.l_send_task:
                clazz = PostFragment.class;
                break;
            case R.id.l_repair:
                clazz = RepairChooseFragment.class;
                break;
            case R.id.l_event:
                clazz = EventChooseFragment.class;
                break;
            case R.id.l_score:
                clazz = ScoreListFragment.class;
                break;
            // The good and bad valuation tiles open the same fragment and differ only by "type", 1
            // or 2.
            case R.id.l_send_good:
                clazz = ValuationChooseFragment.class;
                bundle.putInt("type", 1);
                break;
            case R.id.l_send_bad:
                clazz = ValuationChooseFragment.class;
                bundle.putInt("type", 2);
                break;
            default:
                break;
        }
        IntentRouter.startGeneralActivityWithBundle(context, clazz, bundle);
    }

    //  保修
    public void setRepair(int bxOption) {
        // Only bxOption 1 hides the repair tile; every other value, 0 included, shows it.
        if (bxOption == 1) {
            repairLayout.setVisibility(GONE);
        } else {
            repairLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Changes only the number, leaving the tile's visibility as updateScore last set it.
     */
    public void setScore(int score) {
        scoreView.setText(String.valueOf(score));
    }

    // 评价
    public void setValuation(int roleCode) {
        // Only role codes 6 and 7 show the valuation tile; every other code hides it.
        if (roleCode == 6 || roleCode == 7) {
            valuationLayout.setVisibility(VISIBLE);
        } else {
            valuationLayout.setVisibility(GONE);
        }
    }

}

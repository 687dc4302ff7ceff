/*
 * Header view for an analysis screen; tapping its zone area starts ZoneListFragment2 through
 * IntentRouter, using the context the view was created with.
 */
package com.privinor.staff.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinor.staff.R;

import app.health.zone.ZoneListFragment2;
import app.util.IntentRouter;

public class ViewAnalyseHeader extends RelativeLayout {


    private Context context;

    public ViewAnalyseHeader(Context context) {
        super(context);
        init(context);
    }

    public ViewAnalyseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewAnalyseHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor funnels into init, which inflates the layout into this view and binds
     * lZone and the click handler.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_analyse_header, this, true);
        ButterKnife.bind(this);

    }

    @BindView(R.id.lZone)
    public FrameLayout lZone;

    @OnClick(R.id.lZone)
    public void onViewClicked() {
        // Uses the stored constructor context, so the route starts from whatever context created
        // the view.
        IntentRouter.startGeneralActivity(context, ZoneListFragment2.class);
    }
}

/*
 * Switches between loading, error, no-data and hidden states through setErrorType. Each visible
 * state is drawn by show(), which sets the spinner, the message and whether taps reach the
 * listener. errorState records the last state, so screens can ask what is currently shown. Only
 * the error states pass taps on, which gives screens a tap-to-retry.
 */
package com.privinor.staff.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privinor.staff.R;

/**
 * Overlay shown over a screen's content while it loads, when loading failed or when there is no
 * data. It starts in the loading state, so a screen shows the spinner until its first response
 * (hidden where its layout gives it gone).
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    /**
     * The numeric values are what setErrorType and getErrorState use; any other number is ignored.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;
    /**
     * No data, but a tap reloads, e.g. after a response that could not be read.
     */
    public static final int NODATA_ENABLE_CLICK = 5;

    private ProgressBar progressBar;
    private TextView tipView;
    /**
     * The last state applied, HIDE_LAYOUT included.
     */
    private int errorState;
    /**
     * True only in NETWORK_ERROR and NODATA_ENABLE_CLICK.
     */
    private boolean clickEnable;
    private View.OnClickListener layoutClickListener;

    public EmptyLayout(Context context) {
        super(context);
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // It covers the content below it, so it needs a background unless the layout file gives one.
        if (getBackground() == null) {
            setBackgroundResource(R.color.empty_layout_bg);
        }
        // The children are inflated into this layout itself, so the ids below are found among its
        // own children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_empty_layout, this, true);
        progressBar = findViewById(R.id.empty_layout_progress);
        tipView = findViewById(R.id.empty_layout_text);
        // Being clickable in every state also lets the overlay take taps, so they do not fall
        // through to the hidden content below.
        setOnClickListener(this);
        // A layout that gives the overlay gone keeps it so until its screen shows it.
        int given = getVisibility();
        // setErrorType makes the layout visible, so the visibility read just before is put back
        // afterwards.
        setErrorType(NETWORK_LOADING);
        setVisibility(given);
    }

    /**
     * Only the error states pass a tap on to the listener; loading and plain no-data ignore it.
     */
    @Override
    public void onClick(View v) {
        if (clickEnable && layoutClickListener != null) {
            layoutClickListener.onClick(v);
        }
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        this.layoutClickListener = listener;
    }

    public int getErrorState() {
        return errorState;
    }

    public void showError() {
        setErrorType(NETWORK_ERROR);
    }

    /**
     * An unknown type leaves the layout as it is.
     */
    public void setErrorType(int type) {
        switch (type) {
            case NETWORK_ERROR:
                show(type, false, R.string.empty_layout_error, true);
                break;
            case NETWORK_LOADING:
                show(type, true, R.string.empty_layout_loading, false);
                break;
            case NODATA:
                show(type, false, R.string.empty_layout_nodata, false);
                break;
            case NODATA_ENABLE_CLICK:
                show(type, false, R.string.empty_layout_nodata_click, true);
                break;
            case HIDE_LAYOUT:
                // Hiding keeps the spinner and text as they were. The next visible state
                // overwrites them.
                errorState = type;
                clickEnable = false;
                setVisibility(GONE);
                break;
        }
    }

    private void show(int type, boolean loading, int textRes, boolean clickable) {
        errorState = type;
        clickEnable = clickable;
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        tipView.setText(textRes);
        // Every visible state makes the layout visible again, even after HIDE_LAYOUT or a gone
        // from the layout file.
        setVisibility(VISIBLE);
    }
}

/*
 * Builds its tabs from the pager's adapter titles when setViewPager is called, so the pager needs
 * its adapter first. Page scroll callbacks update currentPosition and currentPositionOffset,
 * scroll the strip and redraw the line in onDraw. Page selection recolours the selected title.
 * Each tab is a horizontal LinearLayout whose child 0 is the title and child 1 the badge.
 * updateTabStyles and setTabBadge depend on that order.
 */
package com.privinor.staff.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.privinor.staff.R;

/**
 * Row of tabs for a ViewPager, one per page title, with a line under the selected tab that follows
 * the paging. Each tab can carry a count badge. Tabs share the width equally and scroll when they
 * do not fit.
 */
public class ZPagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The only child of the scroll view; it holds one LinearLayout per tab.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int tabCount;
    /**
     * currentPosition and currentPositionOffset follow the finger while paging, so the line can
     * sit between tabs. selectedPosition changes only when a page is selected.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    private int selectedPosition = 0;

    /** Sizes in px; the setters take dp and sp. */
    private int indicatorHeight;
    /**
     * Kept in px. The setter converts from dp.
     */
    private int tablinePadding;
    /**
     * Applied in sp to every title by updateTabStyles.
     */
    private float textSizeSp = 14;
    private final int textColor;
    private final int selectedTextColor;

    public ZPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public ZPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Filling the viewport lets the weighted tabs stretch to the full width when they fit.
        setFillViewport(true);
        // Without this flag a ViewGroup skips onDraw, and the line would not be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        // Default line height of 2 dp. It is converted here because resources are available only
        // after the view exists.
        indicatorHeight = dp(2);
        textColor = ContextCompat.getColor(context, R.color.widget_text_dark);
        selectedTextColor = ContextCompat.getColor(context, R.color.widget_accent);
        // The line uses the same colour as the selected title.
        indicatorPaint.setColor(selectedTextColor);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                // The strip scrolls with the paging, not only after a page is selected.
                scrollToChild(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Both positions start at the pager's current page, so the line and colours are right
        // before any paging.
        selectedPosition = currentPosition = pager.getCurrentItem();
        buildTabs();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter there are no tabs, and onDraw draws nothing because child 0 is missing.
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes empty text, so the tab still exists and keeps its index.
            addTab(i, title == null ? "" : title);
        }
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.HORIZONTAL);
        tab.setGravity(Gravity.CENTER);

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setSingleLine();
        // Must be added first; other methods find the title as child 0.
        tab.addView(titleView);

        TextView badgeView = new TextView(getContext());
        badgeView.setTextColor(0xFFFFFFFF);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setMinWidth(dp(16));
        badgeView.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable badgeBg = new GradientDrawable();
        badgeBg.setColor(ContextCompat.getColor(getContext(), R.color.widget_badge_red));
        badgeBg.setCornerRadius(dp(8));
        badgeView.setBackground(badgeBg);
        // A fixed height of 16 dp with an 8 dp corner radius makes the badge a circle or pill.
        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16));
        badgeParams.leftMargin = dp(3);
        badgeParams.gravity = Gravity.TOP;
        // Hidden until setTabBadge gets a positive count.
        badgeView.setVisibility(GONE);
        tab.addView(badgeView, badgeParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only changes the pager. The pager's callbacks then update the line and
                // colours.
                pager.setCurrentItem(position);
            }
        });
        // Zero width with weight 1 shares the row equally. Because of fillViewport, tabs scroll
        // only when their content is wider.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            // Casting relies on the child order set up in addTab.
            TextView titleView = (TextView) ((LinearLayout) tabsContainer.getChildAt(i)).getChildAt(0);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            titleView.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
        invalidate();
    }

    private void scrollToChild(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // For example, a tab at left 200 and width 100 with offset 0.5 gives 250, and 150 after
        // the step below.
        int scrollX = tab.getLeft() + (int) (tab.getWidth() * offset);
        // Keeps the tab left of the selected one in view.
        if (position > 0) {
            // Skipped for the first tab, which already starts at 0.
            scrollX -= tab.getWidth();
        }
        scrollTo(scrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line follows the dragged position, not selectedPosition.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // While paging, the line slides towards the next tab in proportion to the offset.
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            // For example, a tab at left 0, the next at left 100 and offset 0.25 give a left edge
            // of 25. The right edge moves the same way.
            left = left + currentPositionOffset * (next.getLeft() - left);
            right = right + currentPositionOffset * (next.getRight() - right);
        }
        int height = getHeight();
        // The line sits along the bottom edge. tablinePadding narrows it on both sides, and a
        // padding wider than half the tab makes it empty.
        canvas.drawRect(left + tablinePadding, height - indicatorHeight, right - tablinePadding, height, indicatorPaint);
    }

    /**
     * The size is re-applied to existing titles at once.
     */
    public void setTextSize(int sp) {
        this.textSizeSp = sp;
        updateTabStyles();
    }

    public void setIndicatorHeight(int dp) {
        this.indicatorHeight = dp(dp);
        invalidate();
    }

    /**
     * Space between each end of the indicator line and the edges of its tab, in dp.
     */
    public void setTablinePadding(int dp) {
        this.tablinePadding = dp(dp);
        invalidate();
    }

    /**
     * Shows count on the badge of the tab at index; 0 or less hides it. An index without a tab is
     * ignored.
     */
    public void setTabBadge(int index, int count) {
        if (index < 0 || index >= tabsContainer.getChildCount()) {
            return;
        }
        TextView badgeView = (TextView) ((LinearLayout) tabsContainer.getChildAt(index)).getChildAt(1);
        if (count > 0) {
            // Counts above 99 are shown as "99+" to keep the badge small.
            badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
            badgeView.setVisibility(VISIBLE);
        } else {
            badgeView.setVisibility(GONE);
        }
    }

    public void setBadgeCount(int index, int count) {
        // Same as setTabBadge.
        setTabBadge(index, count);
    }

    private int dp(int value) {
        // Converting truncates to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

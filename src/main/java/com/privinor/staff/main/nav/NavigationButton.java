/*
 * A tab button view that inflates an icon, a title and a dot from layout_nav_item into itself. It
 * also carries the fragment class it opens and, once created, that fragment instance. NavFragment
 * calls setup to fill in the icon, title and class, reads getClx and getTag when creating the
 * fragment, and caches the instance through setFragment so it is reused across tab switches. The
 * selected state is mirrored onto the icon and title.
 */
package com.privinor.staff.main.nav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.privinor.staff.R;

public class NavigationButton extends FrameLayout {

    private ImageView iconView;
    private TextView titleView;

    private Class<?> fragmentClass;
    private View dotView;
    private Fragment fragment = null;
    private String tag;

    public NavigationButton(Context context) {
        super(context);
        initView();
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = 21)
    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor inflates with attachToRoot set to true, so the children become content of
     * this FrameLayout and the findViewById calls can resolve them.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_nav_item, this, true);
        iconView = findViewById(R.id.nav_iv_icon);
        titleView = findViewById(R.id.nav_tv_title);
        dotView = findViewById(R.id.nav_tv_dot);
    }

    /**
     * Must run before the button is used for switching. The tag is set to the fully qualified
     * class name, which NavFragment uses as the fragment's transaction tag.
     */
    public void setup(@DrawableRes int iconRes, @StringRes int titleRes, Class<?> fragmentClass) {
        iconView.setImageResource(iconRes);
        titleView.setText(titleRes);
        this.fragmentClass = fragmentClass;
        tag = fragmentClass.getName();
    }

    public void setDotVisible(boolean show) {
        dotView.setVisibility(show ? VISIBLE : GONE);
    }

    public Class<?> getClx() {
        return fragmentClass;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Passes the state on to the icon and title so that both can show the selected look.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        iconView.setSelected(selected);
        titleView.setSelected(selected);
    }

    /**
     * Overrides View.getTag to return the class name string rather than the view's tag object; it
     * returns null before setup has run.
     */
    @Override
    public String getTag(){
        return tag;
    }

}

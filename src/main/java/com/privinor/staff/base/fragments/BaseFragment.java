/*
 * Inflates a fragment's layout once and hands the same root view back each time the view is
 * recreated. onCreate passes args, an empty bundle when no arguments were given, to initArgs and
 * registers with EventBus when useEventBus is true. The first onCreateView runs preInitView,
 * ButterKnife binding, restoreState, initAfterBind, initViews and initData in that order; later
 * calls only detach the cached root from its old parent. The view helpers look up ids under
 * rootView, so they work only after that first pass, and onDestroy unregisters, unbinds and drops
 * args.
 */
package com.privinor.staff.base.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privinor.staff.bean.EventCenter;

import app.util.ImageLoader;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener {

    /**
     * Released in onDestroy rather than when the view is destroyed, matching the cached root that
     * is kept across view cycles.
     */
    public Unbinder unbinder;

    /**
     * Set once and reused, so the setup hooks run once per fragment instance, not once per view
     * creation.
     */
    public View rootView;

    public Bundle args;

    public abstract int getLayoutId();

    public void initArgs(Bundle bundle) {

    }

    public void initViews(View view) {

    }

    public void initData() {

    }

    // 在ButterKnife.bind方法之后调用
    public void initAfterBind() {

    }

    public boolean useEventBus() {
        return false;
    }

    public void preInitView(View view) {

    }

    /**
     * Called only on the first inflation and only when there is saved state.
     */
    public void restoreState(Bundle savedInstanceState) {

    }

    public void handleEvent(EventCenter event) {

    }

    /**
     * The result type is inferred from the caller, so a mismatched assignment throws
     * ClassCastException there.
     */
    public <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    public void setTextIfNotEmpty(int id, String text) {
        TextView textView = findView(id);
        // Null or empty text leaves whatever the view already shows.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        textView.setText(text);
    }

    public void setTextOrDefault(int id, String text, String defaultValue) {
        TextView textView = findView(id);
        if (TextUtils.isEmpty(text)) {
            textView.setText(defaultValue);
        } else {
            textView.setText(text);
        }
    }

    public void setTextOrHide(int id, String text) {
        TextView textView = findView(id);
        // Hiding does not clear the old text, and a later non-empty call sets text and makes the
        // view visible again.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void setVisible(int id) {
        findView(id).setVisibility(View.VISIBLE);
    }

    public void setGone(int id) {
        findView(id).setVisibility(View.GONE);
    }

    public void setInvisible(int id) {
        findView(id).setVisibility(View.INVISIBLE);
    }

    public void loadImageById(Context conetxt, int urlViewId, String url) {
        loadImageById(conetxt, urlViewId, url, 0);
    }

    public void loadImageById(Context conetxt, int urlViewId, String url, int defaultResourceId) {
        loadImage(conetxt, findView(urlViewId), url, defaultResourceId);
    }

    public void loadImage(Context conetxt, ImageView urlView, String url) {
        loadImage(conetxt, urlView, url, 0);
    }

    public void loadImage(Context conetxt, ImageView urlView, String url, int defaultResourceId) {
        ImageLoader.loadWithError(conetxt, urlView, url, defaultResourceId);
    }

    @SuppressWarnings("unchecked")
    public <T extends Serializable> T getSerializableArg(String key) {
        if (args == null) {
            return null;
        }
        return (T) args.getSerializable(key);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments();
        // Gives initArgs and later code a non-null bundle.
        if (args == null) {
            args = new Bundle();
        }
        initArgs(args);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = this.rootView;
        if (rootView != null) {
            // A view can have only one parent, so the reused root is detached before the fragment
            // manager attaches it to the new container.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view itself.
            this.rootView = inflater.inflate(getLayoutId(), container, false);
            this.preInitView(this.rootView);

            // ButterKnife bind view
            unbinder = ButterKnife.bind(this, this.rootView);

            if (savedInstanceState != null) {
                restoreState(savedInstanceState);
            }

            initAfterBind();

            initViews(this.rootView);

            initData();
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        this.args = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // With onTouch returning true, touches that reach this root stop here instead of passing
        // to views beneath it in the same container.
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // onTouch 消費掉事件
        return true;
    }

    @Subscribe
    public void onEventReceived(EventCenter event) {
        if (event != null) {
            handleEvent(event);
        }
    }
}

/*
 * Base for fragments that inflate their layout once and keep it. onCreate reads the argument
 * Bundle, which is never null afterwards, and optionally registers with EventBus. The first
 * onCreateView inflates getLayoutId(), binds ButterKnife and runs the setup hooks in a fixed
 * order. Later calls return the same rootView detached from its old parent, so the hooks don't run
 * again and view state survives. Events flow from onEventReceived to handleEvent and onEvent for
 * subclasses to override, and every view helper looks up rootView, so they work only after the
 * first onCreateView.
 */
package app.ui.fragment;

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

import java.io.Serializable;

import app.util.ImageLoader;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener {

    public View rootView;
    public Unbinder unbinder;
    public Bundle args;

    public BaseFragment() {}

    public abstract int getLayoutId();

    public void setVisible(int resId) {
        this.findViewById2(resId).setVisibility(View.VISIBLE);
    }

    public void setGone(int resId) {
        this.findViewById2(resId).setVisibility(View.GONE);
    }


    /**
     * Throws NullPointerException before the first onCreateView, while rootView is still null.
     */
    public <T extends View> T findViewById2(int id) {
        return rootView.findViewById(id);
    }

    public void initData() {}

    public void initView(View rootView) {}

    public void loadImage(Context context, int imageViewId, String url) {
        loadImageWithPlaceholder(context, imageViewId, url, 0);
    }

    public void loadImageWithPlaceholder(Context context, int viewId, String url, int defaultImageResId) {
        loadImageIntoView(context, (ImageView) this.findViewById2(viewId), url, defaultImageResId);
    }

    public void loadImageView(Context context, ImageView imageView, String url) {
        loadImageIntoView(context, imageView, url, 0);
    }

    public void loadImageIntoView(Context context, ImageView imageView, String url, int defaultImageResId) {
        ImageLoader.loadWithError(context, imageView, url, defaultImageResId);
    }

    public void onViewInflated(View rootView) {}

    public void onViewsReady() {}

    /**
     * Read in both onCreate and onDestroy, so it must return the same value each time or register
     * and unregister won't pair up.
     */
    public boolean useEventBus() {return false;}

    public void readArguments(Bundle bundle) {}

    public void handleEvent(EventCenter event) { onEvent(event); }

    public void onEvent(EventCenter event) {}

    public void setInvisible(int hideViewId) {
        this.findViewById2(hideViewId).setVisibility(View.INVISIBLE);
    }

    /**
     * Empty text leaves the previous text in place, unlike setTextOrTip and setTextOrHide.
     */
    public void setText2(int viewId, String text) {
        TextView textView = (TextView) this.findViewById2(viewId);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        textView.setText(text);
    }

    public void setTextOrTip(int viewId, String text, String orTip) {
        TextView textView = (TextView) this.findViewById2(viewId);
        if (TextUtils.isEmpty(text)) {
            textView.setText(orTip);
        } else {
            textView.setText(text);
        }
    }


    public void setTextOrHide(int viewId, String text) {
        TextView textView = (TextView) this.findViewById2(viewId);
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null before onCreate, after onDestroy clears args, or when key is absent; the cast
     * is unchecked, so a wrong T fails at the call site.
     */
    public <T extends Serializable> T getSerializableArg(String key) {
        if (null == args) { return null; }
        return (T) args.getSerializable(key);
    }

    /**
     * EventBus delivers here only while this fragment is registered, that is when useEventBus()
     * returns true.
     */
    @Subscribe
    public void onEventReceived(EventCenter eventCenter) {
        if (null != eventCenter) {
            handleEvent(eventCenter);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments();
        if (null == args) {
            args = new Bundle();
        }
        readArguments(args);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier pass must leave its old parent first, because a view can
        // have only one parent and attaching it again would throw.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // onViewInflated runs before ButterKnife.bind so views it adds to the tree, such as a
            // ViewStub's content, can be bound.
            onViewInflated(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            // restoreState runs only on the first inflation; a reused view keeps its live state
            // instead.
            if (savedInstanceState != null) { restoreState(savedInstanceState); }
            initData();
            initView(rootView);
            onViewsReady();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (null != unbinder) { unbinder.unbind(); }
        this.args = null;
    }

    public void restoreState(Bundle savedInstanceState) {}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        saveState(outState);
        super.onSaveInstanceState(outState);
    }

    public void saveState(Bundle outState) {}

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Together with onTouch returning true, touches that reach the root view are consumed
        // there and go no further.
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}

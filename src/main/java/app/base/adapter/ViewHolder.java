/*
 * Caches and reuses the views of one adapter row. A holder inflates a layout and tags itself on
 * the root view, and get hands it back when the adapter passes that root in again as convertView,
 * so each row keeps one holder for its lifetime. Child views are looked up by id once and kept in
 * a SparseArray, and every setter goes through that lookup. Most text setters also force the view
 * VISIBLE, while empty input is skipped, hidden or replaced by a default depending on the method.
 */
package app.base.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinor.staff.R;

import app.util.ImageLoader;

/**
 * 适配器工具
 */
public  class ViewHolder {
    private View itemView;
    private int position;
    private int layoutId;
    private InflaterProvider caller;
    /**
     * Child views keyed by id, filled lazily by findView, getImageView and getTextView; an id that
     * is not found stores null, which reads as a miss, so it is looked up again on the next call.
     */
    private SparseArray<View> views = new SparseArray<>();

    public ViewHolder(InflaterProvider caller, ViewGroup parent, int layoutId, int position, OnInflateListener onInflateListener) {
        this.position = position;
        this.layoutId = layoutId;
        this.caller = caller;
        // attachToRoot is false so parent only supplies layout params; the caller adds the
        // returned row to the list itself.
        this.itemView = caller.getInflater().inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the view comes back as convertView.
        this.itemView.setTag(this);
        // The listener runs only on a fresh inflation, never on reuse, so one-time setup of the
        // row belongs there.
        if (null != onInflateListener) {
            onInflateListener.onInflated(this.itemView);
        }
    }

    /**
     * Reuses the holder tagged on convertView when the layout matches; a null convertView or a
     * different layoutId inflates a new row. A reused holder takes the position it is reused
     * for.
     */
    public static ViewHolder get(InflaterProvider caller, View convertView, ViewGroup parent, int layoutId, int position, OnInflateListener onInflateListener) {
        final ViewHolder holder;
        boolean needInflate;
        if (convertView == null) {
            holder = null;
            needInflate = true;
        } else {
            holder = (ViewHolder) convertView.getTag();
            needInflate = false;
        }

        // A recycled row built from a different layout can't be reused; e.g. a convertView tagged
        // with layout A while layout B is requested inflates a new B row.
        needInflate = needInflate || (null != holder && holder.layoutId != layoutId);

        if (needInflate) {
            return new ViewHolder(caller, parent, layoutId, position, onInflateListener);
        }
        // The reused holder now belongs to the given position.
        if (null != holder) {
            holder.position = position;
        }
        return holder;
    }

    /**
     * Hides the view when value is empty and visibleNull is true; with an empty value and
     * visibleNull false it defers to setText4, which then leaves the view's text and visibility as
     * they were.
     */
    public void setVisible2(int resId, String value, boolean visibleNull) {
        if (TextUtils.isEmpty(value) && visibleNull) {
            this.findView(resId).setVisibility(View.GONE);
            return;
        }
        setText4(resId, value);
    }

    public void setTextColor(int resId, int color) {
        TextView textView = this.findView(resId);
        textView.setTextColor(color);
        textView.setVisibility(View.VISIBLE);

    }

    public void setVisible(int textViewId) {
        View textView = this.findView(textViewId);
        textView.setVisibility(View.VISIBLE);
    }

    public View getItemView() {
        return itemView;
    }

    public ImageView getImageView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (ImageView) view;
    }


    public int getLayoutId() {
        return layoutId;
    }

    public int getPosition() {
        return position;
    }


    public TextView getTextView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (TextView) view;
    }

    /**
     * The cast is unchecked: T is whatever the call site expects, so asking for the wrong widget
     * type fails with ClassCastException where the result is assigned, not here.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 判断TextView是否可见
     */
    public boolean isVisible(int textViewId) {
        View textView = findView(textViewId);
        return textView.getVisibility() == View.VISIBLE;
    }

    public void loadImage(Context context, int imageView, String url) {
        loadImageWithPlaceholder(context, imageView, url, R.drawable.bg_normal);
    }

    /**
     * 设置Text
     */
    public void setButtonText(int viewId, String text) {
        ((Button) findView(viewId)).setText(text);
    }

    /**
     * 将view设置为disable
     */
    public void disable(int viewId) {
        View view = findView(viewId);
        view.setEnabled(false);
    }

    /*
     * 将view设置为enable
     */
    public void enable(int viewId) {
        View view = findView(viewId);
        view.setEnabled(true);
    }

    public void setEnabled2(int viewId, boolean enabled) {
        View view = findView(viewId);
        view.setEnabled(enabled);
    }


    public void hide(int viewId) {
        View view = findView(viewId);
        view.setVisibility(View.GONE);
    }

    public void setImageResource2(int viewId, int resId) {
        ((ImageView) findView(viewId)).setImageResource(resId);
    }


    /**
     * Same path as loadImage; youWidth is passed on as the view id.
     */
    public void loadImageCached(Context context, int youWidth, String url) {
        loadImageWithPlaceholder(context, youWidth, url, R.drawable.bg_normal);
    }

    /**
     * 加载网络图片
     *
     * @param context 上下文
     * @param viewId  要加载到的ImageView
     * @param url     图片连接
     */
    public void loadImageWithPlaceholder(Context context, int viewId, String url, int defaultRes) {
        ImageView youWidth = (ImageView) findView(viewId);
        ImageLoader.loadWithError(context, youWidth, url, defaultRes);
    }

    /**
     * 设置View为不可视，但是占位置
     */
    public void setInvisible(int textViewId) {
        View textView = findView(textViewId);
        textView.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置点击事件
     */
    public void setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
    }

    public void setTextRes(int viewId, int textId) {
        TextView text = (TextView) findView(viewId);
        text.setText(String.valueOf(textId));
        text.setVisibility(TextView.VISIBLE);
    }


    /**
     * 设置Text,显示和样式
     */
    public void setTextStyle(int viewId, int text, int bg_res, int color) {
        TextView textView = (TextView) findView(viewId);
        textView.setText(text);
        textView.setVisibility(TextView.VISIBLE);
        textView.setBackgroundResource(bg_res);
        textView.setTextColor(color);
    }



    /**
     * 设置带样式的Text
     */
    public void setSpannableText(int viewId, SpannableString text) {
        // A null span leaves the view as it was, including its visibility.
        if (text == null) {
            return;
        }

        TextView textView = (TextView) findView(viewId);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
    }


    /**
     * 设置html Text
     */
    public void setSpannedText(int viewId, Spanned text) {
        if (text == null) {
            return;
        }
        TextView textView = (TextView) findView(viewId);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);

    }

    /**
     * 设置Text
     */
    public void setText4(int viewId, String text) {
        // Empty or null text is skipped entirely, so a recycled row keeps the previous row's text;
        // setTextOrDefault or setVisible2 avoid showing a stale value.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = (TextView) findView(viewId);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
    }


    /**
     * 如果字符串型为空,设置默认值,否则设置实际值
     */
    public void setTextOrDefaultRes(int viewId, String txtCon, int resDef) {
        // resDef is a string resource id, shown through the int overload of setText.
        TextView textView = (TextView) findView(viewId);
        if (TextUtils.isEmpty(txtCon)) {
            textView.setText(resDef);
        } else {
            textView.setText(txtCon);
        }
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * 如果字符串型为空,设置默认值,否则设置实际值
     */
    public void setTextOrDefault(int viewId, String txtCon, String resDef) {
        TextView textView = (TextView) findView(viewId);
        if (TextUtils.isEmpty(txtCon)) {
            textView.setText(resDef);
        } else {
            textView.setText(txtCon);
        }
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Called with the row's root view right after a new inflation.
     */
    public interface OnInflateListener {
        void onInflated(View rootView);
    }

    /**
     * Supplies the LayoutInflater used for every new row.
     */
    public interface InflaterProvider {
        LayoutInflater getInflater();

    }


}

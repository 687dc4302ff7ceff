/*
 * Resizes an activity's content view to the part of the window left visible, so the layout shrinks
 * when the soft keyboard covers the screen. The constructor takes the first child of
 * android.R.id.content, keeps its FrameLayout params and adds a global layout listener. On each
 * layout pass adjustContentHeight compares the visible height with the last one and, when it
 * changed, sets a new height in the params and requests layout.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class SoftInputAdjuster {

    private Activity activity;
    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private boolean fullScreen = false;
    private int usableHeight = 0;

    public SoftInputAdjuster(Activity activity) {
        this.activity = activity;
        registerLayoutListener();
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // When fullScreen, the height counts from the top of the screen (r.bottom); otherwise the
        // top offset r.top is subtracted.
        return fullScreen ? r.bottom : (r.bottom - r.top);
    }


    //获取当前手机底部导航的高度（额外加100）
    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        //获取NavigationBar的高度
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        // The extra 100 pixels goes into both the threshold and the height subtracted in
        // adjustContentHeight's navigation-bar branch.
        height += 100;
        return height;
    }

    /**
     * 界面布局改变的监听器
     */
    private void onGlobalLayout() {
        adjustContentHeight(activity);
    }

    /**
     * 再次设置调整高度
     */
    private void adjustContentHeight(Activity activity) {
        int usableHeightNow = getVisibleHeight();
        // Height is only recomputed, and a new layout asked for, when the visible height changes.
        if (usableHeightNow != usableHeight) {
            // Despite the name, this is the root view's full height.
            int statusHeight = contentView.getRootView().getHeight();

            int heightDifference = statusHeight - usableHeightNow;
            //差值为负时改用根view的宽度计算
            if (heightDifference < 0) {
                statusHeight = contentView.getRootView().getWidth();
                heightDifference = statusHeight - usableHeightNow;
            }
            //${statusHeight / 4}是判断输入法弹出的阈值
            if (heightDifference > (statusHeight / 4)) {
                // This equals usableHeightNow; for example, a root of 2000 and a visible 1100 give
                // a difference of 900, which is over 500, so the height becomes 1100.
                contentParams.height = statusHeight - heightDifference;
            } else if (heightDifference >= getNavigationBarHeight(activity)) {
                //适配虚拟导航栏的手机
                contentParams.height = statusHeight - getNavigationBarHeight(activity);
            } else {
                // Small differences keep the visible height; for example, 1900 visible of 2000
                // with a 226 px navigation threshold gives a height of 1900.
                contentParams.height = usableHeightNow;
            }
            contentView.requestLayout();
        }
        // Storing the height means the layout pass triggered by requestLayout sees no change and
        // does not resize again.
        usableHeight = usableHeightNow;
    }

    public void registerLayoutListener() {
        //获取activity内容布局的根view
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Must run after the activity's content is set, because getChildAt(0) is null before that;
        // each call adds another listener.
        contentView = content.getChildAt(0);

        //给内容根view添加全局布局改变监听器
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> SoftInputAdjuster.this.onGlobalLayout()
        );
        //获取当前的自定义布局的params
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

}

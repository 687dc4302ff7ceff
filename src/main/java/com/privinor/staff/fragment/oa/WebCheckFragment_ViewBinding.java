/*
 * Binds three views of WebCheckFragment's layout into its fields: a ZWebView, a bottom
 * LinearLayout and an EmptyLayout found under the error_layout id. None of them gets a click
 * listener. unbind clears them once and throws on a second call.
 */
package com.privinor.staff.fragment.oa;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.widget.ZWebView;

public class WebCheckFragment_ViewBinding implements Unbinder {
    private WebCheckFragment target;


    @UiThread
    public WebCheckFragment_ViewBinding(WebCheckFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the view is missing or of another
        // type.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", ZWebView.class);
        target.lBottom = Utils.findRequiredViewAsType(source, R.id.lBottom, "field 'lBottom'", LinearLayout.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        WebCheckFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind throw.
        this.target = null;

        target.mWebView = null;
        target.lBottom = null;
        target.mErrorLayout = null;
    }
}

/*
 * Looks up the web view, error layout and read-count text in a WebFragment layout and assigns them
 * to its fields with ButterKnife; unbind sets them to null and throws if the bindings were already
 * cleared.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.widget.ZWebView;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment fragment;

  @UiThread
  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.fragment = target;

    // findRequiredViewAsType throws when an id is absent or the view has a different type, so the
    // layout must contain all three views with these types.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", ZWebView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.fragment;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    target.mWebView = null;
    target.mErrorLayout = null;
    target.tvNum = null;
  }
}

/*
 * Wires a DetailFragment to its inflated layout. The constructor looks up six text views, the get
 * button and a linear layout by id, stores them in the fragment's fields, and sends clicks on both
 * the get and set buttons to the fragment's onViewClicked. unbind reverses this once: it clears
 * the fragment fields and detaches both click listeners, and a second call throws. Both run on the
 * UI thread.
 */
package com.privinor.staff.fragment.door;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class DetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so null here means the bindings are already
   * cleared.
   */
  private DetailFragment target;

  /**
   * Root views of the two click targets, kept only so unbind can remove their listeners; the set
   * button has no field in the fragment, so this is its only reference.
   */
  private View btnGetView;

  private View btnSetView;

  @UiThread
  public DetailFragment_ViewBinding(final DetailFragment target, View source) {
    this.target = target;

    View view;
    target.tvDoor = Utils.findRequiredViewAsType(source, R.id.tvDoor, "field 'tvDoor'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tvTypeName, "field 'tvTypeName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tvKey, "field 'tvKey'", TextView.class);
    // The get button is looked up once as a plain View, so the same instance serves both the typed
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.btnGet, "field 'btnGet' and method 'onViewClicked'");
    target.btnGet = Utils.castView(view, R.id.btnGet, "field 'btnGet'", Button.class);
    btnGetView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one burst of
    // taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.lPost = Utils.findRequiredViewAsType(source, R.id.lPost, "field 'lPost'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSet, "method 'onViewClicked'");
    btnSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFragment target = this.target;
    // Stops a second unbind, which would otherwise call setOnClickListener on views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDoor = null;
    target.tvCode = null;
    target.tvBrand = null;
    target.tvTypeName = null;
    target.tvTime = null;
    target.tvKey = null;
    target.btnGet = null;
    target.lPost = null;

    btnGetView.setOnClickListener(null);
    btnGetView = null;
    btnSetView.setOnClickListener(null);
    btnSetView = null;
  }
}

/*
 * Connects FinanceInfoFragment's bound fields to the views in its layout and routes clicks on the
 * check, collect and search buttons to onViewClicked. The constructor looks up each view by id and
 * fails if one is missing or has the wrong type. It keeps the three clickable views so unbind can
 * detach their listeners. unbind may run only once: it clears the fragment's fields, removes the
 * listeners, and then lets the base class release its own bindings.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;

public class FinanceInfoFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private FinanceInfoFragment target;

  private View btnCheckView;

  private View btnCollectView;

  private View btnSearchView;

  @UiThread
  public FinanceInfoFragment_ViewBinding(final FinanceInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the
    // description string is used in that error.
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tvHouse, "field 'tvHouse'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnCheck, "field 'btnCheck' and method 'onViewClicked'");
    target.btnCheck = Utils.castView(view, R.id.btnCheck, "field 'btnCheck'", TextView.class);
    btnCheckView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not open two pages or send two reminders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCollect, "field 'btnCollect' and method 'onViewClicked'");
    target.btnCollect = Utils.castView(view, R.id.btnCollect, "field 'btnCollect'", TextView.class);
    btnCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lBtn = Utils.findRequiredViewAsType(source, R.id.lBtn, "field 'lBtn'", LinearLayout.class);
    target.lDate = Utils.findRequiredViewAsType(source, R.id.lDate, "field 'lDate'", LinearLayout.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tvTimeStart, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tvTimeEnd, "field 'tvTimeEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FinanceInfoFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvHouse = null;
    target.btnCheck = null;
    target.btnCollect = null;
    target.lBtn = null;
    target.lDate = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.btnSearch = null;

    // Removing the listeners means the views no longer reach the fragment through them.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnCollectView.setOnClickListener(null);
    btnCollectView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;

    // Base bindings are released last, after this class's own fields.
    super.unbind();
  }
}

/*
 * Attaches the six form views of the adjust screen to the fragment's fields by id and routes
 * clicks on the department and person rows to its onClick. The two row views are kept so unbind
 * can remove their listeners. unbind also nulls every field and throws if called a second time.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ValuationAdjustFragment_ViewBinding implements Unbinder {
  private ValuationAdjustFragment target;

  private View departView;
  private View personView;

  @UiThread
  public ValuationAdjustFragment_ViewBinding(final ValuationAdjustFragment target, View source) {
    this.target = target;

    target.tvDepart = Utils.findRequiredViewAsType(source, R.id.tv_depart, "field 'tvDepart'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.liTime = Utils.findRequiredViewAsType(source, R.id.li_time, "field 'liTime'", LinearLayout.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // Clicks go through ButterKnife's debouncing listener, which suppresses rapid repeat clicks
    // before calling onClick with the clicked view.
    departView = Utils.findRequiredView(source, R.id.li_depart, "method 'onClick'");
    departView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    personView = Utils.findRequiredView(source, R.id.li_person, "method 'onClick'");
    personView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ValuationAdjustFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so a repeated call fails at the check above.
    this.target = null;

    target.tvDepart = null;
    target.tvPerson = null;
    target.tvTime = null;
    target.liTime = null;
    target.etLocation = null;
    target.etContent = null;

    // Removing the listeners stops the row views from holding the fragment through their click
    // handlers.
    departView.setOnClickListener(null);
    departView = null;
    personView.setOnClickListener(null);
    personView = null;
  }
}

/*
 * Extends the base recycler binding: super binds the base fields first, then this class attaches
 * AppealListFragment's lBtn, btnMid and btnRight from the source view.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;

public class AppealListFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  private AppealListFragment fragment;

  @UiThread
  public AppealListFragment_ViewBinding(AppealListFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    fragment.lBtn = Utils.findRequiredViewAsType(source, R.id.lBtn, "field 'lBtn'", LinearLayout.class);
    fragment.btnMid = Utils.findRequiredViewAsType(source, R.id.btnMid, "field 'btnMid'", Button.class);
    fragment.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", Button.class);
  }

  /**
   * Nulls this class's three fields before super.unbind clears the base bindings. A second call
   * throws because the fragment reference is already null.
   */
  @Override
  public void unbind() {
    AppealListFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.lBtn = null;
    fragment.btnMid = null;
    fragment.btnRight = null;

    super.unbind();
  }
}

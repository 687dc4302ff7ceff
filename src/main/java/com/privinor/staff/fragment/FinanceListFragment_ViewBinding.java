/*
 * Connects FinanceListFragment's five bound fields to views in its layout by id and clears them
 * again on unbind. The constructor fails if any view is missing or has the wrong type. unbind may
 * be called only once and releases the base bindings last.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;
import com.privinor.staff.widget.expand.AssortView;

public class FinanceListFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  /**
   * Becomes null after unbind, so a second unbind throws.
   */
  private FinanceListFragment target;

  @UiThread
  public FinanceListFragment_ViewBinding(FinanceListFragment target, View source) {
    super(target, source);

    this.target = target;

    // The index bar view must be an AssortView; any other type fails the lookup.
    target.assortView = Utils.findRequiredViewAsType(source, R.id.assort, "field 'assortView'", AssortView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.lSearch = Utils.findRequiredViewAsType(source, R.id.lSearch, "field 'lSearch'", RelativeLayout.class);
    target.lDate = Utils.findRequiredViewAsType(source, R.id.lDate, "field 'lDate'", LinearLayout.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tvTimeEnd, "field 'tvTimeEnd'", TextView.class);
  }

  @Override
  public void unbind() {
    FinanceListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.assortView = null;
    target.etInput = null;
    target.lSearch = null;
    target.lDate = null;
    target.tvTimeEnd = null;

    super.unbind();
  }
}

/*
 * Binds KyDetailFragment's three buttons and its lBtn bar to views in the inflated layout, and
 * sends each button's click to onViewClicked through a debouncing listener. It extends the base
 * recycler fragment's binding, so super binds the parent's views first and super.unbind clears
 * them last. unbind works once; target is nulled, so a second call throws IllegalStateException.
 */
package com.privinor.staff.fragment.ky;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;

public class KyDetailFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  private KyDetailFragment target;

  /**
   * The button views are kept so unbind can remove their click listeners.
   */
  private View btnLeftView;

  private View btnMidView;

  private View btnRightView;

  @UiThread
  public KyDetailFragment_ViewBinding(final KyDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an exception if the layout lacks the id, so the layout must have
    // all three buttons and lBtn.
    view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.btnLeft, "field 'btnLeft'", Button.class);
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMid, "field 'btnMid' and method 'onViewClicked'");
    target.btnMid = Utils.castView(view, R.id.btnMid, "field 'btnMid'", Button.class);
    btnMidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lBtn = Utils.findRequiredViewAsType(source, R.id.lBtn, "field 'lBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    KyDetailFragment target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.btnMid = null;
    target.btnRight = null;
    target.lBtn = null;

    // Removing the listeners stops clicks from reaching the fragment after unbind.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnMidView.setOnClickListener(null);
    btnMidView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;

    super.unbind();
  }
}

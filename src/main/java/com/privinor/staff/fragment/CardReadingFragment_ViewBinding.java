/*
 * Connects the fragment's layout to its fields and its click handler. The constructor looks up
 * each required view by id, stores it in the fragment and sends clicks on the name, start and end
 * rows to onViewClicked. The three row views are also kept here so that unbind can detach their
 * listeners and clear the fragment fields before handing over to the base binding. Calling unbind
 * a second time throws.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;

public class CardReadingFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  /**
   * Non-null only while bound; unbind uses it to detect a repeat call.
   */
  private CardReadingFragment target2;

  private View lNameView;

  private View lStartView;

  private View lEndView;

  @UiThread
  public CardReadingFragment_ViewBinding(final CardReadingFragment target2, View source) {
    // The base binding runs first, before this class's own fields are set.
    super(target2, source);

    this.target2 = target2;

    // Each lookup throws if the id is missing from source, and the quoted text names the field in
    // that error.
    target2.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lName, "field 'lName' and method 'onViewClicked'");
    target2.lName = Utils.castView(view, R.id.lName, "field 'lName'", LinearLayout.class);
    lNameView = view;
    // The debouncing listener collapses rapid repeated taps instead of letting each one call
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target2.onViewClicked(view);
      }
    });
    target2.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tvTimeStart, "field 'tvTimeStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lStart, "field 'lStart' and method 'onViewClicked'");
    target2.lStart = Utils.castView(view, R.id.lStart, "field 'lStart'", LinearLayout.class);
    lStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target2.onViewClicked(view);
      }
    });
    target2.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tvTimeEnd, "field 'tvTimeEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lEnd, "field 'lEnd' and method 'onViewClicked'");
    target2.lEnd = Utils.castView(view, R.id.lEnd, "field 'lEnd'", LinearLayout.class);
    lEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target2.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    CardReadingFragment target2 = this.target2;
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later call to unbind hit the check above.
    this.target2 = null;

    target2.tvName = null;
    target2.lName = null;
    target2.tvTimeStart = null;
    target2.lStart = null;
    target2.tvTimeEnd = null;
    target2.lEnd = null;

    // Listeners are removed so the detached views no longer call into the fragment.
    lNameView.setOnClickListener(null);
    lNameView = null;
    lStartView.setOnClickListener(null);
    lStartView = null;
    lEndView.setOnClickListener(null);
    lEndView = null;

    // The base binding is released last, after this class's own state.
    super.unbind();
  }
}

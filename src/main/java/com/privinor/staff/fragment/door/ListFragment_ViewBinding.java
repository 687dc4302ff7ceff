/*
 * Extends the base recycler binding with the search EditText. The constructor lets the parent bind
 * first and then sets etInput. unbind clears etInput and then hands off to the parent, and it
 * throws if the bindings were already cleared.
 */
package com.privinor.staff.fragment.door;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;

public class ListFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  private ListFragment target;

  @UiThread
  public ListFragment_ViewBinding(ListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
  }

  @Override
  public void unbind() {
    ListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;

    super.unbind();
  }
}

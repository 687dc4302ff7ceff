/*
 * Connects ZoneListFragment's input box to its view. The constructor lets the base binding run
 * first and then looks up etInput by id, and unbind clears it before handing off to the base
 * unbind. Calling unbind a second time throws.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;

public class ZoneListFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  private ZoneListFragment target8;

  @UiThread
  public ZoneListFragment_ViewBinding(ZoneListFragment target, View source) {
    super(target, source);

    this.target8 = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
  }

  @Override
  public void unbind() {
    ZoneListFragment target8 = this.target8;
    // A null target means unbind has already run once, so a second call fails rather than clearing
    // fields again.
    if(target8 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target8 = null;

      target8.etInput = null;
    }
    super.unbind();
  }
}

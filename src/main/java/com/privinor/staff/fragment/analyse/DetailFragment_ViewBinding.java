/*
 * Connects DetailFragment's name TextView to its view. The constructor lets the base binding run
 * first and then looks up tvName by id, and unbind clears it before handing off to the base
 * unbind. Calling unbind a second time throws.
 */
package com.privinor.staff.fragment.analyse;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;

public class DetailFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  private DetailFragment target9;

  @UiThread
  public DetailFragment_ViewBinding(DetailFragment target, View source) {
    super(target, source);

    this.target9 = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailFragment target9 = this.target9;
    // A null target means the bindings were already released, so a repeated unbind fails instead
    // of quietly doing nothing.
    if(target9 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target9 = null;

      target9.tvName = null;
    }
    super.unbind();
  }
}

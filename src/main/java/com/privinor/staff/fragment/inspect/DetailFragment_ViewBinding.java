package com.privinor.staff.fragment.inspect;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the fourteen views of DetailFragment's layout to its fields by id and sets them to null
 * again on unbind. No click listeners are set here; DetailFragment sets its own on btnRight and
 * tvAlter while loading. Each lookup throws if its id is missing or the view has another type, so
 * the layout must provide every view listed here.
 */
public class DetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already released.
   */
  private DetailFragment target;

  @UiThread
  public DetailFragment_ViewBinding(DetailFragment target, View source) {
    this.target = target;

    // The layout must declare iv_head as a CircleImageView.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatusRight = Utils.findRequiredViewAsType(source, R.id.tvStatusRight, "field 'tvStatusRight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvZoneName = Utils.findRequiredViewAsType(source, R.id.tvZoneName, "field 'tvZoneName'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tvJoin, "field 'tvJoin'", TextView.class);
    // Container that DetailFragment empties and refills with one ViewInspectItem per check item on
    // each load.
    target.lItem = Utils.findRequiredViewAsType(source, R.id.lItem, "field 'lItem'", LinearLayout.class);
    target.lBtn = Utils.findRequiredViewAsType(source, R.id.lBtn, "field 'lBtn'", LinearLayout.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", Button.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    // The lAlter view must be a TextView, or a subclass of it, in the layout, or this lookup
    // throws.
    target.lAlter = Utils.findRequiredViewAsType(source, R.id.lAlter, "field 'lAlter'", TextView.class);
    target.tvAlter = Utils.findRequiredViewAsType(source, R.id.tvAlter, "field 'tvAlter'", TextView.class);
    // The layout must declare mErrorLayout as the app's EmptyLayout; DetailFragment uses it to
    // show the empty state.
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.mErrorLayout, "field 'mErrorLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the check above.
    this.target = null;

    // Setting every field to null drops the fragment's references to the views of the layout it no
    // longer uses.
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvStatusRight = null;
    target.tvTitle = null;
    target.tvZoneName = null;
    target.tvJoin = null;
    target.lItem = null;
    target.lBtn = null;
    target.btnRight = null;
    target.tvCheck = null;
    target.lAlter = null;
    target.tvAlter = null;
    target.mErrorLayout = null;
  }
}

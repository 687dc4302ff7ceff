/*
 * Binds views from a fragment layout into fields of ValuationPostFragment and sends their clicks
 * to its single onClick(View), then undoes this in unbind(). The constructor finds each view by id
 * in source and casts it into the target's field. For each clickable view it also keeps the View
 * in a private field and attaches a DebouncingOnClickListener. unbind() clears the target's fields
 * and detaches those listeners. It may run only once per instance, because a second call throws.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ValuationPostFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). Setting it to null is how unbind() detects a
   * repeated call.
   */
  private ValuationPostFragment target;

  /**
   * This field and the View fields below hold clickable views only so that unbind() can remove
   * their listeners. They are not visible to the fragment.
   */
  private View securityServiceView;

  private View cleanServiceView;

  private View elevatorServiceView;

  private View greenServiceView;

  private View publicServiceView;

  private View peopleServiceView;

  private View neibServiceView;

  private View otherServiceView;

  private View peopleLayoutView;

  private View timeLayoutView;

  private View locationLayoutView;

  private View houseCodeView;

  private View fromView;

  /**
   * Must run on the UI thread. Each description string names the field and method concerned and
   * appears in the error Butterknife raises when the id is absent from source or the view cannot
   * be cast.
   */
  @UiThread
  public ValuationPostFragment_ViewBinding(final ValuationPostFragment target, View source) {
    this.target = target;

    View view;
    // Every listener bound here calls the same target.onClick(View). That method has to tell the
    // sources apart by the clicked view, for example by its id.
    view = Utils.findRequiredView(source, R.id.tv_security_service, "field 'tvSecurityService' and method 'onClick'");
    target.tvSecurityService = Utils.castView(view, R.id.tv_security_service, "field 'tvSecurityService'", TextView.class);
    securityServiceView = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap across any of these
    // bound views leads to one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean_service, "field 'tvCleanService' and method 'onClick'");
    target.tvCleanService = Utils.castView(view, R.id.tv_clean_service, "field 'tvCleanService'", TextView.class);
    cleanServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_elevator_service, "field 'tvElevatorService' and method 'onClick'");
    target.tvElevatorService = Utils.castView(view, R.id.tv_elevator_service, "field 'tvElevatorService'", TextView.class);
    elevatorServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_green_service, "field 'tvGreenService' and method 'onClick'");
    target.tvGreenService = Utils.castView(view, R.id.tv_green_service, "field 'tvGreenService'", TextView.class);
    greenServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_public_service, "field 'tvPublicService' and method 'onClick'");
    target.tvPublicService = Utils.castView(view, R.id.tv_public_service, "field 'tvPublicService'", TextView.class);
    publicServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_people_service, "field 'tvPeopleService' and method 'onClick'");
    target.tvPeopleService = Utils.castView(view, R.id.tv_people_service, "field 'tvPeopleService'", TextView.class);
    peopleServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_neib_service, "field 'tvNeibService' and method 'onClick'");
    target.tvNeibService = Utils.castView(view, R.id.tv_neib_service, "field 'tvNeibService'", TextView.class);
    neibServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_service, "field 'tvOtherService' and method 'onClick'");
    target.tvOtherService = Utils.castView(view, R.id.tv_other_service, "field 'tvOtherService'", TextView.class);
    otherServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that need no click handling use findRequiredViewAsType, which finds and casts in one
    // step and keeps no local View reference.
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvWorker = Utils.findRequiredViewAsType(source, R.id.tv_worker, "field 'tvWorker'", TextView.class);
    view = Utils.findRequiredView(source, R.id.l_people, "field 'lPeople' and method 'onClick'");
    target.lPeople = Utils.castView(view, R.id.l_people, "field 'lPeople'", LinearLayout.class);
    peopleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.l_time, "field 'lTime' and method 'onClick'");
    target.lTime = Utils.castView(view, R.id.l_time, "field 'lTime'", LinearLayout.class);
    timeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.l_location, "field 'lLocation' and method 'onClick'");
    target.lLocation = Utils.castView(view, R.id.l_location, "field 'lLocation'", LinearLayout.class);
    locationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvZoneName = Utils.findRequiredViewAsType(source, R.id.tvZoneName, "field 'tvZoneName'", TextView.class);
    target.tvHouseCode = Utils.findRequiredViewAsType(source, R.id.tvHouseCode, "field 'tvHouseCode'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
    // lHouseCode and lFrom have no field in the fragment and are bound only for clicks, so the
    // description mentions only the method. The View is held here alone so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.lHouseCode, "method 'onClick'");
    houseCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lFrom, "method 'onClick'");
    fromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before any clearing, so a second unbind()
    // fails at the check below.
    ValuationPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor assigned into the fragment, so the fragment no
    // longer holds the bound views.
    target.tvSecurityService = null;
    target.tvCleanService = null;
    target.tvElevatorService = null;
    target.tvGreenService = null;
    target.tvPublicService = null;
    target.tvPeopleService = null;
    target.tvNeibService = null;
    target.tvOtherService = null;
    target.tvPeople = null;
    target.tvWorker = null;
    target.lPeople = null;
    target.etContent = null;
    target.ivTime = null;
    target.tvSelectTime = null;
    target.lTime = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.lLocation = null;
    target.tvZoneName = null;
    target.tvHouseCode = null;
    target.etMobile = null;
    target.tvTip = null;
    target.tvFrom = null;

    // Removing each listener breaks the link from the view back to the target through the
    // anonymous listener. The field is then nulled so this binding releases the view as well.
    securityServiceView.setOnClickListener(null);
    securityServiceView = null;
    cleanServiceView.setOnClickListener(null);
    cleanServiceView = null;
    elevatorServiceView.setOnClickListener(null);
    elevatorServiceView = null;
    greenServiceView.setOnClickListener(null);
    greenServiceView = null;
    publicServiceView.setOnClickListener(null);
    publicServiceView = null;
    peopleServiceView.setOnClickListener(null);
    peopleServiceView = null;
    neibServiceView.setOnClickListener(null);
    neibServiceView = null;
    otherServiceView.setOnClickListener(null);
    otherServiceView = null;
    peopleLayoutView.setOnClickListener(null);
    peopleLayoutView = null;
    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
    locationLayoutView.setOnClickListener(null);
    locationLayoutView = null;
    houseCodeView.setOnClickListener(null);
    houseCodeView = null;
    fromView.setOnClickListener(null);
    fromView = null;
  }
}

/*
 * Connects a ScorePostFragment to its layout: the constructor finds each required view in the
 * source view, stores it in the fragment's fields, and sends clicks on the lScore, l_people and
 * lType rows to the fragment's one onClick method. The clickable views are also kept here so that
 * unbind can remove their listeners. unbind may run only once, and after it the fragment's view
 * fields are null.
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

public class ScorePostFragment_ViewBinding implements Unbinder {
  private ScorePostFragment target;

  /**
   * Kept only so unbind can remove the listener. lType has no fragment field, so lTypeView is the
   * only reference to that view.
   */
  private View lScoreView;

  private View lPeopleView;

  private View lTypeView;

  @UiThread
  public ScorePostFragment_ViewBinding(final ScorePostFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description text if the id is missing from the layout, so a
    // layout without lScore breaks binding at once rather than later.
    view = Utils.findRequiredView(source, R.id.lScore, "field 'lScore' and method 'onClick'");
    target.lScore = Utils.castView(view, R.id.lScore, "field 'lScore'", LinearLayout.class);
    lScoreView = view;
    // Each anonymous listener captures the final target, so every view with a listener holds a
    // reference to the fragment until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvTypeTitle, "field 'tvTypeTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvWorker = Utils.findRequiredViewAsType(source, R.id.tvWorker, "field 'tvWorker'", TextView.class);
    view = Utils.findRequiredView(source, R.id.l_people, "field 'lPeople' and method 'onClick'");
    target.lPeople = Utils.castView(view, R.id.l_people, "field 'lPeople'", LinearLayout.class);
    lPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // lType is bound for clicks only. The fragment gets no field for it and tells it apart inside
    // onClick by the view passed in.
    view = Utils.findRequiredView(source, R.id.lType, "method 'onClick'");
    lTypeView = view;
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
    ScorePostFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, fragment code that reads these fields gets null.
    target.lScore = null;
    target.tvTypeTitle = null;
    target.tvType = null;
    target.tvScore = null;
    target.tvWorker = null;
    target.lPeople = null;
    target.etContent = null;

    // Removing each listener drops the view's reference to the fragment held by the captured
    // target.
    lScoreView.setOnClickListener(null);
    lScoreView = null;
    lPeopleView.setOnClickListener(null);
    lPeopleView = null;
    lTypeView.setOnClickListener(null);
    lTypeView = null;
  }
}

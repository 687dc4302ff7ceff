package com.privinor.staff.fragment;

import android.view.View;

import b.b.i_2;
import b.b.u0;

import butterknife.Unbinder;

import c.c.c_2;
import c.c.f_2;

import com.privinor.staff.R;

/**
 * Wires both score buttons to target.onClick and keeps the views so their listeners can be
 * removed.
 */
public class ScoreChooseFragment_ViewBinding implements Unbinder {
  private ScoreChooseFragment target;

  private View scoreOneView;

  private View scoreTwoView;

  @u0
  public ScoreChooseFragment_ViewBinding(final ScoreChooseFragment target, View source) {
    this.target = target;

    View view;
    view = f_2.e(source, R.id.btnScore1, "method 'onClick'");
    scoreOneView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = f_2.e(source, R.id.btnScore2, "method 'onClick'");
    scoreTwoView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @i_2
  public void unbind() {
    // A second unbind throws because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed so the buttons no longer hold the fragment through the target captured
    // in them.
    scoreOneView.setOnClickListener(null);
    scoreOneView = null;
    scoreTwoView.setOnClickListener(null);
    scoreTwoView = null;
  }
}

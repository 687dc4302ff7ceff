/*
 * Entry screen for the energy features. Tapping lWatch pushes an EnergyBatchFragment, while
 * tapping lEle only shows a toast saying the feature is coming. The layout and title come from the
 * two overrides.
 */
package com.privinor.staff.fragment.energy;

import android.view.View;

import butterknife.OnClick;

import com.privinor.staff.R;

import app.base.AppApplication;
import app.ui.fragment.BaseTitleFragment;
import app.energy.EnergyBatchFragment;

public class EnergyIndexFragment extends BaseTitleFragment {

  @OnClick({R.id.lEle, R.id.lWatch})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.lEle:
        AppApplication.showToastCenter("新功能敬请期待!");
        break;
      case R.id.lWatch:
        addFragment(new EnergyBatchFragment());
        break;
    }
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.fragment_energy_index;
  }

  @Override
  public int getTitleResId() {
    return R.string.energy_index;
  }
}

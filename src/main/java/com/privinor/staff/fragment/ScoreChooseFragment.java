/*
 * Lets the user pick one of two score forms: each of the two buttons opens ScorePostFragment with
 * a "type" of TYPE_SCORE_ONE or TYPE_SCORE_TWO, and the "历史记录" action opens ScoreLogFragment.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.privinor.staff.R;

import app.ui.fragment.BaseTitleFragment;
import app.list.fragments.ScoreLogFragment;

public class ScoreChooseFragment extends BaseTitleFragment {
	public static final int TYPE_SCORE_ONE = 1;
	public static final int TYPE_SCORE_TWO = 2;

	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_score_choose;
	}

	@Override
	public int getTitleId() {
		return R.string.score;
	}

	@Override
	public void initView(View view) {
        super.initView(view);
		setRightTextAction("历史记录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addFragment(new ScoreLogFragment());
			}
		});
	}

	@OnClick(value = {R.id.btnScore1, R.id.btnScore2})
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.btnScore1:
			bundle.putInt("type", TYPE_SCORE_ONE);
			break;
		case R.id.btnScore2:
			bundle.putInt("type", TYPE_SCORE_TWO);
			break;
		// Any other view id would still open ScorePostFragment, with no "type" in the bundle; only
		// the two score buttons are wired to this method.
		default:
			break;
		}
        addFragmentWithBundle(new ScorePostFragment(), bundle);
	}
}

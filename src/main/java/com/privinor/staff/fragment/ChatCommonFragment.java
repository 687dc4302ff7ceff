/*
 * Pages through the common chat list via ApiService.getChatCommonList, reloads from the first page
 * when event 2580 arrives, and adds a right-hand action that opens TextPostFragment.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.ChatCommonAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.ChatCommonEntity;
import com.privinor.staff.bean.EventCenter;

import lib.app.core.api.ApiService;

import java.util.List;

public class ChatCommonFragment extends BaseRecyclerFragment {
	@Override
	public BaseQuickAdapter createAdapter() {
		return new ChatCommonAdapter(this);
	}

	@Override
	public boolean useEventBus() {
		return true;
	}

	@Override
	public void requestData(boolean reset) {
		super.requestData(reset);
		// page is the paging state kept by the base fragment.
		ApiService.getChatCommonList(page).enqueue(callback);
	}

	@Override
	public List parseList(String result) {
		ChatCommonEntity entity = AppContext.w().fromJson(result, ChatCommonEntity.class);
		return entity.getData().getList();
	}

	@Override
	public void onItemChildClick(int position, Object data) {

	}

	@Override
	public void initViews(View view) {
		super.initViews(view);
		// The "添加" (add) action passes type 1 in the arguments TextPostFragment receives.
		setRightAction("添加", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				args.putInt("type", 1);
				addFragment(new TextPostFragment(), args);
			}
		});
	}

	@Override
	public void onEvent(EventCenter eventCenter) {
		super.onEvent(eventCenter);
		switch (eventCenter.getEventCode()) {
			case 2580:
				requestData(true);
				break;
		}
	}

	@Override
	public int getTitleResId() {
		return R.string.chat_common;
	}
}

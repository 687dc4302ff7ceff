/*
 * Loads one tab of bills a page at a time through ApiService.getBillList. The filter uses the
 * status, zone, date, house code and shop flag from its arguments, plus a businessType that event
 * 2564 can replace.
 */
package com.privinor.staff.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.adapter.BillAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.BillEntity;
import com.privinor.staff.bean.EventCenter;

import lib.app.core.api.ApiService;

import java.util.List;

public class BillListFragment extends BaseRecyclerFragment {

	private int status;
	private int zoneId;
	private String date;
	private String houseCode;
	private int businessType;

	@Override
	public boolean useEventBus() {
		return true;
	}

	@Override
	public int getTitleResId() {
		return 0;
	}

	@Override
	public BaseQuickAdapter createAdapter() {
		return new BillAdapter();
	}

	@Override
	public void requestData(boolean reset) {
		super.requestData(reset);
		ApiService.getBillList(date, page, businessType, status, zoneId, houseCode).enqueue(callback);
	}

	@Override
	public List parseList(String result) {
		// Reads the list from the BillEntity's data wrapper.
		return AppContext.w().fromJson(result, BillEntity.class).getData().getList();
	}

	@Override
	public void onItemChildClick(int position, Object data) {

	}

	@Override
	public void initViews(View view) {
		status = args.getInt("status");
		zoneId = args.getInt("zoneId");
		date = args.getString("date", null);
		houseCode = args.getString("houseCode");
		boolean isShop = args.getBoolean("isShop", false);
		// Shop lists use businessType 9; otherwise it stays 0 until an event sets it.
		if (isShop) {
			businessType = 9;
		}
		super.initViews(view);
		hideTitleBar();
	}

	@Override
	public void onEvent(EventCenter eventCenter) {
		super.onEvent(eventCenter);
		switch (eventCenter.getEventCode()) {
			case 2564:
				// The posted data must be an Integer for this cast; it replaces any value,
				// including 9 for shop lists.
				businessType = (int) eventCenter.getData();
				mRefreshLayout.w();
				break;
		}
	}
}

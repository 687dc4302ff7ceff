/*
 * Lists help phone numbers for the current zone and offers a call dialog on tap. Each load is one
 * unpaged "help_mobile" request, and the reply is parsed as a Phone list.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseListFragment;
import com.privinor.staff.bean.Phone;

import lib.staff.core.adapter.PhoneAdapter;
import lib.staff.core.api.Api;
import lib.staff.core.tools.list.BaseListAdapter;
import lib.staff.core.util.StatusUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PhoneFragment extends BaseListFragment<Phone> {

	@Override
	public int getTitleRes() {
		return R.string.phone;
	}

	@Override
	public BaseListAdapter<Phone> createAdapter() {
		return new PhoneAdapter(this);
	}

	@Override
	public Type getResponseType() {
		return new TypeToken<ArrayList<Phone>>() {
		}.getType();
	}

	@Override
	public void requestPage(int page) {
		super.requestPage(page);
		// The zone is AppContext.zoneId, read at request time and not from the arguments.
		Api.get("help_mobile?zone=" + AppContext.zoneId).enqueue(cacheHandler.getHandler());
	}

	@Override
	public void initViews(View view) {
		// Paging is turned off before super.initViews.
		pagingEnabled = false;
		super.initViews(view);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		try {
			// The title and number go to the call dialog; errors are printed and ignored.
			Phone phone = adapter.getItem(i);
			StatusUtils.showCallDialog(activity, phone.getTitle(), phone.getMobile());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

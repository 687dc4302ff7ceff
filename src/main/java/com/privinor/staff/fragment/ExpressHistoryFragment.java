/*
 * Lists the parcels for one house code and opens a parcel's detail on tap. requestPage asks for
 * the given page with the house code from the arguments, and isEmptyResponse pulls the list out of
 * the reply's "express" field.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.staff.AppContext;
import com.privinor.staff.base.fragments.BaseListFragment;
import com.privinor.staff.bean.Express;

import lib.staff.core.adapter.ExpressAdapter;
import lib.staff.core.api.Api;
import lib.staff.core.tools.list.BaseListAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class ExpressHistoryFragment extends BaseListFragment<Express> {

	private String houseCode;

	@Override
	public int getTitleRes() {
		return 0;
	}

	@Override
	public BaseListAdapter<Express> createAdapter() {
		return new ExpressAdapter(this);
	}

	@Override
	public Type getResponseType() {
		return new TypeToken<ArrayList<Express>>() {
		}.getType();
	}

	@Override
	public boolean isEmptyResponse(String responseString) {
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			dataList = AppContext.getGson().fromJson(jsonObject.optString("express"), getResponseType());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.isEmptyResponse(responseString);
	}

	@Override
	public void requestPage(int page) {
		super.requestPage(page);
		Api.getExpressHistory(page, houseCode).enqueue(cacheHandler.getHandler());
	}

	@Override
	public void initViews(View view) {
		super.initViews(view);
		houseCode = getArgsBundle().getString("house_code");
		// The title is built from the house code, because getTitleRes returns 0.
		setTitleText(houseCode + "的快递");
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Errors from getItem or from opening the detail screen are printed and ignored.
		try {
			Express e = adapter.getItem(i);
			Bundle bundle = new Bundle();
			bundle.putInt("id", e.getId());
			addFragment(new ExpressDetailFragment(), bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

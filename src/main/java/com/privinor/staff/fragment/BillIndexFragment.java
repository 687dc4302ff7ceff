/*
 * Shows bills as two tabs, unpaid (status 0) and paid (status 1), both BillListFragment pages
 * sharing the date, zone, house code and shop flag from the arguments. For non-shop bills it also
 * loads the bill type list. Once that load succeeds, it adds a category button whose popup posts
 * event 2564 with the chosen type, and BillListFragment handles that event by switching its
 * businessType.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.BillTypeAdapter;
import com.privinor.staff.base.fragments.BaseViewPagerFragment2;
import com.privinor.staff.bean.BillTypeEntity;

import f.d.a.c.a.g.g_2;
import lib.app.core.api.ApiService;
import lib.app.core.util.ColorUtils;
import lib.app.core.util.DebugUtils;
import lib.app.core.util.ResultCallback;

import java.util.ArrayList;

public class BillIndexFragment extends BaseViewPagerFragment2 {

	/**
	 * Static wrapper over setRightAction, used from the anonymous callback below.
	 */
	public static void addFilterTab(BillIndexFragment fragment, String label, View.OnClickListener listener) {
		fragment.setRightAction(label, listener);
	}

	private String date;
	private boolean isShop;

	@Override
	public void buildPages() {
		// The titles are Chinese for unpaid and paid, in the same order as the pages added below.
		titles = new String[]{"未支付", "已支付"};

		pages = new ArrayList<>();
		Bundle bundleUnpaid = new Bundle();
		bundleUnpaid.putInt("status", 0);
		bundleUnpaid.putString("date", date);
		bundleUnpaid.putInt("zoneId", args.getInt("zoneId"));
		bundleUnpaid.putString("houseCode", args.getString("houseCode"));
		bundleUnpaid.putBoolean("isShop", isShop);
		pages.add(new PageItem(BillListFragment.class, bundleUnpaid));

		Bundle bundlePaid = new Bundle();
		bundlePaid.putInt("status", 1);
		bundlePaid.putString("date", date);
		bundlePaid.putInt("zoneId", args.getInt("zoneId"));
		bundlePaid.putString("houseCode", args.getString("houseCode"));
		bundlePaid.putBoolean("isShop", isShop);
		pages.add(new PageItem(BillListFragment.class, bundlePaid));
	}

	@Override
	public int getTitleResId() {
		return 0;
	}

	@Override
	public void initViews(View view) {
		// date and isShop are read before super.initViews so they are set if the base setup calls
		// buildPages, which copies them into each tab's Bundle.
		date = args.getString("date", null);
		isShop = args.getBoolean("isShop", false);
		super.initViews(view);
		// A given date gives a title naming the bills up to that date; otherwise a generic bill
		// list title is used.
		if (date != null) {
			setTitleText("截止" + date + "账单");
		} else {
			setTitleText("账单列表");
		}
		if (!isShop) {
			View layout = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_recycler, null);

			LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

			RecyclerView recyclerView = layout.findViewById(R.id.mRecyclerView);
			recyclerView.setLayoutManager(layoutManager);

			// A focusable popup wraps the recycler; it is built up front but filled only when the
			// type list arrives.
			PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

			ApiService.getTypeList("billType").enqueue(new ResultCallback() {
				@Override
				public void onSuccess(String result) {
					if (ColorUtils.isSuccess(result)) {
						BillTypeEntity entity = AppContext.w().fromJson(result, BillTypeEntity.class);
						BaseQuickAdapter<BillTypeEntity.BillType, BaseViewHolder> adapter = new BillTypeAdapter(entity.getData());
						adapter.h(new g_2() {
							@Override
							public void a(BaseQuickAdapter adapter, View view, int position) {
								// The chosen type is posted as event 2564 before the popup closes.
								DebugUtils.post(2564, ((BillTypeEntity.BillType) adapter.getItem(position)).getType());
								popupWindow.dismiss();
							}
						});
						recyclerView.setAdapter(adapter);
						// The category button is added only after a successful type load; a failed
						// load leaves the bar without it.
						addFilterTab(BillIndexFragment.this, "类别", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								popupWindow.showAsDropDown(v);
							}
						});
					}
				}

				@Override
				public void onFailure() {

				}
			});
		}
	}
}

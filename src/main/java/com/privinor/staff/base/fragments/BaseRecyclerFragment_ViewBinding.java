/*
 * ButterKnife binding for BaseRecyclerFragment: the constructor finds the refresh layout, error
 * layout and RecyclerView by id in source and assigns them to the target's fields, throwing if one
 * is missing or of another type. unbind nulls those same fields and works once per binding.
 */
package com.privinor.staff.base.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;

public class BaseRecyclerFragment_ViewBinding implements Unbinder {
	private BaseRecyclerFragment target;

	@UiThread
	public BaseRecyclerFragment_ViewBinding(final BaseRecyclerFragment target, View source) {
		this.target = target;

		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
		target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.mErrorLayout, "field 'mErrorLayout'", EmptyLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BaseRecyclerFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields means a second unbind fails the null check above.
		this.target = null;

		target.mRefreshLayout = null;
		target.mErrorLayout = null;
		target.mRecyclerView = null;
	}
}

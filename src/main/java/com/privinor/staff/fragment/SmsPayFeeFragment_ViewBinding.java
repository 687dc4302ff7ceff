/*
 * Binds SmsPayFeeFragment's web view and error layout: the constructor looks up each required view
 * by id in the source view and stores it in the fragment's public fields, and unbind sets those
 * fields back to null. unbind may run once per binding; a second call throws because target has
 * already been cleared.
 */
package com.privinor.staff.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.widget.ZWebView;

public class SmsPayFeeFragment_ViewBinding implements Unbinder {
	private SmsPayFeeFragment target;

	@UiThread
	public SmsPayFeeFragment_ViewBinding(SmsPayFeeFragment target, View source) {
		this.target = target;

		target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", ZWebView.class);
		target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SmsPayFeeFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.webView = null;
		target.mErrorLayout = null;
	}
}

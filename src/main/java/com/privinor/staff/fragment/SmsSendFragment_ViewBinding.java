/*
 * Wires SmsSendFragment to its layout: the constructor stores four required views in the
 * fragment's fields and gives each of btnUser, btnGet and btnSend a debouncing click listener.
 * Each listener forwards to the fragment's single onClick, which switches on the view id. The
 * button views are kept in fields only so that unbind can detach their listeners; unbind then
 * clears every reference and throws if it is called a second time.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class SmsSendFragment_ViewBinding implements Unbinder {
	private SmsSendFragment target;

	/**
	 * Held so unbind can remove the listeners; the fragment itself keeps no reference to these
	 * buttons.
	 */
	private View btnUserView;
	private View btnGetView;
	private View btnSendView;

	@UiThread
	public SmsSendFragment_ViewBinding(final SmsSendFragment target, View source) {
		this.target = target;

		target.LText = Utils.findRequiredViewAsType(source, R.id.lText, "field 'LText'", LinearLayout.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
		target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
		target.tvSms = Utils.findRequiredViewAsType(source, R.id.tvSms, "field 'tvSms'", TextView.class);
		// view is reused for each button lookup; findRequiredView throws if the id is missing from
		// the source layout.
		View view;
		view = Utils.findRequiredView(source, R.id.btnUser, "method 'onClick'");
		btnUserView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btnGet, "method 'onClick'");
		btnGetView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btnSend, "method 'onClick'");
		btnSendView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		SmsSendFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.LText = null;
		target.tvName = null;
		target.etPhone = null;
		target.tvSms = null;

		// Removing the listeners stops clicks from reaching a fragment whose bound fields are
		// already null.
		btnUserView.setOnClickListener(null);
		btnUserView = null;
		btnGetView.setOnClickListener(null);
		btnGetView = null;
		btnSendView.setOnClickListener(null);
		btnSendView = null;
	}
}

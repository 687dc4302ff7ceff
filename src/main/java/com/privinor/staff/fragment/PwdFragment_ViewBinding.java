/*
 * Connects a PwdFragment to its inflated layout. The constructor finds each view by resource id
 * and stores it in the fragment's public fields, and unbind releases them. The lookups throw if a
 * required view is missing or, for the typed ones, is of another class.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

public class PwdFragment_ViewBinding implements Unbinder {
    private PwdFragment target;

    @UiThread
    public PwdFragment_ViewBinding(PwdFragment target, View source) {
        this.target = target;

        target.etPwdOld = Utils.findRequiredViewAsType(source, R.id.et_pwd_old, "field 'etPwdOld'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etRepeat = Utils.findRequiredViewAsType(source, R.id.et_repeat, "field 'etRepeat'", EditText.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // Line is fetched as a plain View with no class check, so any kind of view with this id is
        // accepted.
        target.Line = Utils.findRequiredView(source, R.id.line, "field 'Line'");
        target.btnReg = Utils.findRequiredViewAsType(source, R.id.btn_reg, "field 'btnReg'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PwdFragment target = this.target;
        // A second call finds target already null and throws, so each binding is released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPwdOld = null;
        target.etPwd = null;
        target.etRepeat = null;
        target.tvTip = null;
        target.Line = null;
        target.btnReg = null;
    }
}

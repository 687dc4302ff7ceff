/*
 * Connects SelectFragment to its layout. Every bound view is looked up and stored in the
 * fragment's matching public field. Clickable views are also kept in a private field and get a
 * listener forwarding to onClick. The four date text views and the two inputs are only looked up.
 * unbind reverses all this once: it nulls every fragment field, detaches each listener through the
 * private fields, and throws if called again.
 */
package com.privinor.staff.fragment.oa;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class SelectFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind, which uses null to detect a repeated call.
     */
    private SelectFragment target;

    /**
     * One field per clickable view, kept only so unbind can remove its listener. The field for
     * lBeginStart is declared after the constructor, which Java permits.
     */
    private View view2131297240;
    private View view2131297243;
    private View view2131297256;
    private View view2131296787;
    private View view2131296801;
    private View view2131296802;
    private View view2131297304;
    private View view2131297303;
    private View view2131297302;
    private View view2131296409;

    @UiThread
    public SelectFragment_ViewBinding(final SelectFragment fragment, View source) {
        target = fragment;

        View view;
        fragment.tvBeginStart = Utils.findRequiredViewAsType(source, R.id.tvBeginStart, "field 'tvBeginStart'", TextView.class);
        // A view that is both a field and a click target is found once, with a message naming both
        // roles. castView then checks its type, and either step fails with an error naming the
        // field if the layout differs.
        view = Utils.findRequiredView(source, R.id.lBeginStart, "field 'lBeginStart' and method 'onClick'");
        fragment.lBeginStart = Utils.castView(view, R.id.lBeginStart, "field 'lBeginStart'", LinearLayout.class);
        // The typed field and this private field refer to the same View object.
        view2131296788 = view;
        // Debouncing drops a click that arrives before the previous one has been handled, so a
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        // Plain text views are found and type-checked in one call and get no listener of their
        // own.
        fragment.tvBeginOver = Utils.findRequiredViewAsType(source, R.id.tvBeginOver, "field 'tvBeginOver'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lBeginOver, "field 'lBeginOver' and method 'onClick'");
        fragment.lBeginOver = Utils.castView(view, R.id.lBeginOver, "field 'lBeginOver'", LinearLayout.class);
        view2131296787 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        fragment.tvEndStart = Utils.findRequiredViewAsType(source, R.id.tvEndStart, "field 'tvEndStart'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lEndStart, "field 'lEndStart' and method 'onClick'");
        fragment.lEndStart = Utils.castView(view, R.id.lEndStart, "field 'lEndStart'", LinearLayout.class);
        view2131296802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        fragment.tvEndOver = Utils.findRequiredViewAsType(source, R.id.tvEndOver, "field 'tvEndOver'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lEndOver, "field 'lEndOver' and method 'onClick'");
        fragment.lEndOver = Utils.castView(view, R.id.lEndOver, "field 'lEndOver'", LinearLayout.class);
        view2131296801 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        // The six tabs are fields so that selectTab can style them. They are also click targets
        // forwarding to the same onClick, where the view id picks the case.
        view = Utils.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onClick'");
        fragment.tvAll = Utils.castView(view, R.id.tvAll, "field 'tvAll'", TextView.class);
        view2131297240 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCheck, "field 'tvCheck' and method 'onClick'");
        fragment.tvCheck = Utils.castView(view, R.id.tvCheck, "field 'tvCheck'", TextView.class);
        view2131297256 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvApprove, "field 'tvApprove' and method 'onClick'");
        fragment.tvApprove = Utils.castView(view, R.id.tvApprove, "field 'tvApprove'", TextView.class);
        view2131297243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRefuse, "field 'tvRefuse' and method 'onClick'");
        fragment.tvRefuse = Utils.castView(view, R.id.tvRefuse, "field 'tvRefuse'", TextView.class);
        view2131297303 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRevoke, "field 'tvRevoke' and method 'onClick'");
        fragment.tvRevoke = Utils.castView(view, R.id.tvRevoke, "field 'tvRevoke'", TextView.class);
        view2131297304 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRecall, "field 'tvRecall' and method 'onClick'");
        fragment.tvRecall = Utils.castView(view, R.id.tvRecall, "field 'tvRecall'", TextView.class);
        view2131297302 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        // The two inputs are bound without listeners; onClick reads their text when the confirm
        // button is clicked.
        fragment.etNum = Utils.findRequiredViewAsType(source, R.id.etNum, "field 'etNum'", EditText.class);
        fragment.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        // btnConfirm is bound last, both as a field and as a click target.
        view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
        fragment.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
        view2131296409 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
    }

    private View view2131296788;

    @CallSuper
    @Override
    public void unbind() {
        SelectFragment fragment = target;
        // The null check on target makes unbind single-use; a second call throws before any field
        // is touched.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Every fragment field becomes null, so the fragment must not use these views after
        // unbind.
        fragment.tvBeginStart = null;
        fragment.lBeginStart = null;
        fragment.tvBeginOver = null;
        fragment.lBeginOver = null;
        fragment.tvEndStart = null;
        fragment.lEndStart = null;
        fragment.tvEndOver = null;
        fragment.lEndOver = null;
        fragment.tvAll = null;
        fragment.tvCheck = null;
        fragment.tvApprove = null;
        fragment.tvRefuse = null;
        fragment.tvRevoke = null;
        fragment.tvRecall = null;
        fragment.etNum = null;
        fragment.etName = null;
        fragment.btnConfirm = null;
        // Each listener is removed through the private field kept for it, so the order here need
        // not match the constructor's. Afterwards no view refers to the fragment through a
        // listener.
        view2131296788.setOnClickListener(null);
        view2131296788 = null;
        view2131296787.setOnClickListener(null);
        view2131296787 = null;
        view2131296802.setOnClickListener(null);
        view2131296802 = null;
        view2131296801.setOnClickListener(null);
        view2131296801 = null;
        view2131297240.setOnClickListener(null);
        view2131297240 = null;
        view2131297256.setOnClickListener(null);
        view2131297256 = null;
        view2131297243.setOnClickListener(null);
        view2131297243 = null;
        view2131297303.setOnClickListener(null);
        view2131297303 = null;
        view2131297304.setOnClickListener(null);
        view2131297304 = null;
        view2131297302.setOnClickListener(null);
        view2131297302 = null;
        view2131296409.setOnClickListener(null);
        view2131296409 = null;
    }
}

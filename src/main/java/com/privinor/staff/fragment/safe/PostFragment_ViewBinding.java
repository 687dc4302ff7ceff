/*
 * Binds PostFragment's eight view fields to the inflated layout by id, and sends clicks on the
 * handler row to onViewClicked. The zone row gets no listener here, because the fragment adds its
 * own after the zone request answers. Everything is bound in the constructor. unbind runs once: it
 * nulls the fields and detaches the listener added here, and a second call throws.
 */
package com.privinor.staff.fragment.safe;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class PostFragment_ViewBinding implements Unbinder {
    public PostFragment target;

    public View lPersonView;

    @UiThread
    public PostFragment_ViewBinding(final PostFragment target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'tvSub'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
        target.lZone = Utils.findRequiredViewAsType(source, R.id.lZone, "field 'lZone'", LinearLayout.class);
        target.tvZoneName = Utils.findRequiredViewAsType(source, R.id.tvZoneName, "field 'tvZoneName'", TextView.class);
        View view;
        // The handler row is both a field and a click source, so it is found once as a View and
        // then cast for the field.
        view = Utils.findRequiredView(source, R.id.lPerson, "field 'lPerson' and method 'onViewClicked'");
        target.lPerson = Utils.castView(view, R.id.lPerson, "field 'lPerson'", LinearLayout.class);
        lPersonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tvPerson, "field 'tvPerson'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostFragment target = this.target;
        // A null target means unbind already ran, so it fails instead of touching null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.etContent = null;
        target.tvSub = null;
        target.tvDes = null;
        target.lZone = null;
        target.tvZoneName = null;
        target.lPerson = null;
        target.tvPerson = null;

        // This is the only listener this class installed. The zone row's listener belongs to the
        // fragment and is not removed here.
        lPersonView.setOnClickListener(null);
        lPersonView = null;
    }
}

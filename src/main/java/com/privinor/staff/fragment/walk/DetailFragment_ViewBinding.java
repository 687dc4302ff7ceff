package com.privinor.staff.fragment.walk;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.b.i_2;
import b.b.u0;

import butterknife.Unbinder;

import c.c.f_2;

import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;

/**
 * Binds DetailFragment's view fields by id and clears them on unbind.
 */
public class DetailFragment_ViewBinding implements Unbinder {
    private DetailFragment target;

    @u0
    public DetailFragment_ViewBinding(DetailFragment target, View source) {
        this.target = target;

        target.tvDeviceName = f_2.f(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
        target.tvTime = f_2.f(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvStatus = f_2.f(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        // The field tvHead binds to the view R.id.tvReasonTitle; renaming either side must keep
        // this pairing.
        target.tvHead = f_2.f(source, R.id.tvReasonTitle, "field 'tvHead'", TextView.class);
        target.tvContent = f_2.f(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvPhoto = f_2.f(source, R.id.tvPhoto, "field 'tvPhoto'", TextView.class);
        target.recyclerView = f_2.f(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvName = f_2.f(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.mErrorLayout = f_2.f(source, R.id.mErrorLayout, "field 'mErrorLayout'", EmptyLayout.class);
    }

    @Override
    @i_2
    public void unbind() {
        DetailFragment target = this.target;
        // unbind may run only once; a second call throws because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops view references so the fragment does not hold the destroyed
        // view tree.
        target.tvDeviceName = null;
        target.tvTime = null;
        target.tvStatus = null;
        target.tvHead = null;
        target.tvContent = null;
        target.tvPhoto = null;
        target.recyclerView = null;
        target.tvName = null;
        target.mErrorLayout = null;
    }
}

/*
 * Adds a retry screen to back-navigable fragments: initViews finds error_layout in
 * fragment_base_request, and a tap switches it to the loading state before calling the subclass's
 * retryRequest.
 */
package com.privinor.staff.base.fragments;

import android.view.View;

import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;

public abstract class BaseRequestFragment extends BaseBackFragment {
    public EmptyLayout errorLayout;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        errorLayout = view.findViewById(R.id.error_layout);
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                retryRequest();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_request;
    }

    public abstract void retryRequest();
}

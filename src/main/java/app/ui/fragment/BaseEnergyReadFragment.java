/*
 * Base for a screen using the shared request layout, with tap-to-retry on its error view. A tap
 * switches the view to loading and calls reloadData, which runs loadData; loadData does nothing
 * unless overridden. initView delegates to onViewCreated, and that method runs the parent setup.
 */
package app.ui.fragment;

import android.view.View;

import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;

public abstract class BaseEnergyReadFragment extends BaseTitleFragment {

    public EmptyLayout errorLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_request;
    }

    public void reloadData() { loadData(); }

    public void loadData() {}

    /**
     * errorLayout is assigned in onViewCreated, so calling this before the view is set up throws.
     */
    public void showError() {
        this.errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void initView(View view) {
        onViewCreated(view);
    }

    public void onViewCreated(View view) {
        super.initView(view);
        this.errorLayout = view.findViewById(R.id.error_layout);
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseEnergyReadFragment.this.errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                reloadData();
            }
        });
    }
}

/*
 * Base for screens with pull-to-refresh and an empty/error view, both of which call the subclass's
 * loadData. A tap on the error view first switches it to its loading look. Loading more is
 * switched off, so pull down is the only gesture that reloads.
 */
package app.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;

public abstract class RefreshFragment extends BaseTitleFragment {
    public EmptyLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_refresh;
    }

    public abstract void loadData();

    @Override
    public void initView(View view) {
        super.initView(view);
        refreshLayout = view.findViewById(R.id.mRefreshLayout);
        emptyLayout = view.findViewById(R.id.error_layout);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadData();
            }
        });
        // Only pull-to-refresh is active; the layout never asks for another page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }
}

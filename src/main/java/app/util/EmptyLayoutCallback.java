/*
 * ResponseCallback that, on a network failure, shows the error state of an optional EmptyLayout
 * and a centred toast before the base failure handling runs.
 */
package app.util;

import com.privinor.staff.view.EmptyLayout;

import app.base.AppApplication;

import retrofit2.Call;

/**
 * callback with EmptyLayout
 */
public abstract class EmptyLayoutCallback extends ResponseCallback {

    private EmptyLayout emptyLayout;

    /**
     * Without a layout, only the toast and the base handling run.
     */
    public EmptyLayoutCallback() {
        super();
    }

    public EmptyLayoutCallback(EmptyLayout mErrorLayout) {
        super();
        this.emptyLayout = mErrorLayout;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // All steps share one try, so if showError or the toast throws, super.onFailure and with
        // it onFailed are skipped.
        try {
            if (emptyLayout != null) {
                emptyLayout.showError();
            }

            AppApplication.showToastCenter("请检查网络！");
            super.onFailure(call, t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

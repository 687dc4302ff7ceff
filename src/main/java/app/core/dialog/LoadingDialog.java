/*
 * Loading dialog that appears only if the wait outlasts a delay. show() is rerouted to
 * showDelayed(1000), whose runnable, given to BackgroundExecutor.execute2, sleeps and then posts
 * the real ProgressDialog show to the activity's UI thread. The pending flag ties both sides
 * together: each showDelayed sets it, dismiss clears it, and a timer that finds it cleared shows
 * nothing.
 */
package app.core.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import app.common.BackgroundExecutor;


public class LoadingDialog extends ProgressDialog {
    private boolean pending = true;
    private Activity activity;

    /**
     * setLoadingMessage switches cancel-on-outside-touch on, so the false set after it is what the
     * constructor leaves; any later setLoadingMessage call switches it back on.
     */
    public LoadingDialog(Activity context) {
        super(context);
        activity = context;
        this.setLoadingMessage("请稍后...");
        this.setCanceledOnTouchOutside(false);
    }


    public void setLoadingMessage(String message) {
        super.setMessage(message);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        pending = false;
        if (isShowing()) {
            // pending is cleared first so a delay still running will not bring the window back;
            // the window is only hidden here.
            super.hide();
        }
    }

    // shows the dialog after the delay unless it was dismissed in the meantime
    public void showDelayed(final int millis) {
        pending = true;
        BackgroundExecutor.execute2(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(millis);
                    if (isPending(LoadingDialog.this)) {
                        getActivity(LoadingDialog.this).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (!getActivity(LoadingDialog.this).isFinishing()) {
                                        // Calls ProgressDialog.show directly; this.show() would
                                        // start another delay instead.
                                        LoadingDialog.super.show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // An interrupted wait shows nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    public static boolean isPending(LoadingDialog loadingDialog) {
        return loadingDialog.pending;
    }

    public static Activity getActivity(LoadingDialog loadingDialog) {
        return loadingDialog.activity;
    }

    /**
     * Shows at once with no delay; any exception from the show is printed and ignored.
     */
    public void showSafely() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        showDelayed(1000);
    }
}

/*
 * After a confirmed upload succeeds, shows the progress dialog and removes the uploaded draft
 * through WorkUtil.removeDraft with 2 as the last argument; a failure does nothing, so the draft
 * stays.
 */
package app.adapter;

import app.callback.IdCallback;
import app.util.WorkUtil;

public class UploadResultCallback implements IdCallback {

    public final UploadClickListener listener;

    public UploadResultCallback(UploadClickListener uploadClickListener) {
        listener = uploadClickListener;
    }

    @Override
    public void onSuccess(int dialogId) {
        DraftAdapter.getProgressDialog(listener.adapter).show();
        WorkUtil.removeDraft(DraftAdapter.getContext3(listener.adapter), listener.item.getDraft_key(), listener.position, DraftAdapter.getHandler(listener.adapter),
                2);
    }

    @Override
    public void onFailed() {
    }

}

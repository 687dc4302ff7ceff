/*
 * After the delete prompt returns, ignores the returned int, shows the adapter's progress dialog
 * and asks WorkUtil.removeDraft to drop the remembered key at the row's position, with 1 as the
 * last argument.
 */
package app.adapter;

import app.callback.IntCallback;
import app.util.WorkUtil;

public class DeleteConfirmCallback implements IntCallback {

    public final DeleteClickListener listener;
    public final String draft_key;

    public DeleteConfirmCallback(DeleteClickListener deleteClickListener, String str) {
        listener = deleteClickListener;
        draft_key = str;
    }

    @Override
    public void onResult(int current) {
        DraftAdapter.getProgressDialog(listener.adapter).show();
        WorkUtil.removeDraft(DraftAdapter.getContext3(listener.adapter), draft_key, listener.position, DraftAdapter.getHandler(listener.adapter), 1);
    }
}

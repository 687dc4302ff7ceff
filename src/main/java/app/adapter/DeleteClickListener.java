package app.adapter;

import android.view.View;

import com.privinor.staff.bean.Draft;

import app.common.AppPreferences;
import app.util.IntentRouter;

/**
 * Asks for confirmation before deleting a draft.
 */
public class DeleteClickListener implements View.OnClickListener {

    public final DraftAdapter adapter;
    public final Draft item;
    public final int position;

    public DeleteClickListener(DraftAdapter draftAdapter, Draft draft, int position) {
        adapter = draftAdapter;
        item = draft;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final String draft_key = item.getDraft_key();
        // Only a key still listed under "draft_key" (where saveDraft lists it) shows the dialog.
        // Otherwise the click does nothing.
        if (java.util.Arrays.asList(AppPreferences.getString("draft_key").split(",")).contains(draft_key))
            IntentRouter.showTipDialog(DraftAdapter.getContext3(adapter), "确认删除？", new DeleteConfirmCallback(this, draft_key));
    }
}

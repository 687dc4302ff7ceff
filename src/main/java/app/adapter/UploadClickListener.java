/*
 * Picks the upload action for a draft row and opens a confirmation dialog that posts the draft's
 * saved params and images under that action; on success the dialog runs UploadResultCallback.
 */
package app.adapter;

import android.view.View;

import com.privinor.staff.bean.Draft;

import java.util.Map;

import app.util.IntentRouter;
import app.util.WorkUtil;

public class UploadClickListener implements View.OnClickListener {

    public final DraftAdapter adapter;
    public final Draft item;
    public final int draftType;
    public final int position;

    public UploadClickListener(DraftAdapter draftAdapter, Draft draft, int i, int position) {
        adapter = draftAdapter;
        item = draft;
        draftType = i;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            Map<String, String> params = WorkUtil.parseParams(item.getParams());
            // The action is stored on the adapter, so all rows share it. draftType is the same
            // value bindItem read from the draft. Type 2 uses the feedback action, types 0 and 1
            // the update action, and types 3 to 5 the done action; any other type reuses whatever
            // action was last set.
            if (draftType == 2) {
                DraftAdapter.setAction(adapter, "duty_confirm_feedback");
            } else {
                int draft_type = item.getDraft_type();
                switch (draft_type) {
                    case 0:
                    case 1:
                        DraftAdapter.setAction(adapter, "duty_update");
                        break;
                    case 3:
                    case 4:
                    case 5:
                        DraftAdapter.setAction(adapter, "duty_done");
                        break;
                }
            }
            IntentRouter.showPostDialogWithImages(DraftAdapter.getFragment(adapter), "确认上传？", DraftAdapter.getAction(adapter), params, item.getDraft_imgs(), new UploadResultCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Binds saved drafts into list rows, each with an avatar, a title, an optional score, the content,
 * a per-type status label and text, up to nine images, and delete and upload buttons. The adapter
 * keeps the fragment, its context, a progress dialog and a handler given by the caller. The click
 * listeners and their callbacks reach these through the static accessors: they show the dialog and
 * pass the handler to WorkUtil.removeDraft. The action field is written by the upload listener and
 * read back right away to build its dialog, so it holds the last choice made on any row.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privinor.staff.R;
import com.privinor.staff.bean.Draft;

import java.util.ArrayList;
import java.util.List;

import app.common.AppPreferences;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.ViewHolder;
import app.util.AppUtils;
import app.util.CallbackHandler;
import app.util.ImageLoader;
import app.util.StringUtils;

public class DraftAdapter extends BaseListAdapter<Draft> {

    private Fragment fragment;
    private ProgressDialog progressDialog;
    private CallbackHandler handler;
    private String userName;
    private String action;
    private Context context;

    public DraftAdapter(Fragment context, CallbackHandler handler, ProgressDialog progressDialog) {
        super(context);
        this.fragment = context;
        this.context = context.getContext();
        // Read once here, so a later change to the "name" preference shows only in a new adapter;
        // every draft line of types 0 to 5 starts with this name.
        userName = AppPreferences.getString("name");
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    // Accessors used by the click listeners and their callbacks
    public static Context getContext3(DraftAdapter adapter) {
        return adapter.context;
    }

    public static ProgressDialog getProgressDialog(DraftAdapter adapter) {
        return adapter.progressDialog;
    }

    public static CallbackHandler getHandler(DraftAdapter adapter) {
        return adapter.handler;
    }

    public static String getAction(DraftAdapter adapter) {
        return adapter.action;
    }

    /**
     * Stores the action on the adapter and returns the same string, so one action value is shared
     * by all rows.
     */
    public static String setAction(DraftAdapter adapter, String action) {
        adapter.action = action;
        return action;
    }

    public static Fragment getFragment(DraftAdapter adapter) {
        return adapter.fragment;
    }

    @Override
    public int getItemLayoutId(int itemType, Draft draft) throws Exception {
        return R.layout.item_draft;
    }

    @Override
    public void bindItem(ViewHolder holder, final Draft draft, final int position) {
        try {
            String faker = "<font color='";
            String quoter = "'>";
            String end = "</font>";
            ImageView iv_head = (ImageView) holder.findView(R.id.iv_head);
            // Read once and reused for the avatar URL choice, the status switch, the draft time
            // check and the upload listener.
            final int draft_type = draft.getDraft_type();
            String avtar = draft.getAvtar();
            // An empty avatar gets the bundled head image; type 2 drafts hold a value that
            // buildAvatarUrl turns into a URL, and other types are loaded as given.
            if (StringUtils.isEmpty(avtar))
                iv_head.setImageResource(R.drawable.head);
            else if (draft_type == 2)
                ImageLoader.loadUrl(context, iv_head, StringUtils.buildAvatarUrl(avtar));
            else
                ImageLoader.loadUrl(context, iv_head, avtar);
            TextView tv_title = (TextView) holder.findView(R.id.tv_title);
            if (StringUtils.isEmpty(draft.getTitle()))
                tv_title.setText(draft.getName());
            else
                tv_title.setText(draft.getTitle());
            TextView tv_content = (TextView) holder.findView(R.id.tv_content);
            TextView tv_score = (TextView) holder.findView(R.id.tv_score);
            TextView tv_status = (TextView) holder.findView(R.id.tv_status);
            // A null score hides the divider and makes the score INVISIBLE, so it still takes its
            // space; otherwise one decimal is shown in the default locale, e.g. 4.56 becomes
            // "4.6".
            if (draft.getScore() == null) {
                holder.hide(R.id.view_line);
                tv_score.setVisibility(View.INVISIBLE);
            } else {
                holder.setVisible(R.id.view_line);
                tv_score.setText(String.format("%1$.1f", draft.getScore()));
                tv_score.setVisibility(View.VISIBLE);
            }
            TextView tv_time = (TextView) holder.findView(R.id.tv_time);
            tv_time.setText(StringUtils.formatMinute(draft.getCreate_at()));
            // Important level 2 puts a red "#紧急#" tag before the content, built as HTML with the
            // AppUtils colors; any other level shows the plain content.
            if (draft.getImportant() == 2)
                tv_content.setText(Html.fromHtml(faker + AppUtils.redLight + quoter + "#紧急#" + end + faker + AppUtils.textColor + quoter + draft.getContent() + end));
            else
                tv_content.setText(draft.getContent());
            TextView tv_draft_content = (TextView) holder.findView(R.id.tv_draft_content);
            tv_content.setLines(1);
            // Types 0 to 5 each set a label and prefix the draft text with the user name, and
            // types 3, 4 and 5 also add a fixed phrase; any other type leaves both views as they
            // were.
            switch (draft_type) {
                case 0:
                    tv_status.setText("回复");
                    tv_draft_content.setText(userName + "：" + draft.getDraft_content());
                    break;
                case 1:
                    tv_status.setText("更新进展");
                    tv_draft_content.setText(userName + "：" + draft.getDraft_content());
                    break;
                case 2:
                    tv_status.setText("自主取证");
                    tv_draft_content.setText(userName + "：" + draft.getDraft_content());
                    break;
                case 3:
                    tv_status.setText("无法完成");
                    tv_draft_content.setText(userName + "：无法完成任务。" + draft.getDraft_content());
                    break;
                case 4:
                    tv_status.setText("拍照完成");
                    tv_draft_content.setText(userName + "：完成任务。" + draft.getDraft_content());
                    break;
                case 5:
                    tv_status.setText("上传取证");
                    tv_draft_content.setText(userName + "：完成任务。" + draft.getDraft_content());
                    break;
            }
            // Type 0 rows skip the draft time, so that view is not written for them.
            if (draft_type > 0) {
                TextView tv_draft_time = (TextView) holder.findView(R.id.tv_draft_time);
                String draft_time = draft.getDraft_time();
                tv_draft_time.setText(StringUtils.formatMinute(draft_time));
            }
            String draft_imgs = draft.getDraft_imgs();
            // Splitting on commas: "" gives one empty part, caught by the isEmpty check; "," gives
            // no parts, caught by the length check; "a,b" gives two.
            String[] split = draft_imgs.split(",");
            View l_img1 = holder.findView(R.id.l_img1);
            View l_img2 = holder.findView(R.id.l_img2);
            View l_img3 = holder.findView(R.id.l_img3);
            int length = split.length;
            if (StringUtils.isEmpty(draft_imgs) || length <= 0) {
                l_img1.setVisibility(View.GONE);
                l_img2.setVisibility(View.GONE);
                l_img3.setVisibility(View.GONE);
            } else {
                // The second and third image rows start hidden, and the fall-through below turns
                // them back on once enough images reach them.
                l_img2.setVisibility(View.GONE);
                l_img3.setVisibility(View.GONE);
                List<ImageView> imgs = new ArrayList<>();
                // Fall through on purpose: collect the image views in reverse order
                switch (length) {
                    case 9:
                        imgs.add((ImageView) holder.findView(R.id.iv_img9));
                    case 8:
                        imgs.add((ImageView) holder.findView(R.id.iv_img8));
                    case 7:
                        l_img3.setVisibility(View.VISIBLE);
                        imgs.add((ImageView) holder.findView(R.id.iv_img7));
                    case 6:
                        imgs.add((ImageView) holder.findView(R.id.iv_img6));
                    case 5:
                        imgs.add((ImageView) holder.findView(R.id.iv_img5));
                    case 4:
                        l_img2.setVisibility(View.VISIBLE);
                        imgs.add((ImageView) holder.findView(R.id.iv_img4));
                    case 3:
                        imgs.add((ImageView) holder.findView(R.id.iv_img3));
                    case 2:
                        imgs.add((ImageView) holder.findView(R.id.iv_img2));
                    case 1:
                        l_img1.setVisibility(View.VISIBLE);
                        imgs.add((ImageView) holder.findView(R.id.iv_img1));
                }

                // The list runs from the highest slot down, so index length-1-i is slot i+1: with
                // 3 URLs the list is [iv_img3, iv_img2, iv_img1], and split[0] goes to iv_img1
                // while split[2] goes to iv_img3.
                for (int i = 0; i < length; i++) {
                    ImageView imageView = imgs.get(length - i - 1);
                    ImageLoader.loadUrl(context, imageView, split[i]);
                }
            }
            TextView tv_delete = (TextView) holder.findView(R.id.tv_delete);
            // New listeners are set on every bind, so a reused row view always carries this row's
            // draft and position.
            tv_delete.setOnClickListener(new DeleteClickListener(this, draft, position));
            TextView tv_upload = (TextView) holder.findView(R.id.tv_upload);
            tv_upload.setOnClickListener(new UploadClickListener(this, draft, draft_type, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the shared progress dialog that the delete and upload callbacks show.
     */
    public void dismissProgress() {
        progressDialog.dismiss();
    }
}

/*
 * Lists people in the item_worker layout with an avatar, their name followed by the job name in
 * full-width brackets, and a score. The shared layout is adjusted once per holder.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Person;

import org.jetbrains.annotations.NotNull;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

public class WorkerAdapter2 extends BaseQuickAdapter<Person, BaseViewHolder> {

    public WorkerAdapter2() {
        super(R.layout.item_worker);
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Showing the score title, hiding the status and coloring the score happen once at holder
        // creation, because they are the same for every row and a reused holder keeps them.
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        holder.getView(R.id.tv_score_title).setVisibility(View.VISIBLE);
        holder.setGone(R.id.tv_status, true);
        ((TextView) holder.getView(R.id.tv_score)).setTextColor(AppUtils.getColor(getContext(), R.color.yellow));
        return holder;
    }

    @Override
    public void convert(BaseViewHolder helper, Person item) {
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        // A non-empty avatar path loads from its built URL; otherwise the default head drawable is
        // shown.
        if (!StringUtils.isEmpty(item.getAvatar())) {
            ImageLoader.loadUrl(getContext(), iv_avatar, StringUtils.buildAvatarUrl(item.getAvatar()));
        } else {
            iv_avatar.setImageResource(R.drawable.head);
        }
        helper.setText(R.id.tv_name, item.getEname() + "（" + item.getJobName() + "）");
        // Concatenation turns the score into a String, so setText receives text rather than a
        // number an overload could read as a resource id.
        helper.setText(R.id.tv_score, item.getScore() + "");
    }

}

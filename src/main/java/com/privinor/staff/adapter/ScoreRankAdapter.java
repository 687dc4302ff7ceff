/*
 * Binds people to ranking rows on the worker layout, showing avatar, name with job name, and
 * score.
 */
package com.privinor.staff.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Person;

import app.util.AppUtils;
import app.util.StringUtils;
import app.util.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class ScoreRankAdapter extends BaseQuickAdapter<Person, BaseViewHolder> {


    public ScoreRankAdapter() {
        super(R.layout.item_worker);
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Settings that are the same for every row are applied once per new holder: the score
        // title is shown, the status is hidden and the score is coloured yellow. This leaves
        // convert to set only per-person data.
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        holder.getView(R.id.tv_score_title).setVisibility(View.VISIBLE);
        holder.setGone(R.id.tv_status, true);
        TextView textView = holder.getView(R.id.tv_score);
        textView.setTextColor(AppUtils.getColor(getContext(), R.color.yellow));
        return holder;
    }

    @Override
    public void convert(BaseViewHolder holder, Person person) {
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        // An empty avatar path falls back to the bundled head image.
        if (!StringUtils.isEmpty(person.getAvatar()))
            ImageLoader.loadUrl(getContext(), ivAvatar, StringUtils.buildAvatarUrl(person.getAvatar()));
        else
            ivAvatar.setImageResource(R.drawable.head);
        // Name and job are joined with full-width parentheses; for example, name A and job B give
        // A（B）.
        holder.setText(R.id.tv_name, person.getEname() + "（" + person.getJobName() + "）");
        holder.setText(R.id.tv_score, "" + person.getScore());
    }
}

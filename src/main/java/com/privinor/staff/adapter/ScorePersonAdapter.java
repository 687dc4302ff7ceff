/*
 * Shows a list of people grouped under title rows. View type 0 binds a PersonTitle heading, and
 * view type 1 binds a Person with avatar, name, job name and a selection tick. The tick image
 * follows each person's isSelect flag, so changing the flag and rebinding the row updates it.
 * After the normal bind, person rows are forced to show the checkbox and hide the status text of
 * the shared worker layout.
 */
package com.privinor.staff.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Person;
import com.privinor.staff.bean.PersonTitle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.util.StringUtils;
import app.util.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class ScorePersonAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ScorePersonAdapter() {
        super(null);
        addItemType(0, R.layout.item_worker_title);
        addItemType(1, R.layout.item_worker);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The casts follow the view type, so each item's class must match its type. Any exception
        // while binding is printed, and the row is left partly bound instead of crashing the list.
        try {
            switch (helper.getItemViewType()) {
                case 0:
                    PersonTitle title = (PersonTitle) item;
                    helper.setText(R.id.tv_title, title.getName());
                    break;
                case 1:
                    Person person = (Person) item;
                    ImageView ivAvatar = helper.getView(R.id.iv_avatar);
                    if (!StringUtils.isEmpty(person.getAvatar()))
                        ImageLoader.loadUrl(getContext(), ivAvatar, StringUtils.buildAvatarUrl(person.getAvatar()));
                    else
                        ivAvatar.setImageResource(R.drawable.head);
                    helper.setText(R.id.tv_name, person.getEname());
                    helper.setText(R.id.tv_score, person.getJobName());
                    if (person.isSelect())
                        helper.setImageResource(R.id.checkbox, R.mipmap.ic_gou);
                    else
                        helper.setImageResource(R.id.checkbox, R.mipmap.ic_gou_un);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder.getItemViewType() == 1) {
            holder.setVisible(R.id.checkbox, true);
            holder.setVisible(R.id.tv_status, false);
        }
    }
}

/*
 * Lists saved common chat phrases. Tapping one hands its text on and leaves the current screen,
 * while a long press opens a dialog for that phrase. The fragment given to the constructor
 * supplies both the activity to back out of and the dialog's host.
 */
package com.privinor.staff.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseBackFragment;
import com.privinor.staff.bean.ChatCommonEntity;

import lib.common.core.util.DebugUtils;
import lib.common.core.dialog.CommonTextDialog;

public class ChatCommonAdapter extends BaseQuickAdapter<ChatCommonEntity.ChatCommon, BaseViewHolder> {

    private BaseBackFragment fragment;

    public ChatCommonAdapter(BaseBackFragment fragment) {
        super(R.layout.item_text);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatCommonEntity.ChatCommon entity) {
        TextView tvText = (TextView) helper.e(R.id.tvText);
        tvText.setText(entity.getContent());
        // Listeners are set on every bind, so a recycled row always acts on the entity it
        // currently shows.
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugUtils.send(2581, entity.getContent());
                // The text is sent through DebugUtils.send before onBackPressed closes the screen.
                fragment.getBaseActivity().onBackPressed();
            }
        });
        tvText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new CommonTextDialog(fragment, entity.getId(), entity.getContent()).show();
                // Returning true consumes the long press.
                return true;
            }
        });
    }
}

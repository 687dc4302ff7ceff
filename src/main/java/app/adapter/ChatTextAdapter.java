/*
 * Shows each common phrase as a text row inside a host title fragment. A tap posts the phrase's
 * content as event 2581 through EventPoster and then backs out of the host activity. A long press
 * opens a LongPressDialog for that entry's id and content.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.ChatCommonEntity;

import app.ui.fragment.BaseTitleFragment;
import app.core.dialog.LongPressDialog;
import app.util.EventPoster;

public class ChatTextAdapter extends BaseQuickAdapter<ChatCommonEntity.ChatCommon, BaseViewHolder> {

    /**
     * The host fragment gives the dialog its owner and supplies the activity whose back navigation
     * closes the page after a tap.
     */
    private BaseTitleFragment fragment;

    public ChatTextAdapter(BaseTitleFragment fragment) {
        super(R.layout.item_text);

        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, final ChatCommonEntity.ChatCommon chat) {

        TextView tv = helper.getView(R.id.tvText);
        tv.setText(chat.getContent());


        // Both listeners are set again on every bind, so a recycled view always acts on the chat
        // entry it currently shows, captured through the final parameter.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //常用语发送消息
                EventPoster.postEvent(2581, chat.getContent());

                //关闭当前页面
                fragment.getHostActivity().onBackPressed();

            }
        });

        tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                new LongPressDialog(fragment, chat.getId(), chat.getContent()).show();

                // Returning true consumes the long press, so the click listener does not also fire
                // and send the phrase.
                return true;
            }
        });

    }
}

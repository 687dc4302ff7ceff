/*
 * Renders a chat conversation as list rows of five kinds: received text, sent text, received
 * image, sent image, and a sent image whose content is used as given. getItemViewType sorts each
 * Chat by its reply id and type code. getView then inflates or recycles the matching layout and
 * keeps its widgets in a holder stored as the view tag. It fills in the text or image and shows a
 * time stamp only on the first row or after a gap from the previous row; for sent rows it also
 * shows progress or a resend button according to the status. One avatar URL, set at construction,
 * serves every received row, and a resend listener set later is called with the failed Chat.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinor.staff.R;
import com.privinor.staff.bean.Chat;

import app.base.adapter.BaseDataAdapter;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.ViewHolder;
import app.callback.ChatCallback;
import app.image.ImagePagerLauncher;
import app.image.RoundedCornersTransform;
import app.util.ImageLoader;
import app.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Extends BaseListAdapter over Chat rows; bindViewHolder and getLayoutId2 are overridden but
 * getView builds every row itself.
 */
public class ChatAdapter2 extends BaseListAdapter<Chat> {

    /**
     * View type codes must stay within 0 to getViewTypeCount()-1 because the list recycles views
     * per code; TYPE_IMAGE_RECEIVED also stands for the Chat type code 2 compared in
     * getItemViewType.
     */
    private static final int TYPE_TEXT_RECEIVED = 0;
    private static final int TYPE_TEXT_SENT = 1;
    private static final int TYPE_IMAGE_RECEIVED = 2;

    private static final int TYPE_IMAGE_SENT = 3;
    /**
     * Chosen for Chat type 3 with a reply id; its content is loaded and opened as given, without
     * going through buildAvatarUrl.
     */
    private static final int TYPE_IMAGE_SENT_REPLY = 4;

    /**
     * Null when no avatar was given, so received rows keep the avatar image from their layout.
     */
    private String avatarUrl;
    /**
     * One shared transform, applied by loadRounded to every chat image in every row.
     */
    private RoundedCornersTransform imageLoader = new RoundedCornersTransform(callback.getContext(), 10);

    /**
     * Read when a resend button is clicked, not when it is bound, so setting it after rows are
     * shown still takes effect.
     */
    private ChatCallback resendListener;

    /**
     * An empty avatar string is stored as null; any other value is turned into a full URL once
     * here by buildAvatarUrl, not on every row.
     */
    public ChatAdapter2(BaseDataAdapter.AdapterCallback callback,String avatarUrl) {
        super(callback);
        if(StringUtils.isEmpty(avatarUrl)){
            this.avatarUrl=null;
        }else{
            this.avatarUrl=StringUtils.buildAvatarUrl(avatarUrl);
        }

    }

    @Override
    public void bindViewHolder(ViewHolder holder, Chat entity, int position) {

    }

    @Override
    public int getLayoutId2(int position, Chat t) {
        return 0;
    }

    /**
     * Both strings are parsed as longs, and the difference is integer-divided by 60; the result
     * must exceed 5. For example, 1000 and 600 give 6 and true, while 900 and 600 give 5 and
     * false. An empty value on either side, or a tempTime later than time, gives false. A
     * non-numeric value throws NumberFormatException, which the try block in getView catches.
     */
    private boolean isTimeGap(String time, String tempTime) {
        if (!StringUtils.isEmpty(time) && !StringUtils.isEmpty(tempTime)) {
            long timeGap = (Long.parseLong(time) - Long.parseLong(tempTime)) / 60;
            if (timeGap > 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must equal the number of distinct codes getItemViewType returns, five here, or recycling
     * would hand a row a holder of the wrong class.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * A positive reply id marks the row as sent: Chat type 2 maps to TYPE_IMAGE_SENT, 3 to
     * TYPE_IMAGE_SENT_REPLY, and anything else to TYPE_TEXT_SENT. Without a reply id only type 2
     * gives an image row, so type 3 with reply id 0 becomes TYPE_TEXT_RECEIVED.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        int reply_id = 0;
        // If reading the item throws, the row falls back to received text instead of failing the
        // list.
        try {
            Chat item = getItem(position);
            type = item.getType();
            reply_id = item.getReply_id();
        } catch (Exception e) {
            e.printStackTrace();
            return TYPE_TEXT_RECEIVED;
        }

        if (reply_id > 0) {
            if (type == 2) {
                return TYPE_IMAGE_SENT;
            } else if (type == 3) {
                return TYPE_IMAGE_SENT_REPLY;
            } else {
                return TYPE_TEXT_SENT;
            }
        } else {
            if (type == TYPE_IMAGE_RECEIVED) {
                return TYPE_IMAGE_RECEIVED;
            } else {
                return TYPE_TEXT_RECEIVED;
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder variable that matches this type gets set below; the other three stay
        // null and are never read in this call.
        int type = getItemViewType(position);
        TextViewHolder holderTextReceived = null;
        TextViewHolder holderTextSent = null;
        ImageViewHolder holderImageReceived = null;
        ImageViewHolder holderImageSent = null;
//根据viewHolder值，装填对应布局文件，获取指定组件
        if (convertView != null && convertView.getTag() != null) {
            switch (type) {
                case TYPE_TEXT_RECEIVED:
                    holderTextReceived = (TextViewHolder) convertView.getTag();
                    break;
                case TYPE_TEXT_SENT:
                    holderTextSent = (TextViewHolder) convertView.getTag();
                    break;
                case TYPE_IMAGE_RECEIVED:
                    holderImageReceived = (ImageViewHolder) convertView.getTag();
                    break;
                case TYPE_IMAGE_SENT:
                    holderImageSent = (ImageViewHolder) convertView.getTag();
                    break;
                case TYPE_IMAGE_SENT_REPLY:
                    holderImageSent = (ImageViewHolder) convertView.getTag();
                    break;
            }
        } else {
            // With no view or no tag, the layout for this type is inflated without a parent, and
            // its widgets are looked up once and kept in a new holder set as the tag.
            switch (type) {
                case TYPE_TEXT_RECEIVED:
                    holderTextReceived = new TextViewHolder();
                    convertView = inflater.inflate(R.layout.item_chat_received_text, null);
                    holderTextReceived.avatar = convertView.findViewById(R.id.iv_avatar);
                    holderTextReceived.text = convertView.findViewById(R.id.tv_content);
                    holderTextReceived.time = convertView.findViewById(R.id.tv_time);
                    // showTime starts false and from then on mirrors the last visibility this
                    // adapter set on the time view, so setVisibility is called only when the state
                    // flips.
                    holderTextReceived.showTime=false;
                    // The avatar is loaded only when the row is first inflated, which is enough
                    // because every received row uses the same avatarUrl.
                    if (!StringUtils.isEmpty(avatarUrl)) {
                        ImageLoader.loadWithError(callback.getContext(), holderTextReceived.avatar, avatarUrl, R.drawable.head);
                    }
                    convertView.setTag(holderTextReceived);
                    break;
                case TYPE_TEXT_SENT:
                    holderTextSent = new TextViewHolder();
                    convertView = inflater.inflate(R.layout.item_chat_snet_text, null);
                    holderTextSent.avatar = convertView.findViewById(R.id.iv_avatar);
                    holderTextSent.text = convertView.findViewById(R.id.tv_content);
                    holderTextSent.time = convertView.findViewById(R.id.tv_time);
                    holderTextSent.progress = convertView.findViewById(R.id.progress_load);
                   holderTextSent.resendButton = convertView.findViewById(R.id.iv_fail_resend);
                    holderTextSent.showTime=false;
                    convertView.setTag(holderTextSent);
                    break;
                case TYPE_IMAGE_RECEIVED:
                    holderImageReceived = new ImageViewHolder();
                    convertView = inflater.inflate(R.layout.item_chat_received_img, null);
                    holderImageReceived.avatar = convertView.findViewById(R.id.iv_avatar);
                    holderImageReceived.image = convertView.findViewById(R.id.img);
                    holderImageReceived.time = convertView.findViewById(R.id.tv_time);
                    holderImageReceived.showTime=false;
                    if (!StringUtils.isEmpty(avatarUrl)) {
                        ImageLoader.loadWithError(callback.getContext(), holderImageReceived.avatar, avatarUrl, R.drawable.head);
                    }
                    convertView.setTag(holderImageReceived);
                    break;
                case TYPE_IMAGE_SENT:
                // Both sent-image codes fall through to one layout and holder; they differ only in
                // how the content is loaded and opened during binding.
                case TYPE_IMAGE_SENT_REPLY:
                    holderImageSent = new ImageViewHolder();
                    convertView = inflater.inflate(R.layout.item_chat_sent_img, null);
                    holderImageSent.avatar = convertView.findViewById(R.id.iv_avatar);
                    holderImageSent.image = convertView.findViewById(R.id.img);
                    holderImageSent.time = convertView.findViewById(R.id.tv_time);
                    holderImageSent.progress = convertView.findViewById(R.id.progress_load);
                    holderImageSent.resendButton = convertView.findViewById(R.id.iv_fail_resend);
                    holderImageSent.showTime=false;
                    convertView.setTag(holderImageSent);
                    break;
            }
        }
//给每个组件绑定数据
        try {
            final Chat item = getItem(position);
            final String content = item.getContent();
            int status = item.getStatus();
            String createAt = item.getCreate_at();


            // The displayed time is formatted from createAt, while the gap test below compares the
            // raw createAt values of this row and the row before it.
            String time = StringUtils.isEmpty(createAt) ? "" : StringUtils.formatMinute(createAt);
            String tempTime = "";
            // Row 0 has no predecessor, so tempTime stays empty and the position check alone makes
            // its time visible.
            if (position > 0) {
                Chat lastItem = getItem(position - 1);
                tempTime = lastItem.getCreate_at();
            }

            switch (type) {
                case TYPE_TEXT_RECEIVED:
                holderTextReceived.text.setText(content);
                // The time view shows on the first item or after a gap of more than five units
                // from the previous item; otherwise GONE hides it so it takes no space.
                if (position == 0 || isTimeGap(createAt, tempTime)) {
                    if (!holderTextReceived.showTime) {
                        holderTextReceived.time.setVisibility(View.VISIBLE);
                        holderTextReceived.showTime=true;
                    }
                    holderTextReceived.time.setText(time);
                } else {
                    if (holderTextReceived.showTime) {
                        holderTextReceived.time.setVisibility(View.GONE);
                        holderTextReceived.showTime=false;
                    }
                }
                break;
                case TYPE_TEXT_SENT:
                // Sent rows bind their progress and resend state first, from the item's status.
                bindSendStatus(item, holderTextSent, status);
                holderTextSent.text.setText(content);
                if (position == 0 || isTimeGap(createAt, tempTime)) {
                    if (!holderTextSent.showTime) {
                        holderTextSent.time.setVisibility(View.VISIBLE);
                        holderTextSent.showTime=true;
                    }
                    holderTextSent.time.setText(time);
                } else {
                    if (holderTextSent.showTime) {
                        holderTextSent.time.setVisibility(View.GONE);
                        holderTextSent.showTime=false;
                    }
                }
                break;

                case TYPE_IMAGE_RECEIVED:
                // The image content is turned into a full URL before loading; the click listener
                // captures the same URL to open it in the image pager.
                String url = StringUtils.buildAvatarUrl(content);
                ImageLoader.loadRounded(callback.getContext(), holderImageReceived.image, url, imageLoader);
                if (position == 0 || isTimeGap(createAt, tempTime)) {
                    if (!holderImageReceived.showTime) {
                        holderImageReceived.time.setVisibility(View.VISIBLE);
                        holderImageReceived.showTime=true;
                    }
                    holderImageReceived.time.setText(time);
                } else {
                    if (holderImageReceived.showTime) {
                        holderImageReceived.time.setVisibility(View.GONE);
                        holderImageReceived.showTime=false;
                    }
                }
                // The listener is replaced on every bind, so a recycled view opens the current
                // row's image rather than an earlier one.
                holderImageReceived.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePagerLauncher.startWithUrl(callback.getContext(), url);
                    }
                });
                break;
                case TYPE_IMAGE_SENT:
                bindSendStatus(item, holderImageSent, status);
                String url2 = StringUtils.buildAvatarUrl(content);
                ImageLoader.loadRounded(callback.getContext(), holderImageSent.image, url2, imageLoader);
                if (position == 0 || isTimeGap(createAt, tempTime)) {
                    if (!holderImageSent.showTime) {
                        holderImageSent.time.setVisibility(View.VISIBLE);
                        holderImageSent.showTime=true;
                    }
                    holderImageSent.time.setText(time);
                } else {
                    if (holderImageSent.showTime) {
                        holderImageSent.time.setVisibility(View.GONE);
                        holderImageSent.showTime=false;
                    }
                }
                holderImageSent.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePagerLauncher.startWithUrl(callback.getContext(), url2);
                    }
                });
                break;
                case TYPE_IMAGE_SENT_REPLY:
                bindSendStatus(item, holderImageSent, status);
                // Here the content goes to the loader unchanged, and on click it is opened as a
                // one-element path array with index -1.
                ImageLoader.loadRounded(callback.getContext(), holderImageSent.image, content, imageLoader);
                if (position == 0 || isTimeGap(createAt, tempTime)) {
                    if (!holderImageSent.showTime) {
                        holderImageSent.time.setVisibility(View.VISIBLE);
                        holderImageSent.showTime=true;
                    }
                    holderImageSent.time.setText(time);
                } else {
                    if (holderImageSent.showTime) {
                        holderImageSent.time.setVisibility(View.GONE);
                        holderImageSent.showTime=false;
                    }
                }
                holderImageSent.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] urls = {content};
                        ImagePagerLauncher.startWithPathArray(callback.getContext(), urls, -1);
                    }
                });
                break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Status 0 shows the progress view. Status 1 hides both progress and resend. Status 2 shows
     * resend and wires its click to resendListener with this item. Any other value changes
     * nothing, so a recycled row keeps its last state. INVISIBLE keeps each view's space, so the
     * row layout does not shift.
     */
    private void bindSendStatus(final Chat item, ChatViewHolder holder, int status) {
        switch (status) {
            case 0:
                holder.progress.setVisibility(View.VISIBLE);
                holder.resendButton.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.progress.setVisibility(View.INVISIBLE);
                holder.resendButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.progress.setVisibility(View.INVISIBLE);
                holder.resendButton.setVisibility(View.VISIBLE);
                // The listener captures this Chat, so the callback receives the message that
                // should be sent again.
                holder.resendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onResult(item);
                        }
                    }
                });
                break;
        }
    }

    public void setResendListener(ChatCallback resendListener) {
        this.resendListener = resendListener;
    }

    /**
     * Widgets and state shared by text and image rows; the private constructors mean holders are
     * created only inside this adapter.
     */
    public class ChatViewHolder {
        public CircleImageView avatar;
        public View resendButton;
        public View progress;
        public TextView time;
        /**
         * True when this adapter last made the time view visible.
         */
        public boolean showTime;

        private ChatViewHolder() {
        }
    }

    /**
     * Adds the view that shows the message text.
     */
    public final class TextViewHolder extends ChatViewHolder {
        private TextView text;

        private TextViewHolder() {
        }
    }

    /**
     * Adds the view that loads the picture and opens the pager on click.
     */
    public final class ImageViewHolder extends ChatViewHolder {
        private ImageView image;

        private ImageViewHolder() {
        }
    }
}

/*
 * Binds chat messages into five row kinds. Each Chat's reply_id decides sent or received and its
 * type picks text or image, which getDefItemViewType turns into a layout key registered in the
 * constructor. onCreateDefViewHolder fills the received rows' avatar from the single avatar field
 * when a holder is created. convert then fills text or images, shows a time label on the first row
 * or after a gap, and for sent rows shows the send state via updateSendStatus. Tapping an image
 * opens a preview, and tapping a failed-send marker passes that Chat to the callback given to
 * setResendInterface.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Chat;

import app.callback.ChatCallback;
import app.image.ImagePagerLauncher;
import app.image.RoundedCornersTransform;
import app.util.ImageLoader;
import app.util.StringUtils;

/**
 * 聊天消息列表，区分收发的文字和图片
 */
public class ChatAdapter extends BaseMultiItemQuickAdapter<Chat, BaseViewHolder> {

    /**
     * Row kind keys returned by getDefItemViewType; each is paired with a layout in the
     * constructor, and TYPE_SENT_IMAGE and TYPE_SENT_IMAGE_ALT share the same sent-image layout
     * but are bound differently in convert.
     */
    private static final int TYPE_RECEIVED_TEXT = 0;
    private static final int TYPE_SENT_TEXT = 1;
    private static final int TYPE_RECEIVED_IMAGE = 2;
    private static final int TYPE_SENT_IMAGE = 3;
    private static final int TYPE_SENT_IMAGE_ALT = 4;

    /**
     * Read only when the failed-send marker is tapped, so a callback set after binding still
     * applies; while it is null a tap does nothing.
     */
    private ChatCallback resendInterface;
    private RoundedCornersTransform imageOptions;

    /**
     * One avatar shared by every received row; when it is empty, the layout's own image is left in
     * place.
     */
    private String avatar;

    public ChatAdapter(RoundedCornersTransform imageOptions, String avatar) {
        super(null);
        this.imageOptions = imageOptions;
        addItemType(TYPE_RECEIVED_TEXT, R.layout.item_chat_received_text);
        addItemType(TYPE_SENT_TEXT, R.layout.item_chat_snet_text);
        // Types 3 and 4 map to the same layout, so only convert tells them apart.
        addItemType(TYPE_SENT_IMAGE_ALT, R.layout.item_chat_sent_img);
        addItemType(TYPE_SENT_IMAGE, R.layout.item_chat_sent_img);
        addItemType(TYPE_RECEIVED_IMAGE, R.layout.item_chat_received_img);
        this.avatar = avatar;
    }

    public void setResendInterface(ChatCallback resendInterface) {
        this.resendInterface = resendInterface;
    }

    /**
     * Sent rows are those with reply_id above zero: type 2 gives TYPE_SENT_IMAGE, 3 gives
     * TYPE_SENT_IMAGE_ALT, anything else sent text. Received rows split only on type 2, so
     * reply_id 0 with type 3 becomes received text. Any exception while reading the item falls
     * back to received text.
     */
    @Override
    public int getDefItemViewType(int position) {
        try {
            Chat entity = getItem(position);
            int type = entity.getType();
            int reply_id = entity.getReply_id();

            if (reply_id > 0) {   //自己发出的消息
                if (type == 2) {
                    return TYPE_SENT_IMAGE;
                } else if (type == 3) {
                    return TYPE_SENT_IMAGE_ALT;
                } else {
                    return TYPE_SENT_TEXT;
                }
            } else {      //自己收到的消息
                if (type == 2) {
                    return TYPE_RECEIVED_IMAGE;
                } else {
                    return TYPE_RECEIVED_TEXT;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TYPE_RECEIVED_TEXT;
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);

        // The avatar is set once per new holder rather than per bind, since it does not depend on
        // the item; only the received kinds have an iv_avatar to fill.
        if (viewType == TYPE_RECEIVED_TEXT || viewType == TYPE_RECEIVED_IMAGE) {
            ImageView ivAvatar = baseViewHolder.getView(R.id.iv_avatar);
            if (!StringUtils.isEmpty(avatar)) {
                ImageLoader.loadWithError(getContext(), ivAvatar, StringUtils.buildAvatarUrl(avatar), R.drawable.head);
            }
        }
        return baseViewHolder;
    }


    @Override
    public void convert(BaseViewHolder helper, Chat item) {
        try {
            // Position within the data list with header rows removed, so getItem(i - 1) is the
            // message shown just above this one.
            int i = helper.getAdapterPosition() - getHeaderLayoutCount();
            final String content = item.getContent();
            int status = item.getStatus();
            final String create_at = item.getCreate_at();
            // Both stay empty when the source is missing; an empty temp_at makes isTimeGapExceeded
            // return false, so below the first row the time can only appear when both timestamps
            // exist.
            String show_at = "";
            String temp_at = "";
            if (!StringUtils.isEmpty(create_at)) {
                show_at = StringUtils.formatMinute(create_at);
            }
            if (i > 0) {
                temp_at = getItem(i - 1).getCreate_at();
            }
            switch (helper.getItemViewType()) {
                case TYPE_RECEIVED_TEXT: {  //收到的文字消息
                    TextView tvContent = helper.getView(R.id.tv_content);
                    TextView tvTime = helper.getView(R.id.tv_time);
                    tvContent.setText(content);

                    // The time label shows on the first message and wherever the gap to the
                    // previous message passes the threshold; otherwise it is hidden so a reused
                    // row does not keep an old label.
                    if (i == 0 || isTimeGapExceeded(create_at, temp_at)) {
                        tvTime.setVisibility(View.VISIBLE);
                        tvTime.setText(show_at);
                    } else {
                        tvTime.setVisibility(View.GONE);
                    }
                    break;
                }
                case TYPE_SENT_TEXT: {  //发出的文字消息
                    TextView tvContent = helper.getView(R.id.tv_content);
                    TextView tvTime = helper.getView(R.id.tv_time);
                    //更新发送状态
                    updateSendStatus(item, helper, status);
                    tvContent.setText(content);

                    if (i == 0 || isTimeGapExceeded(create_at, temp_at)) {
                        tvTime.setVisibility(View.VISIBLE);
                        tvTime.setText(show_at);
                    } else {
                        tvTime.setVisibility(View.GONE);
                    }
                    break;
                }
                case TYPE_RECEIVED_IMAGE: {  //收到的图片
                    TextView tvTime = helper.getView(R.id.tv_time);
                    ImageView img = helper.getView(R.id.img);
                    // For received images and TYPE_SENT_IMAGE the content is a stored path passed
                    // through buildAvatarUrl, and the same built URL is captured for the preview.
                    final String imageUrl = StringUtils.buildAvatarUrl(content);
                    ImageLoader.loadRounded(getContext(), img, imageUrl, imageOptions);

                    if (i == 0 || isTimeGapExceeded(create_at, temp_at)) {
                        tvTime.setVisibility(View.VISIBLE);
                        tvTime.setText(show_at);
                    } else {
                        tvTime.setVisibility(View.GONE);
                    }
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImagePagerLauncher.startWithUrl(getReceivedPreviewContext(ChatAdapter.this), imageUrl);
                        }
                    });
                    break;
                }
                case TYPE_SENT_IMAGE: {  //发出的图片
                    TextView tvTime = helper.getView(R.id.tv_time);
                    ImageView img = helper.getView(R.id.img);
                    //更新发送状态
                    updateSendStatus(item, helper, status);
                    final String imageUrl = StringUtils.buildAvatarUrl(content);
                    ImageLoader.loadRounded(getContext(), img, imageUrl, imageOptions);

                    if (i == 0 || isTimeGapExceeded(create_at, temp_at)) {
                        tvTime.setVisibility(View.VISIBLE);
                        tvTime.setText(show_at);
                    } else {
                        tvTime.setVisibility(View.GONE);
                    }
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImagePagerLauncher.startWithUrl(getSentPreviewContext(ChatAdapter.this), imageUrl);
                        }
                    });
                    break;
                }
                case TYPE_SENT_IMAGE_ALT: {  //发出的图片，内容直接作为地址加载
                    TextView tvTime = helper.getView(R.id.tv_time);
                    ImageView img = helper.getView(R.id.img);
                    //更新发送状态
                    updateSendStatus(item, helper, status);
                    // Here content is loaded exactly as given, with no URL building, and the
                    // preview receives it as a one-element path array.
                    ImageLoader.loadRounded(getContext(), img, content, imageOptions);

                    if (i == 0 || isTimeGapExceeded(create_at, temp_at)) {
                        tvTime.setVisibility(View.VISIBLE);
                        tvTime.setText(show_at);
                    } else {
                        tvTime.setVisibility(View.GONE);
                    }
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String[] array = {content};
                            ImagePagerLauncher.startWithPathArray(getPreviewContext(ChatAdapter.this), array, -1);
                        }
                    });
                    break;
                }
                default:
                    break;
            }

        } catch (Exception e) {
            // Catching here means an exception on one row stops binding of that row only, rather
            // than of the whole list.
            e.printStackTrace();
        }
    }

    /**
     * Both values are parsed as whole numbers and divided with integer division, so the difference
     * must reach 360: 359 / 60 is 5, which is not above 5, while 360 / 60 is 6. Either value empty
     * returns false.
     */
    private boolean isTimeGapExceeded(String time, String temp_time) {
        if (StringUtils.isEmpty(time) || StringUtils.isEmpty(temp_time)) {
            return false;
        }
        long diff = Long.parseLong(time) - Long.parseLong(temp_time);
        return diff / 60 > 5;
    }

    /**
     * 更新消息的发送状态
     */
    private void updateSendStatus(final Chat chat, BaseViewHolder helper, int status) {
        final View progress_load = helper.getView(R.id.progress_load);
        final View iv_fail_resend = helper.getView(R.id.iv_fail_resend);
        // Status 0 shows the spinner, 1 hides both markers, 2 shows the resend marker; any other
        // value leaves both views as they already were.
        switch (status) {
            case 0: //发送中
                progress_load.setVisibility(View.VISIBLE);
                iv_fail_resend.setVisibility(View.INVISIBLE);
                break;
            case 1://发送成功
                progress_load.setVisibility(View.INVISIBLE);
                iv_fail_resend.setVisibility(View.INVISIBLE);
                break;
            case 2://发送失败
                progress_load.setVisibility(View.INVISIBLE);
                iv_fail_resend.setVisibility(View.VISIBLE);
                // The listener is attached only in the failed case and captures this Chat, so the
                // callback receives the message whose row was tapped.
                iv_fail_resend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getResendInterface(ChatAdapter.this) != null) {
                            getResendInterface(ChatAdapter.this).onResult(chat);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Static accessors used from the anonymous listeners; each returns the adapter's field or
     * context, and the three context getters below return the same object.
     */
    public static ChatCallback getResendInterface(ChatAdapter chatAdapter) {
        return chatAdapter.resendInterface;
    }

    public static Context getPreviewContext(ChatAdapter chatAdapter) {
        return chatAdapter.getContext();
    }

    public static Context getReceivedPreviewContext(ChatAdapter chatAdapter) {
        return chatAdapter.getContext();
    }
    public static Context getSentPreviewContext(ChatAdapter chatAdapter) {
        return chatAdapter.getContext();
    }

}

/*
 * Shows a paged chat with one user, whose id, title and avatar come from the fragment arguments,
 * and lets staff send text or image messages while ChatPoller delivers new ones. Each requestData
 * builds a CacheHandler, fills the list from cache first while cacheSaved is false, then fetches
 * the page from the network; finishLoad turns the first item's id into the cursor for the next
 * page. Outgoing messages are added to the adapter at once with status 0 and an id; network
 * callbacks find the row by that id and set status 1 or 2. Images are uploaded first, and only the
 * returned server path is sent as a chat. The poller is resumed with chatListener in onResume,
 * paused in onPause and released in onDestroy.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChatAdapter;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseImagePickerFragment;
import app.cache.CacheStore;
import app.callback.ChatCallback;
import app.image.RoundedCornersTransform;
import app.list.fragments.ChatCommonListFragment;
import app.util.AppLog;
import app.util.AppUtils;
import lib.staff.core.util.ChatPoller;
import app.util.IdentifiedCallback;
import app.util.IntentRouter;
import app.util.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.CacheHandler;
import com.privinor.staff.bean.Chat;
import com.privinor.staff.bean.ChatEntity;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.Img;
import com.privinor.staff.bean.ImgEntity;

import java.util.List;

public class ChatNewFragment extends BaseImagePickerFragment {

    /**
     * Assigned in initView, together with avatar, before super.initView runs; createAdapter hands
     * both to ChatAdapter.
     */
    private RoundedCornersTransform transform;

    @BindView(R.id.et_input)
    public EditText etInput;
    @BindView(R.id.iv_add)
    public ImageView ivAdd;
    @BindView(R.id.btn_send)
    public Button btnSend;

    /**
     * Incremented by every requestData and used as the suffix of getCacheKey, so the first request
     * reads the "index1" slot, the next "index2", and so on.
     */
    private int cacheIndex;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ChatAdapter(transform, avatar);
    }

    @Override
    public void requestData(boolean isRefresh) {
        // Kept so finishLoad can tell a refresh, which scrolls to the newest message, from a
        // load-more, which keeps the scroll position.
        this.isRefresh = isRefresh;
        updatePage(isRefresh);

        // 缓存优化
        cacheHandler = new CacheHandler(page);
        // Must be set before getCacheKey is called below, because the key is built from this id.
        cacheHandler.setId(++cacheIndex);
        // Cache is read only until cacheSaved is set; after that only the network fills the list.
        if (!cacheSaved) {
            AppLog.logError("cache_read=" + getCacheKey());
            cacheHandler.setCacheResponse((String) CacheStore.readCache(getActivity(), getCacheKey()));
            // A cached body is parsed only when AppUtils.checkResponse accepts it; otherwise the
            // list waits for the network result.
            if (AppUtils.checkResponse(cacheHandler.getCacheResponse(), false)) {
                // 如果缓存读取成功，提前填充数据
                List<? extends Base> newData = parseResponse(cacheHandler.getCacheResponse());
                handleData(newData);
            }
        }

        // Uses the page captured when the CacheHandler was built: 1 on refresh, or the oldest
        // item's id on load-more.
        ApiRequests.getUserChat(cacheHandler.getPage(), userId).enqueue(requestCallback);
    }

    @Override
    public List<? extends Base> parseResponse(String responseBody) {
        // Serves both cached and network bodies and returns the data list of the ChatEntity.
        ChatEntity entity = AppContext.createGson().fromJson(responseBody, ChatEntity.class);
        return entity.getData();
    }


    @Override
    public void finishLoad() {
        if (isRefresh)
            scrollToBottom();
        super.finishLoad();

        // The next request uses the id of the first (oldest) item as its page cursor; on an empty
        // list page stays as updatePage left it.
        if (adapter.getItemCount() > 0)
            page = ((Base) adapter.getItem(0)).getId();
        AppLog.logError("page=" + page);

        // 重发失败的消息
        ((ChatAdapter) adapter).setResendInterface(new ChatCallback() {
            @Override
            public void onResult(final Chat chat) {
                if (chat.getType() == 1) {
                    // The IdentifiedCallback carries the chat id, so getId() inside the callback
                    // picks out this row.
                    ApiRequests.answerChat(userId, title, chat.getContent(), null).enqueue(new IdentifiedCallback(chat.getId()) {
                        @Override
                        public void onFailed() {
                            // Linear scan for the first row with the matching id; status 2 marks
                            // it failed.
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                Chat msg = (Chat) adapter.getItem(i);
                                if (msg.getId() == getId()) {
                                    AppLog.logError("refresh");
                                    msg.setStatus(2);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }

                        }

                        @Override
                        public void onSuccess(String responseBody) {
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                Chat msg = (Chat) adapter.getItem(i);
                                if (msg.getId() == getId()) {
                                    AppLog.logError("refresh");
                                    // Status 1 marks the row as sent.
                                    msg.setStatus(1);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    });
                } else {
                    // For image rows, sendMessage stored imagePath as the content, so re-uploading
                    // it starts the upload-then-send chain over.
                    uploadImage(chat.getId(), chat.getContent());
                }
            }
        });
    }

    @Override
    public String getCachePrefix() {
        // Ties the cache to the user, this class and AppContext.loginFlag; for user 42 it starts
        // with "42ChatNewFragment".
        return userId + getClass().getSimpleName() + AppContext.loginFlag;
    }

    @Override
    public String getCacheKey() {
        // Depends on cacheHandler, so it is only valid after requestData has created one.
        return getCachePrefix() + "index" + cacheHandler.getId();
    }

    @Override
    public void initView(View view) {
        // These flags and the argument values are set before super.initView so the base setup sees
        // them.
        stackFromEnd = true;
        loadMoreEnabled = true;
        emptyErrorEnabled = false;
        transform = new RoundedCornersTransform(getContext(), 10);
        userId = args.getInt("uid");
        title = args.getString("title");
        avatar = args.getString("avatar");
        super.initView(view);
        setTitleText(title);

        // 滚动列表时隐藏键盘
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    IntentRouter.hideKeyboard(activity, rv);
                }
                // Returning false keeps the RecyclerView scrolling and its children receiving
                // touches; the listener only hides the keyboard.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        etInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Returning false below lets the EditText still take focus and open the
                    // keyboard after the scroll.
                    scrollToBottom();
                }
                return false;
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty path with id 0 selects the text branch of sendChatOrImage, which reads
                // the text from etInput.
                sendChatOrImage("", 0);
            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is consumed; other actions fall through to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendChatOrImage("", 0);
                    return true;
                }
                return false;
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text shows the send button in place of the add-image icon; clearing the text
                // swaps them back.
                if (s.length() > 0) {
                    ivAdd.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    ivAdd.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        chatListener = new ChatPoller.OnChatListener() {
            @Override
            public void onChat(final Chat chat) {
                // ChatPoller may call from another thread, so adapter changes go back to the UI
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from the adapter update is printed and dropped, so one bad
                        // poll does not crash the screen.
                        try {
                            adapter.addData(chat);
                            scrollToBottom();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };

        // Opens UserDetailFragment for this chat's user, with fromChat set to true.
        setRightTextAction("业主资料", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", userId);
                bundle.putBoolean("fromChat", true);
                addFragmentWithBundle(new UserDetailFragment(), bundle);
            }
        });

    }

    @Override
    public void updatePage(boolean isRefresh) {
        // A refresh starts again at page 1; load-more keeps the cursor that the last finishLoad
        // stored and only updates the footer.
        if (isRefresh) {
            page = 1;
        } else {
            setFooterState(1);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_consult;
    }

    @Override
    public int getTitleResId() {
        // Returns 0; the title text comes from the arguments through setTitleText in initView.
        return 0;
    }

    @Override
    public void onItemClick(int position, Object o) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // An event with code 2581 carries a String that replaces the current input text.
        if (eventCenter.getEventCode() == 2581) {
            String msg = (String) eventCenter.getData();
            etInput.setText(msg);
        }
    }


    @Override
    public void onDestroy() {
        // Only onResume passes chatListener to getInstance; onPause and onDestroy pass null and
        // act on the poller that getInstance returns.
        ChatPoller.getInstance(null).release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        ChatPoller.getInstance(null).pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatPoller.getInstance(chatListener).resume();
    }

    @Override
    public void onBeforeUpload() {

    }

    @Override
    public void uploadSelectedImage() {
        // Sends as type 3 (image) when either the path or the file is present; otherwise a toast
        // reports that no image was chosen.
        if (!TextUtils.isEmpty(imagePath) || imageFile.exists()) {
            sendMessage(3, null);
        } else {
            AppApplication.showToastCenter(getString(R.string.title_icon_null));
        }
    }

    /**
     * Builds the outgoing row. Its reply_id is the logged-in user, and it starts with status 0
     * until a callback sets 1 or 2.
     */
    private void sendMessage(int type, String content) {
        pendingChat = new Chat();
        pendingChat.setReply_id(AppContext.userId);
        pendingChat.setType(type);
        // The id is the current time in whole seconds; for example 12,345,678 ms gives 12345. It
        // is both the row id and the callback identifier, and create_at holds the same value as a
        // string.
        int id = (int) (System.currentTimeMillis() / 1000);
        pendingChat.setId(id);
        // 状态：0 发送中，1 成功，2 失败
        pendingChat.setStatus(0);
        pendingChat.setCreate_at(String.valueOf(id));
        if (type == 1) {
            pendingChat.setContent(content);
            // The input is cleared only after its text has been copied into the message.
            etInput.setText("");
        } else {
            // Image rows keep the local path as content, so the row can show it and a resend can
            // upload it again; the upload starts only when imageFile is set.
            pendingChat.setContent(imagePath);
            if (imageFile != null) {
                isUploading = true;
                uploadImage(id, imagePath);
            }
        }
        // The row is appended for both types, whether or not an upload was started.
        adapter.addData(pendingChat);
        scrollToBottom();
    }

    // 上传图片聊天
    private void uploadImage(final int id, String path) {
        // Calls the base class's static upload for the file; the id travels in the callback so the
        // same row is updated later.
        BaseImagePickerFragment.uploadImage(path).enqueue(new IdentifiedCallback(id) {
            @Override
            public void onFailed() {
                try {
                    // Clears the uploading flag and marks the row with this id as failed (status
                    // 2).
                    isUploading = false;
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        Chat msg = (Chat) adapter.getItem(i);
                        if (msg.getId() == getId()) {
                            AppLog.logError("refresh");
                            msg.setStatus(2);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String responseBody) {
                ImgEntity entity = AppContext.createGson().fromJson(responseBody, ImgEntity.class);
                // Code 0 counts as failure here: the row is marked failed and isUploading is
                // cleared.
                if (entity.getCode() == 0) {
                    onFailed();
                    // uploadCallback hears about the failure only on this code-0 path, not on a
                    // transport failure.
                    if (uploadCallback != null)
                        uploadCallback.onFailed();
                    return;
                }
                isUploading = false;
                // Takes the server file path from the first returned image and sends it as a chat
                // under the same id, so that request's callbacks update the existing row.
                String path = ((Img) entity.getData().get(0)).getFile();
                if (!StringUtils.isEmpty(path)) {
                    sendChatOrImage(path, id);
                }
            }
        });
    }

    /**
     * Read from the "uid" argument and used for the chat requests, the cache prefix and the
     * user-detail page.
     */
    private int userId;
    private String title;
    private String avatar;
    /**
     * The latest outgoing message; sendChatOrImage reads its id to tag the answerChat callback.
     */
    private Chat pendingChat;
    private ChatPoller.OnChatListener chatListener;

    // 客服发送消息
    private void sendChatOrImage(final String path, int id) {
        String s = etInput.getText().toString();
        // With both the input text and the path empty, nothing is sent and a toast is shown
        // instead.
        if (s.equals("") && path.equals("")) {
            AppApplication.showToastCenter("内容不能为空");
            return;
        }
        if (StringUtils.isEmpty(path)) {
            // Text branch: sendMessage adds the row, clears the input and leaves pendingChat
            // holding the new id.
            sendMessage(1, s);
        } else {
            // Image branch: the row already exists from sendMessage, so a bare Chat only carries
            // its id to the callback.
            pendingChat = new Chat();
            pendingChat.setId(id);
        }
        // The request sends the input text and the path together; the callback is tagged with
        // pendingChat's id.
        ApiRequests.answerChat(userId, title, s, path).enqueue(new IdentifiedCallback(pendingChat.getId()) {
            @Override
            public void onFailed() {
                try {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        Chat msg = (Chat) adapter.getItem(i);
                        if (msg.getId() == getId()) {
                            AppLog.logError("refresh");
                            msg.setStatus(2);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String responseBody) {
                try {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        Chat msg = (Chat) adapter.getItem(i);
                        if (msg.getId() == getId()) {
                            AppLog.logError("refresh");
                            msg.setStatus(1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    // Puts focus back on the input after a message is sent.
                    etInput.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void scrollToBottom() {
        // Scrolls to the last position, where addData appends new messages.
        layoutManager.scrollToPosition(adapter.getItemCount() - 1);
    }


    /**
     * iv_add opens the photo picker; iv_list opens ChatCommonListFragment.
     */
    @OnClick({R.id.iv_add, R.id.iv_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                choosePhoto();
                break;
            case R.id.iv_list:
                addFragment(new ChatCommonListFragment());
                break;
        }
    }
}

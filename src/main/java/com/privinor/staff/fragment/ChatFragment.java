/*
 * Shows a paged conversation with one user and lets staff send text messages and photos. Each
 * outgoing message is added to the list first as a local row with status 0, then sent. The request
 * callback is tagged with the row's id, so it finds that row again and marks it 1 or 2; failed
 * rows can be resent from the adapter. A photo is uploaded first, and the returned file value is
 * then sent as a chat under the same id. A ChatPoller started in onResume pushes incoming chats
 * onto the list on the UI thread; it is paused in onPause and stopped in onDestroy.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseListPhotoFragment;
import com.privinor.staff.bean.Chat;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.Img;
import com.privinor.staff.bean.ImgEntity;

import lib.staff.core.adapter.ChatAdapter;
import lib.staff.core.api.ApiClient;
import lib.staff.core.listener.OnResendListener;
import lib.staff.core.ui.ToastHelper;
import lib.staff.core.ui.list.ItemAdapter;
import lib.staff.core.util.ChatPoller;
import lib.staff.core.util.KeyboardUtil;
import lib.staff.core.util.LogUtil;
import lib.staff.core.util.StringUtil;
import lib.staff.core.util.TaggedCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ChatFragment extends BaseListPhotoFragment {

    @BindView(R.id.et_input)
    public EditText etInput;
    @BindView(R.id.iv_add)
    public ImageButton ivAdd;
    @BindView(R.id.btn_send)
    public Button btnSend;
    /**
     * The most recent outgoing chat; sendMessage tags its send callback with this object's id.
     */
    private Chat pendingChat;
    private int userId;
    private String title;
    private String avatar;
    private ChatPoller.OnChatListener chatListener;
    /**
     * True while the list is in TRANSCRIPT_MODE_ALWAYS_SCROLL; the two touch listeners check it so
     * each switch happens only once.
     */
    private boolean autoScroll = true;

    @Override
    public Type getListType() {
        // An anonymous TypeToken subclass keeps the generic ArrayList<Chat> type for Gson, which a
        // plain class literal loses to erasure.
        return new TypeToken<ArrayList<Chat>>() {
        }.getType();
    }

    @Override
    public ItemAdapter<Chat> createListAdapter() {
        return new ChatAdapter(this, avatar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consult;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void loadPage(int page) {
        super.loadPage(page);

        // Requests one page of this user's history; the response goes to the base pageLoader's
        // handler.
        ApiClient.getChatList(page, userId).enqueue(pageLoader.getHandler());
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initHeaderView() {

    }

    @Override
    public void initList() {
        super.initList();

        ((ChatAdapter) adapter).setOnResendListener(new OnResendListener() {
            @Override
            public void onResend(final Chat chat) {
                // Text rows are sent again with null data, and the row's own id becomes the
                // callback tag, so the result updates that same row in place instead of adding a
                // new one.
                if (chat.getType() == 1)
                    ApiClient.sendChat(userId, title, chat.getContent(), null).enqueue(new TaggedCallback(chat.getId()) {
                        @Override
                        public void onFailure() {
                            // A linear scan takes the first row whose id equals the tag, marks it
                            // failed and redraws; if no row matches, nothing changes.
                            for (int i = 0; i < adapter.getCount(); i++) {
                                Chat o = (Chat) adapter.getItem(i);
                                if (o.getId() == getTag()) {
                                    LogUtil.log("refresh");
                                    o.setStatus(2);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            for (int i = 0; i < adapter.getCount(); i++) {
                                Chat o = (Chat) adapter.getItem(i);
                                if (o.getId() == getTag()) {
                                    LogUtil.log("refresh");
                                    o.setStatus(1);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    });
                else
                    sendPhoto(chat.getId(), chat.getContent());
            }
        });
    }

    @Override
    public void onViewCreated(View view) {
        // With adjust-resize, the window shrinks when the soft keyboard opens instead of being
        // covered by it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // These assignments come before super.onViewCreated, so they are already set when the base
        // setup runs.
        refreshOnInit = false;

        userId = args.getInt("uid");
        // The cache key is per user: for uid 42 it is the cache prefix followed by
        // "ChatFragment42", so different conversations do not share cached pages.
        cacheKey = AppContext.cachePrefix + getClass().getSimpleName() + userId;

        super.onViewCreated(view);

        title = args.getString("title");
        avatar = args.getString("avatar");

        setTitleText(title);

        refreshLayout.setEnabled(false);
        refreshLayout.reset();

        // Touching the list hides the keyboard and switches to normal transcript mode, so new
        // items stop pulling the view down while the user reads older messages.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtil.hideKeyboard(getContext(), v);

                    if (autoScroll) {
                        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                        autoScroll = false;
                    }
                }
                // Returning false leaves the touch to the list's own scrolling.
                return false;
            }
        });

        // Touching the input turns always-scroll back on. It returns false so the field still
        // takes focus and opens the keyboard.
        etInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!autoScroll) {
                        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                        autoScroll = true;
                    }
                }
                return false;
            }
        });

        refreshLayout.setEnabled(false);
        listContainer.setBackgroundResource(R.color.chat_bg);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty data marks this as a text send; the id argument is not used in that case.
                sendMessage("", 0);
            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage("", 0);
                    // Returning true consumes the IME send action so the keyboard does not also
                    // handle it.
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
                try {
                    // A non-empty input shows the send button in place of the add-photo button,
                    // and an empty input shows the add-photo button again.
                    if (s.length() > 0) {
                        ivAdd.setVisibility(View.GONE);
                        btnSend.setVisibility(View.VISIBLE);
                    } else {
                        ivAdd.setVisibility(View.VISIBLE);
                        btnSend.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        chatListener = new ChatPoller.OnChatListener() {
            @Override
            public void onChat(final Chat chat) {
                // Chats are added through runOnUiThread, so adapter and list changes stay on the
                // main thread whatever thread the poller calls back on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            adapter.addItem(chat);
                            // Selecting the position equal to the count scrolls to the last row.
                            listView.setSelection(adapter.getCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };

        // Opens UserDetailFragment for this conversation's user, passing the uid under the key
        // "id".
        setRightButton("业主资料", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", userId);
                startFragmentWithArgs(new UserDetailFragment(), bundle);
            }
        });
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);

        switch (eventCenter.getEventCode()) {
            case 2581:
                // For event code 2581 the event data must be a String; it replaces the input text.
                etInput.setText((String) eventCenter.getData());
                break;
        }
    }

    @Override
    public void onPhotoSelected() {
        // The photo is accepted if photoPath is non-empty or photoFile exists; otherwise a toast
        // is shown and no row is added.
        if (TextUtils.isEmpty(photoPath) && !photoFile.exists()) {
            ToastHelper.show(getString(R.string.title_icon_null));
            return;
        }

        // Type 3 is not 1, so addLocalChat treats it as a photo.
        addLocalChat(3, null);
    }

    /**
     * Wired to both buttons by the generated binding. The picker's result comes back through
     * onPhotoSelected.
     */
    @OnClick({R.id.iv_add, R.id.iv_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_list:
                startFragment(new ChatCommonFragment());
                break;
            case R.id.iv_add:
                pickPhoto();
                break;
        }
    }

    // dataType 1 is a text message, any other type is a photo
    private void addLocalChat(int dataType, String msg) {
        pendingChat = new Chat();
        pendingChat.setReply_id(AppContext.staffId);
        pendingChat.setType(dataType);

        // The id is the current time in whole seconds, for example 1,234,567,890 ms gives
        // 1,234,567; create_at stores the same value as text.
        int id = (int) (System.currentTimeMillis() / 1000);
        pendingChat.setId(id);
        // 0: sending, 1: sent, 2: failed
        pendingChat.setStatus(0);
        pendingChat.setCreate_at(String.valueOf(id));
        if (dataType == 1) {
            pendingChat.setContent(msg);
            etInput.setText("");
        } else {
            // The local path is stored as content so the row can show the picture before the
            // upload finishes. The upload only starts when photoFile is non-null.
            pendingChat.setContent(photoPath);
            if (photoFile != null) {
                uploading = true;
                sendPhoto(id, photoPath);
            }
        }
        // New rows go at the end, and the list jumps to them.
        adapter.addItem(pendingChat);
        listView.setSelection(adapter.getCount());
        etInput.setText("");
    }

    private void sendPhoto(final int id, String filePath) {
        // The tag carries the row id through the upload, so its callbacks update the matching row.
        BaseListPhotoFragment.uploadPhoto(filePath).enqueue(new TaggedCallback(id) {
            @Override
            public void onFailure() {//失败
                try {
                    // Clearing uploading on failure lets a later pick start a new upload.
                    uploading = false;
                    for (int i = 0; i < adapter.getCount(); i++) {
                        Chat o = (Chat) adapter.getItem(i);
                        if (o.getId() == getTag()) {
                            LogUtil.log("refresh");
                            o.setStatus(2);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {//成功
                ImgEntity resultEntity = AppContext.getGson().fromJson(result, ImgEntity.class);
                // Code 0 counts as a failed upload; the row is marked failed and uploading is
                // cleared.
                if (resultEntity.getCode() == 0) {
                    onFailure();
                    if (uploadListener != null)
                        uploadListener.onUploadFailed();
                } else {
                    uploading = false;
                    // Only the first returned Img is used. If its file value is empty, no chat is
                    // sent and the row keeps status 0.
                    String data = ((Img) resultEntity.getData().get(0)).getFile();
                    if (!StringUtil.isEmpty(data))
                        sendMessage(data, id);
                }
            }
        });
    }

    /**
     * There are two callers: text sends pass empty data, and finished photo uploads pass the
     * uploaded file value together with the id of the row already in the list.
     */
    private void sendMessage(String data, int id) {
        String msg = etInput.getText().toString();
        // Refuses to send when both the input text and data are empty, and shows a toast instead.
        if (msg.equals("") && data.equals("")) {
            ToastHelper.show("内容不能为空");
            return;
        }
        if (StringUtil.isEmpty(data))
            addLocalChat(1, msg);
        else {
            // For photos the row already exists. This bare Chat only carries the id into the
            // callback tag and is never added to the adapter.
            pendingChat = new Chat();
            pendingChat.setId(id);
        }

        ApiClient.sendChat(userId, title, msg, data).enqueue(new TaggedCallback(pendingChat.getId()) {
            @Override
            public void onFailure() {//失败
                try {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        Chat o = (Chat) adapter.getItem(i);
                        if (o.getId() == getTag()) {
                            LogUtil.log("refresh");
                            o.setStatus(2);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {//成功
                try {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        Chat o = (Chat) adapter.getItem(i);
                        if (o.getId() == getTag()) {
                            LogUtil.log("refresh");
                            o.setStatus(1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    // After a successful send, focus returns to the input for the next message.
                    etInput.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The poller is started with this fragment's listener each time the fragment becomes
        // visible.
        ChatPoller.getInstance(chatListener).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling is paused while the fragment is not in the foreground and resumed by onResume.
        ChatPoller.getInstance(null).pause();
    }

    @Override
    public void onDestroy() {
        // The poller is stopped before the base teardown runs.
        ChatPoller.getInstance(null).stop();
        super.onDestroy();
    }
}

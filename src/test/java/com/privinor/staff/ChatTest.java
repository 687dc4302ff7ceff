/*
 * Tests chatting from the Consult tab: sending text and a picture, seeing an owner's reply added
 * on the server, and managing common phrases. openChat finds the owner's row and returns the chat
 * activity; message reads the adapter's rows as Chat beans. The server handle kept from start is
 * used through change, both to read the data as JSON and to edit it. The first test snapshots the
 * chats array and restores it in finally, so the other test sees the original data.
 */
package com.privinor.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privinor.staff.bean.Chat;
import com.privinor.staff.bean.ConsultEntity;
import com.privinor.staff.fragment.ChatNewFragment;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.TextPostFragment;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.StubServer;

/** Chatting with an owner from the Consult tab: text, a picture, the owner's reply on the zone channel. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Returned by TestServer.start; change runs a callback on the server's JSON data.
     */
    private static StubServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void aChatSendsTextAndPicturesAndShowsTheOwnersReply() throws Exception {
        // A one-element array lets the lambda hand out the snapshot.
        JsonArray[] saved = new JsonArray[1];
        // deepCopy keeps the snapshot unchanged by the messages that this test adds.
        server.change(d -> saved[0] = d.getAsJsonArray("chats").deepCopy());
        try {
            GeneralActivity screen = openChat(TestServer.logIn(), "李明");
            ChatNewFragment chat = (ChatNewFragment) TestServer.top(screen);
            // The chat opens with three messages from the data.
            TestServer.await(() -> chat.adapter.getData().size() == 3);
            assertEquals("好的，谢谢！", message(chat, 2).getContent());
            // The message at index 1 has reply_id 1, while the owner's reply added later must have
            // 0.
            assertEquals(1, message(chat, 1).getReply_id());

            // Sending from the keyboard with an empty input is refused with this toast.
            chat.etInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
            assertEquals("内容不能为空", TestServer.toast());
            chat.etInput.setText("师傅明早九点上门");
            assertEquals(View.VISIBLE, chat.btnSend.getVisibility());
            chat.btnSend.performClick();
            // A message's status turns 1 once it has been sent, so the test waits for that before
            // checking the server.
            TestServer.await(() -> message(chat, 3).getStatus() == 1);
            assertEquals("师傅明早九点上门", message(chat, 3).getContent());
            assertEquals("师傅明早九点上门", stored("content"));

            // A message's id is the second it was sent in: the picture goes in a later second than the text.
            while (System.currentTimeMillis() / 1000 <= message(chat, 3).getId()) Thread.sleep(50);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            shadowOf(Looper.getMainLooper()).idle();
            chat.ivAdd.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // The first entry of the add dialog starts a picker for a result.
            choices.performItemClick(choices.getChildAt(0), 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "door.jpg");
            // A tiny four-byte file is enough to be sent as the picture.
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // Three earlier messages plus the text and the picture make five; the picture must
            // also reach status 1.
            TestServer.await(() -> chat.adapter.getData().size() == 5 && message(chat, 4).getStatus() == 1);
            assertTrue(stored("img").startsWith("talk/"));

            // Adds a copy of the first chat with id 99 and new content to the server data. The
            // chat must then show it without any user action.
            server.change(d -> {
                JsonObject reply = d.getAsJsonArray("chats").get(0).getAsJsonObject().deepCopy();
                reply.addProperty("id", 99);
                reply.addProperty("content", "好的，我在家等");
                reply.addProperty("held", true);
                d.getAsJsonArray("chats").add(reply);
            });
            TestServer.await(() -> chat.adapter.getData().size() == 6);
            assertEquals("好的，我在家等", message(chat, 5).getContent());
            assertEquals(0, message(chat, 5).getReply_id());
        } finally {
            // Puts the snapshot back even when an assertion failed.
            server.change(d -> d.add("chats", saved[0]));
        }
    }

    @Test
    public void commonPhrasesAreAddedEditedDeletedAndPickedIntoTheInput() throws Exception {
        GeneralActivity screen = openChat(TestServer.logIn(), "赵敏");
        ChatNewFragment chat = (ChatNewFragment) TestServer.top(screen);
        shadowOf(Looper.getMainLooper()).idle();
        // iv_list opens the common phrases list.
        chat.getView().findViewById(R.id.iv_list).performClick();
        BaseRecyclerFragment phrases = TestServer.list(screen);
        assertEquals(List.of("您好，请问有什么可以帮您？", "已安排师傅尽快上门处理。"), TestServer.rowTexts(phrases, R.id.tvText));

        // tv_right opens the form for a new phrase, which post fills in and submits.
        phrases.getView().findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        post(screen, "请稍等，正在为您查询。");
        TestServer.await(() -> phrases.adapter.getData().size() == 3);
        // Row 2 is the phrase just added; a long press shows the edit and delete sheet.
        longPress(phrases, 2);
        // The edit form opens with the phrase already filled in, and post then replaces it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdate).performClick();
        TextPostFragment edit = (TextPostFragment) TestServer.top(screen);
        assertEquals("请稍等，正在为您查询。", edit.etContent.getText().toString());
        post(screen, "请稍等，马上为您查询。");
        TestServer.await(() -> TestServer.rowTexts(phrases, R.id.tvText).contains("请稍等，马上为您查询。"));
        longPress(phrases, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDel).performClick();
        TestServer.await(() -> phrases.adapter.getData().size() == 2);
        assertEquals("删除成功", TestServer.toast());

        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a phrase puts it into the chat input and returns to the chat.
        rowView(phrases, 1, R.id.tvText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已安排师傅尽快上门处理。", chat.etInput.getText().toString());
        assertTrue(TestServer.top(screen) instanceof ChatNewFragment);
    }

    /** Types the phrase on the phrase screen on top, submits it and confirms. */
    private static void post(GeneralActivity screen, String phrase) {
        TextPostFragment post = (TextPostFragment) TestServer.top(screen);
        post.etContent.setText(phrase);
        shadowOf(Looper.getMainLooper()).idle();
        post.getView().findViewById(R.id.tv_right).performClick();
        TestServer.confirm();
    }

    /**
     * Idles before and after, so the rows are current and the sheet has shown.
     */
    private static void longPress(BaseRecyclerFragment list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        rowView(list, position, R.id.tvText).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Forces a tall layout so the row is bound. Header rows are added to the position, so position
     * is a data index.
     */
    private static View rowView(BaseRecyclerFragment list, int position, int id) {
        list.mRecyclerView.measure(0, 0);
        list.mRecyclerView.layout(0, 0, 1080, 20000);
        return list.mRecyclerView.findViewHolderForAdapterPosition(position + list.adapter.getHeaderLayoutCount()).itemView.findViewById(id);
    }

    /** Taps the Consult tab's row of the owner and returns the chat it opens. */
    static GeneralActivity openChat(MainActivity main, String owner) throws Exception {
        main.findViewById(R.id.tab_item_consult).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.listView);
        // The consult list loads from the server; at least two rows are needed before searching.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ConsultEntity.Consult) list.getAdapter().getItem(i)).getUname().equals(owner)) {
                list.performItemClick(null, i, i);
            }
        }
        return TestServer.next(main);
    }

    static Chat message(ChatNewFragment chat, int position) {
        return (Chat) chat.adapter.getData().get(position);
    }

    /** A field of the last chat the stand-in stored. */
    private static String stored(String field) {
        String[] value = new String[1];
        server.change(d -> {
            JsonArray chats = d.getAsJsonArray("chats");
            value[0] = chats.get(chats.size() - 1).getAsJsonObject().get(field).getAsString();
        });
        return value[0];
    }
}

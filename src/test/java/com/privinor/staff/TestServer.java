/*
 * Holds the helpers the Robolectric tests share. They start one StubServer and point the app at
 * it, pump the main looper until replies arrive, and drive screens as a user does. Most helpers
 * follow the same steps: click, idle the main looper so posted work runs, then read the next
 * started Intent or the top fragment. A new activity is built from that Intent with Robolectric.
 * Rows inside RecyclerViews are reached by forcing a measure and a 1080 by 20000 layout, so the
 * wanted position gets a ViewHolder. await is the only wait, and it fails with an AssertionError
 * after 10 s.
 */
package com.privinor.staff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Module;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.image.picturespreviewer.PicturesPreviewer;
import com.privinor.staff.main.MainActivity;
import com.privinor.staff.main.tabs.IndexFragment;
import com.privinor.staff.service.PushMessageReceiver;

import cn.jpush.android.api.NotificationMessage;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Starts the backend stand-in once per test sandbox and points the app's base URLs at it. */
public final class TestServer {
    /**
     * Null until start first runs. Every later call returns the same instance, so the URL and port
     * stay fixed.
     */
    private static StubServer server;

    private TestServer() {
    }

    /**
     * Call it from {@code @BeforeClass}: the sandbox's first Application reads the setting and the VM
     * name when it builds its Retrofit, before any {@code @Before} runs.
     */
    public static synchronized StubServer start() throws IOException {
        if (server == null) {
            // Retrofit delivers replies on the main thread only where the VM calls itself Dalvik, as
            // on a device; Robolectric's JVM doesn't, so it is named so before Retrofit first loads.
            System.setProperty("java.vm.name", "Dalvik");
            // The URL below is built from the port the server reports once it has started.
            server = StubServer.start(0);
            // The trailing slash is needed because Retrofit base URLs must end in "/".
            System.setProperty("staff.server", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }

    /** Runs the main looper until the condition holds, so that replies from the stand-in arrive. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of real time. The condition is checked first, so one that is already true
        // returns at once without idling the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // The sleep gives replies on other threads time to post their callbacks, and idle then
            // runs them on the main thread.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in with the data file's mobile on the login screen and returns the main screen it opens. */
    public static MainActivity logIn(GeneralActivity login, String pwd) throws InterruptedException {
        return logIn(login, "13800000000", pwd);
    }

    /** Logs in with that mobile on the login screen and returns the main screen it opens. */
    public static MainActivity logIn(GeneralActivity login, String mobile, String pwd) throws InterruptedException {
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        // The login reply arrives later than the click. peek leaves the intent queued, so it can
        // be polled until the main screen's intent appears.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // get removes the intent from the queue, so a later next(login) does not see it again.
        Intent main = shadowOf(login).getNextStartedActivity();
        Assert.assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Robolectric only records the started intent, so MainActivity has to be built from it
        // here for the screen to exist.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The home header with its shortcuts joins the grid once the modules are loaded.
        await(() -> screen.findViewById(R.id.l_repair) != null);
        return screen;
    }

    /** The text of the latest toast (the app's toast style gives it a TextView of its own), or null. */
    public static String toast() {
        // Idling first shows any toast that a click just posted before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** Logs in through the login screen with the data file's account and returns the main screen. */
    public static MainActivity logIn() throws InterruptedException {
        return logIn("13800000000");
    }

    /** Logs in through the login screen as the data file's staff member with that mobile. */
    public static MainActivity logIn(String mobile) throws InterruptedException {
        // Builds a fresh login screen on every call, so one test can log in several accounts, each
        // with its own MainActivity.
        return logIn(Robolectric.buildActivity(GeneralActivity.class).setup().get(), mobile, "123456");
    }

    /** Taps the home grid's module with that id, as a user does, and returns the screen it opens. */
    public static GeneralActivity openModule(MainActivity main, int moduleId) throws InterruptedException {
        IndexFragment index = null;
        // If more than one IndexFragment is attached, the last one in the manager's list is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) index = (IndexFragment) f;
        }
        Assert.assertNotNull("no home tab", index);
        RecyclerView grid = index.mRecyclerView;
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // The check is size > 1, so a grid that holds a single entry counts as not loaded yet.
        await(() -> adapter.getData().size() > 1);
        int position = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            // If a module id appears twice, its last position wins. Every data item is cast to
            // Module.
            if (((Module) adapter.getData().get(i)).getModule_id() == moduleId) position = i;
        }
        Assert.assertTrue("no module " + moduleId, position >= 0);
        // A data index and a RecyclerView position differ by the header count: with one header,
        // data index 3 is position 4.
        int at = position + adapter.getHeaderLayoutCount();
        grid.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idle();
        // measure(0, 0) passes UNSPECIFIED specs. The 1080 by 20000 layout that follows gives a
        // frame tall enough for the scrolled-to row to be bound.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(at);
        Assert.assertNotNull("module " + moduleId + " not laid out", holder);
        holder.itemView.performClick();
        return next(main);
    }

    /** The GeneralActivity (or other screen) that from started last, built and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // Idling first records an activity started from a posted task before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        Assert.assertNotNull("nothing was opened", intent);
        try {
            // The class is loaded by the name in the intent's component, so whatever activity was
            // started gets built. The unchecked cast to T is only checked where the caller assigns
            // the result.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen on top of an activity's fragments (GeneralActivity adds each further screen there); view-less helpers are passed over. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T top(FragmentActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> stack = screen.getSupportFragmentManager().getFragments();
        // Walks down from the fragment added last and skips any whose getView is null.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getView() != null) return (T) stack.get(i);
        }
        throw new AssertionError("no screen");
    }

    /** The list screen on top, once its list has loaded. */
    public static BaseRecyclerFragment list(GeneralActivity screen) throws InterruptedException {
        BaseRecyclerFragment list = top(screen);
        // Needs a non-empty adapter, so a list the server answers with no rows times out after 10
        // s.
        await(() -> list.adapter != null && !list.adapter.getData().isEmpty());
        return list;
    }

    /** Taps a view of the screen on top, as a user does. */
    public static void tap(GeneralActivity screen, int id) {
        // The id is looked up only inside the top fragment's view, so a view with the same id in a
        // fragment below it is never tapped.
        top(screen).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at position of a list screen, as a user does. */
    public static void tap(BaseRecyclerFragment list, int position) {
        // Unlike the other tap, this does not idle the looper afterwards; callers idle or await
        // themselves.
        row(list, position).performClick();
    }

    /** Taps the view id inside the row at position of a list screen. */
    public static void tapChild(BaseRecyclerFragment list, int position, int id) {
        row(list, position).findViewById(id).performClick();
    }

    /** The text of view id in each row of a list screen, "" in a row without one, so that an index is a position. */
    public static List<String> rowTexts(BaseRecyclerFragment list, int id) {
        List<String> texts = new ArrayList<>();
        // row scrolls to and lays out each position in turn, so lists longer than one screen are
        // read too.
        for (int i = 0; i < list.adapter.getData().size(); i++) {
            TextView view = row(list, i).findViewById(id);
            texts.add(view == null ? "" : view.getText().toString());
        }
        return texts;
    }

    private static View row(BaseRecyclerFragment list, int position) {
        // Turns a data index into an adapter position by adding the header count: data index 0
        // with one header is position 1.
        return row(list.mRecyclerView, position + list.adapter.getHeaderLayoutCount());
    }

    /** The laid-out row of a list at an adapter position. */
    public static View row(RecyclerView list, int position) {
        // Scrolls first so the position is among the bound rows, then measures and lays out right
        // away instead of waiting for a layout pass.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("row " + position + " not laid out");
        return holder.itemView;
    }

    public static String text(View parent, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Confirms the dialog on screen (the app's confirm-then-post dialogs) with its positive button. */
    public static void confirm() {
        // Idling before makes a dialog opened by posted work the latest one. Idling after runs the
        // work the button posts.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the latest dialog, or null while none with a message shows. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.message is the message view in AlertDialog layouts. A dialog without one
        // gives null.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Hands the app a tapped notification of that type and record, as the push SDK does, and returns the screen it opens. */
    public static GeneralActivity push(int type, int id) {
        NotificationMessage message = new NotificationMessage();
        // wl_data holds a second JSON document as a string, which is why the quotes are escaped
        // twice. With type 1 and id 5, wl_data reads {"info":{"type":1,"id":5}}.
        message.notificationExtras = "{\"wl_data\":\"{\\\"info\\\":{\\\"type\\\":" + type + ",\\\"id\\\":" + id + "}}\"}";
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly, without a broadcast. The activity it starts is
        // therefore read from the application's shadow, not from an activity's.
        new PushMessageReceiver().onNotifyMessageOpened(app, message);
        return Robolectric.buildActivity(GeneralActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Picks a picture in the system picker that the previewer's add cell opens, as the user does. */
    public static void attachPicture(GeneralActivity screen, PicturesPreviewer previewer) throws Exception {
        // The file is named after the current image count, so each call writes a new file:
        // picture0.png, then picture1.png.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture" + previewer.getImages() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 blank bitmap is enough for a picture that decodes.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int before = previewer.getImages();
        previewer.measure(0, 0);
        // The layout gives the previewer its children. The child at index before, just after the
        // existing images, is the add cell.
        previewer.layout(0, 0, 1080, 400);
        while (shadowOf(screen).getNextStartedActivityForResult() != null) ; // screens started before it, listed first
        previewer.getChildAt(before).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        Assert.assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Returns the file's Uri to the screen as a RESULT_OK result for the picker intent.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Done once one more image shows and pendingUpload is false, so a second call only starts
        // after the first upload has finished.
        TestServer.await(() -> previewer.getImages() == before + 1 && !previewer.pendingUpload);
    }
}

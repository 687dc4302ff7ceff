package com.privinor.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.bean.JobSelect;
import com.privinor.staff.fragment.CheckActivity;
import com.privinor.staff.fragment.check.CheckCaptureActivity;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.image.FileUtils;
import app.util.face.FaceBitmapUtil;
import app.util.face.FaceDetector;
import app.network.api.ApiRequests;

/** Attendance: clock in, the calendar, the day's action sheet, appeals, requests and the OA pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
public class AttendanceTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void clockingInWithAFacePhotoShowsOnTheRecordTab() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        System.setProperty("camera.scene", face(app).getPath());
        MainActivity main = TestServer.logIn();
        main.findViewById(R.id.btn_work).performClick();
        CheckActivity check = TestServer.next(main);
        RecyclerView list = check.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> jobs = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestServer.await(() -> jobs.getData().size() == 3);
        // The device is at the front desk's post (job 1 of the data file).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2305);
        here.setLongitude(121.4738);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        int job = -1;
        for (int i = 0; i < jobs.getData().size(); i++) {
            if (jobs.getData().get(i) instanceof JobSelect && ((JobSelect) jobs.getData().get(i)).getName().equals("客服前台岗")) job = i;
        }
        tap(list, job + jobs.getHeaderLayoutCount());
        ok();
        assertEquals("朝阳花园物业服务中心", text(check, R.id.tv_location));

        check.findViewById(R.id.btn1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(check).getNextStartedActivityForResult().intent;
        CheckCaptureActivity capture = Robolectric.buildActivity(CheckCaptureActivity.class, camera).setup().get();
        capture.findViewById(R.id.captureButton).performClick();
        TestServer.await(() -> capture.findViewById(R.id.btn_upload).getVisibility() == View.VISIBLE);
        capture.findViewById(R.id.btn_upload).performClick();
        assertTrue(capture.isFinishing());
        shadowOf(check).receiveResult(camera, Activity.RESULT_OK, null);
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ok();

        main.findViewById(R.id.tab_item_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup times = main.findViewById(R.id.li_times);
        TestServer.await(() -> contains(times, "[客服前台岗] 上班"));
    }

    /** A picture of a face (skin-toned oval, two eyes, a mouth) for the camera to see. */
    private static File face(Context app) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(70, 90, 120));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(224, 172, 138));
        canvas.drawOval(110, 60, 290, 320, paint);
        paint.setColor(Color.rgb(40, 30, 25));
        canvas.drawCircle(160, 150, 14, paint);
        canvas.drawCircle(240, 150, 14, paint);
        canvas.drawOval(165, 240, 235, 265, paint);
        File file = new File(app.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the dialog on screen. */
    private static void ok() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }


    /** Whether a TextView under view shows text containing part. */
    private static boolean contains(View view, String part) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(part);
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (contains(((ViewGroup) view).getChildAt(i), part)) return true;
        }
        return false;
    }
}

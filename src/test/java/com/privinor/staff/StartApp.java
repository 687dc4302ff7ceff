/*
 * Builds the AppStart activity and saves its first frame, then moves the main looper's clock
 * forward by 1.1 s so that delayed work runs. If a dialog is showing after that, its window is
 * saved as well. Otherwise the class name of the activity the splash started is printed. Each save
 * renders a view into an ARGB bitmap and writes it out as a PNG.
 */
package com.privinor.staff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a user opens it: the backend stand-in, then AppStart under Robolectric. Prints
 * each screen it reaches and saves a PNG of it in target/screens. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** Before Robolectric creates the Application, whose AppPreferences read staff.server when they load. */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(AppStart.class).setup().get();
        save("splash", splash.getWindow().getDecorView());
        // This is 1100 ms of simulated time: idleFor runs every task posted with a delay up to
        // that point, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was created and then dismissed is still the latest dialog, so isShowing
        // decides which branch runs.
        if (dialog != null && dialog.isShowing()) {
            save("first-start dialog", dialog.getWindow().getDecorView());
        } else {
            System.out.println("Reached: " + shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static void save(String name, View view) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        // Spaces become dashes, so "first-start dialog" is saved as first-start-dialog.png.
        File file = new File(dir, name.replace(' ', '-') + ".png");
        // A view that has not been laid out has a width or height of 0, which createBitmap
        // rejects. Each side is therefore at least 1 pixel, so a 0x0 view gives a blank 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so compress ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached: " + name + " (" + file + ")");
    }
}

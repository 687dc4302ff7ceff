/*
 * Shows a live CameraX preview, takes a photo into a fixed file in the app's image directory,
 * checks the saved photo for faces and lets the user retake or accept it. onCreate requests the
 * camera provider asynchronously, and only when that future completes does initCamera bind a
 * preview and an ImageCapture use case to this activity's lifecycle, so imageCapture exists only
 * from then on. Button visibility and the captured flag together hold the screen's state: pressing
 * capture hides capture and cancel, and takePhoto's callbacks show them again depending on the
 * outcome. Accepting posts an event, unbinds the camera and finishes with RESULT_OK, leaving the
 * photo in work.jpg. captureMirroredPreview is a second path that saves a horizontally flipped
 * snapshot of the preview to the same file.
 */
package com.privinor.staff.fragment.check;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.view.PreviewView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.privinor.staff.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import app.image.FileUtils;
import app.util.AppLog;
import app.util.EventPoster;
import app.base.AppApplication;
import app.util.face.FaceBitmapUtil;
import app.util.face.FaceDetector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class CheckCaptureActivity extends AppCompatActivity implements View.OnClickListener {
    private PreviewView previewView;
    private Button captureButton;
    private Button cancelButton;
    private Button uploadButton;
    private ImageView previewImage;

    /**
     * Obtained in onCreate; initCamera and the upload branch of onClick both call get() on it,
     * which returns at once after the listener has fired.
     */
    private com.google.common.util.concurrent.ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

    /**
     * Assigned in bindUseCases, so it is null until the provider future completes; takePhoto
     * relies on the binding having happened first.
     */
    private ImageCapture imageCapture;

    /**
     * True while a taken photo is waiting for confirmation; the cancel button uses it to choose
     * between discarding that photo and closing the screen.
     */
    private boolean captured;

    /**
     * Built from the app's assets in onCreate and used in onResourceReady to count faces in the
     * decoded photo.
     */
    private FaceDetector faceDetector;


    /**
     * Called from the future's listener on the main executor, so get() returns the completed
     * provider without waiting; a failed future is rethrown as an unchecked exception.
     */
    private void initCamera() {
        ProcessCameraProvider processCameraProvider = null;
        try {
            processCameraProvider = cameraProviderFuture.get();
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }

        bindUseCases(processCameraProvider);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to path and returns the same bitmap; an unopenable
     * file is only logged, and the stream is flushed and closed in finally only when it was
     * opened.
     */
    private Bitmap saveBitmap(Bitmap drawableBitmap, File path) {
        //保存文件
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        drawableBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            drawableBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

        } catch (FileNotFoundException e) {
            AppLog.logError("File not found: " + e.getMessage());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    AppLog.logError("Error accessing file: " + e.getMessage());
                }
            }
        }
        return drawableBitmap;
    }

    private void bindUseCases(ProcessCameraProvider processCameraProvider) {
        try {
            // Unbinding first means a repeated call does not leave use cases from an earlier bind
            // attached alongside the new ones.
            processCameraProvider.unbindAll();

            CameraSelector cameraSelector = new CameraSelector.Builder()
                    .requireLensFacing(0)
                    .build();

            Preview preview = new Preview.Builder().build();

            // Connects the preview use case to the PreviewView so camera frames appear on screen.
            preview.setSurfaceProvider(previewView.getSurfaceProvider());

            imageCapture = new ImageCapture.Builder()
                    .setCaptureMode(1)
                    .build();

            // Binding to this activity's lifecycle lets CameraX open and close the camera with it;
            // the upload branch of onClick also unbinds explicitly before finishing.
            processCameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reapplied each time the window regains focus, hiding the status and navigation bars and
        // laying content out behind them.
        if (hasFocus) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏虚拟导航栏
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
    }

    /**
     * Saves the capture straight to work.jpg, replacing the previous photo, then decodes it with
     * Glide's memory and disk caches off so the new file is read rather than a cached bitmap for
     * the same path. onClick hid capture and cancel before this call; the directory-failure, face,
     * no-face and save-error paths each make cancel visible again.
     */
    private void takePhoto() {
        File photoFile = prepareFile(FileUtils.getImageDir(), "work.jpg");

        // A null file means the image directory could not be created; nothing is captured and the
        // hidden buttons are shown again.
        if (photoFile == null) {
            cancelButton.setVisibility(View.VISIBLE);
            captureButton.setVisibility(View.VISIBLE);
            return;
        }

        ImageCapture.OutputFileOptions photoFileOutputOptions = new ImageCapture.OutputFileOptions.Builder(photoFile).build();

        imageCapture.takePicture(photoFileOutputOptions, androidx.core.content.ContextCompat.getMainExecutor(this),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@androidx.annotation.NonNull ImageCapture.OutputFileResults outputFileResults) {
                        // Set as soon as the file is written, before face detection; the no-face
                        // branch clears it again.
                        captured = true;
                        com.bumptech.glide.Glide.with(CheckCaptureActivity.this)
                                .asBitmap()
                                .load(photoFile)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                        try {
                                            // The bitmap returned by FaceBitmapUtil.prepare
                                            // replaces the decoded one and is what both detection
                                            // and the preview show.
                                            resource = FaceBitmapUtil.prepare(resource);
                                            int result = faceDetector.detectFaces(resource, 650).size();
                                            // One or more faces shows the photo with cancel and
                                            // upload; zero faces shows a toast, hides the preview,
                                            // clears captured and brings back the capture button,
                                            // while the file on disk stays.
                                            if (result > 0) {
                                                previewImage.setImageBitmap(resource);
                                                previewImage.setVisibility(View.VISIBLE);
                                                cancelButton.setVisibility(View.VISIBLE);
                                                uploadButton.setVisibility(View.VISIBLE);
                                            } else {
                                                AppApplication.showToastCenter("未识别到人脸，请对脸拍照");
                                                cancelButton.setVisibility(View.VISIBLE);
                                                uploadButton.setVisibility(View.INVISIBLE);
                                                previewImage.setVisibility(View.INVISIBLE);
                                                captureButton.setVisibility(View.VISIBLE);
                                                captured = false;
                                            }
                                        } catch (Exception e) {
                                            // An exception from prepare or detection is only
                                            // printed; no button visibility changes on this path.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull ImageCaptureException exception) {
                        // A failed save shows capture and cancel again; captured keeps its earlier
                        // value.
                        AppApplication.showToastCenter("拍照异常，请检查...");
                        cancelButton.setVisibility(View.VISIBLE);
                        captureButton.setVisibility(View.VISIBLE);
                    }
                });
    }

    // 以mirrored方式保存图片
    private void captureMirroredPreview() {
        // getBitmap yields the frame currently displayed by the PreviewView, or null when none is
        // available yet.
        Bitmap bitmap = previewView.getBitmap();
        if (bitmap == null) {
            AppApplication.showToastCenter("相机无法打开，请清理内存后重试！");
            return;
        }
        Bitmap mirroredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(mirroredBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        Matrix matrix = new Matrix();
        // Scaling x by -1 and then shifting by the width mirrors the image inside its own bounds:
        // with width 480, a pixel at x=10 goes to -10 and then to 470.
        matrix.setScale(-1, 1);
        matrix.postTranslate(bitmap.getWidth(), 0);
        canvas.drawBitmap(bitmap, matrix, paint);

        previewImage.setImageBitmap(mirroredBitmap);
        previewImage.setVisibility(View.VISIBLE);

        // Puts the screen into the same confirm state as a successful face check, without running
        // detection.
        captured = true;

        captureButton.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        uploadButton.setVisibility(View.VISIBLE);

        File photoFile = prepareFile(FileUtils.getImageDir(), "work.jpg");

        // When the directory cannot be created, the mirrored preview stays on screen but nothing
        // is written.
        if (photoFile == null) return;

        if (photoFile.exists()) {
            photoFile.delete();
        }

        saveBitmap(mirroredBitmap, photoFile);
    }

    /**
     * Returns a File for fileName inside path, creating missing directories first; returns null
     * only when mkdirs fails, and the file itself is not created here.
     */
    private File prepareFile(String path, String fileName) {
        File filePathFolder = new File(path);
        if (!filePathFolder.exists()) {
            if (!filePathFolder.mkdirs()) {
                AppLog.logError("failed to create directory");
                return null;
            }
        }

        return new File(filePathFolder.getPath(), fileName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Hides the navigation bar once at creation; onWindowFocusChanged applies the fuller
        // immersive set later.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        setContentView(R.layout.activity_check_capture);

        this.previewView = findViewById(R.id.previewView);
        this.captureButton = findViewById(R.id.captureButton);
        this.cancelButton = findViewById(R.id.btn_cancel);
        this.uploadButton = findViewById(R.id.btn_upload);
        this.previewImage = findViewById(R.id.image);
        this.captureButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.uploadButton.setOnClickListener(this);


        this.cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        // initCamera runs on the main thread once the provider is ready.
        cameraProviderFuture.addListener(() -> initCamera(), androidx.core.content.ContextCompat.getMainExecutor(this));

        faceDetector = new FaceDetector(getAssets());


        AppApplication.showToastCenter("请对脸拍照");
    }

    @Override
    public void onClick(View view) {
        // Hiding cancel too keeps both buttons from being pressed while the capture is in
        // progress.
        if (view.getId() == R.id.captureButton) {
            cancelButton.setVisibility(View.INVISIBLE);
            captureButton.setVisibility(View.INVISIBLE);

            takePhoto();
        } else if (view.getId() == R.id.btn_cancel) {
            // Without a pending photo, cancel closes the screen; with one, it discards the preview
            // and returns to capture mode, leaving the file on disk.
            if (!captured) {
                finish();
            } else {
                uploadButton.setVisibility(View.INVISIBLE);
                previewImage.setVisibility(View.INVISIBLE);
                captureButton.setVisibility(View.VISIBLE);
                captured = false;
            }
        } else if (view.getId() == R.id.btn_upload) {
            try {

                // Posts event 2599, releases the camera and returns RESULT_OK with no data Intent;
                // the photo is left in work.jpg.
                EventPoster.postEvent(2599);

                ProcessCameraProvider processCameraProvider = cameraProviderFuture.get();
                processCameraProvider.unbindAll();

                setResult(RESULT_OK);
                finish();
            } catch (Exception e) {
                // A failure in get or unbindAll is only printed, and the activity stays open.
                e.printStackTrace();
            }
        }
    }
}

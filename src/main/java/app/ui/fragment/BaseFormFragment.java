/*
 * Base for form screens that submit fields with attached images and can pick, crop and upload a
 * single avatar image. The post helpers pass the images held by picturesPreviewer to a
 * DialogHelper builder and show the resulting dialog. The avatar flow runs from showPictureChooser
 * to the gallery (request 144) or, after permissions, the camera (137). onActivityResult sends
 * either result to the system crop screen (136), which writes into a temp file, and the crop
 * result triggers uploadAvatar, whose outcome reaches uploadListener through responseCallback.
 * uploadPictures waits while the previewer still has work pending and leaves the callback for the
 * broadcast receiver to send later.
 */
package app.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.privinor.staff.R;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.BasePost;
import com.privinor.staff.image.picturespreviewer.PicturesPreviewer;
import com.privinor.staff.util.MyReceive;

import app.base.AppApplication;
import app.callback.BaseCallback;
import app.callback.IdCallback;
import app.callback.ResultCallback;
import app.core.dialog.DialogHelper;
import app.core.dialog.LoadingDialog;
import app.image.BitmapUtil;
import app.image.FileUtils;
import app.network.api.ApiRequests;
import app.util.ResponseCallback;
import app.util.StringUtils;
import app.util.WorkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseFormFragment extends BaseTitleFragment {
    private static final int SELECTION_LIMIT = 1;
    /**
     * Indexes of the entries in the choose_picture array, matched against the tapped position in
     * handleChoice.
     */
    public static final int ITEM_ALBUM = 0;
    public static final int ITEM_CAMERA = 1;
    /**
     * Width and height requested from the crop screen, giving a square 800 by 800 result.
     */
    private static final int OUTPUT_SIZE = 800;

    /**
     * Set together with pendingCallback by uploadPictures when the previewer is busy, and cleared
     * together when the receiver sends the deferred upload.
     */
    public boolean pendingUpload = false;
    private Callback<String> pendingCallback = null;
    public PicturesPreviewer picturesPreviewer;
    public LoadingDialog messageHelper;
    /**
     * True while an avatar upload is in flight; it is cleared on a network failure and on a
     * non-empty response.
     */
    public boolean uploading;
    public ResultCallback uploadListener;
    private File tempFile;
    /**
     * Source image for the crop step: the camera output location, or the last gallery pick.
     */
    private Uri cameraUri;
    public MyReceive receiver;
    /**
     * Path of the crop output in the cache directory; uploadAvatar sends this file.
     */
    public String filePath;

    /**
     * Same as postWithImagesOption with finishAfterSuccess set to true. Like every post helper it
     * reads picturesPreviewer, which initView sets only when the layout contains ph_previewer.
     */
    public void postWithImages(String loadingPrompt, String url, Map<String, String> params,
                               IdCallback callback) {
        DialogHelper.buildPostDialogFinish(this, picturesPreviewer.getImages(), loadingPrompt,
                url, params, callback, true).show();
    }

    public void postWithImagesOption(String loadingPrompt, String url,
                                     Map<String, String> params, IdCallback callback,
                                     boolean finishAfterSuccess) {
        DialogHelper.buildPostDialogFinish(this, picturesPreviewer.getImages(), loadingPrompt,
                url, params, callback, finishAfterSuccess).show();
    }

    public void postWithImagesKey(String loadingPrompt, String url, Map<String, String> params,
                                  IdCallback callback, boolean finishAfterSuccess,
                                  String resultKey) {
        DialogHelper.buildKeyedPostDialogFinish(this, picturesPreviewer.getImages(), loadingPrompt,
                url, params, callback, finishAfterSuccess, resultKey).show();
    }

    /**
     * Sends the already uploaded image references in existing together with the newly picked
     * images from the previewer.
     */
    public void postWithUrlsKey(String loadingPrompt, String url, ArrayList<String> existing,
                                Map<String, String> params, IdCallback callback,
                                boolean finishAfterSuccess, String resultKey) {
        DialogHelper.buildImageListPostDialog(this, picturesPreviewer.getImages(), existing,
                loadingPrompt, url, params, callback, finishAfterSuccess, resultKey).show();
    }

    public void postFormKey(String loadingPrompt, String url, Map<String, String> params,
                            IdCallback callback, boolean finishAfterSuccess, String resultKey) {
        DialogHelper.buildKeyedType1PostDialog(this, picturesPreviewer.getImages(), loadingPrompt,
                url, params, callback, finishAfterSuccess, resultKey).show();
    }

    public void postFormKeyType2(String loadingPrompt, String url, Map<String, String> params,
                                 IdCallback callback, boolean finishAfterSuccess, String resultKey) {
        DialogHelper.buildKeyedType2PostDialog(this, picturesPreviewer.getImages(), loadingPrompt,
                url, params, callback, finishAfterSuccess, resultKey).show();
    }

    public void postUploadKey(String loadingPrompt, String url, Map<String, String> params,
                              IdCallback callback, boolean finishAfterSuccess, String resultKey) {
        DialogHelper.buildKeyedPostDialog(this, picturesPreviewer.getImages(), loadingPrompt,
                url, params, callback, finishAfterSuccess, resultKey).show();
    }

    public void postBeanWithImages(String loadingPrompt, String url, BasePost postBean,
                                   IdCallback callback) {
        DialogHelper.buildPostDialog(this, picturesPreviewer.getImages(), loadingPrompt,
                url, postBean, callback).show();
    }

    public void postBeanWithImagesDialog(String loadingPrompt, String url, BasePost postBean,
                                         IdCallback callback) {
        DialogHelper.buildPostDialogKeepActivity(this, picturesPreviewer.getImages(), loadingPrompt,
                url, postBean, callback).show();
    }

    /**
     * The crop output always goes to "temp." plus the source file's extension in the cache
     * directory, so each crop overwrites the previous one. For example, a source named a.png gives
     * temp.png, and a source with no extension gives temp.jpg. Returns null after a toast when no
     * cache directory is available.
     */
    private Uri createTempUri(Uri originalUri) {
        String outputDir = FileUtils.getCacheDirectory();
        if (outputDir == null) {
            AppApplication.showToastCenter("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }
        String originalPath = FileUtils.uriToPath(originalUri);
        // Some URIs cannot be turned into a path directly, so the data column lookup is the
        // fallback.
        if (TextUtils.isEmpty(originalPath)) {
            originalPath = FileUtils.getDataPath(activity, originalUri);
        }
        String extension = app.util.FileUtils.getFileExtension(originalPath);
        if (TextUtils.isEmpty(extension)) {
            extension = "jpg";
        }
        String fileName = "temp." + extension;
        filePath = outputDir + fileName;
        tempFile = new File(filePath);
        Uri tempUri = Uri.fromFile(tempFile);
        // Asks the media scanner to index the temp file's location.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, tempUri));
        return tempUri;
    }

    /**
     * Indexes other than album and camera are ignored.
     */
    private void handleChoice(int index) {
        switch (index) {
            case ITEM_ALBUM:
                openGallery();
                break;
            case ITEM_CAMERA:
                requestCameraPermission();
                break;
        }
    }

    /**
     * The RxPermissions request emits one combined result, so true means all three permissions
     * were granted. A failure while starting the camera shows a toast; a refusal opens the
     * permission dialog.
     */
    private void onPermissionResult( Boolean granted)throws Throwable {
        if (granted) {
            try {
                openCamera();
            } catch (Exception e) {
                AppApplication.showResToastSimple(R.string.permissions_camera_error);
            }
        } else {
            WorkUtil.showPermissionDialog(activity);
        }
    }

    private void openGallery() {
        Intent intent;
        // Both branches return through request code 144; before KitKat the older GET_CONTENT
        // action is used, and from KitKat on OPEN_DOCUMENT.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent = Intent.createChooser(intent, getString(R.string.action_select_picture));
            startActivityForResult(intent, 144);
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*");
            intent = Intent.createChooser(intent, getString(R.string.action_select_picture));
            startActivityForResult(intent, 144);
        }
    }

    // 裁剪图片
    private void cropImage(Uri uri) {
        // Starts the system crop screen with a 1:1 aspect ratio, scaling to OUTPUT_SIZE and
        // writing to the temp URI; its result returns as request code 136.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop app read a content URI it does not own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("output", createTempUri(uri));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", OUTPUT_SIZE);
        intent.putExtra("outputY", OUTPUT_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 136);
    }

    private void openCamera() {
        String outputDir = FileUtils.getCameraDirectory();
        if (TextUtils.isEmpty(outputDir)) {
            AppApplication.showToastCenter(getString(R.string.title_error_photo));
            return;
        }
        Uri uri;
        // The timestamp gives each capture a new file name.
        String fileName = "camera" + System.currentTimeMillis() + ".jpg";
        File file = new File(outputDir, fileName);
        // From Android N a plain file URI cannot be handed to another app, so a MediaStore entry
        // is inserted and its content URI is passed to the camera instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            uri = getContext().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        // The camera result intent does not carry the output location, so it is kept here for the
        // crop step under request 137.
        cameraUri = uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 137);
    }

    private void requestCameraPermission() {
        new RxPermissions(this).request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(this::onPermissionResult);
    }

    /**
     * Entry point of the avatar flow: the chosen list position goes to handleChoice.
     */
    public void showPictureChooser(String title) {
        DialogHelper.buildListDialog(activity, title,
                getResources().getStringArray(R.array.choose_picture),
                (dialog, which) -> handleChoice(which)).show();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        picturesPreviewer = view.findViewById(R.id.ph_previewer);
        // The previewer is optional in the layout, but the post helpers and uploadPictures
        // dereference it without a check.
        if (picturesPreviewer != null) {
            picturesPreviewer.setActivity(activity);
        }
        messageHelper = new LoadingDialog(activity);
        // Receives broadcasts tagged with this class's simple name; it is unregistered in
        // onDestroy. On a broadcast it sends an upload that uploadPictures deferred.
        receiver = new MyReceive(activity, getClass().getSimpleName(), new BaseCallback() {
            @Override
            public void onResult(Base info) {
                if (pendingUpload && BaseFormFragment.this.pendingCallback != null) {
                    // The callback is taken and the pending flags are cleared before enqueueing,
                    // so a later broadcast does not send the same upload again.
                    Callback<String> callback = pendingCallback;
                    pendingUpload = false;
                    pendingCallback = null;
                    ApiRequests.uploadFiles(picturesPreviewer.getPaths())
                            .enqueue(callback);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker, camera and crop results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 144:
                // Below Android N the picked URI is converted to a file path and wrapped as a file
                // URI; from N the returned content URI is used as is.
                Uri picturePath = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                        ? Uri.parse("file:///" + BitmapUtil.getPathFromUri(getContext(),
                        data.getData()))
                        : data.getData();
                cameraUri = picturePath;
                cropImage(picturePath);
                break;
            case 137:
                cropImage(cameraUri);
                break;
            case 136:
                // The crop screen has written the temp file, so the avatar upload can start.
                uploadAvatar();
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            receiver.unregister(getContext());
        }
        super.onDestroy();
    }

    public void uploadAvatar() {
        // The toast only warns; whether the upload runs depends solely on tempFile being set.
        if (TextUtils.isEmpty(filePath) && (tempFile == null || !tempFile.exists())) {
            AppApplication.showToastCenter(getString(R.string.title_icon_null));
        }
        if (tempFile != null) {
            uploading = true;
            // The loading dialog stays up until responseCallback dismisses it or replaces its text
            // with the failure message.
            messageHelper.showDelayed(2000);
            // The file at filePath is sent under the field name "avatar".
            ApiRequests.uploadFile("avatar", filePath).enqueue(responseCallback);
        }
    }

    //图片上传回调
    public Callback<String> responseCallback = new Callback<String>() {
        @Override
        public void onFailure(Call<String> call, Throwable t) {
            if (BaseFormFragment.this.uploadListener != null) {
                uploadListener.onFailed();
            }
            uploading = false;
            messageHelper.setLoadingMessage("图片上传失败，请稍后再试");
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            // A body that is an empty JSON array counts as a failed upload: the failure text is
            // shown and the listener gets onFailed.
            if (StringUtils.isEmptyJsonArray(response.body())) {
                messageHelper.setLoadingMessage("图片上传失败，请稍后再试");
                if (BaseFormFragment.this.uploadListener != null) {
                    BaseFormFragment.this.uploadListener.onFailed();
                }
            } else {
                messageHelper.dismiss();
                if (BaseFormFragment.this.uploadListener != null) {
                    BaseFormFragment.this.uploadListener.onSuccess(response.body());
                }
                uploading = false;
            }
        }
    };

    /**
     * If the previewer still has work pending, the callback is stored and sent later by the
     * receiver; otherwise the previewer's paths are uploaded now. Only one deferred callback is
     * kept, so a second deferred call replaces the first.
     */
    public void uploadPictures(ResponseCallback callback) {
        if (this.picturesPreviewer.pendingUpload) {
            this.pendingUpload = true;
            this.pendingCallback = callback;
        } else {
            ApiRequests.uploadFiles(this.picturesPreviewer.getPaths())
                    .enqueue(callback);
        }
    }

    /**
     * Same deferral rule as uploadPictures, but the files go to the given folder.
     */
    public void uploadPicturesToFolder(ResponseCallback callback, String folder) {
        if (this.picturesPreviewer.pendingUpload) {
            this.pendingUpload = true;
            this.pendingCallback = callback;
        } else {
            ApiRequests.uploadFileList(this.picturesPreviewer.getPaths(), folder)
                    .enqueue(callback);
        }
    }
}

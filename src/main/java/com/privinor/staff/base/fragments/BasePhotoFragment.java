/*
 * Lets the user pick or shoot one image, crops it to a square and uploads it as an avatar. It also
 * uploads the previewer's images for the upload and post dialogs. Gallery and camera results both
 * go through startCrop, and the crop result calls startUpload. saveTempUri sets photoPath and
 * photoFile to the crop output beforehand. uploadPictures sends all previewer paths at once. While
 * the previewer reports isPending, it instead stores the callback and sets pendingUpload. The
 * receiver created in initViews then enqueues that stored upload the next time it reports. The
 * receiver is unregistered in onDestroy.
 */
package com.privinor.staff.base.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.privinor.staff.R;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.BasePost;
import com.privinor.staff.image.picturespreviewer.PicturesPreviewer;
import com.privinor.staff.util.MyReceive;

import app.common.core.api.ApiClient;
import app.common.core.dialog.DialogHelper;
import app.common.core.dialog.TipDialog;
import app.common.core.file.FileUtils;
import app.common.core.file.UriPathUtils;
import app.common.core.listener.DialogListener;
import app.common.core.listener.ReceiveListener;
import app.common.core.listener.UploadListener;
import app.common.core.toast.Toaster;
import app.common.core.util.CommonUtils;
import app.common.core.util.FileNameUtils;
import app.common.core.util.StatusUtils;
import app.common.core.util.StringCallback;
import f.o.a.b;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 单图选择基类
 * 封装了拍照、获取本地图片、裁剪
 *
 */

public abstract class BasePhotoFragment extends BaseBackFragment {
    /**
     * The chooser dialog passes the clicked item's index straight in, so the order of the
     * choose_picture array items must match these values: 0 opens the gallery and 1 opens the
     * camera.
     */
    public static final int CHOICE_GALLERY = 0;
    public static final int CHOICE_CAMERA = 1;
    /*
     * 默认选项 {@link CHOICE_GALLERY} to choose a picture from gallery,
     * {@link CHOICE_CAMERA} to take a photo.
     * */
    private static final int DEFAULT_CHOICE = CHOICE_CAMERA;
    /**
     * Width and height in pixels asked of the crop screen, held to a 1:1 aspect ratio.
     */
    private static final int CROP_SIZE = 800;

    /**
     * Both fields point at the crop output set by saveTempUri. startUpload refuses to run unless
     * both are set and the file exists.
     */
    public String photoPath;
    private File photoFile;
    public PicturesPreviewer previewer;//图片预览组件
    /**
     * Holds the image about to be cropped. It is the camera target after openCamera, or the picked
     * URI after a gallery result.
     */
    private Uri cameraUri;
    public TipDialog tipHelper;
    public boolean uploading;
    public UploadListener uploadCallback;
    /**
     * Together with pendingCallback, this records an upload deferred by uploadPictures. The
     * receiver handler clears the flag before enqueuing, so each deferral is sent at most once.
     */
    public boolean pendingUpload = false;
    private Callback<String> pendingCallback = null;
    /**
     * Created in initViews and unregistered in onDestroy.
     */
    public MyReceive receiver;

    /**
     * Builds the crop output target in the crop directory. It is named "temp" plus the source
     * file's extension, or "temp.jpg" when there is none. Example: a source path ending in .png
     * gives temp.png. It sets photoPath and photoFile as a side effect. It returns null after a
     * toast when the crop directory is unavailable.
     */
    private Uri saveTempUri(Uri uri) {
        String path = FileUtils.getCropDir();

        if (path == null) {
            Toaster.showMessage("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }

        //图片名
        String fileName = "temp";

        //获取文件名
        String realPath = FileUtils.getFilePath(uri);
        if (TextUtils.isEmpty(realPath))
            realPath = FileUtils.queryFilePath(activity, uri);
        String format = FileNameUtils.getExtension(realPath);

        fileName = TextUtils.isEmpty(format) ? fileName + ".jpg" : fileName + "." + format;
        photoPath = path + fileName;
        photoFile = new File(photoPath);

        Uri cropUri = Uri.fromFile(photoFile);
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cropUri));
        return cropUri;
    }

    /**
     * Values other than the two CHOICE constants are ignored.
     */
    private void handleChoice(int choice) {
        switch (choice) {
            case CHOICE_CAMERA:
                requestCameraPermission();
                break;
            case CHOICE_GALLERY:
                openGallery();
                break;
            default:
                break;
        }
    }

    /**
     * Both branches use request code 144. From API 19 up, ACTION_OPEN_DOCUMENT is used instead of
     * ACTION_GET_CONTENT.
     */
    private void openGallery() {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.action_select_picture)),
                    144);
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.action_select_picture)),
                    144);
        }
    }

    private void startCrop(Uri sourceUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        // Lets the crop screen read a content URI, such as the MediaStore URI from openCamera or a
        // picked document.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, saveTempUri(sourceUri));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 136);
    }

    /**
     * Saves the shot as camera<millis>.jpg in the camera directory. From API 24, a content URI
     * from a new MediaStore row is passed instead of a file URI. If there is no camera directory,
     * it shows a toast and starts nothing.
     */
    private void openCamera() {
        File file;
        String storageDir = FileUtils.getCameraDir();
        if (TextUtils.isEmpty(storageDir)) {
            Toaster.showMessage(getString(R.string.title_error_photo));
            return;
        }
        String path = "camera" + System.currentTimeMillis() + ".jpg";
        file = new File(storageDir, path);

        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            //兼容Android7.0 使用共享文件的形式
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        }
        cameraUri = uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, 137);
    }

    /**
     * 请求拍照权限
     */
    private void requestCameraPermission() {
        // Asks for camera and both storage permissions. On grant it opens the camera, and any
        // exception becomes a toast. On denial it shows the permission-denied status.
        b.r(this)
                .b(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .c(new f.o.a.a() {
                    @Override
                    public void a(List<String> permissions) {
                        try {
                            openCameraAfterPermission(BasePhotoFragment.this);
                        } catch (Exception e) {
                            Toaster.showMessageRes(R.string.permissions_camera_error);
                        }
                    }
                })
                .f(new f.o.a.a() {
                    @Override
                    public void a(List<String> permissions) {
                        StatusUtils.showPermissionDenied(activity);
                    }
                })
                .start();
    }

    /**
     * Static entry points that forward to private members of the given fragment.
     */
    public static void openCameraAfterPermission(BasePhotoFragment fragment) {
        fragment.openCamera();
    }

    public static void dispatchChoice(BasePhotoFragment fragment, int choice) {
        fragment.handleChoice(choice);
    }

    public static Callback getPendingCallback(BasePhotoFragment fragment) {
        return fragment.pendingCallback;
    }

    /**
     * 打开拍照上传的对话框
     *
     * @param title    对话框标题
     * @param msg      对话框内容描述
     * @param requests 请求参数
     */
    public void showUploadDialog(String title, String msg, Map<String, String> requests, DialogListener callback) {
        DialogHelper.uploadDialog(
                this,
                previewer.getImages(),
                title,
                msg,
                requests,
                callback,
                true).show();
    }

    public void showUploadDialogWithFlag(String title, String msg, Map<String, String> requests, DialogListener callback, boolean camera) {
        DialogHelper.uploadDialog(
                this,
                previewer.getImages(),
                title,
                msg,
                requests,
                callback,
                camera).show();
    }

    /**
     * The Tag, List and Paths variants add a modelId. The List variant also passes an extra list
     * of paths. All of them read the previewer's images, so previewer must be present in the
     * layout.
     */
    public void showUploadDialogWithTag(String title, String msg, Map<String, String> requests, DialogListener callback, boolean camera, String modelId) {
        DialogHelper.uploadDialogWithTag(
                this,
                previewer.getImages(),
                title,
                msg,
                requests,
                callback,
                camera,
                modelId).show();
    }

    public void showUploadDialogWithList(String title, String msg, ArrayList<String> paths, Map<String, String> requests, DialogListener callback, boolean camera, String modelId) {
        DialogHelper.uploadDialogWithList(
                this,
                previewer.getImages(),
                paths,
                title,
                msg,
                requests,
                callback,
                camera,
                modelId).show();
    }

    public void showUploadDialogWithPaths(String title, String msg, Map<String, String> requests, DialogListener callback, boolean camera, String modelId) {
        DialogHelper.uploadDialogWithPaths(
                this,
                previewer.getImages(),
                title,
                msg,
                requests,
                callback,
                camera,
                modelId).show();
    }

    /**
     * 打开提交的对话框
     *
     * @param title 对话框标题
     * @param msg   对话框内容描述
     * @param body  参数
     */
    public void showPostDialog(String title, String msg, BasePost body, DialogListener callback) {
        DialogHelper.postDialog(
                this,
                previewer.getImages(),
                title,
                msg,
                body,
                callback).show();
    }

    /**
     * 打开提交的对话框
     *
     * @param title 对话框标题
     * @param msg   对话框内容描述
     * @param body  参数
     */
    public void showPostEditDialog(String title, String msg, BasePost body, DialogListener callback) {
        DialogHelper.postEditDialog(
                this,
                previewer.getImages(),
                title,
                msg,
                body,
                callback).show();
    }

    /**
     * 显示选择对话框
     */
    public void showChooseDialog(String message) {
        // The caller supplies the title. The tapped index is passed on as the choice.
        DialogHelper.chooseDialog(activity, message,
                        getResources().getStringArray(R.array.choose_picture),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dispatchChoice(BasePhotoFragment.this, which);
                            }
                        })
                .show();
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        previewer = view.findViewById(R.id.ph_previewer);
        // previewer is null when the layout has no ph_previewer view, so setActivity is only
        // called when it exists.
        if (previewer != null) {
            previewer.setActivity(activity);
        }
        tipHelper = new TipDialog(activity);
        // The receiver is registered under the concrete subclass's simple name. When it reports,
        // it runs a deferred upload only if one is pending and a callback was stored.
        receiver = new MyReceive(activity, getClass().getSimpleName(), new ReceiveListener() {
            @Override
            public void onReceive(Base b) {
                if (pendingUpload && getPendingCallback(BasePhotoFragment.this) != null) {
                    pendingUpload = false;
                    ApiClient.uploadImages(previewer.getPaths())
                            .enqueue(getPendingCallback(BasePhotoFragment.this));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped before data is read.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 144:
                // The picked URI is stored in cameraUri and cropped, so gallery images go through
                // the same crop-then-upload path as camera shots.
                cameraUri = data.getData();
                startCrop(cameraUri);
                break;
            case 137:
                startCrop(cameraUri);
                break;
            case 136:
                startUpload();
                break;
        }
    }

    /**
     * 开始上传头像
     */
    public void startUpload() {
        // Returns early after a toast when there is no crop output to send.
        if (TextUtils.isEmpty(photoPath) || photoFile == null || !photoFile.exists()) {
            Toaster.showMessage(getString(R.string.title_icon_null));
            return;
        }

        if (photoFile != null) {
            uploading = true;
            tipHelper.showLoading(2000);
            // Uploads the single cropped file under the "avatar" category.
            ApiClient.uploadImage("avatar", photoPath).enqueue(uploadResponseCallback);
        }
    }

    /**
     * CommonUtils.isFailed decides on the raw body. On failure it shows an error and notifies the
     * listener. On success the whole body string goes to onUploaded and uploading is cleared.
     */
    public Callback<String> uploadResponseCallback = new Callback<String>() {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            if (CommonUtils.isFailed(response.body())) {
                tipHelper.showError("图片上传失败，请稍后再试");
                if (uploadCallback != null) {
                    uploadCallback.onUploadFailed();
                }
            } else {
                if (uploadCallback != null) {
                    uploadCallback.onUploaded(response.body());
                }
                uploading = false;
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            if (uploadCallback != null) {
                uploadCallback.onUploadFailed();
            }
            uploading = false;
            tipHelper.showError("图片上传失败，请稍后再试");
        }
    };

    /**
     * 上传选中的图片
     */
    public void uploadPictures(StringCallback callback) {
        if (previewer.isPending) {
            pendingUpload = true;
            pendingCallback = callback;
        } else {
            ApiClient.uploadImages(previewer.getPaths())
                    .enqueue(callback);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so that a late report cannot start an upload on a
        // destroyed fragment.
        if (receiver != null)
            receiver.unregister(getContext());
        super.onDestroy();
    }
}

/*
 * Lets the user pick one image from the gallery or take one with the camera, then uploads it.
 * showChooseDialog passes the tapped item index through dispatchChoice to handleChoice, which
 * either opens the gallery or asks for camera permissions and then opens the camera. Each screen
 * returns to onActivityResult by request code. A gallery image is uploaded as it is. A camera shot
 * is first sent to a crop screen whose output file saveTempUri creates. photoPath and photoFile
 * hold the file that startUpload sends. The response is parsed by uploadResponseCallback and
 * passed on to uploadCallback. initViews must run before any upload, because it creates tipHelper.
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

import com.google.gson.Gson;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.ImgEntity;
import com.privinor.staff.image.picturespreviewer.PicturesPreviewer;

import app.common.core.api.ApiClient;
import app.common.core.dialog.DialogHelper;
import app.common.core.dialog.TipDialog;
import app.common.core.file.FileUtils;
import app.common.core.file.UriPathUtils;
import app.common.core.listener.UploadListener;
import app.common.core.toast.Toaster;
import app.common.core.util.FileNameUtils;
import app.common.core.util.StatusUtils;
import app.common.core.util.StringCallback;
import f.o.a.b;

import java.io.File;
import java.util.List;

import retrofit2.Call;

/**
 * 单图选择基类
 * 封装了拍照、获取本地图片、裁剪
 */

public abstract class BaseListPhotoFragment extends BaseListFragment {
    /**
     * The chooser dialog passes the clicked item's index straight through, so the order of the
     * choose_picture array items must match these values: index 0 opens the gallery and index 1
     * opens the camera.
     */
    public static final int CHOICE_GALLERY = 0;
    public static final int CHOICE_CAMERA = 1;
    /*
     * 默认选项 {@link CHOICE_GALLERY} to choose a picture from gallery,
     * {@link CHOICE_CAMERA} to take a photo.
     * */
    private static final int CHOICE_DEFAULT = CHOICE_CAMERA;
    /**
     * Width and height in pixels asked of the crop screen, which is also held to a 1:1 aspect
     * ratio.
     */
    private static final int CROP_SIZE = 300;

    /**
     * Set either by saveTempUri, to the crop output, or by the gallery branch of onActivityResult.
     * startUpload reads it.
     */
    public String photoPath;
    public File photoFile;
    public PicturesPreviewer previewer;//图片预览组件
    /**
     * Written by openCamera and read back when the camera result arrives, so that the same picture
     * is cropped.
     */
    private Uri cameraUri;
    public TipDialog tipHelper;
    /**
     * Set when an upload is enqueued. Cleared when the response parses as a success, or when the
     * request errors.
     */
    public boolean uploading;
    public UploadListener uploadCallback;

    /**
     * Builds the crop output target in the crop directory. Its name is "temp" plus the source
     * file's extension, so the same name is reused on every crop. Example: a source at
     * /x/IMG_1.png gives temp.png, and a source with no readable extension gives temp.jpg. It also
     * sets photoPath and photoFile, so the later crop result can be uploaded without passing the
     * path along. It returns null after a toast when the crop directory is unavailable.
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
        // Falls back to a content-resolver query when the URI cannot be turned into a direct file
        // path.
        if (TextUtils.isEmpty(realPath))
            realPath = FileUtils.queryFilePath(activity, uri);
        String format = FileNameUtils.getExtension(realPath);

        fileName = TextUtils.isEmpty(format) ? fileName + ".jpg" : fileName + "." + format;
        photoPath = path + fileName;
        photoFile = new File(photoPath);

        Uri cropUri = Uri.fromFile(photoFile);
        // Asks the media scanner to index the target file URI.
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
     * Returns an unexecuted call that uploads under the "talk" category. The caller decides when
     * to enqueue it.
     */
    public static Call<String> uploadTalkImage(final String photoPath) {
        return ApiClient.uploadImage("talk", photoPath);
    }

    /**
     * Both branches use request code 144, so onActivityResult handles the picked image the same
     * way whichever action was used. ACTION_OPEN_DOCUMENT is only used from API 19 up.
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

    /**
     * Starts the system crop screen for a square image of CROP_SIZE pixels, written to the URI
     * from saveTempUri. Its result, request code 136, triggers startUpload.
     */
    private void startCrop(Uri sourceUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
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
        // Asks for CAMERA and WRITE_EXTERNAL_STORAGE. The first callback opens the camera and
        // turns any exception from doing so into a toast. The second callback shows the
        // permission-denied status.
        b.o(activity)
                .b(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .c(new f.o.a.a() {
                    @Override
                    public void a(List<String> permissions) {
                        try {
                            openCameraAfterPermission(BaseListPhotoFragment.this);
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
     * Static entry point that forwards to the private openCamera.
     */
    public static void openCameraAfterPermission(BaseListPhotoFragment fragment) {
        fragment.openCamera();
    }

    public static void dispatchChoice(BaseListPhotoFragment fragment, int choice) {
        fragment.handleChoice(choice);
    }

    /**
     * Creates tipHelper here. startUpload and the upload callback both use it, so they depend on
     * this having run.
     */
    @Override
    public void initViews(View view) {
        super.initViews(view);
        previewer = view.findViewById(R.id.ph_previewer);
        tipHelper = new TipDialog(activity);
    }

    /**
     * 显示选择对话框
     */
    public void showChooseDialog() {
        // The tapped item's index becomes the choice value, for example 1 leads to
        // requestCameraPermission.
        DialogHelper.chooseDialog(activity, "选择图片",
                        getResources().getStringArray(R.array.choose_picture),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dispatchChoice(BaseListPhotoFragment.this, which);
                            }
                        })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed screens return early, so data is only read on RESULT_OK.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 144:
                // Gallery result: the URI is turned into a path. An empty path gives a toast and
                // no upload. Otherwise the uncropped file is uploaded.
                photoPath = UriPathUtils.getPath(getContext(), data.getData());
                if (TextUtils.isEmpty(photoPath)) {
                    Toaster.showMessage(getString(R.string.title_icon_null));
                    break;
                }
                photoFile = new File(photoPath);
                startUpload();
                break;
            case 137:
                // Camera result: the picture saved at cameraUri is cropped, and upload follows on
                // the crop result.
                startCrop(cameraUri);
                break;
            case 136:
                // Crop result: photoPath was already pointed at the crop output by saveTempUri.
                startUpload();
                break;
        }
    }

    /**
     * Hook that runs at the start of startUpload. It does nothing unless overridden.
     */
    public void onBeforeUpload() {

    }

    /**
     * 开始上传图片
     */
    public void startUpload() {
        onBeforeUpload();

        // The toast does not stop the method. The upload below only depends on photoFile being
        // non-null.
        if (TextUtils.isEmpty(photoPath) && !photoFile.exists())
            Toaster.showMessage(getString(R.string.title_icon_null));

        if (photoFile != null) {
            uploading = true;
            tipHelper.showLoading(2000);
            uploadTalkImage(photoPath).enqueue(uploadResponseCallback);
        }
    }

    /**
     * Parses the body into ImgEntity. A code of 0 counts as failure: it shows an error and tells
     * the listener. Any other code passes the file of the first data entry to onUploaded.
     */
    public StringCallback uploadResponseCallback = new StringCallback() {
        @Override
        public void onSuccess(String t) {
            Gson gson = AppContext.getGson();
            ImgEntity bean = gson.fromJson(t, ImgEntity.class);
            if (bean.getCode() == 0) {
                tipHelper.showError("图片上传失败，请稍后再试");
                if (uploadCallback != null) {
                    uploadCallback.onUploadFailed();
                }
            } else {
                if (uploadCallback != null) {
                    uploadCallback.onUploaded(bean.getData().get(0).getFile());
                }
                uploading = false;
            }
        }

        @Override
        public void onError() {
            if (uploadCallback != null) {
                uploadCallback.onUploadFailed();
            }
            uploading = false;
            tipHelper.showError("图片上传失败，请稍后再试");
        }
    };

}

/*
 * Lets a fragment get one image from the gallery or the camera, upload it and report the server's
 * file reference. choosePhoto shows a two-item dialog, and the chosen index passes through
 * dispatchChoice and handleChoice. Index 0 takes the gallery path: storage permissions, then a
 * document picker with request 144. Index 1 takes the camera path: camera permission, then a
 * capture into a cache file with request 137. Each path writes the shared imagePath and imageFile
 * fields, then onActivityResult calls uploadSelectedImage, which enqueues the upload with
 * uploadListener. The listener reports to uploadCallback and clears isUploading; loadingDialog
 * must already exist from initView.
 */
package app.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.Img;
import com.privinor.staff.bean.ImgEntity;
import com.privinor.staff.image.picturespreviewer.PicturesPreviewer;

import app.base.AppApplication;
import app.callback.IntCallback;
import app.callback.ResultCallback;
import app.core.dialog.DialogHelper;
import app.core.dialog.LoadingDialog;
import app.core.dialog.PermissionDialog;
import app.image.BitmapUtil;
import app.network.api.ApiRequests;
import app.util.FileUtils;
import app.util.ResponseCallback;
import app.util.WorkUtil;

import java.io.File;

import retrofit2.Call;

public abstract class BaseImagePickerFragment extends BaseListFragment2 {
    /**
     * Dialog positions from the choose_picture array; handleChoice does nothing for any other
     * index.
     */
    public static final int CHOOSE_GALLERY = 0;
    public static final int CHOOSE_CAMERA = 1;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Crop output width and height in pixels; with the 1:1 aspect extras the crop is 800 by 800.
     */
    private static final int IMAGE_SIZE = 800;
    /**
     * Path that uploadImage sends; set by openCamera, createCropOutputUri or the gallery result
     * before the upload starts.
     */
    public String imagePath;
    private Uri captureUri;
    public File imageFile;
    public PicturesPreviewer previewer;

    /**
     * True from the moment an upload is enqueued until uploadListener reports success or failure.
     */
    public boolean isUploading;

    @Override
    public void initView(View view) {
        super.initView(view);
        previewer = view.findViewById(R.id.ph_previewer);
        // uploadSelectedImage and uploadListener use this dialog without a null check, so initView
        // has to run before any upload.
        loadingDialog = new LoadingDialog(getActivity());
    }

    public void choosePhoto() {
        DialogHelper.getSelectDialog(getActivity(),
                "选择图片", getResources().getStringArray(R.array.choose_picture),
                (dialog, index) -> dispatchChoice(this, index)).show();
    }

    public static void dispatchChoice(BaseImagePickerFragment fragment, int choice) {
        fragment.handleChoice(choice);
    }

    public static void startCamera(BaseImagePickerFragment fragment) {
        fragment.openCamera();
    }

    /**
     * Builds the crop destination in the cache directory as "temp." plus the source's extension,
     * e.g. ".../a.png" gives "temp.png" and a source without an extension gives "temp.jpg". The
     * name is fixed, so each crop overwrites the previous file. It also sets imagePath and
     * imageFile, which is how the crop result is found later. Returns null after a toast when
     * there is no cache directory.
     */
    private Uri createCropOutputUri(Uri sourceUri) {
        String dir = app.image.FileUtils.getCacheDirectory();
        if (dir == null) {
            AppApplication.showToastCenter("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }
        String name = app.image.FileUtils.uriToPath(sourceUri);
        // Falls back to getDataPath when uriToPath yields no path for the source Uri.
        if (TextUtils.isEmpty(name)) {
            name = app.image.FileUtils.getDataPath(getActivity(), sourceUri);
        }
        String ext = FileUtils.getFileExtension(name);
        String outputName = "temp." + (TextUtils.isEmpty(ext) ? "jpg" : ext);
        // The name is appended directly to whatever getCacheDirectory returns, with no separator
        // added here.
        imagePath = dir + outputName;
        imageFile = new File(imagePath);
        Uri outputUri = Uri.fromFile(imageFile);
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));
        return outputUri;
    }

    private void handleChoice(int choice) {
        switch (choice) {
            case CHOOSE_GALLERY:
                pickFromGallery();
                break;
            case CHOOSE_CAMERA:
                openCameraWithPermission();
                break;
        }
    }

    public IntCallback permissionListener = new IntCallback() {
        private void onPermissionResult(Boolean isPass) throws Throwable {
            if (isPass) {
                try {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.setType("image/*");
                    BaseImagePickerFragment.this.startActivityForResult(Intent.createChooser(intent,
                            getString(R.string.action_select_picture)), 144);
                } catch (Exception e) {
                    AppApplication.showToastSimple("打开相册失败");
                }
            } else {
                WorkUtil.showPermissionDialog(activity);
            }
        }

        @Override
        public void onResult(int id) {
            new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(this::onPermissionResult);
        }
    };

    private void pickFromGallery() {
        // With both storage permissions held, the listener runs at once; otherwise
        // PermissionDialog is shown with type 2 and the same listener.
        if (WorkUtil.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionListener.onResult(0);
        } else {
            new PermissionDialog(activity, 2, permissionListener).show();
        }
    }

    /**
     * Asks the system crop activity for a square, scaled crop; result 136 uploads the imagePath
     * that createCropOutputUri set.
     */
    private void cropImage(Uri sourceUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createCropOutputUri(sourceUri));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", IMAGE_SIZE);
        intent.putExtra("outputY", IMAGE_SIZE);
        intent.putExtra("scale", true); // 去黑边
        intent.putExtra("scaleUpIfNeeded", true); // 去黑边
        startActivityForResult(intent, 136);
    }

    private void openCamera() {
        String dir = app.image.FileUtils.getCacheDirectory();
        // A timestamp in the file name keeps each capture separate. If getCacheDirectory returns null,
        // the path starts with "null".
        imagePath = dir + "camera" + System.currentTimeMillis() + ".jpg";
        imageFile = new File(imagePath);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            captureUri = Uri.fromFile(imageFile);
        } else {
            captureUri = FileProvider.getUriForFile(this.activity, "com.privinor.staff.fileprovider", imageFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        startActivityForResult(intent, 137);
    }

    /**
     * Same flow as the gallery path, but for the camera permission and PermissionDialog type 3; an
     * exception while opening the camera shows the camera error toast.
     */
    private void openCameraWithPermission() {
        final IntCallback cameraListener = new IntCallback() {

            private void onPermissionResult(Boolean isPass) throws Throwable {
                if (isPass) {
                    try {
                        startCamera(BaseImagePickerFragment.this);
                    } catch (Exception e) {
                        AppApplication.showResToastSimple(R.string.permissions_camera_error);
                    }
                } else {
                    WorkUtil.showPermissionDialog(activity);
                }
            }

            @Override
            public void onResult(int id) {
                new RxPermissions(activity).request(Manifest.permission.CAMERA).subscribe(this::onPermissionResult);
            }
        };

        if (WorkUtil.hasPermissions(activity, Manifest.permission.CAMERA)) {
            cameraListener.onResult(0);
        } else {
            new PermissionDialog(activity, 3, cameraListener).show();
        }
    }

    /**
     * Only builds the Retrofit call; the caller enqueues it.
     */
    public static Call<String> uploadImage(String path) {
        return ApiRequests.uploadFile("talk", path);
    }

    public ResultCallback uploadCallback;

    public LoadingDialog loadingDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        // A cancelled or failed activity returns before any field changes, so the previous
        // imagePath and imageFile stay.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 144:
                // Turns the picked content Uri into a filesystem path; with no path there is a
                // toast and no upload.
                imagePath = BitmapUtil.getPathFromUri(getContext(), imageReturnIntent.getData());
                if (TextUtils.isEmpty(imagePath)) {
                    AppApplication.showToastCenter(getString(R.string.title_icon_null));
                    break;
                }
                imageFile = new File(imagePath);
                uploadSelectedImage();
                break;
            case 137:
                // processImage replaces imageFile, but imagePath keeps the camera path, and
                // imagePath is what gets uploaded.
                imageFile = BitmapUtil.processImage(imageFile);
                uploadSelectedImage();
                break;
            case 136:
                uploadSelectedImage();
                break;
        }
    }

    /**
     * Runs the onBeforeUpload hook first. The empty check only shows a toast; whether the upload
     * starts depends only on imageFile being non-null. The loading dialog is given a delay of 2000
     * before it shows.
     */
    public void uploadSelectedImage() {
        onBeforeUpload();
        if (TextUtils.isEmpty(imagePath) && (imageFile == null || !imageFile.exists())) {
            AppApplication.showToastCenter(getString(R.string.title_icon_null));
        }

        if (imageFile != null) {
            isUploading = true;
            loadingDialog.showDelayed(2000);
            uploadImage(imagePath).enqueue(uploadListener);
        }
    }

    /**
     * Hook for subclasses before each upload; the default does nothing.
     */
    public void onBeforeUpload() {
    }

    public ResponseCallback uploadListener = new ResponseCallback() {

        @Override
        public void onFailed() {
            if (uploadCallback != null) {
                uploadCallback.onFailed();
            }
            isUploading = false;
            loadingDialog.setLoadingMessage("图片上传失败，请稍后再试");
        }

        @Override
        public void onSuccess(String result) {
            ImgEntity entity = AppContext.createGson().fromJson(result, ImgEntity.class);
            // A code of 0 in the parsed reply is handled as a failure, the same way onFailed
            // handles it.
            if (entity.getCode() == 0) {
                loadingDialog.setLoadingMessage("图片上传失败，请稍后再试");
                if (uploadCallback != null) {
                    uploadCallback.onFailed();
                }
                isUploading = false;
                return;
            }

            loadingDialog.dismiss();
            if (uploadCallback != null) {
                // Passes the file of the first Img in the reply's data list to the callback; this
                // reads element 0 without a size check.
                uploadCallback.onSuccess(((Img) entity.getData().get(0)).getFile());
            }

            isUploading = false;
        }
    };
}

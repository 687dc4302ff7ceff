/*
 * Lets a caller pick pictures on the device and get them back as Photo objects through a
 * SelectCallback. start attaches a headless PickerFragment that holds this builder and the
 * callback. When the fragment is created, it launches the system picker with the intent that
 * createIntent builds from selectedCount and gifEnabled. The result comes back to onPicked, which
 * removes the fragment. On success, collect merges the kept earlier photos with the new picks
 * before onResult is called; any other outcome calls onCancel. The fragment reads the builder's
 * fields after start returns, so all setters belong before start.
 */
package app.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.privinor.staff.easyphotos.models.album.entity.Photo;

import app.album.callback.SelectCallback;
import app.common.engine.ImageEngine;
import app.image.BitmapUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Picture picker entry: createAlbum(...), the setters, then start(callback). The pictures are
 * chosen in the system picker (ACTION_GET_CONTENT), opened from a headless fragment of the host
 * FragmentActivity. That picker has no camera, so the camera settings, the file provider authority
 * and the image engine (which would draw an in-app album grid) take no effect; the one caller,
 * PicturesPreviewer, turns the camera off.
 */
public class EasyPhotos {

    /**
     * Tag of the headless picker fragment in the host's fragment manager.
     */
    private static final String FRAGMENT_TAG = "EasyPhotos";

    private final Activity activity;
    /**
     * Defaults to one pick, which also means the picker opens without multiple selection.
     */
    private int selectedCount = 1;
    /**
     * Starts empty, so without setSelectedPhotos the result holds only the new picks.
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();
    private boolean gifEnabled = true;

    private EasyPhotos(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only activity is kept. Start later casts it to FragmentActivity, so it must be one.
     */
    public static EasyPhotos createAlbum(Activity activity, boolean cameraEnabled, boolean useWidth, ImageEngine imageEngine) {
        return new EasyPhotos(activity);
    }

    public EasyPhotos setFileProviderAuthority(String authority) {
        return this;
    }

    public EasyPhotos setCameraEnabled(boolean enabled) {
        return this;
    }

    /**
     * How many pictures may be picked this time, on top of the selected photos.
     */
    public EasyPhotos setSelectedCount(int count) {
        selectedCount = count;
        return this;
    }

    /**
     * The photos already chosen. The local ones come back first in the result; remote ones (flag
     * "1") are left out, the caller keeps those itself.
     */
    public EasyPhotos setSelectedPhotos(ArrayList<Photo> photos) {
        selectedPhotos = photos;
        return this;
    }

    /**
     * When off, the picker offers JPEG, PNG, WebP and BMP pictures only.
     */
    public EasyPhotos setGifEnabled(boolean enabled) {
        gifEnabled = enabled;
        return this;
    }

    /**
     * The fragment is added with commit, so the picker opens when the transaction runs, not during
     * this call.
     */
    public void start(SelectCallback callback) {
        PickerFragment fragment = new PickerFragment();
        // Plain references, not saved with the fragment's state; this is why a recreated fragment
        // sees album as null.
        fragment.album = this;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commit();
    }

    private Intent createIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is requested only when more than one picture may be picked. The
        // picker sets no count, so collect caps the result itself.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectedCount > 1);
        if (!gifEnabled) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp", "image/bmp"});
        }
        return intent;
    }

    /**
     * The kept selected photos, then at most selectedCount picked pictures. Each pick's path is
     * its file, or a copy in the app cache when the provider has no file (BitmapUtil.getPathFromUri).
     */
    private ArrayList<Photo> collect(Intent data) {
        ArrayList<Photo> photos = new ArrayList<>();
        // Example: selectedPhotos [local A, remote B flagged "1"] plus two picks gives [A, pick1,
        // pick2].
        for (Photo photo : selectedPhotos) {
            if (!"1".equals(photo.flag)) {
                photos.add(photo);
            }
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // A multiple selection arrives in ClipData, while a single pick may come only through
        // getData, so both are checked with ClipData first.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Caps the picks: with selectedCount 3 and five picks, only the first three become photos.
        for (int i = 0; i < uris.size() && i < selectedCount; i++) {
            Uri uri = uris.get(i);
            String path = BitmapUtil.getPathFromUri(activity, uri);
            // The name, modified time and size are read from the file at the resolved path; the
            // MIME type comes from the content resolver for the original uri.
            File file = new File(path);
            photos.add(new Photo(file.getName(), uri, path, file.lastModified(), 0, 0, 0, file.length(), 0L,
                    activity.getContentResolver().getType(uri)));
        }
        return photos;
    }

    /**
     * Opens the system picker once it is added and removes itself when the result is in. After
     * the host was recreated it no longer knows its callback, and the result is dropped.
     */
    public static class PickerFragment extends Fragment {
        /**
         * Set by start right after construction. After recreation it stays null, because these
         * fields are not restored.
         */
        private EasyPhotos album;
        private SelectCallback callback;
        /**
         * Registered in the field initializer, that is before the fragment is created, as the
         * Activity Result API requires.
         */
        private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onPicked);

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only the first creation launches; a restored fragment, whose album would be null,
            // waits for the pending result instead.
            if (savedInstanceState == null) {
                launcher.launch(album.createIntent());
            }
        }

        private void onPicked(ActivityResult result) {
            // Removed first, so the fragment goes away even when the result is dropped.
            // commitAllowingStateLoss lets the removal go through after the host's state was
            // saved.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (album == null) {
                return;
            }
            // A cancelled picker, or RESULT_OK without data, is reported through onCancel.
            // isOriginal is always false.
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                callback.onResult(album.collect(result.getData()), false);
            } else {
                callback.onCancel();
            }
        }
    }
}

/*
 * Lets EasyPhotos report back asynchronously; EasyPhotos always passes false for isOriginal.
 */
package app.album.callback;

import com.privinor.staff.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Result of EasyPhotos.start: the selection, or onCancel when the picker is left without one.
 */
public interface SelectCallback {

    void onResult(ArrayList<Photo> photos, boolean isOriginal);

    void onCancel();
}

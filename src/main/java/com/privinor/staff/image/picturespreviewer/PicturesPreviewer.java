/*
 * Shows picked images as a four-column grid backed by a PicturesAdapter holding at most eight
 * items, and lets the user reorder them by dragging through an ItemTouchHelper. When the adapter
 * reports an add click, onAddClick checks storage permission (showing a PermissionDialog if it is
 * missing) and then opens the album picker sized to the free slots. The picked photos are merged
 * with any remote ones already shown, and small copies are made on a background thread while
 * pendingUpload is true. setActivity must be called before the add button is used, because both
 * the permission check and the picker read hostActivity. Callers can also replace the contents
 * from local paths or remote URLs, and read them back as paths, URLs or an image count.
 */
package com.privinor.staff.image.picturespreviewer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.privinor.staff.bean.GlideEngine;
import com.privinor.staff.easyphotos.models.album.entity.Photo;

import app.common.BackgroundExecutor;
import app.album.EasyPhotos;
import app.album.callback.SelectCallback;
import app.callback.IntCallback;
import app.core.dialog.PermissionDialog;
import app.image.BitmapUtil;
import app.image.preview.PicturesAdapter;
import app.ui.fragment.BaseFormFragment;
import app.util.WorkUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * 图片预览
 */
public class PicturesPreviewer extends RecyclerView implements PicturesAdapter.Listener {

    // 选图后后台处理图片期间为 true
    public boolean pendingUpload = false;
    /**
     * Item limit, given to the adapter and also used to size each picker session: with 3 items
     * shown the picker may return 8 - 3 = 5 more.
     */
    private final static int maxCount = 8;
    private PicturesAdapter adapter;
    private ItemTouchHelper dragHelper;
    /**
     * Null until setActivity is called.
     */
    private Activity hostActivity;

    public PicturesPreviewer(Context context) {
        super(context);
        initialize();
    }

    public PicturesPreviewer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PicturesPreviewer(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Shared by all constructors: this view becomes the adapter's listener, and the drag helper is
     * attached here so that onStartDrag can drive drags on it.
     */
    private void initialize() {
        adapter = new PicturesAdapter(PicturesPreviewer.this, maxCount);

        setLayoutManager(new GridLayoutManager(getContext(), 4));
        setAdapter(adapter);
        setOverScrollMode(OVER_SCROLL_NEVER);
        PicturesPreviewerItemTouchCallback dragCallback = new PicturesPreviewerItemTouchCallback(adapter);
        dragHelper = new ItemTouchHelper(dragCallback);
        dragHelper.attachToRecyclerView(this);
    }

    @Override
    public void onAddClick() {
        // The picker launch is wrapped in an IntCallback so that the same code runs at once when
        // permission is already held, or later from the PermissionDialog; the int argument is
        // ignored.
        IntCallback callback = new IntCallback() {
            @Override
            public void onResult(int what) {
                // The picker gets both the number of free slots and the current photos as its
                // preselection; setPhoto then drops earlier local photos, so those survive only if
                // the picker returns them again.
                EasyPhotos.createAlbum(activityOf(PicturesPreviewer.this), true, false, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.privinor.staff.fileprovider")
                        .setSelectedCount(maxCount - adapterOf(PicturesPreviewer.this).getCount())
                        .setSelectedPhotos(adapterOf(PicturesPreviewer.this).getPhotos())
                        .setCameraEnabled(false)
                        .setGifEnabled(false)
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                // The grid is updated first; pendingUpload is set to true before
                                // the background job starts, so it reads true for the whole time
                                // the small files are being made.
                                setPhoto(photos);
                                pendingUpload = true;
                                BackgroundExecutor.execute2(new Runnable() {
                                    @Override
                                    public void run() {
                                        // createSmallFileIfAbsent is called for each picked path
                                        // in turn; only after all of them does the flag clear, and
                                        // then an action keyed by BaseFormFragment's simple class
                                        // name is sent.
                                        for (Photo photo : photos)
                                            BitmapUtil.createSmallFileIfAbsent(photo.path);
                                        pendingUpload = false;
                                        WorkUtil.sendAction(getContext(), BaseFormFragment.class.getSimpleName());
                                    }
                                });
                            }

                            // Cancelling leaves the grid and pendingUpload as they were.
                            @Override
                            public void onCancel() {
                            }
                        });
            }
        };
        // 开启动态权限获取
        if (WorkUtil.hasStoragePermission(hostActivity))
            callback.onResult(0);
        else
            new PermissionDialog(hostActivity, 2, callback).show();
    }

    /**
     * Static accessors that the anonymous callbacks use to reach this view's adapter and host
     * activity.
     */
    public static PicturesAdapter adapterOf(PicturesPreviewer previewer) {
        return previewer.adapter;
    }

    public static Activity activityOf(PicturesPreviewer previewer) {
        return previewer.hostActivity;
    }

    /**
     * Adapter listener hook: it hands the holder to the helper built in initialize.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        dragHelper.startDrag(viewHolder);
    }

    public int getImages() {
        return adapter.getImageCount();
    }

    public ArrayList<String> getPaths() {
        return adapter.getPaths();
    }

    public ArrayList<String> getUrls() {
        return adapter.getUrls();
    }

    /**
     * Clears all items and rebuilds them from local paths, one photo per path, then redraws the
     * whole grid.
     */
    public void set(ArrayList<String> paths) {
        adapter.clear();
        for (String path : paths)
            adapter.addItem(WorkUtil.createPhoto(path));
        adapter.notifyDataSetChanged();
    }

    /**
     * Same as the list overload, but takes an array.
     */
    public void set(String[] paths) {
        adapter.clear();
        for (String path : paths)
            adapter.addItem(WorkUtil.createPhoto(path));
        adapter.notifyDataSetChanged();
    }

    public void setActivity(Activity activity) {
        hostActivity = activity;
    }

    /**
     * Rebuilds the list from the remote photos already present (flag "1"), kept in their order,
     * followed by the given photos. For example, [remote A, local B] merged with [C] gives [A, C].
     */
    public void setPhoto(ArrayList<Photo> paths) {
        ArrayList<Photo> photos = adapter.getPhotos();
        ArrayList<Photo> remote = new ArrayList<>();
        // 保留通过 setUrls 加入的网络图片
        for (Photo photo : photos)
            if (photo.flag.equals("1"))
                remote.add(photo);
        adapter.clear();
        for (Photo ph : remote)
            adapter.addItem(ph);
        for (Photo path : paths)
            adapter.addItem(path);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces everything with photos flagged 1, which is the flag setPhoto keeps. The adapter
     * also records how many URLs there are.
     */
    public void setUrls(ArrayList<String> urls) {
        adapter.clear();
        for (String url : urls)
            adapter.addItem(WorkUtil.createPhotoWithFlag(1, url));
        adapter.setPhotoCount(urls.size());
        adapter.notifyDataSetChanged();
    }
}

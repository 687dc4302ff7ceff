/*
 * Keeps an ordered list of Photo items in which flag "1" marks a remote path and any other flag a
 * local file. photoCount counts the remote ones, and getImageCount, getPaths and getUrls split the
 * list for upload from these. The list is filled with clear, addItem and setPhotoCount. None of
 * these notify, so the grid changes only after a separate notify call. Drag callbacks reorder the
 * list through moveItem, and delete taps go through removeItem, which keeps photoCount in step.
 */
package app.image.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinor.staff.R;
import com.privinor.staff.easyphotos.models.album.entity.Photo;
import com.privinor.staff.image.picturespreviewer.PicturesPreviewerItemTouchCallback;

import app.image.ImagePagerLauncher;
import app.util.ImageLoader;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Picture grid of PicturesPreviewer: one cell per photo with a delete mark, then an add cell while
 * fewer than max photos are shown. A long press on a photo starts a drag, a tap opens the pager.
 */
public class PicturesAdapter extends RecyclerView.Adapter<PicturesAdapter.ViewHolder>
        implements PicturesPreviewerItemTouchCallback.ItemTouchAdapter {

    /**
     * Photo cells occupy positions 0 to size-1. The add cell, when present, is the last position.
     */
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    private final ArrayList<Photo> photos = new ArrayList<>();
    private final Listener listener;
    /**
     * Upper bound on photos. Once reached, the add cell is no longer counted.
     */
    private final int max;
    /**
     * How many of the photos are remote (flag "1"); the rest are local files still to upload.
     */
    private int photoCount;

    public interface Listener {
        void onAddClick();

        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public PicturesAdapter(Listener listener, int max) {
        this.listener = listener;
        this.max = max;
    }

    @Override
    public int getItemViewType(int position) {
        // Position photos.size() is the add cell.
        return position < photos.size() ? TYPE_PHOTO : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // The add cell is shown only while more photos may be added.
        return photos.size() < max ? photos.size() + 1 : photos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_picture_preview, parent, false));
        // The add cell is configured once at creation, since a holder keeps its view type.
        if (viewType == TYPE_ADD) {
            holder.delete.setVisibility(View.GONE);
            holder.picture.setScaleType(ImageView.ScaleType.CENTER);
            holder.picture.setImageResource(android.R.drawable.ic_menu_add);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddClick();
                }
            });
            return holder;
        }
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, because moves and removals shift it
                // after binding. NO_POSITION appears while a layout update is pending.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION)
                    removeItem(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION)
                    ImagePagerLauncher.startWithPaths(v.getContext(), photos, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click follows it.
                listener.onStartDrag(holder);
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD)
            return;
        Photo photo = photos.get(position);
        // Remote paths are converted to a full URL, as PhotoDetailFragment does.
        String path = photo.flag.equals("1") ? StringUtils.buildAvatarUrl(photo.path) : photo.path;
        ImageLoader.loadUrl(holder.itemView.getContext(), holder.picture, path);
    }

    @Override
    public boolean moveItem(int fromPosition, int toPosition) {
        // Moves by adjacent swaps. For example, 0→3 swaps (0,1), (1,2) and (2,3), so the item
        // lands at 3 and the others shift left by one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++)
                Collections.swap(photos, i, i + 1);
        } else {
            for (int i = fromPosition; i > toPosition; i--)
                Collections.swap(photos, i, i - 1);
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void removeItem(int position) {
        // Only a removed remote photo lowers photoCount, which keeps getImageCount equal to the
        // local count.
        if (photos.remove(position).flag.equals("1"))
            photoCount--;
        // The add cell may come back, so every cell is redrawn.
        notifyDataSetChanged();
    }

    public int getCount() {
        return photos.size();
    }

    public ArrayList<Photo> getPhotos() {
        // Returns the live list, so outside changes bypass both photoCount and the notifications.
        return photos;
    }

    /**
     * The number of local photos, which must be uploaded before the form is posted.
     */
    public int getImageCount() {
        // Example: 5 photos with 2 remote gives 3 to upload.
        return photos.size() - photoCount;
    }

    public ArrayList<String> getPaths() {
        // Local paths are returned in the current grid order, which drag moves can change.
        ArrayList<String> paths = new ArrayList<>();
        for (Photo photo : photos)
            if (!photo.flag.equals("1"))
                paths.add(photo.path);
        return paths;
    }

    public ArrayList<String> getUrls() {
        // Remote paths are returned raw, without the full-URL conversion used for display.
        ArrayList<String> urls = new ArrayList<>();
        for (Photo photo : photos)
            if (photo.flag.equals("1"))
                urls.add(photo.path);
        return urls;
    }

    /**
     * Keeps photoCount: PicturesPreviewer.setPhoto clears and adds the remote photos back.
     */
    public void clear() {
        photos.clear();
    }

    public void addItem(Photo photo) {
        photos.add(photo);
    }

    /**
     * The count is set by the caller, not derived from the list, so it must match the remote
     * photos added.
     */
    public void setPhotoCount(int count) {
        photoCount = count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_picture);
            delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}

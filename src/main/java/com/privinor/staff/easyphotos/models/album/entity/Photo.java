/*
 * Carries one picture's metadata (name, uri, path, time, size, dimensions, orientation, duration)
 * and its remote or local marker between screens as a Parcelable. The public constructor derives
 * flag from type. Parcel reading restores every field exactly as it was written, including
 * fromUrl, which the constructor leaves false.
 */
package com.privinor.staff.easyphotos.models.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture in the picture grid and the image pager: one picked from the album, a local file, or
 * a remote one (flag and type "1", see WorkUtil.createPhotoWithFlag).
 */
public class Photo implements Parcelable {
    public String name;
    public Uri uri;
    public String path;
    public long time;
    public int width;
    public int height;
    public int orientation;
    public long size;
    public long duration;
    /**
     * "1" for a remote picture, whose path PhotoDetailFragment converts to a full URL; a mime type
     * for an album pick; null for a local file.
     */
    public String type;
    /**
     * The same marker as type, but never null: PicturesPreviewer.setPhoto keeps the items whose
     * flag is "1" and reads it unguarded.
     */
    public String flag;
    /**
     * Set by WorkUtil for photos built from a path or url rather than picked from the album.
     */
    public boolean fromUrl;

    public Photo(String name, Uri uri, String path, long time, int width, int height, int orientation,
                 long size, long duration, String type) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.time = time;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.size = size;
        this.duration = duration;
        this.type = type;
        // flag copies type, or falls back to an empty string. For example, type null gives flag ""
        // and type "1" gives flag "1".
        this.flag = type != null ? type : "";
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field in one method without the other shifts every later value.
     */
    protected Photo(Parcel in) {
        name = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        time = in.readLong();
        width = in.readInt();
        height = in.readInt();
        orientation = in.readInt();
        size = in.readLong();
        duration = in.readLong();
        type = in.readString();
        flag = in.readString();
        // fromUrl travels as a single byte: 1 for true, 0 for false.
        fromUrl = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The Uri is written as a nested Parcelable and read back with Uri's own class loader.
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeLong(time);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(orientation);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(type);
        dest.writeString(flag);
        dest.writeByte((byte) (fromUrl ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild Photo objects from a Parcel, for
     * example from Intent extras or a Bundle.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}

/*
 * Shows a Photo passed in the arguments in a zoomable ImageView, loaded through ImageLoader with a
 * progress bar, and finishes the activity on tap. The photo's type decides the source: "1" is
 * turned into a URL by StringUtils.buildAvatarUrl, and any other type uses the path as it is. The
 * lifecycle order is onCreate, then onCreateView, then onActivityCreated, and each step relies on
 * the fields set by the one before.
 */
package com.privinor.staff.image;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.privinor.staff.easyphotos.models.album.entity.Photo;
import com.privinor.staff.R;

import app.util.AppLog;
import app.util.StringUtils;
import app.util.ImageLoader;
import app.image.zoom.ZoomableImageAttacher;

/**
 * 图片详情
 */
public class ImageDetailPathFragment extends Fragment {
    /**
     * Set from the "path" argument in onCreate, and null when there are no arguments.
     */
    private com.privinor.staff.easyphotos.models.album.entity.Photo photo;
    private ImageView imageView;
    private ProgressBar progressBar;
    private ZoomableImageAttacher photoViewAttacher;

    public static ProgressBar getProgressBar(ImageDetailPathFragment fragment) {
        return fragment.progressBar;
    }

    public static ZoomableImageAttacher getPhotoViewAttacher(ImageDetailPathFragment fragment) {
        return fragment.photoViewAttacher;
    }


    public static ImageDetailPathFragment newInstance(Photo photoPath) {
        final ImageDetailPathFragment f = new ImageDetailPathFragment();

        final Bundle args = new Bundle();
        args.putParcelable("path", photoPath);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressBar.setVisibility(View.VISIBLE);
        // photo and photo.type must both be non-null here, or this line throws. For example, type
        // "1" loads buildAvatarUrl(photo.path), while type "0" loads photo.path as it is.
        String path = photo.type.equals("1") ? StringUtils.buildAvatarUrl(photo.path) : photo.path;
        ImageLoader.loadWithListener(getContext(), imageView, path, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                // Exceptions from logging or from hiding the bar are printed and swallowed, so a
                // failed load never takes the screen down.
                try {
                    if (e != null)
                        AppLog.logError(e.getMessage());
                    progressBar.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
                // Returning false lets Glide go on with its normal failure handling on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // The attacher gets the loaded drawable so that zooming works on the new image.
                photoViewAttacher.updateDrawable(resource);
                // Returning false leaves it to Glide to put the drawable into imageView.
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photo = getArguments() != null ? (com.privinor.staff.easyphotos.models.album.entity.Photo) getArguments().getParcelable("path") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        this.imageView = v.findViewById(R.id.image);
        // The attacher is kept in a field because onResourceReady uses it after the asynchronous
        // load.
        photoViewAttacher = new ZoomableImageAttacher(imageView);
        photoViewAttacher.setOnPhotoTapListener(new ZoomableImageAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        // The bar has to be found here because onActivityCreated shows it right away.
        progressBar = v.findViewById(R.id.loading);
        return v;
    }
}

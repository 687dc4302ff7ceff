/*
 * Loads the image URL from the arguments into a zoomable ImageView, showing a progress bar until
 * the load succeeds or fails. onCreate reads the URL, onCreateView builds the views and the zoom
 * attacher, and onActivityCreated starts the ImageLoader request. The listener hides the bar and
 * gives the loaded drawable to the attacher. The static getters expose the bar and the attacher,
 * which stay null until onCreateView has run.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privinor.staff.R;

import app.util.AppLog;
import app.util.ImageLoader;
import app.image.zoom.ZoomableImageAttacher;

/**
 * 图片详情
 */
public class ImageDetailFragment extends Fragment {
    private String url;
    private ImageView imageView;
    private ProgressBar progressBar;
    private ZoomableImageAttacher photoViewAttacher;

    /**
     * Returns the field directly, which is null before onCreateView.
     */
    public static ProgressBar getProgressBar(ImageDetailFragment fragment) {
        return fragment.progressBar;
    }

    public static ZoomableImageAttacher getPhotoViewAttacher(ImageDetailFragment fragment) {
        return fragment.photoViewAttacher;
    }


    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bar is shown before the request starts, and each of the two callbacks hides it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // A null url reaches ImageLoader as is, because onCreate leaves it null when there are no
        // arguments.
        ImageLoader.loadWithListener(getContext(), imageView, url, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                // Any exception thrown while logging or hiding the bar is printed instead of
                // propagated, so a failed load never crashes the screen.
                try {
                    if (e != null)
                        AppLog.logError(e.getMessage());
                    progressBar.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
                // Returning false leaves the failure unhandled by the listener, so Glide still
                // passes it to the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // The attacher gets the drawable that has just loaded so it can zoom the new
                // image.
                photoViewAttacher.updateDrawable(resource);
                // Returning false lets Glide still set the drawable on imageView.
                return false;
            }
        });
    }

    /**
     * Populate image using a url from the arguments
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        this.imageView = v.findViewById(R.id.image);
        // The attacher is stored in a field because onResourceReady needs it once the load
        // finishes.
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
        // The bar must be found here because onActivityCreated makes it visible right after.
        progressBar = v.findViewById(R.id.loading);
        return v;
    }
}

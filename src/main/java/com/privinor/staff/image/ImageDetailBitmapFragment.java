/*
 * Shows a Bitmap passed in the arguments in a zoomable ImageView, and finishes the host activity
 * when the photo is tapped. onCreate reads the bitmap, onCreateView inflates the layout and
 * attaches zooming, and onActivityCreated puts the bitmap on the view.
 */
package com.privinor.staff.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.privinor.staff.R;

import app.image.zoom.ZoomableImageAttacher;

/**
 * 图片详情
 */
public class ImageDetailBitmapFragment extends Fragment {
    private Bitmap bitmap;
    private ImageView imageView;

    public static ImageDetailBitmapFragment newInstance(Bitmap bitmap) {
        ImageDetailBitmapFragment f = new ImageDetailBitmapFragment();

        Bundle args = new Bundle();
        // Bitmap implements Parcelable, so the whole bitmap travels inside the arguments bundle.
        args.putParcelable("bitmap", bitmap);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so imageView is already set. When there are no arguments
        // the bitmap is null and the view shows no image.
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = getArguments() != null ? (Bitmap) getArguments().getParcelable("bitmap") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = v.findViewById(R.id.image);
        // The attacher is only held in a local variable, and it is the one that receives the tap
        // listener.
        ZoomableImageAttacher mAttacher = new ZoomableImageAttacher(imageView);
        mAttacher.setOnPhotoTapListener(new ZoomableImageAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                Activity activity = getActivity();
                // getActivity() returns null once the fragment is detached, so the finish call is
                // skipped in that case.
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        return v;
    }
}

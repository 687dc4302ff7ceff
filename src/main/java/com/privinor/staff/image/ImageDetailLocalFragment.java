/*
 * Shows a drawable resource, identified by the id in the arguments, as the background of a
 * screen-sized ImageView. The view sits in a centered LinearLayout built in code, and a click
 * finishes the host activity.
 */
package com.privinor.staff.image;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.util.DensityUtils;

/**
 * 图片详情
 */
public class ImageDetailLocalFragment extends Fragment {
    private int resId;
    private ImageView imageView;

    public static ImageDetailLocalFragment newInstance(int id) {
        ImageDetailLocalFragment f = new ImageDetailLocalFragment();

        Bundle args = new Bundle();
        // onCreate reads this back under the same "resId" key, and falls back to 0 when there are
        // no arguments.
        args.putInt("resId", id);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The resource is set as the background, so it is stretched to the view's bounds. An id of
        // 0 removes the background.
        imageView.setBackgroundResource(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resId = getArguments() != null ? getArguments().getInt("resId") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setGravity(Gravity.CENTER);

        imageView = new ImageView(getActivity());
        // The width and height come from DensityUtils' screen size, so the image covers the whole
        // screen.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight());

        imageView.setLayoutParams(linearParams);
        // A plain click listener is used here, with no zoom attacher.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                // The null check skips finish once the fragment has been detached.
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        linearLayout.addView(imageView);

        return linearLayout;
    }
}

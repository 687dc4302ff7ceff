/*
 * Shows a drawable resource as the background of a screen-sized ImageView centred in a
 * LinearLayout built in code, and a click finishes the host Activity. onCreate reads the resource
 * id from the arguments, onCreateView builds the views, and onActivityCreated applies the resource
 * once both exist.
 */
package app.image;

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
 * 以背景方式显示资源图片，点击图片关闭当前Activity
 */
public class ResourceImageFragment extends Fragment {
	private int resId;
	private ImageView imageView;

	public static ResourceImageFragment newInstanceForResource(int resid) {
		ResourceImageFragment f = new ResourceImageFragment();
		Bundle args = new Bundle();
		args.putInt("resId", resid);
		f.setArguments(args);
		return f;
	}


	public ResourceImageFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// As a background, the drawable is stretched to the view's bounds, which here are the full
		// screen size.
		imageView.setBackgroundResource(resId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments resId is 0.
		resId = (getArguments() != null ? getArguments().getInt("resId") : 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final LinearLayout l = new LinearLayout(getActivity());
		l.setGravity(Gravity.CENTER);
		imageView = new ImageView(getActivity());
		// The view is sized to the screen dimensions reported by DensityUtils, not to the image's
		// own size.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth(),DensityUtils.getScreenHeight());
		imageView.setLayoutParams(lp);
		// A plain click listener closes the screen, and no zoom handling is attached.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Activity activity = getActivity();
				if (activity != null) {
					activity.finish();
				}
			}
		});
		l.addView(imageView);

		return l;
	}
}

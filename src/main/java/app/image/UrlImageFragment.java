/*
 * Shows an image loaded from a URL in a zoomable view, with a progress spinner during the load,
 * and a tap on the picture finishes the host Activity. onCreate reads the URL from the arguments,
 * and onCreateView binds the image, spinner and zoom attacher. onActivityCreated then starts
 * ImageLoader.loadWithListener, whose callbacks hide the spinner on success or failure. On success
 * the loaded drawable also goes to the attacher.
 */
package app.image;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.base.AppApplication;
import app.image.zoom.ZoomableImageAttacher;
import app.util.ImageLoader;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.privinor.staff.R;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 显示可缩放的URL图片，点击图片关闭当前Activity
 */
public class UrlImageFragment extends Fragment {

	private String url;
	private ImageView imageView;

	private ProgressBar progressBar;
	private ZoomableImageAttacher photoAttacher;

	public static UrlImageFragment newInstanceForUrl(String url) {
		UrlImageFragment f = new UrlImageFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		f.setArguments(args);
		return f;
	}

	/**
	 * 空白构造函数，片段需要使用它
	 */
	public UrlImageFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The spinner is shown before the request starts, and each callback hides it again.
		progressBar.setVisibility(View.VISIBLE);

		new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

		ImageLoader.loadWithListener(getContext(), imageView, url, new RequestListener<Drawable>() {
			@Override
			public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				progressBar.setVisibility(View.GONE);
				// The attacher gets the loaded drawable so zooming works on the new image
				// dimensions.
				photoAttacher.updateDrawable(resource);
				// Returning false lets Glide continue delivering the drawable to the target.
				return false;
			}

			@Override
			public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
				// Errors raised while toasting the message or hiding the spinner are caught and
				// printed, not propagated out of the callback.
				try {
					if (e != null) {
						AppApplication.showToastCenter(e.getMessage());
					}
					progressBar.setVisibility(View.GONE);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return false;
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments url stays null.
		url = (getArguments() != null ? getArguments().getString("url") : null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
		imageView = view.findViewById(R.id.image);
		// The attacher is kept in a field because the load callback in onActivityCreated has to
		// update it.
		photoAttacher = new ZoomableImageAttacher(imageView);
		photoAttacher.setOnPhotoTapListener(new ZoomableImageAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View tappedView, float x, float y) {
				final Activity activity = getActivity();
				if (activity != null) {
					activity.finish();
				}
			}
		});

		// The spinner reference must be set here before onActivityCreated shows it.
		progressBar = view.findViewById(R.id.loading);
		return view;
	}

}

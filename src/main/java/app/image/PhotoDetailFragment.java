/*
 * Shows a zoomable Photo loaded through ImageLoader, with a progress spinner during the load, and
 * a tap on the picture finishes the host Activity. onCreate takes the Photo from the arguments,
 * and onCreateView binds the image, spinner and zoom attacher. onActivityCreated then starts the
 * load, whose listener hides the spinner on success or failure. On success it also hands the
 * drawable to the attacher. A Photo of type "1" has its path converted into a URL with
 * StringUtils.buildAvatarUrl before loading.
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
import app.util.StringUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.privinor.staff.R;
import com.privinor.staff.easyphotos.models.album.entity.Photo;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 显示可缩放的Photo图片，点击图片关闭当前Activity
 */
public class PhotoDetailFragment extends Fragment {
	private Photo photo;
	private ImageView imageView;


	private ProgressBar progressBar;
	private ZoomableImageAttacher photoAttacher;

	public static PhotoDetailFragment newInstanceForPhoto(Photo photo) {
		PhotoDetailFragment f = new PhotoDetailFragment();
		Bundle args = new Bundle();
		// The whole Photo is stored under the key "path", and onCreate reads it back from that
		// key.
		args.putParcelable("path", photo);
		f.setArguments(args);
		return f;
	}

	/**
	 * 空白构造函数，片段需要使用它
	 */
	public PhotoDetailFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The spinner is shown before the request and hidden in both listener callbacks, so it
		// never stays up after the load ends.
		progressBar.setVisibility(View.VISIBLE);

		// 类型为 "1" 时先转换路径再加载
		String path = photo.path;
		// Only the exact string "1" triggers the conversion. A null type or any other value loads
		// photo.path unchanged.
		if (photo.type != null && photo.type.equals("1")) {
			path = StringUtils.buildAvatarUrl(photo.path);
		}
		ImageLoader.loadWithListener(getContext(), imageView, path, new RequestListener<Drawable>() {
			@Override
			public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				progressBar.setVisibility(View.GONE);
				// The attacher gets the loaded drawable so zoom and pan work on the new image
				// size.
				photoAttacher.updateDrawable(resource);
				// Returning false leaves the request unhandled here, so Glide still delivers the
				// drawable to the target.
				return false;
			}

			@Override
			public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
				// Any exception from the toast or the spinner update is caught and printed, so a
				// failed load cannot throw out of the callback.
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

		photo = (getArguments() != null ? (Photo) getArguments().getParcelable("path") : null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
		imageView = view.findViewById(R.id.image);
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

		// The spinner is looked up here because onActivityCreated needs it to be non-null.
		progressBar = view.findViewById(R.id.loading);
		return view;
	}
}

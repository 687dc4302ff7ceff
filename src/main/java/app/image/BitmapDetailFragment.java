/*
 * Shows a Bitmap that was passed in the fragment arguments in a zoomable view, and a tap on the
 * picture finishes the host Activity. The work is split across the lifecycle. onCreate reads the
 * bitmap, onCreateView inflates the layout and attaches zoom handling to the ImageView, and
 * onActivityCreated puts the bitmap into that view. The last step relies on both earlier ones
 * having run.
 */
package app.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.image.zoom.ZoomableImageAttacher;

import com.privinor.staff.R;

/**
 * 显示一个可缩放的Bitmap，点击图片关闭当前Activity
 */
public class BitmapDetailFragment extends Fragment {

	private Bitmap bitmap;
	private ImageView imageView;

	public static BitmapDetailFragment newInstanceForBitmap(Bitmap bitmap) {
		BitmapDetailFragment f = new BitmapDetailFragment();
		Bundle args = new Bundle();
		// A Bitmap is Parcelable, so it travels in the arguments under "bitmap", the key onCreate
		// reads back.
		args.putParcelable("bitmap", bitmap);
		f.setArguments(args);
		return f;
	}

	/**
	 * 空白构造函数，片段需要使用它
	 */
	public BitmapDetailFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so imageView is already bound when the bitmap is set.
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments the bitmap stays null.
		bitmap = (getArguments() != null ? (Bitmap) getArguments().getParcelable("bitmap") : null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
		imageView = view.findViewById(R.id.image);
		// The attacher supplies pinch-zoom on the ImageView, and its tap listener replaces a plain
		// click listener for closing.
		final ZoomableImageAttacher attacher = new ZoomableImageAttacher(imageView);
		attacher.setOnPhotoTapListener(new ZoomableImageAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View tappedView, float x, float y) {
				final Activity activity = getActivity();
				if (activity != null) {
					activity.finish();
				}
			}
		});
		return view;
	}
}

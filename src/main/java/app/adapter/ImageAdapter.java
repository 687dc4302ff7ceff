/*
 * Shows a list of image path strings, building a full URL from each with
 * StringUtils.buildAvatarUrl and loading it into the row's ImageView through ImageLoader.
 */
package app.adapter;

import android.widget.ImageView;

import app.util.ImageLoader;
import app.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;

import java.util.ArrayList;

public class ImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public ImageAdapter(ArrayList<String> data) {
        super(R.layout.item_image,data);
    }

    @Override
    public void convert(final BaseViewHolder helper, String item) {
        ImageView ivIcon = (ImageView) helper.getView(R.id.ivIcon);
        ImageLoader.loadUrl(getContext(),ivIcon,StringUtils.buildAvatarUrl(item));
    }
}

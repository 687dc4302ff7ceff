package com.privinor.staff.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;

import app.util.ImageLoader;
import app.util.StringUtils;

import java.util.ArrayList;

/**
 * Shows image paths as grid thumbnails; each path is turned into a full URL before loading.
 */
public class ImageViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageViewAdapter(ArrayList<String> data) {

        super(R.layout.item_image, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {

        ImageView ivIcon = helper.getView(R.id.ivIcon);
        // The item is a path, so it goes through buildAvatarUrl rather than being loaded as given.
        ImageLoader.loadUrl(getContext(), ivIcon, StringUtils.buildAvatarUrl(item));
    }
}

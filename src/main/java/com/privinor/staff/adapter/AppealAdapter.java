/*
 * Displays each appeal with its submission time, its reason text and up to nine attached images
 * laid out in three rows of three. Row visibility follows the image count, each image cell is
 * filled from its URL, and tapping an image opens a full-screen pager starting at that image. An
 * appeal with no images hides all three rows.
 */
package com.privinor.staff.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.AppealEntity;

import app.image.ImagePagerLauncher;
import app.util.ImageLoader;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AppealAdapter extends BaseQuickAdapter<AppealEntity.Data, BaseViewHolder> {

    public AppealAdapter() {
        super(R.layout.item_appeal);
    }

    @Override
    public void convert(BaseViewHolder helper, AppealEntity.Data item) {
        // The creation time is passed through StringUtils.formatMinute, while the content is shown
        // verbatim after its label.
        helper.setText(R.id.tvTime, "发布申诉的时间：" + StringUtils.formatMinute(item.getCreateTime()));
        helper.setText(R.id.tvContent, "申诉理由：" + item.getContent());
        ArrayList<String> list = item.getImgs();
        View l_img1 = helper.getView(R.id.l_img1);
        View l_img2 = helper.getView(R.id.l_img2);
        View l_img3 = helper.getView(R.id.l_img3);
        // A null list and an empty list both take the else branch that hides all rows.
        if (list != null && list.size() > 0) {
            List<ImageView> imageViews = new ArrayList<>();
            ImageView img1 = (ImageView) helper.getView(R.id.img1);
            ImageView img2 = (ImageView) helper.getView(R.id.img2);
            ImageView img3 = (ImageView) helper.getView(R.id.img3);
            ImageView img4 = (ImageView) helper.getView(R.id.img4);
            ImageView img5 = (ImageView) helper.getView(R.id.img5);
            ImageView img6 = (ImageView) helper.getView(R.id.img6);
            ImageView img7 = (ImageView) helper.getView(R.id.img7);
            ImageView img8 = (ImageView) helper.getView(R.id.img8);
            ImageView img9 = (ImageView) helper.getView(R.id.img9);
            imageViews.add(img1);
            imageViews.add(img2);
            imageViews.add(img3);
            imageViews.add(img4);
            imageViews.add(img5);
            imageViews.add(img6);
            imageViews.add(img7);
            imageViews.add(img8);
            imageViews.add(img9);
            l_img1.setVisibility(View.VISIBLE);
            // The pager receives this copy, which holds every URL, including any past the nine
            // cells shown.
            ArrayList<String> photos = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                photos.add(list.get(i));
            }
            int size = photos.size();
            // Row two appears from the fourth image and row three from the seventh; for example, 5
            // images show rows one and two, with cells 1 to 5 filled.
            if (size > 3) {
                l_img2.setVisibility(View.VISIBLE);
            } else {
                l_img2.setVisibility(View.GONE);
            }
            if (size > 6) {
                l_img3.setVisibility(View.VISIBLE);
            } else {
                l_img3.setVisibility(View.GONE);
            }
            // One listener is shared by all nine cells; it maps the clicked view id to its
            // zero-based index so the pager opens on that image.
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.img1:
                            ImagePagerLauncher.startWithUrls(getContext(), 0, photos);
                            break;
                        case R.id.img2:
                            ImagePagerLauncher.startWithUrls(getContext(), 1, photos);
                            break;
                        case R.id.img3:
                            ImagePagerLauncher.startWithUrls(getContext(), 2, photos);
                            break;
                        case R.id.img4:
                            ImagePagerLauncher.startWithUrls(getContext(), 3, photos);
                            break;
                        case R.id.img5:
                            ImagePagerLauncher.startWithUrls(getContext(), 4, photos);
                            break;
                        case R.id.img6:
                            ImagePagerLauncher.startWithUrls(getContext(), 5, photos);
                            break;
                        case R.id.img7:
                            ImagePagerLauncher.startWithUrls(getContext(), 6, photos);
                            break;
                        case R.id.img8:
                            ImagePagerLauncher.startWithUrls(getContext(), 7, photos);
                            break;
                        case R.id.img9:
                            ImagePagerLauncher.startWithUrls(getContext(), 8, photos);
                            break;
                    }
                }
            };
            // Cells past the image count become INVISIBLE, not GONE, so a partly filled row keeps
            // its three-column spacing; with 5 images, img6 is invisible inside the visible second
            // row.
            for (int i = 0; i < 9; i++) {
                ImageView iv = imageViews.get(i);
                if (i < size) {
                    String url = photos.get(i);
                    iv.setVisibility(View.VISIBLE);
                    // An empty URL still leaves its cell visible, but nothing is loaded and no
                    // click listener is attached.
                    if (!StringUtils.isEmpty(url)) {
                        // The stored value is passed through StringUtils.buildAvatarUrl before
                        // ImageLoader loads it.
                        ImageLoader.loadUrl(getContext(), iv, StringUtils.buildAvatarUrl(url));
                        iv.setOnClickListener(click);
                    }
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            l_img1.setVisibility(View.GONE);
            l_img2.setVisibility(View.GONE);
            l_img3.setVisibility(View.GONE);
        }
    }
}

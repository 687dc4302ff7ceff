/*
 * Draws an event's Progress entries as a vertical timeline in item_repair_map. Each row gets its
 * time and comment, a dot with top and bottom connector lines styled by the row's place in the
 * list, and up to nine thumbnails in three rows. Tapping a thumbnail opens ImagePagerLauncher at
 * that image's index within the full URL list. The position is worked out from the item count
 * minus the header count, so how a row is styled depends on the size of the whole adapter.
 * Exceptions are printed, and the row stays partly bound.
 */
package com.privinor.staff.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Progress;

import app.image.ImagePagerLauncher;
import app.util.AppUtils;
import app.util.StringUtils;
import app.util.DensityUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EventProgressAdapter extends BaseQuickAdapter<Progress, BaseViewHolder> {

    public EventProgressAdapter() {
        super(R.layout.item_repair_map);
    }

    @Override
    public void convert(BaseViewHolder holder, Progress item) {
        try {
            TextView tv_time = holder.getView(R.id.tv_time);
            tv_time.setText(StringUtils.formatMinute(item.getCreateTime()));

            TextView tv_content = holder.getView(R.id.tv_content);
            String title = item.getComment();

            ImageView dot = holder.getView(R.id.iv_dot);
            final View dot_top = holder.getView(R.id.dot_top);
            View dot_bottom = holder.getView(R.id.dot_bottom);
            int color;
            // Item count minus header views; for example, 5 items with 1 header give a count of 4.
            int count = getItemCount() - getHeaderLayoutCount();

            // With a single entry, the row is styled like a top node but has no bottom line, since
            // nothing follows it.
            if (count == 1) { //只有一个节点
                color = AppUtils.getColor(getContext(), R.color.textColor);
                //设置顶部线
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(1f), DensityUtils.dp2px(15f));
                dot_top.setLayoutParams(params);
                dot_top.setVisibility(View.INVISIBLE);
                //设置圆点位置
                int pading = DensityUtils.dp2px(16f);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(pading, pading);
                params2.setMargins(0, DensityUtils.dp2px(8f), 0, 0);
                dot.setLayoutParams(params2);
                dot.setImageResource(R.mipmap.ic_pro_dot_top);

                dot_bottom.setVisibility(View.GONE);
            } else {
                // Index runs downwards as the position grows: with a count of 3, adapter positions
                // 1, 2 and 3 give indexes 3, 2 and 1. So index equals count at position 1 and
                // equals 1 at position count.
                int index = count - holder.getAdapterPosition() + 1;
                // The top node uses the darker text colour and a 16dp top-dot image with an 8dp
                // top margin; its bottom line is visible to link it to the entry below.
                if (index == count) { // 顶部节点
                    color = AppUtils.getColor(getContext(), R.color.textColor);
                    //设置顶部线
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(1f), DensityUtils.dp2px(15f));
                    dot_top.setLayoutParams(params);
                    dot_top.setVisibility(View.INVISIBLE);

                    //设置圆点位置
                    int pading = DensityUtils.dp2px(16f);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(pading, pading);
                    params2.setMargins(0, DensityUtils.dp2px(8f), 0, 0);
                    dot.setLayoutParams(params2);
                    dot.setImageResource(R.mipmap.ic_pro_dot_top);

                    dot_bottom.setVisibility(View.VISIBLE);
                } else if (index == 1) { // 底部节点
                    color = AppUtils.getColor(getContext(), R.color.infoTextColor);
                    //设置圆点位置
                    int pading = DensityUtils.dp2px(10f);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(pading, pading);
                    params2.setMargins(0, DensityUtils.dp2px(11f), 0, 0);
                    params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    dot.setLayoutParams(params2);
                    dot.setImageResource(R.mipmap.ic_pro_dot);

                    dot_top.setVisibility(View.VISIBLE);
                    dot_bottom.setVisibility(View.GONE);
                } else { // 中间节点
                    color = AppUtils.getColor(getContext(), R.color.infoTextColor);
                    //设置圆点位置
                    int pading = DensityUtils.dp2px(10f);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(pading, pading);
                    params2.setMargins(0, DensityUtils.dp2px(11f), 0, 0);
                    params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    dot.setLayoutParams(params2);
                    dot.setImageResource(R.mipmap.ic_pro_dot);

                    dot_top.setVisibility(View.VISIBLE);
                    dot_bottom.setVisibility(View.VISIBLE);
                }
            }

            // The same int colour is also spliced into the font tags below, so the time and the
            // comment share the node's shade.
            tv_time.setTextColor(color);

            // For a comment like "A####B", "A" is shown in the node colour and "B" in the active
            // blue; a comment without "####" splits into one element, so contents[1] throws and
            // the exception is caught below.
            if (item.getType() == 1) {//内容以####分为两段
                String[] contents = title.split("####");
                tv_content.setText(Html.fromHtml("<font color='" + color + "'>" + contents[0] +
                        "</font>" + "<font color='" + AppUtils.textActiveBlue + "'>" + contents[1] + "</font>"));
            } else {
                // For any other type, the whole comment is drawn in the node colour.
                tv_content.setTextColor(color);
                tv_content.setText(Html.fromHtml("<font color='" + color + "'>" + title + "</font>"));
            }


            final ArrayList<String> imgs = item.getImgs();
            final View l_img1 = holder.getView(R.id.l_img1);
            final View l_img2 = holder.getView(R.id.l_img2);
            final View l_img3 = holder.getView(R.id.l_img3);
            // A null or empty image list skips straight to hiding all three thumbnail rows.
            if (imgs != null && imgs.size() > 0) {
                List<ImageView> inflater = new ArrayList<>();

                ImageView img1 = holder.getView(R.id.img1);
                ImageView img2 = holder.getView(R.id.img2);
                ImageView img3 = holder.getView(R.id.img3);
                ImageView img4 = holder.getView(R.id.img4);
                ImageView img5 = holder.getView(R.id.img5);
                ImageView img6 = holder.getView(R.id.img6);
                ImageView img7 = holder.getView(R.id.img7);
                ImageView img8 = holder.getView(R.id.img8);
                ImageView img9 = holder.getView(R.id.img9);
                inflater.add(img1);
                inflater.add(img2);
                inflater.add(img3);
                inflater.add(img4);
                inflater.add(img5);
                inflater.add(img6);
                inflater.add(img7);
                inflater.add(img8);
                inflater.add(img9);

                l_img1.setVisibility(View.VISIBLE);
                // This copy is captured by the click listener and handed to the pager, so every
                // tap opens the full list.
                final ArrayList<String> imageUrls = new ArrayList<>();
                for (int i = 0; i < imgs.size(); i++) {
                    imageUrls.add(imgs.get(i));
                }
                int count2 = imageUrls.size();

                // One to four images show only the first row, five to eight show two rows and nine
                // or more show all three; for example, 6 images leave l_img3 GONE.
                if (count2 > 4) {
                    l_img2.setVisibility(View.VISIBLE);
                } else {
                    l_img2.setVisibility(View.GONE);
                }
                if (count2 > 8) {
                    l_img3.setVisibility(View.VISIBLE);
                } else {
                    l_img3.setVisibility(View.GONE);
                }

                // A single listener is shared by all nine slots; it maps the tapped view id to the
                // matching pager start index, 0 to 8.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.img1:
                                ImagePagerLauncher.startWithUrls(getContext(), 0, imageUrls);
                                break;
                            case R.id.img2:
                                ImagePagerLauncher.startWithUrls(getContext(), 1, imageUrls);
                                break;
                            case R.id.img3:
                                ImagePagerLauncher.startWithUrls(getContext(), 2, imageUrls);
                                break;
                            case R.id.img4:
                                ImagePagerLauncher.startWithUrls(getContext(), 3, imageUrls);
                                break;
                            case R.id.img5:
                                ImagePagerLauncher.startWithUrls(getContext(), 4, imageUrls);
                                break;
                            case R.id.img6:
                                ImagePagerLauncher.startWithUrls(getContext(), 5, imageUrls);
                                break;
                            case R.id.img7:
                                ImagePagerLauncher.startWithUrls(getContext(), 6, imageUrls);
                                break;
                            case R.id.img8:
                                ImagePagerLauncher.startWithUrls(getContext(), 7, imageUrls);
                                break;
                            case R.id.img9:
                                ImagePagerLauncher.startWithUrls(getContext(), 8, imageUrls);
                                break;
                        }
                    }
                };

                // Slots below the image count are shown and loaded, and the rest are INVISIBLE so
                // a partly filled row keeps its spacing. With more than nine images, only the
                // first nine appear, but the pager still receives them all. A blank URL leaves its
                // slot visible with no image loaded and no listener set.
                for (int j = 0; j < 9; j++) {
                    ImageView img = inflater.get(j);
                    if (j < count2) {
                        String url = imageUrls.get(j);
                        img.setVisibility(View.VISIBLE);
                        if (!StringUtils.isBlank(url)) {
                            ImageLoader.loadUrl(getContext(), img, StringUtils.buildAvatarUrl(url));
                            img.setOnClickListener(listener);
                        }
                    } else {
                        img.setVisibility(View.INVISIBLE);
                    }
                }

            } else {
                // Without images, all three rows are GONE, so the row collapses to its text.
                l_img1.setVisibility(View.GONE);
                l_img2.setVisibility(View.GONE);
                l_img3.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            // The failure is printed and the rest of the row keeps whatever it already had.
            e.printStackTrace();
        }
    }

}

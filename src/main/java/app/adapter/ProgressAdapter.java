/*
 * Draws a vertical progress timeline in item_repair_map rows, each showing one Progress entry's
 * time, its comment and up to nine thumbnails in three rows. Each row's dot size, dot image,
 * connector lines and text color come from its place among the data rows. That place is found from
 * the item count minus headers and the holder's adapter position. Comments of type 1 are split
 * into two colored parts. Tapping a thumbnail opens ImagePagerLauncher at that index over the
 * row's full image list. Any exception during a bind is caught and printed.
 */
package app.adapter;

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

import java.util.ArrayList;
import java.util.List;

import app.image.ImagePagerLauncher;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

public class ProgressAdapter extends BaseQuickAdapter<Progress, BaseViewHolder> {
    public ProgressAdapter() {
        super(R.layout.item_repair_map);
    }


    @Override
    public void convert(BaseViewHolder viewHolder, Progress item) {

        try {

            TextView tvTime = viewHolder.getView(R.id.tv_time);
            tvTime.setText(StringUtils.formatMinute(item.getCreateTime()));
            TextView tvContent = viewHolder.getView(R.id.tv_content);
            String comment = item.getComment();
            ImageView dot = viewHolder.getView(R.id.iv_dot);
            View dotTop = viewHolder.getView(R.id.dot_top);
            View dotBottom = viewHolder.getView(R.id.dot_bottom);
            // Counts the data rows by removing header rows from the item count; it drives the top
            // and bottom styling below.
            int total = getItemCount() - getHeaderLayoutCount();
            int color;

            // A lone entry gets the large top dot and no connector below. dotTop is INVISIBLE
            // rather than GONE, so its 1×15dp box still takes up space above the dot.
            if (total == 1) {
                color = AppUtils.getColor(getContext(), R.color.textColor);
                dotTop.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(1), DensityUtils.dp2px(15)));
                dotTop.setVisibility(View.INVISIBLE);
                int size = DensityUtils.dp2px(16);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                params.setMargins(0, DensityUtils.dp2px(8), 0, 0);
                dot.setLayoutParams(params);
                dot.setImageResource(R.mipmap.ic_pro_dot_top);
                dotBottom.setVisibility(View.GONE);
            } else {
                // With one header, positions 1..total map to p from total down to 1. For example,
                // with total 3, position 1 gives p 3 (top), position 2 gives p 2 (middle), and
                // position 3 gives p 1 (bottom).
                int p = total - viewHolder.getAdapterPosition() + 1;

                // Top entry: textColor, a 16dp top-dot image with an 8dp top margin, and the lower
                // connector shown.
                if (p == total) {
                    color = AppUtils.getColor(getContext(), R.color.textColor);
                    dotTop.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(1), DensityUtils.dp2px(15)));
                    dotTop.setVisibility(View.INVISIBLE);
                    int size = DensityUtils.dp2px(16);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                    params.setMargins(0, DensityUtils.dp2px(8), 0, 0);
                    dot.setLayoutParams(params);
                    dot.setImageResource(R.mipmap.ic_pro_dot_top);
                    dotBottom.setVisibility(View.VISIBLE);
                } else if (p == 1) {
                    color = AppUtils.getColor(getContext(), R.color.infoTextColor);
                    int size = DensityUtils.dp2px(10);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                    params.setMargins(0, DensityUtils.dp2px(11), 0, 0);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    dot.setLayoutParams(params);
                    dot.setImageResource(R.mipmap.ic_pro_dot);
                    dotTop.setVisibility(View.VISIBLE);
                    dotBottom.setVisibility(View.GONE);
                } else {
                    color = AppUtils.getColor(getContext(), R.color.infoTextColor);
                    int size = DensityUtils.dp2px(10);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                    params.setMargins(0, DensityUtils.dp2px(11), 0, 0);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    dot.setLayoutParams(params);
                    dot.setImageResource(R.mipmap.ic_pro_dot);
                    dotTop.setVisibility(View.VISIBLE);
                    dotBottom.setVisibility(View.VISIBLE);
                }
            }

            // The chosen color is used for the time and, below, inside the content's font spans.
            tvTime.setTextColor(color);
            if (item.getType() == 1) {
                // "####" separates two parts: the first in the row color, the second in
                // textActiveBlue. A comment without the separator gives one element, so reading
                // a[1] throws and the catch ends the bind.
                String[] a = comment.split("####");
                tvContent.setText(Html.fromHtml("<font color='" + color + "'>" + a[0] + "</font>" + "<font color='" +
                        AppUtils.textActiveBlue + "'>" + a[1] + "</font>"));
            } else {
                // Other types show the whole comment in the row color, through both setTextColor
                // and the font span.
                tvContent.setTextColor(color);
                tvContent.setText(Html.fromHtml("<font color='" + color + "'>" + comment + "</font>"));
            }
            final ArrayList<String> imgs = item.getImgs();
            final View l1 = viewHolder.getView(R.id.l_img1);
            final View l2 = viewHolder.getView(R.id.l_img2);
            final View l3 = viewHolder.getView(R.id.l_img3);
            if (imgs != null && imgs.size() > 0) {
                // The nine views are added in img1..img9 order, so index i of the image list
                // always maps to the i-th view.
                List<ImageView> list = new ArrayList<>();
                final ImageView img1 = viewHolder.getView(R.id.img1);
                final ImageView img2 = viewHolder.getView(R.id.img2);
                final ImageView img3 = viewHolder.getView(R.id.img3);
                final ImageView img4 = viewHolder.getView(R.id.img4);
                final ImageView img5 = viewHolder.getView(R.id.img5);
                final ImageView img6 = viewHolder.getView(R.id.img6);
                final ImageView img7 = viewHolder.getView(R.id.img7);
                final ImageView img8 = viewHolder.getView(R.id.img8);
                final ImageView img9 = viewHolder.getView(R.id.img9);
                list.add(img1);
                list.add(img2);
                list.add(img3);
                list.add(img4);
                list.add(img5);
                list.add(img6);
                list.add(img7);
                list.add(img8);
                list.add(img9);
                l1.setVisibility(View.VISIBLE);
                // A separate list of the image paths, which the click listener captures and hands
                // to the pager.
                final ArrayList<String> paths = new ArrayList<>();
                for (int i = 0; i < imgs.size(); i++) {
                    paths.add(imgs.get(i));
                }

                // Row visibility follows the image count. For example, 6 images show l1 and l2 and
                // hide l3, while 9 show all three.
                int size = paths.size();
                if (size > 4) {
                    l2.setVisibility(View.VISIBLE);
                } else {
                    l2.setVisibility(View.GONE);
                }
                if (size > 8) {
                    l3.setVisibility(View.VISIBLE);
                } else {
                    l3.setVisibility(View.GONE);
                }

                // One listener serves every thumbnail and turns the tapped view's id into the
                // pager start index 0–8.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.img1:
                                ImagePagerLauncher.startWithUrls(getContext(), 0, paths);
                                break;
                            case R.id.img2:
                                ImagePagerLauncher.startWithUrls(getContext(), 1, paths);
                                break;
                            case R.id.img3:
                                ImagePagerLauncher.startWithUrls(getContext(), 2, paths);
                                break;
                            case R.id.img4:
                                ImagePagerLauncher.startWithUrls(getContext(), 3, paths);
                                break;
                            case R.id.img5:
                                ImagePagerLauncher.startWithUrls(getContext(), 4, paths);
                                break;
                            case R.id.img6:
                                ImagePagerLauncher.startWithUrls(getContext(), 5, paths);
                                break;
                            case R.id.img7:
                                ImagePagerLauncher.startWithUrls(getContext(), 6, paths);
                                break;
                            case R.id.img8:
                                ImagePagerLauncher.startWithUrls(getContext(), 7, paths);
                                break;
                            case R.id.img9:
                                ImagePagerLauncher.startWithUrls(getContext(), 8, paths);
                                break;

                        }
                    }
                };

                // Only the first nine images get a view, but the pager still receives all paths. A
                // slot with an empty URL is made visible but is neither loaded nor given a
                // listener.
                for (int i = 0; i < 9; i++) {
                    ImageView imageView = list.get(i);
                    if (i < size) {
                        String url = paths.get(i);
                        imageView.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(url)) {
                            ImageLoader.loadUrl(getContext(), imageView, StringUtils.buildAvatarUrl(url));
                            imageView.setOnClickListener(onClickListener);
                        }
                    } else {
                        // INVISIBLE keeps the unused slots' space, so the filled thumbnails keep
                        // their grid positions.
                        imageView.setVisibility(View.INVISIBLE);
                    }

                }
            } else {
                // With no images, all three thumbnail rows are hidden.
                l1.setVisibility(View.GONE);
                l2.setVisibility(View.GONE);
                l3.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

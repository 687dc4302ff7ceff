/*
 * Renders one entry of a mission timeline. Each row gets a dot with connector lines sized and
 * shown according to where the row sits, a text line built from the entry type and employee names,
 * a time, and a grid of up to nine images that open a pager when tapped. Row placement comes from
 * the adapter position compared with the number of data rows, so header views shift the positions.
 * All binding happens in convert, and any exception there ends binding for that row without
 * logging.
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
import com.privinor.staff.bean.MissionMap;

import java.util.ArrayList;
import java.util.List;

import app.image.ImagePagerLauncher;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

public class MissionMapAdapter extends BaseQuickAdapter<MissionMap, BaseViewHolder> {

    private boolean justSee;

    public MissionMapAdapter(boolean justSee) {
        super(R.layout.item_repair_map);
        this.justSee = justSee;
    }

    @Override
    public void convert(BaseViewHolder helper, MissionMap item) {
        try {
            String text;
            int color;
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_content = helper.getView(R.id.tv_content);
            ImageView iv_dot = helper.getView(R.id.iv_dot);
            View dot_top = helper.getView(R.id.dot_top);
            View dot_bottom = helper.getView(R.id.dot_bottom);
            // getAdapterPosition counts header views, so with one header the first data row is at
            // position 1.
            int position = helper.getAdapterPosition();
            // getHeaderLayoutCount() is subtracted from the item count to get the number of data rows. The branches
            // below compare the position to this value, so the check with position 1 treats data
            // as starting at adapter position 1.
            int dataSize = getItemCount() - getHeaderLayoutCount();
            // Worked example: one header, three data rows and nothing else give an item count of 4
            // and a dataSize of 3, so position 1 takes the first-row branch, position 2 the middle
            // branch and position 3 the last-row branch. A list with a single data row is caught
            // here before any position check.
            if (dataSize == 1) {
                // A single entry gets the large 20dp top dot with no line above or below it, drawn
                // in the main text color.
                color = AppUtils.getColor(getContext(), R.color.textColor);
                dot_top.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(1.0F), DensityUtils.dp2px(15.0F)));
                dot_top.setVisibility(View.INVISIBLE);
                // Every branch sets fresh layout params and an image on the dot, so a recycled row
                // never keeps the dot size of the row it showed before.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(20.0F), DensityUtils.dp2px(20.0F));
                layoutParams.setMargins(0, DensityUtils.dp2px(10.0F), 0, 0);
                iv_dot.setLayoutParams(layoutParams);
                iv_dot.setImageResource(R.mipmap.ic_pro_dot_top);
                dot_bottom.setVisibility(View.GONE);
            } else if (position == 1) {
                color = AppUtils.getColor(getContext(), R.color.textColor);
                dot_top.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(1.0F), DensityUtils.dp2px(15.0F)));
                dot_top.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(20.0F), DensityUtils.dp2px(20.0F));
                layoutParams.setMargins(0, DensityUtils.dp2px(10.0F), 0, 0);
                iv_dot.setLayoutParams(layoutParams);
                iv_dot.setImageResource(R.mipmap.ic_pro_dot_top);
                dot_bottom.setVisibility(View.VISIBLE);
            } else if (position == dataSize) {
                color = AppUtils.getColor(getContext(), R.color.infoTextColor);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(10.0F), DensityUtils.dp2px(10.0F));
                layoutParams.setMargins(0, DensityUtils.dp2px(11.0F), 0, 0);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iv_dot.setLayoutParams(layoutParams);
                iv_dot.setImageResource(R.mipmap.ic_pro_dot);
                dot_top.setVisibility(View.VISIBLE);
                dot_bottom.setVisibility(View.GONE);
            } else {
                color = AppUtils.getColor(getContext(), R.color.infoTextColor);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(10.0F), DensityUtils.dp2px(10.0F));
                layoutParams.setMargins(0, DensityUtils.dp2px(11.0F), 0, 0);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iv_dot.setLayoutParams(layoutParams);
                iv_dot.setImageResource(R.mipmap.ic_pro_dot);
                dot_top.setVisibility(View.VISIBLE);
                dot_bottom.setVisibility(View.VISIBLE);
            }

            String content = item.getContent();
            // A null content becomes "" so that string concatenation never shows "null".
            if (content == null)
                content = "";
            String name = item.getEmployeeObj().getName();
            // Types 1 to 3 describe the employee's own action followed by the content; types 4 to
            // 7 are review results that name the target employee and leave out the content; any
            // other type shows the name and the content. For example, type 2 with name X and
            // content "ok" gives "X 完成任务：ok".
            switch (item.getType()) {
                case 1:
                    text = name + " 更新进展：" + content;
                    break;
                case 2:
                    text = name + " 完成任务：" + content;
                    break;
                case 3:
                    text = name + " 无法完成任务：" + content;
                    break;
                case 4:
                    text = name + " 审核：" + item.getTargetEmployeeObj().getName() + "完成任务审核通过";
                    break;
                case 5:
                    text = name + " 审核：" + item.getTargetEmployeeObj().getName() + "完成任务审核不通过";
                    break;
                case 6:
                    text = name + " 审核：" + item.getTargetEmployeeObj().getName() + "无法完成任务审核通过";
                    break;
                case 7:
                    text = name + " 审核：" + item.getTargetEmployeeObj().getName() + "无法完成任务审核不通过";
                    break;
                default:
                    text = name + "：" + content;
            }
            // The chosen color int goes into a font tag around the whole text, and again around
            // the time when one is present.
            tv_content.setText(Html.fromHtml("<font color='" + color + "'>" + text + "</font>"));
            // With an empty create time the time view is not written, so it keeps any earlier
            // text.
            if (!StringUtils.isEmpty(item.getCreateTime()))
                tv_time.setText(Html.fromHtml("<font color='" + color + "'>" + StringUtils.formatMinute(item.getCreateTime()) + "</font>"));
            final ArrayList<String> imgs = item.getImgs();
            View l_img1 = helper.getView(R.id.l_img1);
            View l_img2 = helper.getView(R.id.l_img2);
            View l_img3 = helper.getView(R.id.l_img3);
            if (imgs != null && imgs.size() > 0) {
                List<ImageView> imageViews = new ArrayList<>();
                ImageView img1 = helper.getView(R.id.img1);
                ImageView img2 = helper.getView(R.id.img2);
                ImageView img3 = helper.getView(R.id.img3);
                ImageView img4 = helper.getView(R.id.img4);
                ImageView img5 = helper.getView(R.id.img5);
                ImageView img6 = helper.getView(R.id.img6);
                ImageView img7 = helper.getView(R.id.img7);
                ImageView img8 = helper.getView(R.id.img8);
                ImageView img9 = helper.getView(R.id.img9);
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
                // The paths are copied into a new list that the click listener captures, so the
                // pager receives this row's full list.
                final ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < imgs.size(); i++) {
                    urls.add(imgs.get(i));
                }
                // The second image row appears when there are more than four images and the third
                // when there are more than eight: 3 images show one row, 5 show two and 9 show
                // three.
                int length = urls.size();
                if (length > 4)
                    l_img2.setVisibility(View.VISIBLE);
                else
                    l_img2.setVisibility(View.GONE);
                if (length > 8)
                    l_img3.setVisibility(View.VISIBLE);
                else
                    l_img3.setVisibility(View.GONE);
                // One listener serves all nine views: it maps the tapped view's id to a zero-based
                // index and opens the pager at that image within the full list.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.img1:
                                ImagePagerLauncher.startWithUrls(getContext(), 0, urls);
                                break;
                            case R.id.img2:
                                ImagePagerLauncher.startWithUrls(getContext(), 1, urls);
                                break;
                            case R.id.img3:
                                ImagePagerLauncher.startWithUrls(getContext(), 2, urls);
                                break;
                            case R.id.img4:
                                ImagePagerLauncher.startWithUrls(getContext(), 3, urls);
                                break;
                            case R.id.img5:
                                ImagePagerLauncher.startWithUrls(getContext(), 4, urls);
                                break;
                            case R.id.img6:
                                ImagePagerLauncher.startWithUrls(getContext(), 5, urls);
                                break;
                            case R.id.img7:
                                ImagePagerLauncher.startWithUrls(getContext(), 6, urls);
                                break;
                            case R.id.img8:
                                ImagePagerLauncher.startWithUrls(getContext(), 7, urls);
                                break;
                            case R.id.img9:
                                ImagePagerLauncher.startWithUrls(getContext(), 8, urls);
                                break;
                        }
                    }
                };

                // Slots up to the image count are shown and the rest are made INVISIBLE, which
                // keeps their space; with more than nine paths only the first nine get views,
                // though the pager still gets all of them.
                for (int j = 0; j < 9; j++) {
                    ImageView imageView = imageViews.get(j);
                    if (j < length) {
                        String image_path = urls.get(j);
                        imageView.setVisibility(View.VISIBLE);
                        // An empty path leaves its slot visible but skips both the image load and
                        // the click listener.
                        if (StringUtils.isEmpty(image_path))
                            continue;
                        // Each path goes through buildAvatarUrl before loading, the same helper
                        // the draft list uses for type 2 avatars.
                        ImageLoader.loadUrl(getContext(), imageView, StringUtils.buildAvatarUrl(image_path));
                        imageView.setOnClickListener(clickListener);
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // A null or empty image list hides all three image rows.
                l_img1.setVisibility(View.GONE);
                l_img2.setVisibility(View.GONE);
                l_img3.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }
}

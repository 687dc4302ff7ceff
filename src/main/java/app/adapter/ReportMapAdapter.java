/*
 * Renders a report's entries as a vertical timeline of item_repair_map rows. Each row shows the
 * entry time and content, with a speaker prefix that depends on canDeal and fromUser. Its dot and
 * connector lines are styled by the row's place in the list. Up to eight attached images are laid
 * out in two rows of four, and tapping one opens an image pager at that image's index. Any
 * exception during binding is printed, and the row stays as far as it got.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privinor.staff.R;
import com.privinor.staff.bean.ReportMap;

import java.util.ArrayList;
import java.util.List;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.ViewHolder;
import app.image.ImagePagerLauncher;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

public class ReportMapAdapter extends BaseListAdapter<ReportMap> {
    /**
     * The host activity is taken from the fragment at construction and is used for colours, image
     * loading and launching the image pager.
     */
    private Activity activity;
    private boolean fromUser;//是否从业主过来
    private boolean canDeal;//能否处理

    public ReportMapAdapter(Fragment context, boolean fromUser, boolean canDeal) {
        super(context);
        this.activity = context.getActivity();
        this.fromUser = fromUser;
        this.canDeal = canDeal;
    }

    /**
     * Every entry uses the same layout, whatever its position.
     */
    @Override
    public int getItemLayoutId(int position, final ReportMap item) {
        return R.layout.item_repair_map;
    }

    @Override
    public void convert(ViewHolder holder, final ReportMap item, int position) {
        try {
            TextView tvTime = (TextView) holder.findView(R.id.tv_time);
            tvTime.setText(StringUtils.formatMinute(item.getCreatetime()));

            TextView tvContent = (TextView) holder.findView(R.id.tv_content);

            // When the viewer can deal with the report, default and manager entries show plain
            // content, and the rest are tagged "业主：" (owner) if fromUser, else "员工：" (staff).
            // Otherwise, only a manager entry that is not default gets the "总经理：" (general
            // manager) prefix.
            if (canDeal) {
                if (item.isDefault() || item.isManager()) {
                    tvContent.setText(item.getContent());
                } else {
                    if (fromUser)
                        tvContent.setText("业主：" + item.getContent());
                    else
                        tvContent.setText("员工：" + item.getContent());
                }
            } else {
                if (item.isDefault() || !item.isManager()) {
                    tvContent.setText(item.getContent());
                } else {
                    tvContent.setText("总经理：" + item.getContent());
                }
            }

            ImageView ivDot = (ImageView) holder.findView(R.id.iv_dot);
            View lineTop = holder.findView(R.id.dot_top);
            View lineBottom = holder.findView(R.id.dot_bottom);
            // position1 counts from the end of the list. With 3 entries, position 0 gives 3, equal
            // to size, so the first row takes the top style. Position 2 gives 1, so the last row
            // gets no bottom line.
            int color, size = getCount(), position1 = size - position;

            // A single entry is both first and last, so it gets the 16dp top dot in textColor and
            // hides both connector lines.
            if (size == 1) {
                color = AppUtils.getColor(activity, R.color.textColor);
                lineTop.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(1), DensityUtils.dp2px(15)));
                lineTop.setVisibility(View.INVISIBLE);
                int dotWidth = DensityUtils.dp2px(16);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dotWidth, dotWidth);
                params.setMargins(0, DensityUtils.dp2px(8), 0, 0);
                ivDot.setLayoutParams(params);
                ivDot.setImageResource(R.mipmap.ic_pro_dot_top);
                lineBottom.setVisibility(View.GONE);
            } else if (position1 == size) {
                color = AppUtils.getColor(activity, R.color.textColor);
                lineTop.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(1), DensityUtils.dp2px(15)));
                lineTop.setVisibility(View.INVISIBLE);
                int dotWidth = DensityUtils.dp2px(16);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dotWidth, dotWidth);
                params.setMargins(0, DensityUtils.dp2px(8), 0, 0);
                ivDot.setLayoutParams(params);
                ivDot.setImageResource(R.mipmap.ic_pro_dot_top);
                lineBottom.setVisibility(View.VISIBLE);
            } else if (position1 == 1) {
                color = AppUtils.getColor(activity, R.color.infoTextColor);
                int dotWidth = DensityUtils.dp2px(10);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dotWidth, dotWidth);
                params.setMargins(0, DensityUtils.dp2px(11), 0, 0);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                ivDot.setLayoutParams(params);
                ivDot.setImageResource(R.mipmap.ic_pro_dot);
                lineTop.setVisibility(View.VISIBLE);
                lineBottom.setVisibility(View.GONE);
            } else {
                color = AppUtils.getColor(activity, R.color.infoTextColor);
                int dotWidth = DensityUtils.dp2px(10);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dotWidth, dotWidth);
                params.setMargins(0, DensityUtils.dp2px(11), 0, 0);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                ivDot.setLayoutParams(params);
                ivDot.setImageResource(R.mipmap.ic_pro_dot);
                lineTop.setVisibility(View.VISIBLE);
                lineBottom.setVisibility(View.VISIBLE);
            }
            // Time and content share the row colour, so only the first row stands out.
            tvTime.setTextColor(color);

            tvContent.setTextColor(color);


            final List<String> urls = item.getImages();
            View lImg1 = holder.findView(R.id.l_img1);
            View lImg2 = holder.findView(R.id.l_img2);
            // With no images, both image rows are hidden. Otherwise the first row of four is
            // shown, and the second only when there are more than four. For example, 6 images show
            // both rows, with slots 7 and 8 invisible.
            if (urls != null && urls.size() > 0) {
                // The eight slot views are collected in order, so slot i maps to image i in the
                // loop below.
                final List<ImageView> imgs = new ArrayList<>();

                ImageView img1 = (ImageView) holder.findView(R.id.img1);
                ImageView img2 = (ImageView) holder.findView(R.id.img2);
                ImageView img3 = (ImageView) holder.findView(R.id.img3);
                ImageView img4 = (ImageView) holder.findView(R.id.img4);
                ImageView img5 = (ImageView) holder.findView(R.id.img5);
                ImageView img6 = (ImageView) holder.findView(R.id.img6);
                ImageView img7 = (ImageView) holder.findView(R.id.img7);
                ImageView img8 = (ImageView) holder.findView(R.id.img8);
                imgs.add(img1);
                imgs.add(img2);
                imgs.add(img3);
                imgs.add(img4);
                imgs.add(img5);
                imgs.add(img6);
                imgs.add(img7);
                imgs.add(img8);

                lImg1.setVisibility(View.VISIBLE);
                final ArrayList<String> paths = new ArrayList<>();
                for (int i = 0; i < urls.size(); i++) {
                    paths.add(urls.get(i));
                }

                int pathCount = paths.size();
                if (pathCount > 4) {
                    lImg2.setVisibility(View.VISIBLE);
                } else {
                    lImg2.setVisibility(View.GONE);
                }

                // One shared listener maps each slot's view id to its index in paths. Tapping img3
                // opens the pager at index 2 over the full path list.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.img1:
                                ImagePagerLauncher.startWithUrls(activity, 0, paths);

                                break;
                            case R.id.img2:
                                ImagePagerLauncher.startWithUrls(activity, 1, paths);
                                break;
                            case R.id.img3:
                                ImagePagerLauncher.startWithUrls(activity, 2, paths);
                                break;
                            case R.id.img4:
                                ImagePagerLauncher.startWithUrls(activity, 3, paths);
                                break;
                            case R.id.img5:
                                ImagePagerLauncher.startWithUrls(activity, 4, paths);
                                break;
                            case R.id.img6:
                                ImagePagerLauncher.startWithUrls(activity, 5, paths);
                                break;
                            case R.id.img7:
                                ImagePagerLauncher.startWithUrls(activity, 6, paths);
                                break;
                            case R.id.img8:
                                ImagePagerLauncher.startWithUrls(activity, 7, paths);
                                break;
                        }
                    }
                };

                // Slots beyond the image count are set INVISIBLE, not GONE, so the shown slots
                // keep their places in the row. A slot with an empty path is shown but not loaded
                // and gets no click listener. Only the first eight images get slots.
                for (int i = 0; i < 8; i++) {
                    ImageView imageView = imgs.get(i);
                    if (i < pathCount) {
                        String path = paths.get(i);
                        imageView.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(path)) {
                            ImageLoader.loadUrl(activity, imageView, StringUtils.buildAvatarUrl(path));
                            imageView.setOnClickListener(clickListener);
                        }
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                lImg1.setVisibility(View.GONE);
                lImg2.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

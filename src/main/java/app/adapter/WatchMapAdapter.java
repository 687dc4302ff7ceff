/*
 * Draws a vertical timeline of WatchMap entries, one row each. A row holds the creation time, an
 * optional name prefix with the content, a dot between connector lines, and up to nine thumbnails
 * in three row containers. The row's position against getCount decides the dot: the first row gets
 * a large top dot in the textColor color, later rows get a small dot in the info color, and the
 * last row drops its bottom connector. Tapping a thumbnail opens ImagePagerLauncher on all of the
 * entry's image paths, starting at that thumbnail. Any exception while binding is printed and
 * leaves the row partly bound.
 */
package app.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.ViewHolder;
import app.image.ImagePagerLauncher;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

import com.privinor.staff.R;
import com.privinor.staff.bean.WatchMap;

import java.util.ArrayList;
import java.util.List;

public class WatchMapAdapter extends BaseListAdapter<WatchMap> {

    /**
     * Taken from the fragment once, in the constructor; used for colors, image loading and
     * launching the image pager.
     */
    private Activity activity;
    private int activeColor;

    public WatchMapAdapter(Fragment fragment) {
        super(fragment);
        this.activity = fragment.getActivity();
        this.activeColor = AppUtils.getColor(activity, R.color.text_active_blue);
    }

    @Override
    public int getLayoutId(int position, WatchMap item) {
        return R.layout.item_repair_map;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, WatchMap item, int position) {
        try {
            TextView textView = (TextView) holder.findView(R.id.tv_time);
            textView.setText(StringUtils.formatMinute(item.getCreate_at()));

            TextView tv_content = (TextView) holder.findView(R.id.tv_content);
            String content = item.getContent();

            ImageView iv_dot = (ImageView) holder.findView(R.id.iv_dot);
            View dot_top = holder.findView(R.id.dot_top);
            View dot_bottom = holder.findView(R.id.dot_bottom);

            int color;
            // Positions count down into index = count - position, so the first row has index count
            // and the last row has index 1.
            int count = getCount();
            // A single row is both first and last, so it gets the large top dot and no bottom
            // connector.
            if (count == 1) {
                color = AppUtils.getColor(activity, R.color.textColor);
                View viewLeft = dot_top;
                // dot_top gets fixed 1 by 15 dp params and is then made INVISIBLE rather than
                // GONE, so it still takes up its space above the dot.
                LinearLayout.LayoutParams layoutLParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(1), DensityUtils.dp2px(15));
                viewLeft.setLayoutParams(layoutLParams);
                dot_top.setVisibility(View.INVISIBLE);
                int size = DensityUtils.dp2px(20);

                // The large dot is 20 dp square with a 10 dp top margin.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
                lp.setMargins(0,DensityUtils.dp2px(10),0,0);
                iv_dot.setLayoutParams(lp);
                iv_dot.setImageResource(R.mipmap.ic_pro_dot_top);
                dot_bottom.setVisibility(View.GONE);
            } else {
                // For example, with count 4, positions 0, 1, 2 and 3 give indexes 4, 3, 2 and 1:
                // the top style, two middle rows, then the last row.
                int index = count - position;
                // The first of several rows matches the single-row case, except that dot_bottom
                // stays visible to join it to the next row.
                if(index == count){
                    color = AppUtils.getColor(activity, R.color.textColor);
                    View viewLeft = dot_top;
                    LinearLayout.LayoutParams layoutLParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(1), DensityUtils.dp2px(15));
                    viewLeft.setLayoutParams(layoutLParams);
                    dot_top.setVisibility(View.INVISIBLE);
                    int size = DensityUtils.dp2px(20);

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
                    lp.setMargins(0,DensityUtils.dp2px(10),0,0);
                    iv_dot.setLayoutParams(lp);
                    iv_dot.setImageResource(R.mipmap.ic_pro_dot_top);
                    dot_bottom.setVisibility(View.VISIBLE);
                } else if(index == 1){
                    color = AppUtils.getColor(activity, R.color.infoTextColor);
                    int size = DensityUtils.dp2px(10);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
                    lp.setMargins(0,DensityUtils.dp2px(11),0,0);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    iv_dot.setLayoutParams(lp);
                    iv_dot.setImageResource(R.mipmap.ic_pro_dot);
                    dot_top.setVisibility(View.VISIBLE);
                    dot_bottom.setVisibility(View.GONE);
                } else{
                    color = AppUtils.getColor(activity, R.color.infoTextColor);
                    int size = DensityUtils.dp2px(10);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
                    lp.setMargins(0,DensityUtils.dp2px(11),0,0);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    iv_dot.setLayoutParams(lp);
                    iv_dot.setImageResource(R.mipmap.ic_pro_dot);
                    dot_top.setVisibility(View.VISIBLE);
                    dot_bottom.setVisibility(View.VISIBLE);
                }
            }

            // The same color goes to the time, to the content view and to the font tag inside the
            // content HTML.
            textView.setTextColor(color);
            tv_content.setTextColor(color);

            String name = item.getName();
            // The colon separator is added only for a nonempty name; otherwise name is
            // concatenated unchanged.
            if (!StringUtils.isEmpty(name)) {
                name = name + "：";
            }
            tv_content.setText(Html.fromHtml("<font color='" + color + "'>" + name + content + "</font>"));


            final List<ImageView> imgs = new ArrayList<>();
            final List<String> temps = item.getImgs();

            final View l_img1 = holder.findView(R.id.l_img1);
            final View l_img2 = holder.findView(R.id.l_img2);
            final View l_img3 = holder.findView(R.id.l_img3);


            // With no images, all three thumbnail rows are hidden.
            if (temps == null || temps.size() <= 0) {
                l_img1.setVisibility(View.GONE);
                l_img2.setVisibility(View.GONE);
                l_img3.setVisibility(View.GONE);
            } else {
                ImageView img1 = (ImageView) holder.findView(R.id.img1);
                ImageView img2 = (ImageView) holder.findView(R.id.img2);
                ImageView img3 = (ImageView) holder.findView(R.id.img3);
                ImageView img4 = (ImageView) holder.findView(R.id.img4);
                ImageView img5 = (ImageView) holder.findView(R.id.img5);
                ImageView img6 = (ImageView) holder.findView(R.id.img6);
                ImageView img7 = (ImageView) holder.findView(R.id.img7);
                ImageView img8 = (ImageView) holder.findView(R.id.img8);
                ImageView img9 = (ImageView) holder.findView(R.id.img9);
                // The nine views are collected in display order, so index i in imgs lines up with
                // index i in paths.
                imgs.add(img1);
                imgs.add(img2);
                imgs.add(img3);
                imgs.add(img4);
                imgs.add(img5);
                imgs.add(img6);
                imgs.add(img7);
                imgs.add(img8);
                imgs.add(img9);

                l_img1.setVisibility(View.VISIBLE);

                // paths is a fresh copy of the entry's list, captured by the click listener below.
                final ArrayList<String> paths = new ArrayList<>();
                for (int i = 0; i < temps.size(); i++) {
                    paths.add(temps.get(i));
                }
                int size = paths.size();

                // Row containers follow the image count: 1 to 4 images show only the first, 5 to 8
                // add the second, and 9 or more show all three. For example, 6 images show two
                // rows.
                if (size > 4) {
                    l_img2.setVisibility(View.VISIBLE);
                } else {
                    l_img2.setVisibility(View.GONE);
                }
                if (size > 8) {
                    l_img3.setVisibility(View.VISIBLE);
                } else {
                    l_img3.setVisibility(View.GONE);
                }

                // One listener serves all nine views and maps each view id to a pager start index
                // from 0 to 8.
                View.OnClickListener listener = new View.OnClickListener() {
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
                            case R.id.img9:
                                ImagePagerLauncher.startWithUrls(activity, 8, paths);
                                break;
                        }
                    }
                };

                // Only nine views exist, so images past the ninth get no thumbnail, yet they stay
                // in paths and are still passed to the pager.
                for (int i = 0; i < imgs.size(); i++) {
                    ImageView imageView = imgs.get(i);

                    // Unused views are made INVISIBLE rather than GONE, which keeps the spacing of
                    // a partly filled row.
                    if (i < size) {
                        String path = paths.get(i);
                        imageView.setVisibility(View.VISIBLE);
                        // An empty path leaves the view visible, with no image loaded and no click
                        // listener attached by this call.
                        if (!StringUtils.isEmpty(path)) {
                            ImageLoader.loadUrl(activity, imageView, StringUtils.buildAvatarUrl(path));

                            imageView.setOnClickListener(listener);
                        }
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

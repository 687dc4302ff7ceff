/*
 * Draws a vertical timeline of process records. Each row shows a time, the details text, a dot
 * with connector lines above and below, and up to nine image thumbnails in three rows. The row's
 * place in the timeline comes from its adapter position and the number of data rows. That place
 * decides the dot size, icon and margins, which connector lines show, and the text color. Tapping
 * a thumbnail opens ImagePagerLauncher on the record's full image list at that thumbnail's index.
 * Any exception is printed, and the row is left partly bound.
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
import com.privinor.staff.bean.Process;

import java.util.ArrayList;
import java.util.List;

import app.image.ImagePagerLauncher;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

public class ProcessAdapter extends BaseQuickAdapter<Process, BaseViewHolder> {

    public ProcessAdapter() {
        super(R.layout.item_repair_map);
    }

    @Override
    public void convert(BaseViewHolder helper, Process item) {
        try {
            TextView tv_time = helper.getView(R.id.tv_time);
            tv_time.setText(StringUtils.formatMinute(item.getCreateTime()));
            TextView tv_content = helper.getView(R.id.tv_content);
            String content = item.getDetails();

            ImageView iv_dot = helper.getView(R.id.iv_dot);
            View dot_top = helper.getView(R.id.dot_top);
            View dot_bottom = helper.getView(R.id.dot_bottom);

            //获取颜色
            int textColor;
            // Header views are subtracted so the count covers data rows only.
            int size = getItemCount() - getHeaderLayoutCount();
            // A lone record is both first and last: it gets the large top dot, no line above or
            // below, and the main text color.
            if (size == 1) {
                textColor = AppUtils.getColor(getContext(), R.color.textColor);
                // The top line keeps a 1 by 15 dp slot but is made invisible, so the large dot
                // still sits at the same height as in other rows.
                LinearLayout.LayoutParams lpTop = new LinearLayout.LayoutParams(DensityUtils.dp2px(1), DensityUtils.dp2px(15));
                dot_top.setLayoutParams(lpTop);
                dot_top.setVisibility(View.INVISIBLE);

                int dotSize = DensityUtils.dp2px(16);
                RelativeLayout.LayoutParams lpDot = new RelativeLayout.LayoutParams(dotSize, dotSize);
                lpDot.setMargins(0, DensityUtils.dp2px(8), 0, 0);
                iv_dot.setLayoutParams(lpDot);
                iv_dot.setImageResource(R.mipmap.ic_pro_dot_top);

                dot_bottom.setVisibility(View.GONE);
            } else {
                // Maps the adapter position to a countdown. With one header and three records,
                // positions 1, 2 and 3 give index 3, 2 and 1, so the first record is the top of
                // the timeline and the last is the bottom.
                int index = size - helper.getAdapterPosition() + 1;
                // The top record gets the large 16 dp icon with a 2 dp left margin, no line above,
                // a line below leading to the next record, and the main text color.
                if (index == size) {
                    textColor = AppUtils.getColor(getContext(), R.color.textColor);
                    LinearLayout.LayoutParams lpTop = new LinearLayout.LayoutParams(DensityUtils.dp2px(1), DensityUtils.dp2px(15));
                    dot_top.setLayoutParams(lpTop);
                    dot_top.setVisibility(View.INVISIBLE);

                    int dotSize = DensityUtils.dp2px(16);
                    RelativeLayout.LayoutParams lpDot = new RelativeLayout.LayoutParams(dotSize, dotSize);
                    lpDot.setMargins(DensityUtils.dp2px(2), DensityUtils.dp2px(8), 0, 0);
                    iv_dot.setLayoutParams(lpDot);
                    iv_dot.setImageResource(R.mipmap.ic_pro_dot_top);

                    dot_bottom.setVisibility(View.VISIBLE);
                } else if (index == 1) {
                    // The bottom record gets a small 10 dp centered dot, a line above only, and
                    // the muted info color.
                    textColor = AppUtils.getColor(getContext(), R.color.infoTextColor);
                    int dotSize = DensityUtils.dp2px(10);
                    RelativeLayout.LayoutParams lpDot = new RelativeLayout.LayoutParams(dotSize, dotSize);
                    lpDot.setMargins(0, DensityUtils.dp2px(11), 0, 0);
                    lpDot.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    iv_dot.setLayoutParams(lpDot);
                    iv_dot.setImageResource(R.mipmap.ic_pro_dot);

                    dot_top.setVisibility(View.VISIBLE);
                    dot_bottom.setVisibility(View.GONE);
                } else {
                    // Middle records get the small centered dot with lines both above and below,
                    // joining them to their neighbours.
                    textColor = AppUtils.getColor(getContext(), R.color.infoTextColor);
                    int dotSize = DensityUtils.dp2px(10);
                    RelativeLayout.LayoutParams lpDot = new RelativeLayout.LayoutParams(dotSize, dotSize);
                    lpDot.setMargins(0, DensityUtils.dp2px(11), 0, 0);
                    lpDot.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    iv_dot.setLayoutParams(lpDot);
                    iv_dot.setImageResource(R.mipmap.ic_pro_dot);

                    dot_top.setVisibility(View.VISIBLE);
                    dot_bottom.setVisibility(View.VISIBLE);
                }
            }

            // The chosen color applies to both time and content; the content is also wrapped in a
            // font tag that carries the same color value.
            tv_time.setTextColor(textColor);
            tv_content.setTextColor(textColor);
            tv_content.setText(Html.fromHtml("<font color='" + textColor + "'>" + content + "</font>"));


            // Images come from the record; only the first nine get a thumbnail slot, however long
            // the list is.
            ArrayList<String> images = item.getImages();
            View l_img1 = helper.getView(R.id.l_img1);
            View l_img2 = helper.getView(R.id.l_img2);
            View l_img3 = helper.getView(R.id.l_img3);

            // A null or empty list hides all three thumbnail rows.
            if (images != null && images.size() > 0) {
                // The nine slots are collected in display order, so slot i shows image i and opens
                // the pager at index i.
                final List<ImageView> ivs = new ArrayList<>();
                ImageView iv1 = helper.getView(R.id.img1);
                ImageView iv2 = helper.getView(R.id.img2);
                ImageView iv3 = helper.getView(R.id.img3);
                ImageView iv4 = helper.getView(R.id.img4);
                ImageView iv5 = helper.getView(R.id.img5);
                ImageView iv6 = helper.getView(R.id.img6);
                ImageView iv7 = helper.getView(R.id.img7);
                ImageView iv8 = helper.getView(R.id.img8);
                ImageView iv9 = helper.getView(R.id.img9);
                ivs.add(iv1);
                ivs.add(iv2);
                ivs.add(iv3);
                ivs.add(iv4);
                ivs.add(iv5);
                ivs.add(iv6);
                ivs.add(iv7);
                ivs.add(iv8);
                ivs.add(iv9);

                l_img1.setVisibility(View.VISIBLE);
                // Copied into a final local that the click listener captures. It holds every
                // image, including any past nine, so the pager can page through all of them.
                final ArrayList<String> imgList = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    imgList.add(images.get(i));
                }
                int imgSize = imgList.size();
                // Each row holds four slots, so more than 4 images shows the second row and more
                // than 8 shows the third. For example, 6 images shows rows one and two, and slots
                // 7 and 8 are left invisible.
                if (imgSize > 4) {
                    l_img2.setVisibility(View.VISIBLE);
                } else {
                    l_img2.setVisibility(View.GONE);
                }

                if (imgSize > 8) {
                    l_img3.setVisibility(View.VISIBLE);
                } else {
                    l_img3.setVisibility(View.GONE);
                }

                // One listener is shared by all nine slots; the clicked view's id picks the start
                // index, from 0 for img1 up to 8 for img9.
                View.OnClickListener imgListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.img1:
                                ImagePagerLauncher.startWithUrls(getContext(), 0, imgList);
                                break;
                            case R.id.img2:
                                ImagePagerLauncher.startWithUrls(getContext(), 1, imgList);
                                break;
                            case R.id.img3:
                                ImagePagerLauncher.startWithUrls(getContext(), 2, imgList);
                                break;
                            case R.id.img4:
                                ImagePagerLauncher.startWithUrls(getContext(), 3, imgList);
                                break;
                            case R.id.img5:
                                ImagePagerLauncher.startWithUrls(getContext(), 4, imgList);
                                break;
                            case R.id.img6:
                                ImagePagerLauncher.startWithUrls(getContext(), 5, imgList);
                                break;
                            case R.id.img7:
                                ImagePagerLauncher.startWithUrls(getContext(), 6, imgList);
                                break;
                            case R.id.img8:
                                ImagePagerLauncher.startWithUrls(getContext(), 7, imgList);
                                break;
                            case R.id.img9:
                                ImagePagerLauncher.startWithUrls(getContext(), 8, imgList);
                                break;
                            default:
                                break;
                        }
                    }
                };

                // Slots past the image count become INVISIBLE rather than GONE, so a partly filled
                // row keeps its four-column spacing.
                for (int i = 0; i < 9; i++) {
                    ImageView iv = ivs.get(i);
                    if (i < imgSize) {
                        String imgUrl = imgList.get(i);
                        iv.setVisibility(View.VISIBLE);
                        // An empty URL leaves the slot visible, but no image is loaded and no
                        // click listener is set here.
                        if (!StringUtils.isEmpty(imgUrl)) {
                            ImageLoader.loadUrl(getContext(), iv, StringUtils.buildAvatarUrl(imgUrl));
                            iv.setOnClickListener(imgListener);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

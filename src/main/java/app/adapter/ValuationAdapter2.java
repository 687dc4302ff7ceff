/*
 * Renders a vertical timeline of process entries, each with a time, an HTML-formatted message and
 * up to nine photo thumbnails. The item's position against getCount() picks the dot style, the
 * connector lines and the text colour, so the first entry stands out and the last has no line
 * below it. The message is built from escaped operator, comment and assignee text, in a format
 * chosen by the entry's type. Tapping a thumbnail opens the image pager at that photo's index in
 * the entry's URL list.
 */
package app.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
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
import com.privinor.staff.bean.ValuationMap;
import com.privinor.staff.bean.Worker;

import java.util.ArrayList;
import java.util.List;

public class ValuationAdapter2 extends BaseListAdapter<ValuationMap> {
    /**
     * Taken from the fragment once in the constructor and used for colours, image loading and
     * launching the pager.
     */
    private Activity activity;
    /**
     * Colour of the assignee list appended to ordinary entries.
     */
    private int activeColor;

    public ValuationAdapter2(Fragment fragment) {
        super(fragment);
        activity = fragment.getActivity();
        activeColor = AppUtils.getColor(activity, R.color.text_active_blue);
    }

    @Override
    public int getItemLayoutId(int viewType, ValuationMap valuation) {
        // Every entry uses the same layout regardless of view type.
        return R.layout.item_repair_map;
    }

    @Override
    public void bindItem(ViewHolder holder, ValuationMap valuation, int position) {
        // Any exception is printed and swallowed, so a failing row stays partly bound instead of
        // stopping the list.
        try {
            TextView tvTime = (TextView) holder.findView(R.id.tv_time);
            tvTime.setText(StringUtils.formatMinute(valuation.getCreate_at()));
            TextView tvContent = (TextView) holder.findView(R.id.tv_content);
            // user text is escaped before it is put into the HTML markup
            String operator = TextUtils.htmlEncode(String.valueOf(valuation.getEname()));
            String msg = TextUtils.htmlEncode(String.valueOf(valuation.getComment()));
            int currentColor;
            ImageView ivDot = (ImageView) holder.findView(R.id.iv_dot);
            View topLine = holder.findView(R.id.dot_top);
            View bottomLine = holder.findView(R.id.dot_bottom);
            // Position against this count picks one of four timeline styles. Example with total 3:
            // position 0 gives total - position == 3, the first-entry style; position 2 gives 1,
            // the last-entry style; position 1 is a middle entry.
            int total = getCount();
            // A lone entry gets the large top dot and the title colour, with no line above and the
            // bottom line removed entirely.
            if (total == 1) {
                currentColor = AppUtils.getColor(activity, R.color.textColor);
                // The top line is sized 1 by 15 dp and hidden with INVISIBLE, so it still takes
                // its height above the dot.
                LinearLayout.LayoutParams topLineParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(1), DensityUtils.dp2px(15));
                topLine.setLayoutParams(topLineParams);
                topLine.setVisibility(View.INVISIBLE);

                int w = DensityUtils.dp2px(20);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
                params.setMargins(0, DensityUtils.dp2px(10), 0, 0);
                ivDot.setLayoutParams(params);
                ivDot.setImageResource(R.mipmap.ic_pro_dot_top);

                bottomLine.setVisibility(View.GONE);
            } else if (total - position == total) {
                currentColor = AppUtils.getColor(activity, R.color.textColor);
                LinearLayout.LayoutParams topLineParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(1), DensityUtils.dp2px(15));
                topLine.setLayoutParams(topLineParams);
                topLine.setVisibility(View.INVISIBLE);

                int w = DensityUtils.dp2px(20);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
                params.setMargins(0, DensityUtils.dp2px(10), 0, 0);
                ivDot.setLayoutParams(params);
                ivDot.setImageResource(R.mipmap.ic_pro_dot_top);

                bottomLine.setVisibility(View.VISIBLE);
            } else if (total - position == 1) {
                currentColor = AppUtils.getColor(activity, R.color.infoTextColor);
                int w = DensityUtils.dp2px(10);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
                params.setMargins(0, DensityUtils.dp2px(11), 0, 0);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                ivDot.setLayoutParams(params);
                ivDot.setImageResource(R.mipmap.ic_pro_dot);
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.GONE);
            } else {
                currentColor = AppUtils.getColor(activity, R.color.infoTextColor);
                int w = DensityUtils.dp2px(10);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
                params.setMargins(0, DensityUtils.dp2px(11), 0, 0);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                ivDot.setLayoutParams(params);
                ivDot.setImageResource(R.mipmap.ic_pro_dot);
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            }
            // Time and content share the colour picked above, and the font tags below embed the
            // same int.
            tvTime.setTextColor(currentColor);
            tvContent.setTextColor(currentColor);

            // Example: workers A with job Plumber and B with a blank job give A(Plumber)、B, with
            // the separator placed before every name after the first.
            ArrayList<Worker> assignees = valuation.getAssignee();
            String assignee = "";
            if (assignees != null && assignees.size() > 0) {
                for (int i = 0; i < assignees.size(); i++) {
                    Worker worker = assignees.get(i);
                    if (i > 0) {
                        assignee += "、";
                    }
                    if (StringUtils.isBlank(worker.getJob())) {
                        assignee = assignee + worker.getName();
                    } else {
                        assignee = assignee + worker.getName() + "(" + worker.getJob() + ")";
                    }
                }
            }
            // Type 4 is a rating: a positive rate inserts a yellow star count between operator and
            // comment, so rate 5 shows 5颗星; a rate of 0 or less shows only operator and comment.
            if (valuation.getType() == 4) {
                int rate = valuation.getRate();
                if (rate > 0) {
                    tvContent.setText(Html.fromHtml
                            ("<font color='" + currentColor + "'>" + operator + "：</font>"
                                    + "<font color='" + AppUtils.getColor(activity, R.color.yellow) + "'>" + rate + "颗星 </font>"
                                    + "<font color='" + currentColor + "'>" + msg + "</font>"));
                } else {
                    tvContent.setText(Html.fromHtml
                            ("<font color='" + currentColor + "'>" + operator + "：" + msg + "</font>"));
                }
            } else if (valuation.getType() == 1) {
                tvContent.setText(Html.fromHtml
                        ("<font color='" + currentColor + "'>" + msg + "</font>"));
            } else if (StringUtils.isBlank(assignee)) {
                tvContent.setText(Html.fromHtml
                        ("<font color='" + currentColor + "'>" + operator + "：" + msg + "</font>"));
            } else {
                tvContent.setText(Html.fromHtml
                        ("<font color='" + currentColor + "'>" + operator + "：" + msg + "</font>"
                                + "<font color='" + activeColor + "'>" + TextUtils.htmlEncode(assignee) + "</font>"));
            }

            // Thumbnails sit in three rows; with no photos, all three rows are removed with GONE.
            final ArrayList<String> photos = valuation.getImgs();
            View layout1 = holder.findView(R.id.l_img1);
            View layout2 = holder.findView(R.id.l_img2);
            View layout3 = holder.findView(R.id.l_img3);
            if (photos == null || photos.size() <= 0) {
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
            } else {
                List<ImageView> ivImgs = new ArrayList<>();
                ImageView img1 = (ImageView) holder.findView(R.id.img1);
                ImageView img2 = (ImageView) holder.findView(R.id.img2);
                ImageView img3 = (ImageView) holder.findView(R.id.img3);
                ImageView img4 = (ImageView) holder.findView(R.id.img4);
                ImageView img5 = (ImageView) holder.findView(R.id.img5);
                ImageView img6 = (ImageView) holder.findView(R.id.img6);
                ImageView img7 = (ImageView) holder.findView(R.id.img7);
                ImageView img8 = (ImageView) holder.findView(R.id.img8);
                ImageView img9 = (ImageView) holder.findView(R.id.img9);
                ivImgs.add(img1);
                ivImgs.add(img2);
                ivImgs.add(img3);
                ivImgs.add(img4);
                ivImgs.add(img5);
                ivImgs.add(img6);
                ivImgs.add(img7);
                ivImgs.add(img8);
                ivImgs.add(img9);
                layout1.setVisibility(View.VISIBLE);

                // This copy is what the click listener captures and passes to the pager, so the
                // pager gets every URL, including any beyond the nine thumbnails.
                final ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < photos.size(); i++) {
                    urls.add(photos.get(i));
                }
                // The second row appears from the fifth URL and the third from the ninth. Example:
                // 6 URLs show rows one and two and hide row three, and the loop below leaves
                // thumbnails seven to nine invisible.
                int count = urls.size();
                if (count > 4) {
                    layout2.setVisibility(View.VISIBLE);
                } else {
                    layout2.setVisibility(View.GONE);
                }
                if (count > 8) {
                    layout3.setVisibility(View.VISIBLE);
                } else {
                    layout3.setVisibility(View.GONE);
                }

                // One listener serves all nine thumbnails and maps each view id to its zero-based
                // index in urls, so img4 opens the pager at index 3.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.img1:
                                ImagePagerLauncher.startWithUrls(activity, 0, urls);
                                break;
                            case R.id.img2:
                                ImagePagerLauncher.startWithUrls(activity, 1, urls);
                                break;
                            case R.id.img3:
                                ImagePagerLauncher.startWithUrls(activity, 2, urls);
                                break;
                            case R.id.img4:
                                ImagePagerLauncher.startWithUrls(activity, 3, urls);
                                break;
                            case R.id.img5:
                                ImagePagerLauncher.startWithUrls(activity, 4, urls);
                                break;
                            case R.id.img6:
                                ImagePagerLauncher.startWithUrls(activity, 5, urls);
                                break;
                            case R.id.img7:
                                ImagePagerLauncher.startWithUrls(activity, 6, urls);
                                break;
                            case R.id.img8:
                                ImagePagerLauncher.startWithUrls(activity, 7, urls);
                                break;
                            case R.id.img9:
                                ImagePagerLauncher.startWithUrls(activity, 8, urls);
                                break;
                        }
                    }
                };

                // Slots past the URL count become INVISIBLE and keep their place in a visible row;
                // a blank URL leaves its slot visible but loads nothing and attaches no listener.
                for (int i = 0; i < ivImgs.size(); i++) {
                    ImageView iv = ivImgs.get(i);
                    if (i < urls.size()) {
                        final String url = urls.get(i);
                        iv.setVisibility(View.VISIBLE);
                        if (!StringUtils.isBlank(url)) {
                            // The stored path goes through StringUtils.buildAvatarUrl before
                            // loading, while the pager receives the unconverted urls.
                            ImageLoader.loadUrl(activity, iv, StringUtils.buildAvatarUrl(url));
                            iv.setOnClickListener(onClickListener);
                        }
                    } else {
                        iv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

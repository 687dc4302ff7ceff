/*
 * Draws a mission's progress history as a vertical timeline of item_repair_map rows. Each bind
 * picks the dot size and image, the connector lines and the text colour from the row's adapter
 * position, builds an HTML-coloured sentence from the actor's name and the entry type, and lays
 * out up to nine thumbnails in three rows that open an image pager. The top-node style goes to
 * adapter position 1 and the end style to position size. All work runs in a try block whose
 * exceptions are dropped without output, so a failing row simply stays partly bound.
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
import com.privinor.staff.bean.MissionMap;

import app.image.ImagePagerLauncher;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.AppUtils;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MissionDetailAdapter extends BaseQuickAdapter<MissionMap, BaseViewHolder> {

    private boolean editable;

    public MissionDetailAdapter(boolean editable) {
        super(R.layout.item_repair_map);
        this.editable = editable;
    }

    @Override
    public void convert(BaseViewHolder helper, MissionMap map) {

        try {
            TextView tvTime = helper.getView(R.id.tv_time);
            TextView tvContent = helper.getView(R.id.tv_content);
            ImageView ivDot = helper.getView(R.id.iv_dot);
            View dotTop = helper.getView(R.id.dot_top);
            View dotBottom = helper.getView(R.id.dot_bottom);

            // 时间线节点数（不含头部）
            int size = getItemCount() - getHeaderLayoutCount();
            int color;
            // A single entry gets the top-node style by itself: a hidden top spacer, the large top
            // dot and no bottom line, in textColor.
            if (size == 1) {

                color = AppUtils.getColor(getContext(), R.color.textColor);
                // The top spacer is set to 1dp by 15dp and made INVISIBLE rather than GONE, so it
                // still takes its space and pushes the dot down.
                int width = DensityUtils.dp2px(1.0F);
                int height = DensityUtils.dp2px(15.0F);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, height);
                dotTop.setLayoutParams(params1);
                dotTop.setVisibility(View.INVISIBLE);

                int size1 = DensityUtils.dp2px(20.0F);
                // The top dot is 20dp with a 10dp top margin, while later nodes use a 10dp dot
                // with an 11dp margin that is centred horizontally.
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(size1, size1);
                params2.setMargins(0, DensityUtils.dp2px(10.0F), 0, 0);
                ivDot.setLayoutParams(params2);
                ivDot.setImageResource(R.mipmap.ic_pro_dot_top);
                dotBottom.setVisibility(View.GONE);
            } else {


                // For example, if size is 4, position 1 gets the top style, position 4 the end
                // style, and positions 2 and 3 the middle style.
                int position = helper.getAdapterPosition();
                if (position == 1) {
                    color = AppUtils.getColor(getContext(), R.color.textColor);
                    int width = DensityUtils.dp2px(1.0F);
                    int height = DensityUtils.dp2px(15.0F);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, height);
                    dotTop.setLayoutParams(params1);
                    dotTop.setVisibility(View.INVISIBLE);

                    int size1 = DensityUtils.dp2px(20.0F);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(size1, size1);
                    params2.setMargins(0, DensityUtils.dp2px(10.0F), 0, 0);
                    ivDot.setLayoutParams(params2);
                    ivDot.setImageResource(R.mipmap.ic_pro_dot_top);
                    // Unlike the single-entry case, the first of several entries keeps its bottom
                    // line so it joins the next node.
                    dotBottom.setVisibility(View.VISIBLE);
                } else if (position == size) {
                    color = AppUtils.getColor(getContext(), R.color.infoTextColor);
                    int size1 = DensityUtils.dp2px(10.0F);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size1, size1);
                    params.setMargins(0, DensityUtils.dp2px(11.0F), 0, 0);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ivDot.setLayoutParams(params);
                    ivDot.setImageResource(R.mipmap.ic_pro_dot);

                    dotTop.setVisibility(View.VISIBLE);
                    dotBottom.setVisibility(View.GONE);

                } else {
                    color = AppUtils.getColor(getContext(), R.color.infoTextColor);
                    int size1 = DensityUtils.dp2px(10.0F);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size1, size1);
                    params.setMargins(0, DensityUtils.dp2px(11.0F), 0, 0);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ivDot.setLayoutParams(params);
                    ivDot.setImageResource(R.mipmap.ic_pro_dot);
                    dotTop.setVisibility(View.VISIBLE);
                    dotBottom.setVisibility(View.VISIBLE);
                }
            }

            String content = map.getContent();
            // A null content becomes an empty string so the sentence never contains the text
            // "null".
            if (content == null)
                content = "";
            String con = map.getEmployeeObj().getName();
            // Types 1 to 3 append a progress update, a completion or an inability to complete,
            // each with the content; types 4 to 7 append a review result naming the target
            // employee and ignore the content; any other type appends a colon and the content.
            // Types 4 to 7 need a target employee object, or the bind stops in the silent catch.
            switch (map.getType()) {
                case 1:
                    con += " 更新进展：" + content;
                    break;
                case 2:
                    con += " 完成任务：" + content;
                    break;
                case 3:
                    con += " 无法完成任务：" + content;
                    break;
                case 4:
                    con += " 审核：" + map.getTargetEmployeeObj().getName() + "完成任务审核通过";
                    break;
                case 5:
                    con += " 审核：" + map.getTargetEmployeeObj().getName() + "完成任务审核不通过";
                    break;
                case 6:
                    con += " 审核：" + map.getTargetEmployeeObj().getName() + "无法完成任务审核通过";
                    break;
                case 7:
                    con += " 审核：" + map.getTargetEmployeeObj().getName() + "无法完成任务审核不通过";
                    break;
                default:
                    con += "：" + content;
                    break;
            }
            // The same colour wraps both the sentence and the time, so the top node is drawn in
            // textColor and every other node in infoTextColor.
            String temp = "<font color='" + color + "'>";
            tvContent.setText(Html.fromHtml(temp + con + "</font>"));
            // With an empty creation time the time view isn't set and keeps its previous text.
            if (!StringUtils.isEmpty(map.getCreateTime())) {
                tvTime.setText(Html.fromHtml(temp + StringUtils.formatMinute(map.getCreateTime()) + "</font>"));
            }

            // The list is a raw ArrayList, and each element is cast to String when copied into
            // list, so a non-String element throws and ends the bind.
            ArrayList imgs = map.getImgs();
            final View lImg1 = helper.getView(R.id.l_img1);
            final View lImg2 = helper.getView(R.id.l_img2);
            final View lImg3 = helper.getView(R.id.l_img3);
            // A null or empty list hides all three image rows.
            if (imgs != null && imgs.size() > 0) {
                final List<ImageView> views = new ArrayList<>();

                ImageView img1 = helper.getView(R.id.img1);
                ImageView img2 = helper.getView(R.id.img2);
                ImageView img3 = helper.getView(R.id.img3);
                ImageView img4 = helper.getView(R.id.img4);
                ImageView img5 = helper.getView(R.id.img5);
                ImageView img6 = helper.getView(R.id.img6);
                ImageView img7 = helper.getView(R.id.img7);
                ImageView img8 = helper.getView(R.id.img8);
                ImageView img9 = helper.getView(R.id.img9);
                views.add(img1);
                views.add(img2);
                views.add(img3);
                views.add(img4);
                views.add(img5);
                views.add(img6);
                views.add(img7);
                views.add(img8);
                views.add(img9);
                lImg1.setVisibility(View.VISIBLE);
                final ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < imgs.size(); i++) {

                    list.add((String) imgs.get(i));
                }

                // Row visibility follows the count: 3 images show only the first row, 5 show two
                // rows, and 9 show all three.
                final int s = list.size();
                if (s > 4)
                    lImg2.setVisibility(View.VISIBLE);
                else
                    lImg2.setVisibility(View.GONE);
                if (s > 8)
                    lImg3.setVisibility(View.VISIBLE);
                else
                    lImg3.setVisibility(View.GONE);

                // One listener serves all nine views; it maps the clicked view's id to an index
                // from 0 to 8 so the pager starts on that image of list.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        switch (v.getId()) {

                            case R.id.img1:
                                ImagePagerLauncher.startWithUrls(getContext(), 0, list);
                                break;
                            case R.id.img2:
                                ImagePagerLauncher.startWithUrls(getContext(), 1, list);
                                break;
                            case R.id.img3:
                                ImagePagerLauncher.startWithUrls(getContext(), 2, list);
                                break;
                            case R.id.img4:
                                ImagePagerLauncher.startWithUrls(getContext(), 3, list);
                                break;
                            case R.id.img5:
                                ImagePagerLauncher.startWithUrls(getContext(), 4, list);
                                break;
                            case R.id.img6:
                                ImagePagerLauncher.startWithUrls(getContext(), 5, list);
                                break;
                            case R.id.img7:
                                ImagePagerLauncher.startWithUrls(getContext(), 6, list);
                                break;
                            case R.id.img8:
                                ImagePagerLauncher.startWithUrls(getContext(), 7, list);
                                break;
                            case R.id.img9:
                                ImagePagerLauncher.startWithUrls(getContext(), 8, list);
                                break;

                        }
                    }
                };

                // Exactly nine slots are walked, so images after the ninth are never shown as
                // thumbnails, though list still passes all of them to the pager.
                for (int i = 0; i < 9; i++) {

                    ImageView imageView = views.get(i);
                    if (i < s) {
                        String path = list.get(i);
                        imageView.setVisibility(View.VISIBLE);
                        // An empty path leaves the slot visible but loads no new image and
                        // attaches no click listener.
                        if (!StringUtils.isEmpty(path)) {

                            ImageLoader.loadUrl(getContext(), imageView, StringUtils.buildAvatarUrl(path));
                            imageView.setOnClickListener(listener);
                        }

                    } else {
                        // Unused slots become INVISIBLE rather than GONE, so the rest of their row
                        // keeps the same layout.
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Hiding all three rows also clears image rows left from a recycled entry that had
                // pictures.
                lImg1.setVisibility(View.GONE);
                lImg2.setVisibility(View.GONE);
                lImg3.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }


    }
}

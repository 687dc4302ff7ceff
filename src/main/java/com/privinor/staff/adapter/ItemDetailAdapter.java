/*
 * Renders inspection detail entries into item_ins_detail rows. The text depends on the mode given
 * at construction: mode 2 appends a deduction score, mode 3 pairs the referenced item to rectify
 * with the result, and mode 4 marks filled entries in HTML; any other mode shows the plain
 * content. Each row also builds a nested three-column grid of images that opens a pager at the
 * tapped one, and modes 2 and 4 also set the right-hand icon.
 */
package com.privinor.staff.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.InsDetail;
import com.privinor.staff.widget.decoration.SpacesItemDecoration;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.image.ImagePagerLauncher;
import app.util.AppUtils;
import app.util.DensityUtils;

import java.util.ArrayList;

public class ItemDetailAdapter extends BaseQuickAdapter<InsDetail, BaseViewHolder> {

    //模式
    private int mode;

    public ItemDetailAdapter(int mode) {
        super(R.layout.item_ins_detail);
        this.mode = mode;
    }

    /**
     * This constructor leaves mode at 0, so every row takes the default branch and shows only the
     * content.
     */
    public ItemDetailAdapter(ArrayList<InsDetail> data) {

        super(R.layout.item_ins_detail, data);
    }

    public ItemDetailAdapter(int mode, ArrayList<InsDetail> list) {

        super(R.layout.item_ins_detail, list);
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, InsDetail item) {
        TextView tvContent = helper.getView(R.id.tvContent);
        switch (mode) {
            case 2:
                // Only a positive score adds the deduction line, e.g. content "X" with score 5
                // shows "X" then "扣分：5分" on a second line; a score of zero or less shows just the
                // content.
                if (item.getScore() > 0)
                    tvContent.setText(item.getContent() + "\n扣分：" + item.getScore() + "分");
                else
                    tvContent.setText(item.getContent());
                break;

            case 3:
                // Without a referenced detail object the plain content is shown; with one, the
                // text shows the place needing rectification and then the result.
                if (item.getRefCheckItemDetailObj() != null) {
                    String con = "需要整改的地方：" + item.getRefCheckItemDetailObj().getContent() + "\n整改后：" + item.getContent();
                    tvContent.setText(con);
                } else {
                    tvContent.setText(item.getContent());
                }

                break;
            case 4:
                if (item.isHasChoseZg()) {
                    // Html.fromHtml renders the content and the filled tag in two font colours
                    // taken from AppUtils.
                    String content = "<font color='" + AppUtils.textColor + "'>" + item.getContent() + "</font>";
                    String tip = "<font color='" + AppUtils.textActiveBlue + "'>【已填写】</font>";
                    tvContent.setText(Html.fromHtml(content + tip));
                } else {
                    tvContent.setText(item.getContent());
                }
                break;
            default:
                tvContent.setText(item.getContent());
        }

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        ArrayList<String> imgs = item.getImgs();
        // The image list is read with size() at once, so it must not be null; an empty list hides
        // the grid.
        if (imgs.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            BaseQuickAdapter imageAdapter = new ImageViewAdapter(imgs);
            // Holders are recycled, so the spacing decoration is added only when none exists,
            // which keeps the gaps from growing on every bind.
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(10.0F), DensityUtils.dp2px(10.0F)));
            recyclerView.setAdapter(imageAdapter);
            recyclerView.setLayoutManager(gridLayoutManager);
            imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override

                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // The listener captures this row's item, so the pager opens on this row's
                    // images, starting at the tapped position.
                    ImagePagerLauncher.startWithUrls(getContext(), position, item.getImgs());
                }
            });
        } else
            recyclerView.setVisibility(View.GONE);

        // In mode 2 the tick appears only for entries flagged by isHasChoseZg; the else branch
        // hides it again on recycled rows.
        if (mode == 2) {

            if (item.isHasChoseZg()) {
                helper.setVisible(R.id.ivRight, true);
                helper.setImageResource(R.id.ivRight, R.mipmap.ic_gou);
            } else {
                helper.setGone(R.id.ivRight, true);
            }
        }

        if (mode == 4) {

            // Mode 4 shows the right icon without setting an image, so the view keeps the image
            // resource it already has.
            helper.setVisible(R.id.ivRight, true);
        }

    }
}

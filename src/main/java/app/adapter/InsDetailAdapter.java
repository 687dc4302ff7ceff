/*
 * Renders inspection detail rows whose text and right-hand icon depend on a status mode that is
 * fixed at construction. Each row with pictures also gets a three-column image grid. The mode
 * decides how convert builds the text: plain content, content plus a deduction score, a
 * before-and-after pair, or HTML text marked as filled in. Tapping a grid image opens the image
 * pager at that index over the row's image list. The list-only constructor leaves the mode at 0,
 * which takes the plain-text path.
 */
package app.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.InsDetail;

import java.util.ArrayList;

import app.image.ImagePagerLauncher;
import app.ui.spacing.SpacingItemDecoration;
import app.util.AppUtils;
import app.util.DensityUtils;

public class InsDetailAdapter extends BaseQuickAdapter<InsDetail, BaseViewHolder> {
    /**
     * Mode read by convert: 2, 3 and 4 have their own text handling, and any other value shows
     * plain content.
     */
    private int status;

    public InsDetailAdapter(ArrayList<InsDetail> models) {
        super(R.layout.item_ins_detail, models);
    }

    public InsDetailAdapter(int type, ArrayList<InsDetail> models) {
        super(R.layout.item_ins_detail, models);
        status = type;
    }

    public InsDetailAdapter(int status) {
        super(R.layout.item_ins_detail);
        this.status = status;
    }

    @Override
    public void convert(BaseViewHolder helper, final InsDetail detail) {
        TextView tvContent = helper.getView(R.id.tvContent);
        switch (status) {
            case 2:
                // The score line is added only when the score is positive, e.g. score 3 adds a
                // second line reading a deduction of 3 points.
                if (detail.getScore() > 0) {
                    tvContent.setText(detail.getContent() + "\n" + "扣分：" + detail.getScore() + "分");
                } else {
                    tvContent.setText(detail.getContent());
                }
                break;
            case 3:
                // Mode 3 shows the referenced item's content as the part that needed fixing, then
                // this detail's content as the result. Without a reference it falls back to plain
                // content.
                InsDetail.RefDetail check = detail.getRefCheckItemDetailObj();
                if (check != null) {
                    tvContent.setText("需要整改的地方：" + check.getContent() + "\n" + "整改后：" + detail.getContent());
                } else {
                    tvContent.setText(detail.getContent());
                }
                break;
            case 4:
                if (detail.isHasChoseZg()) {
                    // The font colours are written into the HTML as the int values of
                    // AppUtils.textColor and textActiveBlue. The bracketed filled-in marker is
                    // always blue.
                    tvContent.setText(Html.fromHtml("<font color='" + AppUtils.textColor + "'>"
                            + detail.getContent() + "</font>" + "<font color='" + AppUtils.textActiveBlue + "'>【已填写】</font>"));
                } else {
                    tvContent.setText(detail.getContent());
                }
                break;
            default:
                tvContent.setText(detail.getContent());
                break;
        }
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // getImgs must return a non-null list here, since its size is read directly.
        if (detail.getImgs().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            // A fresh layout manager and image adapter are built from this detail on every bind,
            // replacing whatever a recycled holder showed before.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
            BaseQuickAdapter<String, BaseViewHolder> adapter = new ImageAdapter(detail.getImgs());
            // The count check adds the 10dp spacing decoration only once per RecyclerView;
            // rebinding a recycled holder would otherwise stack another one each time.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(10f), DensityUtils.dp2px(10f)));
            }
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(manager);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ImagePagerLauncher.startWithUrls(getContext(), position, detail.getImgs());
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // Mode 2 shows the tick icon or hides the icon based on isHasChoseZg. Mode 4 always shows
        // the icon with its current image, and other modes leave it as it was.
        if (status == 2) {
            if (detail.isHasChoseZg()) {
                helper.setVisible(R.id.ivRight, true);
                helper.setImageResource(R.id.ivRight, R.mipmap.ic_gou);
            } else {
                helper.setGone(R.id.ivRight, true);
            }
        }
        if (status == 4) {
            helper.setVisible(R.id.ivRight, true);
        }
    }

}

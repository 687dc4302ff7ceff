/*
 * One row of an inspection list, built in one of two forms. The Activity form inflates an editable
 * row whose delete and check buttons post event codes carrying the row's current index in its
 * parent. The fragment form inflates a detail row that shows the status as text and whose check
 * button posts a code carrying the item id. Both forms bind the same fields. setName can later
 * overwrite the name text.
 */
package com.privinor.staff.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privinor.staff.R;

import app.ui.fragment.BaseTitleFragment;
import app.util.AppUtils;
import app.util.EventPoster;

public class ViewInspectItem extends LinearLayout {
    @BindView(R.id.tvItem)
    public TextView tvItem;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.ivRight)
    public ImageView ivRight;

    private int itemId;

    public ViewInspectItem(Activity context, final int itemId, String item) {
        super(context);
        init(context, itemId, item);
    }

    public ViewInspectItem(BaseTitleFragment context, final int itemId, String item, int status) {
        super(context.getContext());
        initDetail(context, itemId, item, status);
    }

    private void init(Activity context, final int itemId, String item) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because the root is non-null, the layout is attached to this row.
        inflater.inflate(R.layout.view_inspect_item, this);
        ButterKnife.bind(this);

        this.itemId = itemId;
        tvItem.setText(item);

        findViewById(R.id.lDel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete and check post different codes with the row's place in its list as it
                // stands now, so listeners can tell the actions apart.
                EventPoster.postEvent(2569, ((ViewGroup) getParent()).indexOfChild(ViewInspectItem.this));
            }
        });

        findViewById(R.id.lCheck).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read at click time, so it follows the row's current position after
                // earlier rows are removed. The row must still be attached to a ViewGroup when
                // tapped.
                EventPoster.postEvent(2568, ((ViewGroup) getParent()).indexOfChild(ViewInspectItem.this));
            }
        });
    }

    private void initDetail(final BaseTitleFragment context, final int itemId, String item, int status) {
        LayoutInflater inflater = (LayoutInflater) context.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_inspect_item_detail, this);
        ButterKnife.bind(this);

        this.itemId = itemId;
        tvItem.setText(item);

        // Status 1 keeps the layout's colour. Statuses 2 and 3 switch to the info colour. Any
        // other value leaves the layout's own text.
        if (status == 1) {
            tvName.setText("待整改");
        } else if (status == 2) {
            tvName.setText("已完成，无需整改");
            tvName.setTextColor(AppUtils.infoTextColor);
        } else if (status == 3) {
            tvName.setText("已完成，整改完毕");
            tvName.setTextColor(AppUtils.infoTextColor);
        }

        findViewById(R.id.lCheck).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the captured item id is posted, not the row's position, so the detail row
                // does not depend on its parent.
                EventPoster.postEvent(2584, itemId);
            }
        });
    }

    /**
     * This replaces whatever text the status branch or the layout set.
     */
    public void setName(String item) {
        tvName.setText(item);
    }
}

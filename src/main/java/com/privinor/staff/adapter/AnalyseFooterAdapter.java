/*
 * Renders footer notes one line each, the name in the primary color inside 【】 brackets followed by
 * the right-hand text in the regular text color.
 */
package com.privinor.staff.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Text;

import app.util.AppUtils;

import java.util.ArrayList;

public class AnalyseFooterAdapter extends BaseQuickAdapter<Text, BaseViewHolder> {

    public AnalyseFooterAdapter(ArrayList<Text> arr) {
        // The list given here is handed to the base adapter as its initial data.
        super(R.layout.item_analyse_footer, arr);
    }

    @Override
    public void convert(BaseViewHolder helper, Text item) {
        TextView tvContent = (TextView) helper.getView(R.id.tvContent);
        tvContent.setText(Html.fromHtml("<font color='" + AppUtils.colorPrimary + "'>【" + item.getName() + "】</font><font color='" + AppUtils.textColor + "'>" + item.getRight() + "</font>"));
    }
}

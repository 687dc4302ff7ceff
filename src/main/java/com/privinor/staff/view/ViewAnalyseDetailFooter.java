/*
 * Footer view that inflates its layout and, on setData, shows a list of Text items in a vertical
 * RecyclerView through AnalyseFooterAdapter.
 */
package com.privinor.staff.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privinor.staff.R;
import com.privinor.staff.bean.Text;

import app.adapter.AnalyseFooterAdapter;

import java.util.ArrayList;

public class ViewAnalyseDetailFooter extends RelativeLayout {


    private Context context;

    public ViewAnalyseDetailFooter(Context context) {
        super(context);
        init(context);
    }

    public ViewAnalyseDetailFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewAnalyseDetailFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here; the context is kept for the layout manager created in
     * setData.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_analyse_detail_footer, this, true);
        ButterKnife.bind(this);

    }
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Each call builds a new layout manager and adapter, replacing whatever the RecyclerView
     * showed before; LinearLayoutManager defaults to a vertical list.
     */
    public void setData(ArrayList<Text> list) {

        LinearLayoutManager manager = new LinearLayoutManager(context);
        AnalyseFooterAdapter adapter = new AnalyseFooterAdapter(list);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

}

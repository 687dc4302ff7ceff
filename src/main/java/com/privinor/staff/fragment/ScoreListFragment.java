/*
 * Shows a paged log of score entries for the score type and date passed in, and opens
 * ScoreDetailFragment for the tapped entry. Without arguments it uses type 0, no date and a fixed
 * title; otherwise the title comes from the arguments.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.adapter.ScoreListAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.ScoreLogEntity;

import lib.app.core.api.Api;

import java.util.List;

/**
 * Describe:
 * 积分记录页面
 */
public class ScoreListFragment extends BaseRecyclerFragment {
    private int scoreType;
    private String date;


    @Override
    public BaseQuickAdapter newAdapter() {
        // The adapter is built with scoreType, which initView fills from the arguments before
        // calling super.initView.
        return new ScoreListAdapter(scoreType);
    }

    @Override
    public void loadData(boolean showDialog) {
        super.loadData(showDialog);
        // date is null when no arguments were passed.
        Api.getScoreLogList(cacheKeyPrefix, scoreType, date).enqueue(callback);
    }

    @Override
    public List parseData(String data) {
        ScoreLogEntity entity = AppContext.getGson().fromJson(data, ScoreLogEntity.class);
        return (List) entity.getData().getList();
    }

    @Override
    public void onItemClick(int position, Object data) {
        ScoreLogEntity.ScoreLog scoreLog = (ScoreLogEntity.ScoreLog) data;
        Bundle args = new Bundle();
        args.putInt("id", scoreLog.getId());
        addFragment(new ScoreDetailFragment(), args);
    }

    @Override
    public void initView(View view) {
        enableLoadMore = true;
        if (args != null) {
            scoreType = args.getInt("scoreType", 0);
            date = args.getString("date");
        }
        super.initView(view);
        if (args == null) {
            setTitleText("加分扣分历史记录");
        } else
            setTitleText(args.getString("title"));
    }

    @Override
    public int getTitleRes() {
        // Returns 0 because initView sets the title as text.
        return 0;
    }
}

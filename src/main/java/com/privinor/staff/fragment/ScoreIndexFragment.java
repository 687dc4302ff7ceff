/*
 * Shows a score ranking for the header's current date, with a ViewScoreHeader attached to the
 * adapter. With no sysId it also fetches the score for that date into the header. With a sysId the
 * header is given the passed name and only the ranking is loaded. parseData turns each rank
 * response into the list rows.
 */
package com.privinor.staff.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.ScoreRankAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.RankEntity;
import com.privinor.staff.bean.ScoreEntity;
import com.privinor.staff.view.ViewScoreHeader;

import lib.app.core.api.Api;
import lib.app.core.util.ColorUtils;
import lib.app.core.util.ResponseCallback;

import java.util.List;

/**
 * Describe:
 * 积分首页
 */

public class ScoreIndexFragment extends BaseRecyclerFragment {
    private ViewScoreHeader header;
    private int sysId = 0, scoreJobType = 0;

    @Override
    public BaseQuickAdapter newAdapter() {
        return new ScoreRankAdapter();
    }

    @Override
    public void onItemClick(int position, Object data) {

    }

    @Override
    public void loadData(boolean showDialog) {
        super.loadData(showDialog);
        // Only when sysId is 0: a successful response fills the header, and anything else, failure
        // included, leaves the header as it was.
        if (sysId == 0)
            Api.getScore(header.getNowDate()).enqueue(new ResponseCallback() {
                @Override
                public void onSuccess(String data) {
                    if (ColorUtils.isSuccess(data)) {
                        ScoreEntity entity = AppContext.getGson().fromJson(data, ScoreEntity.class);
                        header.setData(entity.getData());
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        // The ranking is requested on every load, whatever sysId is, with cacheKeyPrefix passed
        // along.
        Api.getScoreRank(sysId, scoreJobType, header.getNowDate(), cacheKeyPrefix).enqueue(callback);
    }

    @Override
    public List parseData(String data) {
        RankEntity rankEntity = AppContext.getGson().fromJson(data, RankEntity.class);
        return (List) rankEntity.getData().getList();
    }

    @Override
    public void initView(View view) {
        enableLoadMore = true;
        // The header is created before super.initView, so it exists before any load that calls
        // header.getNowDate().
        header = new ViewScoreHeader(this);
        if (args != null) {
            // Both stay 0 when there are no arguments, and a sysId of 0 turns on the header score
            // request in loadData.
            sysId = args.getInt("sysId", 0);
            scoreJobType = args.getInt("scoreJobType");
        }
        super.initView(view);
        // sysId can only be above 0 when arguments were given, so args is not null here.
        if (sysId > 0)
            header.setHide(args.getString("name"));
        mAdapter.D(header);
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        if (eventCenter.getEventCode() == 2563)
            mRefreshLayout.w();
    }

    @Override
    public int getTitleRes() {
        return R.string.score_my;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}

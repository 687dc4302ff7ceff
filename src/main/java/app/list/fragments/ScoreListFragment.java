/*
 * Shows an employee score ranking under a score header. With no sysId, the header also shows the
 * user's own score. initView reads sysId and scoreJobType, creates the header, and adds it above
 * the list. Each request asks for one page of the ranking for the header's current date. The
 * header is hidden and labelled with a name when sysId is positive. Event 2563 triggers a refresh.
 */
package app.list.fragments;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.RankEntity;
import com.privinor.staff.bean.ScoreEntity;
import com.privinor.staff.view.ViewScoreHeader;

import app.adapter.WorkerAdapter2;
import app.network.api.ApiRequests;
import app.util.AppUtils;
import app.util.ResponseCallback;

import java.util.List;

public class ScoreListFragment extends BaseRecyclerFragment {
    /**
     * 0 means the user's own ranking. A positive value views another ranking and hides the header.
     */
    private int sysId = 0;
    private ViewScoreHeader mScoreHeader;
    private int scoreJobType = 0;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new WorkerAdapter2();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);

        // The if guards only the getScore call. The ranking request further down runs on every
        // call, whatever sysId is.
        if (sysId == 0)

            ApiRequests.getScore(mScoreHeader.getNowDate()).enqueue(new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // The header is updated only when the response passes the check. Failures
                    // leave it unchanged.
                    if (AppUtils.isResponseOk(response)) {
                        ScoreEntity entity = AppContext.createGson().fromJson(response, ScoreEntity.class);
                        mScoreHeader.setData(entity.getData());
                    }
                }

                @Override
                public void onFailed() {

                }
            });
        // Uses the date shown in the header and the base class's current page, so paging and date
        // changes share one request.
        ApiRequests.getEmployeeScoreRank(sysId, scoreJobType, mScoreHeader.getNowDate(), page)
                .enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        RankEntity entity = AppContext.createGson().fromJson(response, RankEntity.class);
        return entity.getData().getList();
    }

    @Override
    public void initView(View view) {
        // Set before super.initView, as is the header and argument state it may use. requestData
        // reads mScoreHeader.
        loadMoreEnabled = true;
        mScoreHeader = new ViewScoreHeader(this);
        if (args != null) {
            sysId = args.getInt("sysId", 0);
            scoreJobType = args.getInt("scoreJobType");
        }
        super.initView(view);
        if (sysId > 0) {
            // Only reached when the arguments exist, because sysId stays 0 without them.
            mScoreHeader.setHide(args.getString("name"));
        }
        adapter.addHeaderView(mScoreHeader);
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        int eventCode = eventCenter.getEventCode();
        switch (eventCode) {
            // Only this event code refreshes. Every event is also passed to the base handler
            // first.
            case 2563:
                mRefreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void onItemClick(int position, Object item) {

    }

    @Override
    public int getTitleResId() {
        return R.string.score_my;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}

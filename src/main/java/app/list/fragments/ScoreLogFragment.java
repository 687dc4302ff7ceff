/*
 * Lists score records page by page, filtered by the scoreType and date from the arguments. A tap
 * opens ScoreDetailFragment with that record's id. Without arguments, the type is 0, the date is
 * null and a default history title is used; otherwise the title comes from the arguments.
 */
package app.list.fragments;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.ScoreLogEntity;
import com.privinor.staff.fragment.ScoreDetailFragment;

import app.adapter.ScoreLogAdapter;
import app.network.api.ApiRequests;

import java.util.List;

public class ScoreLogFragment extends BaseRecyclerFragment {
    private int scoreType;
    private String date;

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter is built with scoreType. initView reads it before super.initView, so it is
        // set if the base creates the adapter during that call.
        return new ScoreLogAdapter(scoreType);
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        // Sends the base class's current page with the filters. The date is null when no arguments
        // were given.
        ApiRequests.getScoreRecords(page, scoreType, date).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        ScoreLogEntity entity = AppContext.createGson().fromJson(response, ScoreLogEntity.class);
        return entity.getData().getList();
    }

    @Override
    public void onItemClick(int position, Object item) {
        // Rows are cast to ScoreLog and read only through Base for the id.
        Base base = (ScoreLogEntity.ScoreLog) item;
        Bundle b = new Bundle();
        b.putInt("id", base.getId());
        addFragmentWithBundle(new ScoreDetailFragment(), b);
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initView(View view) {
        // Turns on paging before base setup.
        loadMoreEnabled = true;
        if (args != null) {
            scoreType = args.getInt("scoreType", 0);
            date = args.getString("date");
        }
        super.initView(view);
        // Without arguments, a fixed history title is shown. With arguments, the title comes from
        // "title", even if that key is missing.
        if (args == null) setTitleText("加分扣分历史记录");
        else setTitleText(args.getString("title"));
    }
}

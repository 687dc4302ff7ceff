/*
 * Second step of data scoring: lists job types and passes the chosen one, together with the system
 * id from the previous screen, on to ScoreIndexFragment.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.TextAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.DataScoreEntity;
import com.privinor.staff.bean.Text;

import lib.staff.core.api.ApiClient;

import java.util.List;

public class DataScoreFramgent2 extends BaseRecyclerFragment {
    /**
     * The system id chosen on the previous screen. It is not used in the request here, only passed
     * on when a row is tapped.
     */
    private int sysId;

    @Override
    public int getTitleResId() {
        return R.string.data_score2;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        // Read after the base setup, from the "id" argument set by DataScoreFramgent.
        sysId = args.getInt("id");
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new TextAdapter();
    }

    @Override
    public void requestData(boolean isFirstPage) {
        super.requestData(isFirstPage);

        // The job type list is requested without any system or staff id.
        ApiClient.get("scoreJobType")
                .enqueue(listCallback);
    }

    @Override
    public List parseList(String response) {
        // Gson maps the whole response onto DataScoreEntity, and its data list becomes the
        // adapter's items.
        DataScoreEntity entity = AppContext.getGson().fromJson(response, DataScoreEntity.class);
        return entity.getData();
    }

    @Override
    public void onItemChildClick(int position, Object object) {
        Text bean = (Text) object;
        Bundle bundle = new Bundle();
        // The next screen receives three values: sysId, the tapped job type's id as scoreJobType,
        // and its name.
        bundle.putInt("sysId", sysId);
        bundle.putInt("scoreJobType", bean.getId());
        bundle.putString("name", bean.getName());
        startFragmentWithArgs(new ScoreIndexFragment(), bundle);
    }
}

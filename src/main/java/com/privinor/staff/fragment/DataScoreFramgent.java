/*
 * Lists scoring systems for the current staff member in a recycler list. It requests them by staff
 * id, parses each entry of the "data" array into a Text holding the entry's id and "sysName", and
 * opens DataScoreFramgent2 with that id when a row is tapped.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.TextAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Text;

import lib.staff.core.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataScoreFramgent extends BaseRecyclerFragment {
    @Override
    public int getTitleResId() {
        return R.string.data_score;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new TextAdapter();
    }

    @Override
    public void requestData(boolean isFirstPage) {
        super.requestData(isFirstPage);

        // The staff id is appended to the query string, so the server returns only this staff
        // member's systems.
        ApiClient.get("sys?eid=" + AppContext.staffId)
                .enqueue(listCallback);
    }

    @Override
    public List parseList(String response) {
        List<Text> entityList = new ArrayList<>();
        try {
            JSONArray dataList = new JSONObject(response).optJSONArray("data");
            // If "data" is missing or not an array, dataList is null and the resulting exception
            // is caught, giving an empty list; malformed JSON does the same.
            for (int i = 0; i < dataList.length(); i++) {
                JSONObject jsonObject = dataList.optJSONObject(i);
                // Fields that are missing fall back to 0 for the id and an empty string for the
                // name.
                Text mText = new Text(jsonObject.optInt("id"), jsonObject.optString("sysName"));

                entityList.add(mText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entityList;
    }

    @Override
    public void onItemChildClick(int position, Object object) {
        Text mText = (Text) object;
        Bundle bundle = new Bundle();
        // The system id goes to the next screen under the key "id".
        bundle.putInt("id", mText.getId());
        startFragmentWithArgs(new DataScoreFramgent2(), bundle);
    }
}

/*
 * Lists the systems returned for the current user and opens DataScoreJobFragment with the tapped
 * system's id. Replies are parsed by hand into Text items made of an id and a sysName.
 */
package app.list.fragments;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Text;

import app.adapter.TextAdapter;
import app.network.api.ApiRequests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataScoreFragment extends BaseRecyclerFragment {
    @Override
    public BaseQuickAdapter createAdapter() {
        return new TextAdapter();
    }

    @Override
    public void requestData(boolean showProgress) {
        super.requestData(showProgress);
        // The user id is appended to the query as text, so the request path depends on
        // AppContext.userId.
        ApiRequests.getByUrl("sys?eid=" + AppContext.userId).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        // Any parsing exception is caught and logged, and the items read before it are returned. A
        // reply with no "data" array therefore gives an empty list.
        ArrayList data = new ArrayList();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                // optInt and optString give default values instead of throwing when a field is
                // missing.
                data.add(new Text(item.optInt("id"), item.optString("sysName")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void onItemClick(int position, Object item) {
        Text text = (Text) item;
        Bundle bundle = new Bundle();
        bundle.putInt("id", text.getId());
        addFragmentWithBundle(new DataScoreJobFragment(), bundle);
    }

    @Override
    public int getTitleResId() {
        return R.string.data_score;
    }
}

/*
 * Shows the express items for one house code, given as house_code in the arguments, and opens
 * ExpressDetailFragment for a tapped item. requestPage queries searchExpress with the page and
 * house code. parseCustomResponse reads the list from the express field of the JSON response.
 */
package app.list.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.staff.AppContext;
import com.privinor.staff.bean.Express;
import com.privinor.staff.fragment.ExpressDetailFragment;

import app.adapter.ExpressAdapter;
import app.base.adapter.BaseDataAdapter;
import app.ui.fragment.BaseListFragment;
import app.network.api.ApiRequests;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class ExpressListFragment extends BaseListFragment<Express> {

    private String houseCode;

    @Override
    public BaseDataAdapter<Express> createAdapter() {
        return new ExpressAdapter(this);
    }

    @Override
    public Type getDataType() {
        return new TypeToken<ArrayList<Express>>() {
        }.getType();
    }

    @Override
    public boolean parseCustomResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The express field holds the list, so the outer object is parsed first and only that
            // field is handed to Gson.
            items = AppContext.createGson().fromJson(jsonObject.optString("express"), getDataType());
            return true;
        } catch (Exception e) {
            // When the response is not a JSON object, the error is logged and the base parser
            // handles the response instead.
            e.printStackTrace();
        }
        return super.parseCustomResponse(response);
    }

    @Override
    public void requestPage(int pageNo) {
        super.requestPage(pageNo);
        ApiRequests.searchExpress(pageNo, houseCode).enqueue(cacheHandler.getHandler());
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The house code is read after the base initView and also prefixes the title text.
        houseCode = getArgsBundle().getString("house_code");
        setTitleText(houseCode + "的快递");
    }

    @Override
    public int getTitleResId() {
        // Returns 0, and the title comes from setTitleText in initView instead.
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A bad position or item is logged and the tap is ignored.
        try {
            Express express = adapter.getItem(position);
            Bundle args = new Bundle();
            args.putInt("id", express.getId());
            addFragmentWithBundle(new ExpressDetailFragment(), args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

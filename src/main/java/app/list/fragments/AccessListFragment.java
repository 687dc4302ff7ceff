/*
 * Shows a paged list of Access records of one kind, where the kind comes from the "type" argument.
 * The same kind is used for the adapter, for each page request and for the detail screen opened on
 * a tap. The base list fragment drives paging through requestPage and decodes replies as a list of
 * Access using getDataType. Each request reports back to the base class's cache handler, and event
 * code 2560 reloads the list through onRefresh2.
 */
package app.list.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.staff.bean.Access;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.fragment.AccessDetailFragment;

import app.adapter.AccessAdapter;
import app.base.adapter.BaseDataAdapter;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AccessListFragment extends BaseListFragment<Access> {
    private int accessType;

    @Override
    public BaseDataAdapter createAdapter() {
        // The adapter receives accessType, so the field must already be set whenever the base
        // class calls this method.
        return new AccessAdapter(this, accessType);
    }

    @Override
    public Type getDataType() {
        return new TypeToken<ArrayList<Access>>() {
        }.getType();
    }

    @Override
    public void requestPage(int pageNum) {
        super.requestPage(pageNum);
        ApiRequests.getAccessList(pageNum, accessType).enqueue(cacheHandler.getHandler());
    }

    @Override
    public void initView(View mainView) {
        // accessType is read before super.initView so that it already holds the argument value if
        // the base setup builds the adapter or requests a page.
        accessType = getArguments().getInt("type");
        super.initView(mainView);
        hideTitleBar();
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        switch (eventCenter.getEventCode()) {
            case 2560:
                onRefresh2();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            Access access = adapter.getItem(i);
            Bundle bundle = new Bundle();
            // Concatenating with "" turns the code into text of any type, null included, because
            // the detail screen reads it as a string.
            bundle.putString("code", access.getCode() + "");
            bundle.putInt("type", accessType);
            addFragmentWithBundle(new AccessDetailFragment(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }
}

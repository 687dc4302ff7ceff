/*
 * Shows a paged list fetched with ApiRequests.getLscrList for a zone and house code taken from the
 * fragment arguments. initView reads both values, requestData sends them with the inherited page,
 * and parseResponse unwraps the list from the TempEnterEntity JSON. houseCode sets the mode: it is
 * passed to AccessRecordAdapter, any non-zero value turns off row taps, and a positive value also
 * picks the other title.
 */
package app.fragment.temp;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.TempEnterEntity;
import com.privinor.staff.fragment.temp.DetailFragment;

import app.adapter.AccessRecordAdapter;
import app.network.api.ApiRequests;

import java.util.List;

/**
 * 门禁授权列表Fragment
 */
public class TempEnterListFragment extends BaseRecyclerFragment {
    /**
     * zoneId falls back to AppContext.loginFlag and houseCode to 0 when the arguments lack them.
     */
    private int zoneId;
    private int houseCode;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new AccessRecordAdapter(houseCode);
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        ApiRequests.getLscrList(page, zoneId, houseCode).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        TempEnterEntity temporaryEntity = AppContext.createGson().fromJson(response, TempEnterEntity.class);
        TempEnterEntity.List data = temporaryEntity.getData();
        return data.getList();
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void onItemClick(int position, Object data) {
        // Only houseCode 0 opens details; with houseCode 5, or any other non-zero value, taps are
        // ignored.
        if (houseCode==0) {
            Base entity = (Base) data;
            Bundle bundle = new Bundle();
            bundle.putInt("id", entity.getId());
            addFragmentWithBundle(new DetailFragment(), bundle);
        }
    }

    @Override
    public void initView(View view) {
        // Both are read before super.initView, so createAdapter and requestData already see them
        // if the base class calls either there.
        zoneId = args.getInt("zoneId", AppContext.loginFlag);
        houseCode = args.getInt("houseCode", 0);
        loadMoreEnabled = true;
        super.initView(view);
        if(houseCode>0){
            setTitleText("相关记录");
        }else{
            setTitleText("申请列表");
        }

    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
        // Event code 2585 requests the list again with refresh set; other codes reach only the
        // base handler.
        if (event.getEventCode()== 2585){
            requestData(true);
        }
    }
}

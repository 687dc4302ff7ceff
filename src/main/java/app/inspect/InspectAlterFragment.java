/*
 * Lists the check items of one record for its rectification stage and opens a posting screen for
 * the tapped item. The record id comes from the arguments in initView and is used both in the
 * request, which passes 2 as the type to getCheckItemDetailByType, and in the bundle for the next
 * screen. Event code 2560 reloads the list.
 */
package app.inspect;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.InsDetail;
import com.privinor.staff.bean.ItemAlterEntity;
import com.privinor.staff.fragment.inspect.ItemPostFragment;

import app.adapter.InsDetailAdapter;
import app.network.api.ApiRequests;

import java.util.List;

public class InspectAlterFragment extends BaseRecyclerFragment {
    private int id;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new InsDetailAdapter(4);
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        ApiRequests.getCheckItemDetailByType(2, id).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        return AppContext.createGson().fromJson(response, ItemAlterEntity.class).getData();
    }

    @Override
    public void onItemClick(int position, Object item) {
        InsDetail insDetail = (InsDetail) item;
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        // The next screen gets the record id plus the tapped item's id as refId, with status 3 and
        // a fixed title string.
        bundle.putInt("refId", insDetail.getId());
        bundle.putInt("status", 3);
        bundle.putString("title", "整改后");
        addFragmentWithBundle(new ItemPostFragment(), bundle);
    }

    @Override
    public void initView(View root) {
        // Set before super.initView so the id is in place while the base setup runs.
        id = args.getInt("id");
        super.initView(root);
    }

    @Override
    public int getTitleResId() {
        return R.string.inspect_alter;
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        switch (eventCenter.getEventCode()) {
            case 2560:
                requestData(true);
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}

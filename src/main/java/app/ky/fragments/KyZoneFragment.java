/*
 * Shows a zone list handed in through the arguments and passes the chosen zone back to the caller.
 * The list is never fetched: initView gives it straight to handleData. A tap sets a fragment
 * result under the key "1" with the zone's id and name, then goes back.
 */
package app.ky.fragments;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.KyZone;

import app.adapter.ZoneAdapter3;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class KyZoneFragment extends BaseRecyclerFragment {

    private int zoneType;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ZoneAdapter3();
    }

    @Override
    public List parseResponse(String responseString) {

        // Nothing is parsed here, because the rows come from the "list" argument and not from a
        // reply.
        return null;
    }


    @Override
    public void onItemClick(int position, Object data) {


        KyZone zone = (KyZone) adapter.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putInt("zoneId", zone.getId());
        bundle.putString("zoneName", zone.getName());
        // hand the chosen zone back to the calling fragment
        getParentFragmentManager().setFragmentResult("1", bundle);
        // The result is set before the back press, so it is already stored when the caller is
        // shown again.
        activity.onBackPressed();
    }


    @Override
    public void initView(View view) {
        // Pull-to-refresh and load-more are off because the whole list arrives with the arguments.
        pullRefreshEnabled = false;
        loadMoreEnabled = false;
        clearOnEmpty = true;
        zoneType = args.getInt("type", 0);
        ArrayList<KyZone> zoneList = (ArrayList<KyZone>) args.getSerializable("list");
        super.initView(view);

        // A type of 0 uses the zone_select string resource; any other value uses the literal
        // title.
        if (zoneType == 0)
            setTitleText(getString(R.string.zone_select));
        else
            setTitleText("选择小区");


        handleData(zoneList);
    }

    @Override
    public int getTitleResId() {
        return R.string.ky_zone;
    }
}

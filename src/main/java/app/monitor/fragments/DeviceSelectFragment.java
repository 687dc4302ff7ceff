/*
 * Serves as a picker whose mode is its target request code. Code 1 lists device names with their
 * EUIs; any other code lists location strings. Both come from the same call for the "zoneId"
 * argument. A tap packs the choice into an Intent, calls the target fragment's onActivityResult
 * directly with RESULT_OK, then goes back. The extras it sets match those that AlarmListFragment
 * reads.
 */
package app.monitor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.MonitorDeviceEntity;
import com.privinor.staff.bean.MonitorNameEntity;
import com.privinor.staff.bean.StringEntity;
import com.privinor.staff.bean.Text;

import app.adapter.TextAdapter;
import app.network.api.ApiRequests;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class DeviceSelectFragment extends BaseRecyclerFragment {

    private int selectType;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new TextAdapter();
    }

    @Override
    public List parseResponse(String responseString) {
        List<Text> list = new ArrayList<>();
        // Mode 1 parses name and EUI pairs, with the name on the left and the EUI on the right.
        // Any other mode parses a plain string list and puts each location in a single-value row.
        if (selectType == 1) {
            MonitorNameEntity entity = AppContext.createGson().fromJson(responseString, MonitorNameEntity.class);
            for (MonitorDeviceEntity.Device device : entity.getData()) {
                list.add(new Text(device.getNode_name(), device.getDev_eui()));
            }
        } else {
            StringEntity entity = AppContext.createGson().fromJson(responseString, StringEntity.class);
            for (String location : entity.getData()) {
                list.add(new Text(0, location));
            }
        }
        return list;
    }


    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        // selectType is sent unchanged, so the reply's shape must match the parsing branch chosen
        // for the same value.
        ApiRequests.getHkNodeOrLocations(selectType, args.getInt("zoneId")).enqueue(requestCallback);

    }

    @Override
    public void onItemClick(int position, Object data) {
        Text text = (Text) data;
        Intent intent = new Intent();
        if (selectType == 1) {
            // The EUI is taken from the right-hand value and the name from the label, mirroring
            // parseResponse.
            intent.putExtra("devEui", text.getRight());
            intent.putExtra("devName", text.getName());
        } else {
            intent.putExtra("location", text.getName());
        }
        // The target's onActivityResult is called directly with the original request code, so the
        // target can tell a device choice from a location choice.
        Fragment fragment = getTargetFragment();
        fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        activity.onBackPressed();
    }


    @Override
    public void initView(View view) {
        // The mode is read before the base setup so both requestData and parseResponse see it.
        selectType = getTargetRequestCode();
        super.initView(view);
        // Codes other than 1 and 2 set no title here.
        switch (selectType) {
            case 1:
                setTitleText("请选择设备");
                break;
            case 2:
                setTitleText("请选择设备位置");
                break;
        }
    }


    @Override
    public int getTitleResId() {
        // 0 means there is no title resource; titles are set in initView.
        return 0;
    }

}

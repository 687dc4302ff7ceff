/*
 * Lists the monitoring devices at one location in a zone and opens a device's detail when tapped.
 * The title shows the location with a device count in the form location（N台）. The count starts from
 * the "devNum" argument and is corrected whenever a reply holds a different number of devices.
 */
package app.monitor.fragments;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.MonitorDeviceEntity;

import app.adapter.MonitorDeviceAdapter;
import app.network.api.ApiRequests;
import app.util.WorkUtil;

import java.util.List;

@SuppressWarnings("ALL")
public class MonitorDeviceFragment extends BaseRecyclerFragment {


    private int zoneId;
    private String location;
    private int devNum;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new MonitorDeviceAdapter(this);
    }

    @Override
    public List parseResponse(String responseString) {
        MonitorDeviceEntity entity = AppContext.createGson().fromJson(responseString, MonitorDeviceEntity.class);
        // For example, if the argument was 5 and the reply holds 7 devices, devNum becomes 7 and
        // the title changes to location（7台）. When the counts match, the title is left alone.
        if (entity.getData().getList().size() != devNum) {
            devNum = entity.getData().getList().size();
            setTitleText(location + "（" + devNum + "台）");
        }
        return entity.getData().getList();
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        // No page is sent, so one reply holds the whole list.
        ApiRequests.getHkDevices(zoneId, location).enqueue(requestCallback);

    }


    @Override
    public void onItemClick(int position, Object data) {
        MonitorDeviceEntity.Device device = (MonitorDeviceEntity.Device) data;
        WorkUtil.openMonitorDetail(this, device);
    }

    @Override
    public void initView(View view) {
        zoneId = args.getInt("zoneId");
        location = args.getString("location");
        devNum = args.getInt("devNum");

        super.initView(view);
        // The title is set after the base setup, which has no title resource to use here.
        setTitleText(location + "（" + devNum + "台）");

    }


    @Override
    public int getTitleResId() {
        return 0;
    }
}

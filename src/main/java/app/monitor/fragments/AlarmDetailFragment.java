/*
 * Loads one alarm record by the "id" argument and shows its fields as label and value rows.
 * parseResponse also keeps the record's device in a field, and onItemClick hands that device to
 * WorkUtil.openMonitorDetail. Because of this, the rows can only lead somewhere once a reply has
 * been parsed.
 */
package app.monitor.fragments;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.AlarmDetailEntity;
import com.privinor.staff.bean.MonitorDeviceEntity;
import com.privinor.staff.bean.Text;

import app.adapter.TextAdapter;
import app.network.api.ApiRequests;
import app.util.WorkUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class AlarmDetailFragment extends BaseRecyclerFragment {
    private MonitorDeviceEntity.Device device;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new TextAdapter(2);
    }

    @Override
    public List parseResponse(String responseString) {
        AlarmDetailEntity entity = AppContext.createGson().fromJson(responseString, AlarmDetailEntity.class);
        MonitorDeviceEntity.Device data = entity.getData();
        // The device is stored so that onItemClick can open its detail later.
        device = data.getWlHkDevicesVO();

        // Six rows are built in a fixed order. Location and name come from the nested device
        // object, and the time, type, EUI and message come from the record itself.
        List<Text> list = new ArrayList<>();
        list.add(new Text("告警时间", data.getGet_time()));
        list.add(new Text("设备位置", data.getWlHkDevicesVO().getLocation_name()));
        list.add(new Text("设备类型", data.getLora_type()));
        list.add(new Text("设备名称", data.getWlHkDevicesVO().getNode_name()));
        list.add(new Text("DevEui", data.getDev_eui()));
        // The last row uses the three-argument constructor with a leading 1, unlike the five
        // two-argument rows above.
        list.add(new Text(1, "告警内容", data.getAlarm_message()));
        return list;
    }


    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        // No page number is sent, because a single record is fetched by its id.
        ApiRequests.getHkRecordDetail(args.getInt("id")).enqueue(requestCallback);
    }

    @Override
    public void onItemClick(int position, Object data) {
        // Any row opens the history of the alarm's device.
        WorkUtil.openMonitorDetail(this, device);
    }


    @Override
    public void initView(View view) {

        super.initView(view);

    }


    @Override
    public int getTitleResId() {
        return R.string.alarm_detail;
    }

}

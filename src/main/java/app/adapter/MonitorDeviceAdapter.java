/*
 * Binds each monitoring device into one card: a status label chosen by getIsOnline(), an alarm
 * badge, type and name text, an icon, and a nested vertical list of readings. The nested list is a
 * fresh MonitorTextAdapter filled with Text rows, which are assembled per device type from the
 * device's status record. Rows built with id 1 are the ones MonitorTextAdapter may paint red. The
 * fragment is kept only so that a tap on any nested row can hand it and the bound device to
 * WorkUtil.openMonitorDetail.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.MonitorDeviceEntity;
import com.privinor.staff.bean.Text;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import app.ui.fragment.BaseTitleFragment;
import app.util.DensityUtils;
import app.util.WorkUtil;
import app.ui.spacing.SpacingItemDecoration;

public class MonitorDeviceAdapter extends BaseQuickAdapter<MonitorDeviceEntity.Device, BaseViewHolder> {
    /**
     * Held for the lifetime of the adapter and passed to WorkUtil.openMonitorDetail when a nested
     * reading row is tapped.
     */
    private BaseTitleFragment fragment;

    public MonitorDeviceAdapter(BaseTitleFragment fragment){
        super(R.layout.item_monitor_device);
        this.fragment = fragment;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MonitorDeviceEntity.Device device) {
        // Only the value 1 gets the first label and the fixed green. Any other value, including 0
        // or an unexpected code, falls to the second label in the info color. Both branches set a
        // color because the holder may be recycled from a card in the other state.
        if (device.getIsOnline() == 1){
            helper.setText(R.id.tvStatus, "在线");
            helper.setTextColor(R.id.tvStatus, Color.parseColor("#39AE00"));
        }else{
            helper.setText(R.id.tvStatus, "离线");
            helper.setTextColorRes(R.id.tvStatus, R.color.infoTextColor);
        }
        // The badge is shown only when getAlarm_status() is 1; otherwise it is set GONE so it
        // takes no space. The explicit else is needed so that a recycled card that showed the
        // badge loses it.
        if (device.getAlarm_status() == 1){
            helper.setVisible(R.id.tvAlarm,true);
        }else{
            helper.setGone(R.id.tvAlarm,true);
        }
        helper.setText(R.id.tvDeviceType, device.getNode_cn_type());
        helper.setText(R.id.tvDeviceName, device.getNode_name());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Built fresh on every bind, so rows from a previously bound device never carry over into
        // this card.
        List<Text> texts = new ArrayList<>();
        MonitorDeviceEntity.Status status = device.getWlHkDevicesRecordVO();
        // Tapping the nested readings list opens the device detail
        com.chad.library.adapter.base.listener.OnItemClickListener listener = new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The device captured here is this bind's device, so each card opens its own
                // detail whichever nested row position was tapped.
                WorkUtil.openMonitorDetail(fragment, device);
            }
        };
        // Each case picks the icon and the rows for one device type string. A null type makes the
        // String switch throw a NullPointerException. A type matching no case runs nothing,
        // leaving the icon and nested list as the recycled view last had them.
        switch (device.getNode_cn_type()){
            case "无线水浸":
                helper.setImageResource(R.id.ivDevice, R.mipmap.ic_device_water);
                // Without a status record there are no readings, so the nested list is hidden
                // rather than left showing another device's rows.
                if (status == null){
                    recyclerView.setVisibility(View.GONE);
                }else{
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new adapter and layout manager are created on every bind; setAdapter and
                    // setLayoutManager below replace whatever the recycled RecyclerView held.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    MonitorTextAdapter adapter = new MonitorTextAdapter();
                    // When the sensor state equals the literal compared here, the row shows the
                    // normal label, which MonitorTextAdapter draws in the default color. Any other
                    // state is shown verbatim and, being an id-1 row that differs from the normal
                    // label, is drawn red.
                    if (status.getSensor_state().equals("未被水浸")){
                        texts.add(new Text(1, "设备状态", "正常"));
                    }
                    else{
                        texts.add(new Text(1,"设备状态",status.getSensor_state()));
                    }
                    if (status.getBattery_state().equals("电压正常")){
                        texts.add(new Text(1, "电压状态", "正常"));
                    }
                    else{
                        texts.add(new Text(1,"电压状态",status.getBattery_state()));
                    }
                    // No id is passed to this constructor, so whether the voltage row can turn red
                    // depends on the id that constructor assigns.
                    texts.add(new Text("当前电压", status.getVoltage_value()));
                    adapter.replaceData(texts);
                    // Item decorations accumulate on a RecyclerView across binds, so the 3dp
                    // spacing is added only on the first bind of this view. On the second bind the
                    // count is already 1 and the step is skipped.
                    if (recyclerView.getItemDecorationCount()==0){
                        recyclerView.addItemDecoration(new SpacingItemDecoration(0,DensityUtils.dp2px(3.0F)));
                    }
                    // Setting a new adapter discards the previous nested one. The listener is
                    // attached to this new adapter, so a tap on any reading row reaches
                    // openMonitorDetail.
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter.setOnItemClickListener(listener);
                }
                break;
            case "温湿度":
                helper.setImageResource(R.id.ivDevice,R.mipmap.ic_device_wsd);
                if (status == null){
                    recyclerView.setVisibility(View.GONE);
                }else{
                    recyclerView.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    MonitorTextAdapter adapter = new MonitorTextAdapter();
                    // This type's sensor state becomes the normal label only on an exact match
                    // with the combined literal. A string differing in either half is shown raw
                    // and drawn red.
                    if (status.getSensor_state().equals("正常/正常")){
                        texts.add(new Text(1, "设备状态","正常"));
                    }
                    else{
                        texts.add(new Text(1,"设备状态",status.getSensor_state()));
                    }
                    // The two id-1 rows here are added without mapping, so each shows red whenever
                    // its text differs from the normal label.
                    texts.add(new Text(1,"防拆状态", status.getDemolition_state()));
                    texts.add(new Text("当前温度",status.getTemperature()));
                    texts.add(new Text("当前湿度",status.getHumidity()));
                    texts.add(new Text(1, "电压状态", status.getBattery_state()));
                    texts.add(new Text("当前电压",status.getVoltage_value()));
                    adapter.replaceData(texts);
                    if (recyclerView.getItemDecorationCount()==0){
                        recyclerView.addItemDecoration(new SpacingItemDecoration(0,DensityUtils.dp2px(3.0F)));
                    }
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter.setOnItemClickListener(listener);
                }
                break;
            case "无线液位变送器":
                helper.setImageResource(R.id.ivDevice,R.mipmap.ic_device_liqud);
                if (status == null){
                    recyclerView.setVisibility(View.GONE);
                }else{
                    recyclerView.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    MonitorTextAdapter adapter = new MonitorTextAdapter();
                    // Here a null sensor state is checked first and replaced by the normal label,
                    // so equals is never called on it.
                    if (status.getSensor_state() == null){
                        texts.add(new Text(1, "设备状态", "正常"));
                    }
                    else{
                        texts.add(new Text(1,"设备状态",status.getSensor_state()));
                    }
                    // A null level still yields an id-1 row showing the normal label, drawn in the
                    // default color. A present level goes through the two-argument constructor
                    // instead.
                    if (status.getLiquid() == null){
                        texts.add(new Text(1, "当前液位", "正常"));
                    }
                    else{
                        texts.add(new Text("当前液位",status.getLiquid()));
                    }
                    if (status.getBattery_state().equals("电压正常")){
                        texts.add(new Text(1, "电压状态", "正常"));
                    }
                    else{
                        texts.add(new Text(1,"电压状态",status.getBattery_state()));
                    }
                    texts.add(new Text("当前电压",status.getVoltage_value()));
                    adapter.replaceData(texts);
                    if (recyclerView.getItemDecorationCount()==0){
                        recyclerView.addItemDecoration(new SpacingItemDecoration(0,DensityUtils.dp2px(3.0F)));
                    }
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter.setOnItemClickListener(listener);
                }
                break;
            case "无线压力变送器":
                helper.setImageResource(R.id.ivDevice,R.mipmap.ic_device_liqud);
                if (status == null){
                    recyclerView.setVisibility(View.GONE);
                }else{
                    recyclerView.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    MonitorTextAdapter adapter = new MonitorTextAdapter();
                    if (status.getSensor_state() == null){
                        texts.add(new Text(1, "设备状态", "正常"));
                    }
                    else{
                        texts.add(new Text(1,"设备状态",status.getSensor_state()));
                    }
                    // A null pressure yields an id-1 row with an empty right side. Because the
                    // empty string does not equal the normal label, MonitorTextAdapter applies the
                    // red color even though no text shows.
                    if (status.getPressure() == null){
                        texts.add(new Text(1, "当前压力", ""));
                    }
                    else{
                        texts.add(new Text("当前压力",status.getPressure()));
                    }
                    if (status.getBattery_state().equals("电压正常")){
                        texts.add(new Text(1, "电压状态", "正常"));
                    }
                    else{
                        texts.add(new Text(1,"电压状态",status.getBattery_state()));
                    }
                    texts.add(new Text("当前电压",status.getVoltage_value()));
                    adapter.replaceData(texts);
                    if (recyclerView.getItemDecorationCount()==0){
                        recyclerView.addItemDecoration(new SpacingItemDecoration(0,DensityUtils.dp2px(3.0F)));
                    }
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter.setOnItemClickListener(listener);
                }
                break;
            case "无线烟感":
                helper.setImageResource(R.id.ivDevice,R.mipmap.ic_device_wsd);
                if (status == null){
                    recyclerView.setVisibility(View.GONE);
                }else{
                    recyclerView.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    MonitorTextAdapter adapter = new MonitorTextAdapter();
                    // This type adds only two rows and shows the sensor state as given, so any
                    // value other than the normal label is drawn red.
                    texts.add(new Text(1, "设备状态",status.getSensor_state()));
                    texts.add(new Text("当前电压",status.getVoltage_value()));
                    adapter.replaceData(texts);
                    if (recyclerView.getItemDecorationCount()==0){
                        recyclerView.addItemDecoration(new SpacingItemDecoration(0,DensityUtils.dp2px(3.0F)));
                    }
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter.setOnItemClickListener(listener);
                }
                break;
        }
    }
}

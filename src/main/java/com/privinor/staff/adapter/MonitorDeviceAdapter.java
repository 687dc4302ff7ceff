package com.privinor.staff.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseBackFragment;
import com.privinor.staff.bean.MonitorDeviceEntity;
import com.privinor.staff.bean.Text;
import com.privinor.staff.widget.decoration.SpacesItemDecoration;

import f.d.a.c.a.g.g_2;
import app.staff.common.util.DensityUtils;
import app.staff.common.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MonitorDeviceAdapter extends BaseQuickAdapter<MonitorDeviceEntity.Device, BaseViewHolder> {
    /**
     * Host handed to StatusUtils.openDeviceDetail when a nested row is tapped; it is held for the
     * adapter's whole lifetime.
     */
    private BaseBackFragment fragment;

    public MonitorDeviceAdapter(BaseBackFragment fragment) {
        super(R.layout.item_monitor_device);
        this.fragment=fragment;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MonitorDeviceEntity.Device item) {
        // Only an online value of exactly 1 counts as online; 0, negative or any other number
        // shows "离线".
        if (item.getIsOnline() == 1) {
            helper.setText(R.id.tvStatus, "在线");
            helper.p(R.id.tvStatus, Color.parseColor("#39AE00"));
        } else {
            helper.setText(R.id.tvStatus, "离线");
            helper.q(R.id.tvStatus, R.color.infoTextColor);
        }
        // Only an alarm status of exactly 1 takes the first branch; every other value takes the
        // second.
        if (item.getAlarm_status() == 1) {
            helper.r(R.id.tvAlarm,true);
        } else {
            helper.j(R.id.tvAlarm,true);
        }
        helper.setText(R.id.tvDeviceType, item.getNode_cn_type());
        helper.setText(R.id.tvDeviceName, item.getNode_name());

        RecyclerView recyclerView=helper.e(R.id.recyclerView);
        List<Text> list=new ArrayList<>();
        // Status record attached to the device; when it is null, each of the three known types
        // hides the nested list instead of building rows.
        MonitorDeviceEntity.Status item1=item.getWlHkDevicesRecordVO();
        // A new listener is made on every bind and captures this row's device, so whichever nested
        // row is tapped and whatever position arrives, the same device detail opens.
        g_2 listener=new g_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                StatusUtils.openDeviceDetail(fragment,item);
            }
        };
        // The type name selects both the icon and the row set; a name outside the three cases sets
        // no icon and leaves the nested list's visibility and adapter unchanged.
        switch (item.getNode_cn_type()){
            case "温湿度":
                helper.m(R.id.ivDevice, R.mipmap.ic_device_wsd);
                if (item1==null){
                    recyclerView.setVisibility(View.GONE);
                    break;
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager1=new LinearLayoutManager(getContext());
                    MonitorTextAdapter adapter1=new MonitorTextAdapter();
                    // Collapsing "正常/正常" to "正常" matters because MonitorTextAdapter paints a
                    // status row red unless its value is exactly "正常".
                    if (item1.getSensor_state().equals("正常/正常")){
                        list.add(new Text(1,"设备状态","正常"));
                    }else {
                        list.add(new Text(1,"设备状态",item1.getSensor_state()));
                    }
                    list.add(new Text(1,"防拆状态",item1.getDemolition_state()));
                    list.add(new Text("当前温度",item1.getTemperature()));
                    list.add(new Text("当前湿度",item1.getHumidity()));
                    list.add(new Text(1,"电压状态",item1.getBattery_state()));
                    list.add(new Text("当前电压",item1.getVoltage_value()));
                    adapter1.I0(list);
                    // The nested RecyclerView survives holder recycling, so the spacing decoration
                    // is added once, on the first bind, rather than once per bind.
                    if (recyclerView.getItemDecorationCount()==0) {
                        recyclerView.addItemDecoration(new SpacesItemDecoration(0, DensityUtils.dp2px(3.0F)));
                    }
                    recyclerView.setAdapter(adapter1);
                    recyclerView.setLayoutManager(layoutManager1);
                    adapter1.h(listener);
                }
                break;
            case "无线水浸":
                helper.m(R.id.ivDevice, R.mipmap.ic_device_water);
                if (item1==null){
                    recyclerView.setVisibility(View.GONE);
                    break;
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager2=new LinearLayoutManager(getContext());
                    MonitorTextAdapter adapter2=new MonitorTextAdapter();
                    // "未被水浸" and "电压正常" are the normal water-sensor readings; both are rewritten
                    // to "正常" so they keep the normal color, while any other text is shown as
                    // received and turns red.
                    if (item1.getSensor_state().equals("未被水浸")){
                        list.add(new Text(1,"设备状态","正常"));
                    }else {
                        list.add(new Text(1,"设备状态",item1.getSensor_state()));
                    }
                    if (item1.getBattery_state().equals("电压正常")){
                        list.add(new Text(1,"电压状态","正常"));
                    }else {
                        list.add(new Text(1,"电压状态",item1.getBattery_state()));
                    }
                    list.add(new Text("当前电压",item1.getVoltage_value()));
                    adapter2.I0(list);
                    if (recyclerView.getItemDecorationCount()==0) {
                        recyclerView.addItemDecoration(new SpacesItemDecoration(0, DensityUtils.dp2px(3.0F)));
                    }
                    recyclerView.setAdapter(adapter2);
                    recyclerView.setLayoutManager(layoutManager2);
                    adapter2.h(listener);
                }
                break;
            case "无线液位变送器":
                helper.m(R.id.ivDevice, R.mipmap.ic_device_liqud);
                if (item1==null){
                    recyclerView.setVisibility(View.GONE);
                    break;
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager3=new LinearLayoutManager(getContext());
                    MonitorTextAdapter adapter3=new MonitorTextAdapter();
                    // A null sensor state or a null liquid level is displayed as "正常" instead of
                    // an empty value.
                    if (item1.getSensor_state()==null){
                        list.add(new Text(1,"设备状态","正常"));
                    }else {
                        list.add(new Text(1, "设备状态", item1.getSensor_state()));
                    }

                    if (item1.getLiquid()==null){
                        list.add(new Text(1,"当前液位","正常"));
                    }else {
                        list.add(new Text("当前液位", item1.getLiquid()));
                    }

                    if (item1.getBattery_state().equals("电压正常")){
                        list.add(new Text(1,"电压状态","正常"));
                    }else {
                        list.add(new Text(1,"电压状态",item1.getBattery_state()));
                    }

                    list.add(new Text("当前电压",item1.getVoltage_value()));
                    adapter3.I0(list);
                    if (recyclerView.getItemDecorationCount()==0) {
                        recyclerView.addItemDecoration(new SpacesItemDecoration(0, DensityUtils.dp2px(3.0F)));
                    }
                    recyclerView.setAdapter(adapter3);
                    recyclerView.setLayoutManager(layoutManager3);
                    adapter3.h(listener);
                }
                default:
                    break;
        }
    }
}

/*
 * Binds a list of status readings for one monitored device type, each row showing the reading time
 * above a nested vertical list of label/value rows. The type string given to the constructor stays
 * fixed for the adapter's life and selects, through one switch, which rows are built from each
 * MonitorDeviceEntity.Status. The rows are then handed to a fresh MonitorTextAdapter, which colors
 * abnormal status rows. Types other than the three handled strings get only the time, and the
 * nested list's visibility and adapter are left as they were.
 */
package com.privinor.staff.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.MonitorDeviceEntity;
import com.privinor.staff.bean.Text;
import com.privinor.staff.widget.decoration.SpacesItemDecoration;

import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MonitorDetailAdapter extends BaseQuickAdapter<MonitorDeviceEntity.Status, BaseViewHolder> {
    /**
     * Matched by exact string comparison against the three cases in convert; nothing checks it on
     * construction, so any other value reaches the default branch.
     */
    private String type;

    public MonitorDetailAdapter(String type) {
        super(R.layout.item_monitor_detail);
        this.type=type;
    }

    @Override
    public void convert(BaseViewHolder helper, MonitorDeviceEntity.Status item) {
        helper.setText(R.id.tvTime,item.getGet_time());

        RecyclerView recyclerView=helper.getView(R.id.recyclerView);
        // Built fresh on every bind and filled in display order, then handed to that bind's own
        // new MonitorTextAdapter, so no row list is shared between readings.
        List<Text> list=new ArrayList<>();
        switch (type){
            case "温湿度":
                recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager1=new LinearLayoutManager(getContext());
                MonitorTextAdapter adapter1=new MonitorTextAdapter();
                // A state of "正常/正常" is collapsed to "正常" because MonitorTextAdapter paints a
                // status row red whenever its value is anything other than exactly "正常"; the raw
                // combined string would otherwise show as abnormal.
                if (item.getSensor_state().equals("正常/正常")){
                    list.add(new Text(1,"设备状态","正常"));
                }else {
                    list.add(new Text(1,"设备状态",item.getSensor_state()));
                }
                list.add(new Text(1,"防拆状态",item.getDemolition_state()));
                list.add(new Text("当前温度",item.getTemperature()));
                list.add(new Text("当前湿度",item.getHumidity()));
                list.add(new Text(1,"电压状态",item.getBattery_state()));
                list.add(new Text("当前电压",item.getVoltage_value()));
                adapter1.replaceData(list);
                // Holders are recycled, so convert runs many times on the same nested
                // RecyclerView; the count check adds the 3dp spacing only on the first bind
                // instead of stacking one more decoration on every rebind.
                if (recyclerView.getItemDecorationCount()==0) {
                    recyclerView.addItemDecoration(new SpacesItemDecoration(0, DensityUtils.dp2px(3.0F)));
                }
                recyclerView.setAdapter(adapter1);
                recyclerView.setLayoutManager(layoutManager1);
                break;
            case "无线水浸":
                recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager2=new LinearLayoutManager(getContext());
                MonitorTextAdapter adapter2=new MonitorTextAdapter();
                // For water sensors, "未被水浸" and "电压正常" are the normal readings and are rewritten
                // to "正常" so they stay in the normal color; any other text is shown as received.
                if (item.getSensor_state().equals("未被水浸")){
                    list.add(new Text(1,"设备状态","正常"));
                }else {
                    list.add(new Text(1,"设备状态",item.getSensor_state()));
                }
                if (item.getBattery_state().equals("电压正常")){
                    list.add(new Text(1,"电压状态","正常"));
                }else {
                    list.add(new Text(1,"电压状态",item.getBattery_state()));
                }
                list.add(new Text("当前电压",item.getVoltage_value()));
                adapter2.replaceData(list);
                if (recyclerView.getItemDecorationCount()==0) {
                    recyclerView.addItemDecoration(new SpacesItemDecoration(0, DensityUtils.dp2px(3.0F)));
                }
                recyclerView.setAdapter(adapter2);
                recyclerView.setLayoutManager(layoutManager2);
                break;
            case "无线液位变送器":
                recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager3=new LinearLayoutManager(getContext());
                MonitorTextAdapter adapter3=new MonitorTextAdapter();
                // For the level transmitter, a null sensor state or a null liquid level is
                // displayed as "正常" rather than left empty.
                if (item.getSensor_state()==null){
                    list.add(new Text(1,"设备状态","正常"));
                }else {
                    list.add(new Text(1, "设备状态", item.getSensor_state()));
                }
                if (item.getLiquid()==null){
                    list.add(new Text(1,"当前液位","正常"));
                }else {
                    list.add(new Text("当前液位", item.getLiquid()));
                }
                if (item.getBattery_state().equals("电压正常")){
                    list.add(new Text(1,"电压状态","正常"));
                }else {
                    list.add(new Text(1,"电压状态",item.getBattery_state()));
                }

                list.add(new Text("当前电压",item.getVoltage_value()));
                adapter3.replaceData(list);
                if (recyclerView.getItemDecorationCount()==0) {
                    recyclerView.addItemDecoration(new SpacesItemDecoration(0, DensityUtils.dp2px(3.0F)));
                }
                recyclerView.setAdapter(adapter3);
                recyclerView.setLayoutManager(layoutManager3);
            default:
                break;
        }
    }
}

/*
 * Binds monitor readings into item_monitor_detail rows, each showing the reading time and a nested
 * list of label/value Text entries. The entries depend on the device type string given to the
 * constructor. convert switches on five exact type strings, builds a fresh entry list,
 * MonitorTextAdapter and LinearLayoutManager for the row, adds spacing to the nested RecyclerView
 * once, and then attaches them. A devType that matches no case leaves the nested list as the
 * layout or a previous bind left it.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.MonitorDeviceEntity;
import com.privinor.staff.bean.Text;

import java.util.ArrayList;
import java.util.List;

import app.ui.spacing.SpacingItemDecoration;
import app.util.DensityUtils;

public class MonitorDetailAdapter extends BaseQuickAdapter<MonitorDeviceEntity.Status,BaseViewHolder> {
    /**
     * Shared by every row. A switch on a null String throws NullPointerException, so convert needs
     * this to be non-null.
     */
    private String devType;

    public MonitorDetailAdapter(String devType) {
        super(R.layout.item_monitor_detail);
        this.devType = devType;
    }

    @Override
    public void convert(final BaseViewHolder helper, MonitorDeviceEntity.Status item) {
        helper.setText(R.id.tvTime, item.getGet_time());

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new list on each bind, so entries never build up when a row is recycled.
        List<Text> textList = new ArrayList<>();
        switch (devType){
            case "温湿度":
                // 监听数据
                recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                // Each case makes its own adapter, so the nested list is rebuilt on every bind
                // instead of being updated.
                BaseQuickAdapter adapter = new MonitorTextAdapter();
                // A null sensor state is shown as it is; the pressure and liquid
                // branches show it as normal instead.
                if ("正常/正常".equals(item.getSensor_state())){
                    // Only the exact combined value "正常/正常" is shortened to "正常"; any other value
                    // is shown unchanged.
                    textList.add(new Text(1,"设备状态","正常"));
                }else {
                    textList.add(new Text(1,"设备状态",item.getSensor_state()));
                }
                textList.add(new Text(1,"防拆状态",item.getDemolition_state()));
                textList.add(new Text("当前温度",item.getTemperature()));
                textList.add(new Text("当前湿度",item.getHumidity()));
                textList.add(new Text(1,"电压状态",item.getBattery_state()));
                textList.add(new Text("当前电压",item.getVoltage_value()));
                // The data is filled in before the adapter is attached below.
                adapter.replaceData(textList);
                // 用于RecyclerView中条目的间距
                if (recyclerView.getItemDecorationCount() == 0) {
                    // The nested RecyclerView belongs to a reused row, so spacing is added only
                    // when it has no decoration yet. Adding it on every bind would pile up the
                    // gaps.
                    recyclerView.addItemDecoration(new SpacingItemDecoration(0,
                            DensityUtils.dp2px(3)));
                }
                // The adapter and layout manager are replaced on every bind, including when a row
                // is recycled.
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(layoutManager);
                break;
            case "无线压力变送器":
                // 监听数据
                recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
                BaseQuickAdapter adapter2 = new MonitorTextAdapter();
                // A null sensor state is shown as "正常".
                if (item.getSensor_state()==null){
                    textList.add(new Text(1,"设备状态","正常"));
                }else {
                    textList.add(new Text(1,"设备状态",item.getSensor_state()));
                }
                // A null pressure gives an entry with an empty value, built with the leading-1
                // form like the status entries.
                if (item.getPressure()==null){
                    textList.add(new Text(1, "当前压力", ""));
                }else{
                    textList.add(new Text("当前压力", item.getPressure()));}
                // Battery state is dereferenced here, so this branch expects it to be non-null;
                // the exact value "电压正常" is shortened to "正常".
                if (item.getBattery_state().equals("电压正常")){
                    textList.add(new Text(1,"电压状态","正常"));
                }else {
                    textList.add(new Text(1,"电压状态",item.getBattery_state()));
                }
                textList.add(new Text("当前电压",item.getVoltage_value()));
                adapter2.replaceData(textList);
                // 用于RecyclerView中条目的间距
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new SpacingItemDecoration(0,
                            DensityUtils.dp2px(3)));
                }
                recyclerView.setAdapter(adapter2);
                recyclerView.setLayoutManager(layoutManager2);
                break;
            case "无线液位变送器":
                // 监听数据
                recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext());
                BaseQuickAdapter adapter3 = new MonitorTextAdapter();
                if (item.getSensor_state()==null){
                    textList.add(new Text(1,"设备状态","正常"));
                }else {
                    textList.add(new Text(1,"设备状态",item.getSensor_state()));
                }
                // Unlike pressure, a null liquid level is shown as "正常" rather than empty.
                if (item.getLiquid()==null){
                    textList.add(new Text(1, "当前液位", "正常"));
                }else{
                    textList.add(new Text("当前液位", item.getLiquid()));}
                if (item.getBattery_state().equals("电压正常")){
                    textList.add(new Text(1,"电压状态","正常"));
                }else {
                    textList.add(new Text(1,"电压状态",item.getBattery_state()));
                }
                textList.add(new Text("当前电压",item.getVoltage_value()));
                adapter3.replaceData(textList);
                // 用于RecyclerView中条目的间距
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new SpacingItemDecoration(0,
                            DensityUtils.dp2px(3)));
                }
                recyclerView.setAdapter(adapter3);
                recyclerView.setLayoutManager(layoutManager3);
                break;
            case "无线烟感":
                // 监听数据
                recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager4 = new LinearLayoutManager(getContext());
                BaseQuickAdapter adapter4 = new MonitorTextAdapter();
                // Smoke devices list only the raw sensor state and the voltage, with no shortening
                // and no battery-state entry.
                textList.add(new Text(1,"设备状态",item.getSensor_state()));
                textList.add(new Text("当前电压",item.getVoltage_value()));
                adapter4.replaceData(textList);
                // 用于RecyclerView中条目的间距
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new SpacingItemDecoration(0,
                            DensityUtils.dp2px(3)));
                }
                recyclerView.setAdapter(adapter4);
                recyclerView.setLayoutManager(layoutManager4);
                break;
            case "无线水浸":
                // 监听数据
                recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager5 = new LinearLayoutManager(getContext());
                BaseQuickAdapter adapter5 = new MonitorTextAdapter();
                // "未被水浸" is shortened to "正常". Both the sensor state and the battery state are
                // dereferenced, so this branch expects both to be non-null.
                if (item.getSensor_state().equals("未被水浸")){
                    textList.add(new Text(1,"设备状态","正常"));
                }else {
                    textList.add(new Text(1,"设备状态",item.getSensor_state()));
                }
                if(item.getBattery_state().equals("电压正常")){
                    textList.add(new Text(1,"电压状态","正常"));
                }else {
                    textList.add(new Text(1,"电压状态",item.getBattery_state()));
                }
                textList.add(new Text("当前电压",item.getVoltage_value()));
                adapter5.replaceData(textList);
                // 用于RecyclerView中条目的间距
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new SpacingItemDecoration(0,
                            DensityUtils.dp2px(3)));
                }
                recyclerView.setAdapter(adapter5);
                recyclerView.setLayoutManager(layoutManager5);
                break;
        }
    }
}

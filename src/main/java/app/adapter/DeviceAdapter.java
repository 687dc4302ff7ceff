/*
 * Shows a device's name, its number in full-width brackets, its trimmed location and, outside
 * choose mode, its count of pending items.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.DeviceEntity.Device;

public class DeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

    /**
     * Fixed at construction; it decides whether convert writes tvCount at all.
     */
    private boolean chooseMode;

    public DeviceAdapter(boolean chooseMode) {
        super(R.layout.item_device);
        this.chooseMode = chooseMode;
    }

    @Override
    public void convert(BaseViewHolder helper, Device item) {
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvNumber, "（" + item.getDeviceNo() + "）");
        helper.setText(R.id.tvLocation, item.getLocation().trim());
//如果是选择器，不设置待巡检数量
        if (!chooseMode) {
            // Only a positive count is displayed. Zero or below blanks the field, so a reused row
            // does not keep a count from an earlier device.
            if (item.getCountXjNum() > 0) {
                helper.setText(R.id.tvCount, item.getCountXjNum() + "条");
            } else {
                helper.setText(R.id.tvCount, "");
            }
        }

    }
}

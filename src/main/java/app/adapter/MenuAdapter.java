/*
 * Turns integer menu codes into rows of the item_text layout, each with a right-side arrow icon.
 * Each code picks a fixed label.
 */
package app.adapter;

import android.view.View;

import com.privinor.staff.R;

import app.base.adapter.BaseDataAdapter;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.ViewHolder;

public class MenuAdapter extends BaseListAdapter<Integer> {

    public MenuAdapter(BaseDataAdapter.AdapterCallback callback) {
        super(callback);
    }

    @Override
    public ViewHolder.OnInflateListener getViewHolderOptions() {
        // The right-hand icon is shown once, when the row view is inflated, so every menu row has
        // it without resetting it on each bind.
        return new ViewHolder.OnInflateListener() {
            @Override
            public void onInflated(View mConvertView) {
                mConvertView.findViewById(R.id.ivRight).setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public void convert(ViewHolder vh, Integer item, int position) {
        // Codes 1 to 10 each map to exactly one label; any other value sets no text, so the row
        // keeps whatever its view already showed.
        switch (item) {
            case 1:
                vh.setText4(R.id.tvText, "表扬列表");
                break;
            case 2:
                vh.setText4(R.id.tvText, "投诉列表");
                break;
            case 3:
                vh.setText4(R.id.tvText, "报修列表");
                break;
            case 4:
                vh.setText4(R.id.tvText, "分数列表");
                break;
            case 5:
                vh.setText4(R.id.tvText, "报事列表");
                break;
            case 6:
                vh.setText4(R.id.tvText, "读卡查询");
                break;
            case 7:
                vh.setText4(R.id.tvText, "固化任务列表");
                break;
            case 8:
                vh.setText4(R.id.tvText, "考勤列表");
                break;
            case 9:
                vh.setText4(R.id.tvText, "设备列表");
                break;
            case 10:
                vh.setText4(R.id.tvText, "巡更列表");
                break;

        }
    }

    /**
     * Every code uses the same layout, so position and item are not consulted.
     */
    @Override
    public int getLayoutId(int position, Integer item) throws Exception {
        return R.layout.item_text;
    }
}

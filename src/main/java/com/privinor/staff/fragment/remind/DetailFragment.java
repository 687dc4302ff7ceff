/*
 * Shows one contract reminder as a static list of label/value rows, built locally from the
 * RemindEntity.Remind that the remind ListFragment passes under "item". No request is made, so
 * parseResponse returns null and tapping an item does nothing.
 */
package com.privinor.staff.fragment.remind;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.R;
import com.privinor.staff.adapter.TextSeAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.RemindEntity;
import com.privinor.staff.bean.Text;
import com.privinor.staff.widget.decoration.SpacesItemDecoration;

import lib.shared.core.util.CommonUtils;
import lib.shared.core.util.ColorUtils;
import lib.shared.core.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同详情
 *
 */
public class DetailFragment extends BaseRecyclerFragment {

    private RemindEntity.Remind remind;

    @Override
    public void onViewCreated(View view) {
        // The reminder must be present in args, because loadData dereferences it for every row.
        remind = (RemindEntity.Remind) args.getSerializable("item");
        super.onViewCreated(view);
        // Draws a 0.5dp divider in the line color between rows.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(0, DensityUtils.dpToPx(0.5f),
                ColorUtils.getColor(activity, R.color.line_color)));
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new TextSeAdapter(Color.WHITE);
    }

    @Override
    public void loadData(boolean isRefresh) {
        // loadData skips super.loadData and any network call. The nine rows are set and the
        // adapter is notified directly, so a refresh just rebuilds the same rows.
        List data = new ArrayList();
        data.add(new Text("合同标题", remind.getTitle()));
        data.add(new Text("小区", remind.getZoneName()));
        data.add(new Text("合同编号", remind.getContractNo()));
        data.add(new Text("甲方", remind.getJiaFang()));
        data.add(new Text("乙方", remind.getYiFang()));
        // Start and end times are formatted as yyyy-MM-dd; every other field is shown as its
        // getter returns it.
        data.add(new Text("合同开始时间", CommonUtils.formatDate(remind.getStartTime(), "yyyy-MM-dd")));
        data.add(new Text("合同结束时间", CommonUtils.formatDate(remind.getEndTime(), "yyyy-MM-dd")));
        data.add(new Text("发起人", remind.getLaunchName()));
        data.add(new Text("备注", remind.getRemark()));
        setData(data);
        notifyAdapter();
    }

    @Override
    public List parseResponse(String body) {
        return null;
    }

    @Override
    public void onItemClick(int position, Object item) {

    }

    @Override
    public int getTitleRes() {
        return R.string.contract_detail;
    }
}

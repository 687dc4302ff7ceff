/*
 * Shows the fields of one contract reminder as label and value rows, built locally from the object
 * passed as "item" rather than fetched. requestData assembles the rows and hands them to
 * handleData, so parseResponse has nothing to parse and returns null.
 */
package app.remind;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.RemindEntity;
import com.privinor.staff.bean.Text;

import app.adapter.TextDetailAdapter;
import app.ui.spacing.SpacingItemDecoration;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RemindContractDetailFragment extends BaseRecyclerFragment {

    private RemindEntity.Remind remind;
    @Override
    public BaseQuickAdapter createAdapter() {
        return new TextDetailAdapter(-1);
    }

    @Override
    public List parseResponse(String json) {
        return null;
    }

    @Override
    public void requestData(boolean refresh) {
        // Builds nine rows in a fixed order. The start and end timestamps are formatted as
        // yyyy-MM-dd; all other values go in as stored.
        List<Text> list = new ArrayList<>();
        list.add(new Text("合同标题",remind.getTitle()));
        list.add(new Text("小区",remind.getZoneName()));
        list.add(new Text("合同编号",remind.getContractNo()));
        list.add(new Text("甲方",remind.getJiaFang()));
        list.add(new Text("乙方",remind.getYiFang()));
        list.add(new Text("合同开始时间", StringUtils.formatTimestamp(remind.getStartTime(),"yyyy-MM-dd")));
        list.add(new Text("合同结束时间", StringUtils.formatTimestamp(remind.getEndTime(),"yyyy-MM-dd")));
        list.add(new Text("发起人",remind.getLaunchName()));
        list.add(new Text("备注",remind.getRemark()));
        handleData(list);
        // showContent is called here directly because requestData neither calls super nor enqueues
        // a request.
        showContent();
    }

    @Override
    public void initView(View view) {
        // The item is read before super.initView, and the rows are built from it when requestData
        // runs.
        remind = (RemindEntity.Remind) args.getSerializable("item");
        super.initView(view);
        // Rows are separated by a 0.5 dp line in line_color.
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(0, DensityUtils.dpToPx(0.5f), AppUtils.getColor(activity, R.color.line_color)));

    }


    @Override
    public int getTitleResId() {
        return R.string.contract_detail;
    }

    @Override
    public void onItemClick(int position, Object object) {

    }
}

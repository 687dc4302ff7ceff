/*
 * Shows a zone's staff as one list grouped under category headers, and opens a per-employee screen
 * on tap. initView reads type and zoneId from the arguments, and requestData sends both to the
 * staff API. parseResponse flattens the reply into headers and employees for WorkerMultiAdapter.
 * onItemClick uses type again to choose between RecordFragment and OtherFragment.
 */
package app.list.fragments;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EmployeeEntity;
import com.privinor.staff.bean.EmployeeTitle;
import com.privinor.staff.fragment.OtherFragment;
import com.privinor.staff.main.tabs.RecordFragment;

import app.adapter.WorkerMultiAdapter;
import app.network.api.ApiRequests;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EmployeeListFragment extends BaseRecyclerFragment {
    private List<com.chad.library.adapter.base.entity.MultiItemEntity> items;
    private int zoneId;
    private String zoneName;
    private int type;//1 进入 RecordFragment，否则进入 OtherFragment

    @Override
    public BaseQuickAdapter createAdapter() {
        return new WorkerMultiAdapter(items);
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        ApiRequests.getStaff(zoneId, type).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String responseString) {
        // items is replaced on every parse, and it stays empty when the reply code isn't 1.
        // Example: categories with 3 and 2 employees give 7 entries: a header holding 3, three
        // employees, a header holding 2, then two employees.
        items = new ArrayList<>();
        EmployeeEntity employeeEntity = AppContext.createGson().fromJson(responseString, EmployeeEntity.class);
        if (employeeEntity.getCode() == 1) {
            for (EmployeeEntity.EmployeeCategory category : employeeEntity.getData()) {
                EmployeeTitle title = new EmployeeTitle(category.getTitle());
                title.setSubItems(category.getAdminEmployeeList().size());
                items.add(title);
                items.addAll(category.getAdminEmployeeList());
            }
        }
        return items;
    }

    @Override
    public int getTitleResId() {
        return R.string.worker_list;
    }

    @Override
    public void onItemClick(int position, Object object) {
        com.chad.library.adapter.base.entity.MultiItemEntity entry = (com.chad.library.adapter.base.entity.MultiItemEntity) object;
        // Entries of item type 0 do nothing on tap. Any other entry is cast to
        // EmployeeEntity.Employee, so every entry that isn't type 0 must be an employee.
        if (entry.getItemType() == 0) {
            return;
        }
        EmployeeEntity.Employee data = (EmployeeEntity.Employee) object;
        Bundle bundle = new Bundle();
        if (type == 1) {
            bundle.putInt("uid", data.getId());
            bundle.putInt("zoneId", zoneId);
            bundle.putString("name", data.getName());
            bundle.putString("zoneName", zoneName);
            bundle.putString("avatar", data.getAvatar());
            // The employee's department id travels under the key "type", so RecordFragment gets
            // that value and not this list's own type.
            bundle.putInt("type", data.getDepartment_id());
            addFragmentWithBundle(new RecordFragment(), bundle);
        } else {
            bundle.putInt("eid", data.getId());
            bundle.putString("title", data.getName());
            addFragmentWithBundle(new OtherFragment(), bundle);
        }
    }

    @Override
    public void initView(View view) {
        // type and zoneId are set before super.initView runs. zoneId falls back to
        // AppContext.loginFlag when the arguments hold none.
        type = args.getInt("type", 0);
        zoneId = args.getInt("zoneId", AppContext.loginFlag);
        super.initView(view);
        zoneName = args.getString("zoneName");
        // A non-empty zoneName replaces the title from getTitleResId with the zone name plus a
        // staff-list suffix.
        if (!StringUtils.isEmpty(zoneName)) {
            setTitleText(zoneName + "-员工列表");
        }
    }
}

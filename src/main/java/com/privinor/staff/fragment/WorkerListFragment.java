/*
 * Lists a zone's workers grouped by category and opens a per-worker screen when one is tapped.
 * parseList flattens each category into one header entry followed by that category's employees,
 * which gives the multi-item adapter a single list. Each load requests the whole list for zoneId
 * and type and does not pass a page number. The type from the arguments also decides which screen
 * a tap opens.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.WorkerListAdapter2;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EmployeeEntity;
import com.privinor.staff.bean.EmployeeTitle;
import com.privinor.staff.main.tabs.RecordFragment;

import common.core.util.net.Api;

import java.util.ArrayList;
import java.util.List;

public class WorkerListFragment extends BaseRecyclerFragment {
    private int type;
    private int zoneId;
    private List<MultiItemEntity> items;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new WorkerListAdapter2(items);
    }

    @Override
    public void loadData(boolean isLoadMore) {
        super.loadData(isLoadMore);
        Api.getWorkerList(zoneId, type).enqueue(callback);
    }

    @Override
    public List parseList(String response) {
        // The list is rebuilt on every parse. When the response code is not 1, it is returned
        // empty.
        items = new ArrayList<>();
        EmployeeEntity result = AppContext.getGson().fromJson(response, EmployeeEntity.class);
        if (result.getCode() == 1) {
            for (EmployeeEntity.EmployeeCategory category : result.getData()) {
                // The header records how many employees follow it. Two categories with 3 and 2
                // employees give 7 entries: a header, 3 employees, a header, 2 employees.
                EmployeeTitle title = new EmployeeTitle(category.getTitle());
                title.setSubItems(category.getAdminEmployeeList().size());
                items.add(title);
                items.addAll(category.getAdminEmployeeList());
            }
        }
        return items;
    }

    @Override
    public void onItemClick(int position, Object item) {
        // Entries whose item type is 0 are ignored. Every other entry is cast to Employee.
        if (((MultiItemEntity) item).getItemType() == 0) return;
        EmployeeEntity.Employee employee = ((EmployeeEntity.Employee) item);
        Bundle bundle = new Bundle();
        // Type 1 opens RecordFragment with the employee's uid, name and avatar. Any other type
        // opens OtherFragment with eid and the name passed as its title.
        if (type == 1) {//个人表扬记录查看
            bundle.putInt("uid", employee.getId());
            bundle.putString("name", employee.getName());
            bundle.putString("avatar", employee.getAvatar());
            addFragment(new RecordFragment(), bundle);
        } else {
            bundle.putInt("eid", employee.getId());
            bundle.putString("title", employee.getName());
            addFragment(new OtherFragment(), bundle);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.worker_list;
    }

    @Override
    public void initView(View view) {
        // Both values are read before super.initView. type defaults to 0, which sends taps down
        // the OtherFragment branch.
        type = args.getInt("type", 0);
        zoneId = args.getInt("zoneId", AppContext.zoneId);
        super.initView(view);
    }
}

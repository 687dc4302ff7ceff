/*
 * Lets the user pick staff for an inspection. The "type" argument, 1 when absent, chooses the
 * endpoint, the title and what a pick does. Type 3 is a single pick: the list is narrowed to the
 * ids passed in, and a tap returns that person to the target fragment. Other types toggle a
 * multi-selection kept in ids and selectedNames, which a right-hand button confirms. Type 4 posts
 * the choice after a confirm dialog, and the rest return ids and names to the target fragment.
 */
package com.privinor.staff.fragment.inspect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.adapter.InspectArrangeAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.ArrangeEntity;
import com.privinor.staff.bean.EmployeeEntity;

import lib.staff.core.api.Api;
import lib.staff.core.listener.ResultListener;
import lib.staff.core.util.CommonUtils;
import lib.staff.core.util.DebugUtils;
import lib.staff.core.util.DialogUtils;
import lib.staff.core.util.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArrangeFragment extends BaseRecyclerFragment {
    /**
     * Display names that parallel ids, filled at parse time from preselected staff and then edited
     * by toggles.
     */
    private ArrayList<String> selectedNames;
    private ArrayList<String> ids;
    private int zoneId, targetId;
    private String joinedNames;
    private int type;

    @Override
    public int getTitleId() {
        return 0;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new InspectArrangeAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        // Type 4 lists staff for targetId within the zone and type 2 lists copy recipients. Types
        // 1, 3 and any other value use the arrange list.
        if (type == 4) {
            Api.getAlterStaffList(targetId, zoneId).enqueue(callback);
        } else if (type == 2) {
            Api.getCopyStaffList(zoneId).enqueue(callback);
        } else {
            Api.getArrangeStaffList(zoneId).enqueue(callback);
        }
    }

    @Override
    public List parseData(String rawJson) {
        ArrangeEntity entity = AppContext.getGson().fromJson(rawJson, ArrangeEntity.class);
        //指派人员
        if (type == 3) {
            List<EmployeeEntity.Employee> employees = new ArrayList<>();
            for (EmployeeEntity.Employee employee : entity.getData()) {
                // Ids are compared as strings, so the passed list must hold decimal text. An
                // employee with id 42 matches "42".
                if (ids.contains(String.valueOf(employee.getId()))) {
                    //选择指派
                    employees.add(employee);
                }
            }
            return employees;
        }
        //选择人员
        for (EmployeeEntity.Employee employee : entity.getData()) {
            if (ids.contains(String.valueOf(employee.getId()))) {
                employee.isCheck = true;
                selectedNames.add(employee.getName());
            }
        }
        return entity.getData();
    }

    @Override
    public void onItemClick(int pos, Object o) {
        EmployeeEntity.Employee employee = (EmployeeEntity.Employee) o;
        if (type == 3) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("eid", employee.getId());
            bundle.putString("name", employee.getName());
            intent.putExtras(bundle);
            // The result is delivered by calling the target fragment's onActivityResult directly,
            // so the caller must have set a target fragment and request code.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            activity.onBackPressed();
        } else {
            // A tap on an unchecked employee 42 sets isCheck, appends "42" and the name, and a
            // second tap removes both. notifyDataSetChanged then redraws every check mark.
            if (!employee.isCheck) {
                employee.isCheck = true;
                ids.add(String.valueOf(employee.getId()));
                selectedNames.add(employee.getName());
            } else {
                employee.isCheck = false;
                // remove is given a String, so List.remove(Object) drops the first equal entry
                // rather than an index.
                ids.remove(String.valueOf(employee.getId()));
                selectedNames.remove(employee.getName());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView(View root) {
        targetId = arguments.getInt("id");
        type = arguments.getInt("type", 1);
        zoneId = arguments.getInt("zoneId");
        selectedNames = new ArrayList<>();
        // ids comes from the arguments, and parseData and the taps call methods on it.
        ids = arguments.getStringArrayList("ids");
        super.initView(root);
        if (type == 1) {
            setTitle("选择参与人员");
        } else if (type == 2) {
            setTitle("选择抄送人员");
        } else if (type == 4) {
            setTitle("选择整改人员");
        } else {
            setTitle("指派人员");
        }
        // Type 3 has no confirm button, because a single tap already returns the result.
        if (type != 3) {
            setRightButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 4) {
                        HashMap<String,String> map = new HashMap<>();
                        ParamUtils.putInt(map, "quantityId", targetId);
                        // The chosen ids are joined with commas as zgStaff, sent with targetId as
                        // quantityId to quantity/updateZgStaff once the dialog is confirmed, and
                        // an event is sent on success.
                        ParamUtils.putString(map, "zgStaff", CommonUtils.join(ids, ","));
                        DialogUtils.confirmAndPost(getBaseActivity(), "确认指派整改人员", "quantity/updateZgStaff", map, new ResultListener() {
                            @Override
                            public void onFail() {

                            }

                            @Override
                            public void onSuccess(int position) {
                                DebugUtils.sendEvent(2576);
                            }
                        });
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The names are joined with the full-width comma "，" for display by the
                        // caller.
                        joinedNames = CommonUtils.join(selectedNames, "，");
                        bundle.putStringArrayList("ids", ids);
                        bundle.putString("names", joinedNames);
                        intent.putExtras(bundle);
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                        activity.onBackPressed();
                    }

                }
            });
        }
    }
}

/*
 * Shows the employees who can be assigned to one mission and zone, grouped under title rows, and
 * lets the user tick them. It returns the ticked names and a department-keyed worker map to the
 * fragment that opened it. initView seeds selectedNames and workerMap from the arguments before
 * calling super.initView. From then on, onItemClick changes an employee's isCheck flag and updates
 * both collections through addWorker or removeWorker. parseResponse reads workerMap to pre-tick
 * employees, and the confirm button packs both collections into the result.
 */
package com.privinor.staff.fragment.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.adapter.ArrangeAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EmployeeEntity;
import com.privinor.staff.bean.EmployeeTitle;
import com.privinor.staff.bean.HqMap;
import com.privinor.staff.bean.Worker;

import f.d.a.c.a.f.b;
import app.staff.common.api.Api;
import app.staff.common.ui.ToastUtils;
import app.staff.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 任务分配
 */
public class TaskArrangeFragment extends BaseRecyclerFragment {

    /**
     * Both come from the "id" and "zoneId" arguments (default 0) and are the two parameters of the
     * employee request in loadData.
     */
    private int missionId;
    private int zoneId;
    /**
     * When true, onItemClick first unticks every ticked employee and then toggles the clicked one,
     * so a click always leaves exactly that employee ticked.
     */
    private boolean singleChoice = false;

    private List<b> listItems;
    /**
     * Seeded by splitting the "names" argument on the full-width comma, and joined with the same
     * separator on confirm, which is also the separator TaskZoneFragment uses to build these
     * names.
     */
    private List<String> selectedNames;
    private List<String> selectedIds;
    /**
     * Maps department id to the workers chosen in it. It is returned wrapped in an HqMap under
     * "map", and TaskZoneFragment keeps one such map per zone.
     */
    private HashMap<Integer, ArrayList<Worker>> workerMap;
    /**
     * parseResponse recomputes tick flags only when this raw "names" argument is non-empty;
     * otherwise the flags stay as parsed from the response.
     */
    private String namesString;

    /**
     * Appends without checking for duplicates, so it must only be called when an employee goes
     * from unticked to ticked; the department's list is created on first use.
     */
    private void addWorker(int depId, int id, String name) {
        selectedNames.add(name);
        Worker worker = new Worker(id, name);
        ArrayList<Worker> tmpList = workerMap.get(depId);
        if (tmpList == null) tmpList = new ArrayList<>();
        tmpList.add(worker);
        workerMap.put(depId, tmpList);
    }

    /**
     * Drops the first equal name and the worker with this id from its department's list; any
     * exception thrown in between is printed and swallowed.
     */
    private void removeWorker(int depId, int id, String name) {
        try {
            selectedNames.remove(name);
            ArrayList<Worker> tmpList = workerMap.get(depId);
            if (tmpList != null) {
                for (Worker worker : tmpList) {
                    if (worker.getId() == id) {
                        tmpList.remove(worker);
                    }
                }
                workerMap.put(depId, tmpList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ArrangeAdapter(listItems);
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        Api.getArrangeEmployees(missionId, zoneId).enqueue(callback);
    }

    @Override
    public List parseResponse(String result) {
        // listItems is rebuilt on every parse; when the response code is not 1 it is returned
        // empty.
        listItems = new ArrayList<>();
        EmployeeEntity entity = AppContext.getGson().fromJson(result, EmployeeEntity.class);
        if (entity.getCode() == 1) {
            List<Worker> tmpList = new ArrayList<>();
            // Each category adds its title row followed by its employees, so the adapter sees
            // every header directly before its own members, in server order.
            for (EmployeeEntity.EmployeeCategory entity1 : entity.getData()) {
                EmployeeTitle title = new EmployeeTitle(entity1.getTitle());
                for (EmployeeEntity.Employee entity2 : entity1.getAdminEmployeeList()) {
                    // An employee is ticked only if its id is among the workers already chosen for
                    // its department. For example, with workerMap {5: [worker 12]}, employee 12 of
                    // department 5 is ticked, employee 13 is not, and a department with no entry
                    // leaves everyone unticked.
                    if (workerMap != null) tmpList = workerMap.get(entity2.getDepartment_id());
                    if (!CommonUtils.isEmpty(namesString)) {
                        if (tmpList != null && tmpList.size() > 0) {
                            for (Worker worker : tmpList) {
                                if (worker.getId() == entity2.getId()) {
                                    entity2.isCheck = true;
                                    break;
                                } else {
                                    entity2.isCheck = false;
                                }
                            }
                        } else {
                            entity2.isCheck = false;
                        }
                    }
                }
                listItems.add(title);
                listItems.addAll(entity1.getAdminEmployeeList());
            }
        }
        return listItems;
    }

    @Override
    public void restoreSelection() {
        super.restoreSelection();
        // Only sets the flag of the first employee whose ename equals the "ename" argument;
        // selectedNames and workerMap are not updated here.
        String ename = arguments.getString("ename");
        if (ename != null) {
            for (b item : (List<b>) adapter.getData()) {
                if (item.getItemType() == 1) {
                    EmployeeEntity.Employee employee = (EmployeeEntity.Employee) item;
                    if (employee.getEname().equals(ename)) {
                        employee.isCheck = true;
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position, Object o) {

        b entity = (b) o;
        // Items of type 0 ignore clicks; all other items are handled as employees.
        if (entity.getItemType() == 0) return;

        EmployeeEntity.Employee employee = (EmployeeEntity.Employee) o;
        // This return comes before the single-choice clearing, so clicking a locked employee
        // leaves existing ticks untouched.
        if (employee.isLock()) return;

        if (singleChoice) {
            for (Object item : adapter.getData()) {
                if (((b) item).getItemType() == 1) {
                    EmployeeEntity.Employee employee1 = (EmployeeEntity.Employee) item;
                    if (employee1.isCheck) {
                        employee1.isCheck = false;
                        removeWorker(employee1.getDepartment_id(), employee1.getId(), employee1.getEname());
                    }
                }
            }
        }

        // Flag and collections change together, keeping the adapter state and the returned result
        // in step.
        if (!employee.isCheck) {
            employee.isCheck = true;
            addWorker(employee.getDepartment_id(), employee.getId(), employee.getEname());
        } else {
            employee.isCheck = false;
            removeWorker(employee.getDepartment_id(), employee.getId(), employee.getEname());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView(View view) {
        refreshing = false;
        // Arguments are read before super.initView so that the fields are ready before the base
        // setup runs.
        missionId = arguments.getInt("id", 0);
        zoneId = arguments.getInt("zoneId", 0);
        singleChoice = arguments.getBoolean("isSingle", false);
        selectedNames = new ArrayList<>();
        HqMap map = (HqMap) arguments.getSerializable("map");
        if (map == null) {
            workerMap = new HashMap<>();
        } else {
            workerMap = map.getMap_work();
        }
        namesString = arguments.getString("names");
        if (namesString != null) {
            String[] tmpStr = namesString.split("，");
            Collections.addAll(selectedNames, tmpStr);
        }

        super.initView(view);

        selectedIds = new ArrayList<>();

        addRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int tmpCode = getTargetRequestCode();

                // Request code 1, which TaskZoneFragment uses, allows confirming with nobody
                // chosen; any other code requires at least one name.
                if (tmpCode != 1) {
                    if (selectedNames.size() == 0) {
                        ToastUtils.show("请选择人员");
                        return;
                    }
                }

                String ids = CommonUtils.join(selectedIds, ",");

                Intent intent = new Intent();
                // The result carries "map" (the worker map wrapped in HqMap), "json" (the joined
                // names) and "ids". It is handed straight to the target fragment's
                // onActivityResult before this fragment closes.
                HqMap map = new HqMap(workerMap);
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", map);
                namesString = CommonUtils.join(selectedNames, "，");
                bundle.putString("json", namesString);
                bundle.putString("ids", ids);
                intent.putExtras(bundle);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                activity.onBackPressed();
            }
        });
    }

    @Override
    public int getTitleResId() {
        return com.privinor.staff.R.string.task_arrange;
    }
}

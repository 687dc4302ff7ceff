/*
 * Lets the user pick staff from a list of title rows, each followed by its employees, and hands
 * the choice on, with the mode set by the "type" argument. initViews reads the arguments and
 * installs the confirm action. loadData picks one of three staff requests by mode, and parseData
 * turns the reply into rows. onItemClick toggles each employee's check flag and keeps selectedIds
 * and selectedNames in step with it. Modes 0 and 2 submit the choice to the server through a
 * confirm dialog; every other mode returns it to the target fragment, and mode 1 also keeps the
 * chosen workers grouped by department in workerMap.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.privinor.staff.AppContext;
import com.privinor.staff.adapter.ArrangeAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EmployeeEntity;
import com.privinor.staff.bean.EmployeeTitle;
import com.privinor.staff.bean.HqMap;
import com.privinor.staff.bean.InspectAlterEntity;
import com.privinor.staff.bean.Worker;

import app.network.api.ApiRequests;
import app.callback.IdCallback;
import app.base.AppApplication;
import app.util.StringUtils;
import app.util.EventPoster;
import app.util.IntentRouter;
import app.util.ParamUtil;
import app.util.ResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class EventArrangeFragment extends BaseRecyclerFragment {

    /**
     * Mode from the "type" argument: 0 and 3 load event staff, 2 uses getPgZgStaff and an
     * InspectAlterEntity reply, and any other value loads staff by originIds; only mode 1 restores
     * and groups an earlier pick.
     */
    private int arrangeType;
    private int zoneId;
    /**
     * Comma-joined ids from the "ids" argument, read only in mode 1 and passed unchanged to
     * getStaffByIds.
     */
    private String originIds;
    /**
     * Names from an earlier pick, joined by the full-width comma; when it is not empty in mode 1,
     * parseData recomputes each employee's check flag from workerMap.
     */
    private String initialNames;
    /**
     * Record id from the "id" argument, default 0; it is the load target and is submitted as id or
     * quantityId on confirm.
     */
    private int targetId;
    /**
     * Ids of checked employees as strings, joined with commas on confirm. Removal is by value, so
     * a duplicate id or name drops only its first occurrence.
     */
    private List<String> selectedIds;
    private List<String> selectedNames;
    /**
     * Department id mapped to the workers chosen in it; restored from the "map" argument in mode 1
     * and returned wrapped in HqMap on confirm.
     */
    private HashMap<Integer, ArrayList<Worker>> workerMap;
    /**
     * Rows given to the adapter; parseData replaces this with a new list on each parse.
     */
    private List<MultiItemEntity> adapterItems;

    @Override
    public int getTitleRes() {
        return com.privinor.staff.R.string.event_arrange;
    }

    /**
     * Records a pick in both flat lists and appends a Worker to its department's list, creating
     * that list on first use. The put is what stores a new list, e.g. a first pick in department 4
     * leaves workerMap as {4: [worker]}.
     */
    private void addWorker(int departmentId, int employeeId, String employeeName) {
        //记录选中人员，并按部门分组
        selectedNames.add(employeeName);
        selectedIds.add(String.valueOf(employeeId));
        Worker worker = new Worker(employeeId, employeeName);
        ArrayList<Worker> workerList = workerMap.get(departmentId);
        if (workerList == null)
            workerList = new ArrayList<>();
        workerList.add(worker);
        workerMap.put(departmentId, workerList);
    }

    /**
     * Undoes addWorker: drops the first matching name and id string, then removes every Worker
     * with that id from the department's list. An unknown department returns once the flat lists
     * are updated; any exception is printed and swallowed, which can leave the lists partly
     * updated.
     */
    private void removeWorker(int departmentId, int employeeId, String employeeName) {
        try {
            selectedNames.remove(employeeName);
            selectedIds.remove(String.valueOf(employeeId));
            ArrayList<Worker> workerList = workerMap.get(departmentId);
            if (workerList == null) return;
            Iterator<Worker> iterator = workerList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getId() == employeeId) {
                    iterator.remove();
                }
            }
            workerMap.put(departmentId, workerList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ArrangeAdapter(adapterItems);
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // Modes 0 and 3 query by record id and the "zoneId" argument, mode 2 by record id and
        // zone, and every other mode by zone and the incoming id list.
        if (arrangeType == 0 || arrangeType == 3)
            ApiRequests.getEventStaff(targetId, args.getInt("zoneId")).enqueue(requestCallback);
        else if (arrangeType == 2) {
            ApiRequests.getPgZgStaff(targetId, zoneId).enqueue(requestCallback);
        } else {
            ApiRequests.getStaffByIds(zoneId, originIds).enqueue(requestCallback);
        }
    }

    @Override
    public List parseData(String json) {
        // A reply whose code is not 1 leaves this list empty, so no rows are shown.
        adapterItems = new ArrayList<>();
        if (arrangeType == 2) {
            InspectAlterEntity inspectAlterEntity = AppContext.getGson().fromJson(json, InspectAlterEntity.class);
            if (inspectAlterEntity.getCode() == 1) {
                InspectAlterEntity.Data data = inspectAlterEntity.getData();
                ArrayList<InspectAlterEntity.EmployeeCategory> employeeCategories = data.getZoneStaff();
                // The deploy group, under its own fixed title, appears only when it is non-null
                // and non-empty.
                if (data.getDeployStaff()!=null&&data.getDeployStaff().size() > 0) {
                    EmployeeTitle employeeTitle = new EmployeeTitle("职能人员");
                    adapterItems.add(employeeTitle);
                    adapterItems.addAll(data.getDeployStaff());
                }
                ArrayList<Worker> workerList = new ArrayList<>();
                for (InspectAlterEntity.EmployeeCategory employeeCategory : employeeCategories) {
                    EmployeeTitle employeeTitle = new EmployeeTitle(employeeCategory.getTitle());
                    if (arrangeType == 1) {
                        List<EmployeeEntity.Employee> employeeList = employeeCategory.getAdminEmployeeList();
                        for (EmployeeEntity.Employee employee : employeeList) {
                            if (workerMap != null)
                                workerList = workerMap.get(employee.getDepartment_id());
                            if (!StringUtils.isEmpty(initialNames)) {
                                if (workerList != null && workerList.size() > 0) {
                                    for (Worker worker : workerList) {
                                        if (worker.getId() == employee.getId()) {
                                            employee.isCheck = true;
                                            break;
                                        } else {
                                            employee.isCheck = false;
                                        }
                                    }
                                } else {
                                    employee.isCheck = false;
                                }
                            }
                        }
                    }
                    adapterItems.add(employeeTitle);
                    adapterItems.addAll(employeeCategory.getAdminEmployeeList());
                }
            }
        } else {
            // Every mode except 2 parses the reply as EmployeeEntity.
            EmployeeEntity employeeEntity = AppContext.getGson().fromJson(json, EmployeeEntity.class);
            if (employeeEntity.getCode() == 1) {
                List<EmployeeEntity.EmployeeCategory> employeeCategories = employeeEntity.getData();
                ArrayList<Worker> workerList = new ArrayList<>();
                for (EmployeeEntity.EmployeeCategory employeeCategory : employeeCategories) {
                    EmployeeTitle employeeTitle = new EmployeeTitle(employeeCategory.getTitle());
                    // Restores check marks when mode 1 is reopened with earlier names. The flag
                    // ends true only if a worker recorded for the employee's department has the
                    // same id, e.g. department 4 holding ids 7 and 9 checks employee 9 and
                    // unchecks employee 8.
                    if (arrangeType == 1) {
                        List<EmployeeEntity.Employee> employeeList = employeeCategory.getAdminEmployeeList();
                        for (EmployeeEntity.Employee employee : employeeList) {
                            if (workerMap != null)
                                workerList = workerMap.get(employee.getDepartment_id());
                            if (!StringUtils.isEmpty(initialNames)) {
                                // A department with no recorded workers unchecks every employee in
                                // it.
                                if (workerList != null && workerList.size() > 0) {
                                    for (Worker worker : workerList) {
                                        if (worker.getId() == employee.getId()) {
                                            employee.isCheck = true;
                                            break;
                                        } else {
                                            employee.isCheck = false;
                                        }
                                    }
                                } else {
                                    employee.isCheck = false;
                                }
                            }
                        }
                    }
                    // Each category adds its title row first and then all of its employees,
                    // whether or not any are checked.
                    adapterItems.add(employeeTitle);
                    adapterItems.addAll(employeeCategory.getAdminEmployeeList());
                }
            }
        }
        return adapterItems;
    }

    @Override
    public void onItemClick(int position, Object t) {
        // Rows of type 0 are titles and ignore taps; any other item is cast to Employee.
        if (((MultiItemEntity) t).getItemType() == 0) return;
        EmployeeEntity.Employee employee = (EmployeeEntity.Employee) t;
        // Modes 0, 2 and 3 only update the flat lists and use getName; mode 1 uses getEname and
        // also records the department, so workerMap can be returned.
        if (arrangeType == 0 || arrangeType == 3 || arrangeType == 2) {
            if (!employee.isCheck) {
                employee.isCheck = true;
                selectedIds.add(String.valueOf(employee.getId()));
                selectedNames.add(employee.getName());
            } else {
                employee.isCheck = false;
                selectedIds.remove(String.valueOf(employee.getId()));
                selectedNames.remove(employee.getName());
            }
            // Redraws the whole list so the toggled check mark shows.
            adapter.notifyDataSetChanged();
        } else {
            if (!employee.isCheck) {
                employee.isCheck = true;
                addWorker(employee.getDepartment_id(), employee.getId(), employee.getEname());
            } else {
                employee.isCheck = false;
                removeWorker(employee.getDepartment_id(), employee.getId(), employee.getEname());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViews(View view) {
        // Pull-to-refresh is turned off before super.initViews builds the list.
        pullRefreshEnabled = false;
        targetId = args.getInt("id", 0);
        arrangeType = args.getInt("type", 0);
        zoneId = args.getInt("zoneId", 0);
        selectedNames = new ArrayList<>();
        // Only mode 1 restores an earlier pick: workerMap comes from the serialized HqMap, or is a
        // new empty map when there is none, and selectedNames from the names string.
        if (arrangeType == 1) {
            originIds = args.getString("ids", "");
            HqMap hqMap = (HqMap) args.getSerializable("map");
            if (hqMap == null)
                workerMap = new HashMap<>();
            else
                workerMap = hqMap.getMap_work();
            initialNames = args.getString("names");
            if (initialNames != null) {
                // Split on the full-width comma, the same separator used when names are returned,
                // e.g. "A，B" gives ["A", "B"].
                String[] splits = initialNames.split("，");
                Collections.addAll(selectedNames, splits);
            }
        }
        super.initViews(view);
        // Modes 1 and 2 replace the title taken from getTitleRes.
        if (arrangeType == 1)
            setTitleText("选择具体人员");
        else if (arrangeType == 2)
            setTitleText("选择整改人员");
        // selectedIds always starts empty, so in mode 1 the ids returned on confirm cover only
        // picks made on this screen, while the names also include earlier ones.
        selectedIds = new ArrayList<>();
        setRightTextAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joined ids, e.g. ["5", "9"] gives "5,9"; the string is empty when nothing is
                // checked.
                String ids = StringUtils.joinList(selectedIds, ",");
                // Mode 0 needs at least one pick. It then posts event/assign with the record id,
                // the current user as optEid and the ids, through IntentRouter's confirm dialog;
                // both of its callbacks are empty.
                if (arrangeType == 0) {
                    if (StringUtils.isEmpty(ids)) {
                        AppApplication.showToastCenter("请选择处理人");
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    ParamUtil.putInt(map, "id", targetId);
                    ParamUtil.putInt(map, "optEid", AppContext.userId);
                    ParamUtil.putString(map, "eids", ids);
                    IntentRouter.showRequestDialog(getFragment(), "确认指派处理人", "event/assign", map, new IdCallback() {
                        @Override
                        public void onFailed() {
                        }

                        @Override
                        public void onSuccess(int status) {

                        }
                    });
                } else if (arrangeType == 2) {
                    if (StringUtils.isEmpty(ids)) {
                        AppApplication.showToastCenter("请选择整改人员");
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    ParamUtil.putInt(map, "quantityId", targetId);
                    // The ids are wrapped in brackets, e.g. "5,9" is sent as "[5,9]".
                    ParamUtil.putString(map, "zgStaff", "[" + ids + "]");
                    IntentRouter.showRequestDialog(getFragment(), "确认指派整改人员", "quantity/updateZgStaff", map, new IdCallback() {


                        // Once the assignment succeeds, a second request sets the record's status
                        // to 1 for the current user, and only its success posts event code 2576.
                        @Override
                        public void onSuccess(int status) {
                            //指派成功后更新状态
                            HashMap<String, String> map = new HashMap<>();
                            ParamUtil.putInt(map, "id", targetId);
                            ParamUtil.putInt(map, "optEid", AppContext.userId);
                            ParamUtil.putInt(map, "status", 1);
                            ApiRequests.postRawByUrl("quantity/update", map).enqueue(new ResponseCallback() {
                                        @Override
                                        public void onFailed() {

                                        }

                                        @Override
                                        public void onSuccess(String s) {
                                            EventPoster.postEvent(2576);
                                        }
                                    }
                            );
                        }

                        @Override
                        public void onFailed() {
                        }
                    });
                } else {
                    // Every other mode, 3 included, sends back the department map, the names
                    // joined with the full-width comma under "json", and the ids, then closes this
                    // screen; the joined names are also kept in initialNames.
                    Intent intent = new Intent();
                    HqMap hqMap = new HqMap(workerMap);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", hqMap);
                    initialNames = StringUtils.joinList(selectedNames, "，");
                    bundle.putString("json", initialNames);
                    bundle.putString("ids", ids);
                    intent.putExtras(bundle);
                    // The result goes straight to the target fragment's onActivityResult with its
                    // request code, so this screen must be opened with a target fragment set.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    activity.onBackPressed();
                }
            }
        });
    }
}

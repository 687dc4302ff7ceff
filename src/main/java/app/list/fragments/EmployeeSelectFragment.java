/*
 * Lets the user pick staff from a list grouped under section titles and sends the choice on
 * according to the "type" argument. Types 0 and 3 load staff for an event, and type 2 loads
 * rectification staff; picks for these are tracked in selectedEids and selectedNames. Any other
 * type, notably 1, loads staff by an id list and tracks picks per department in departWorkers,
 * restoring earlier picks from the "map" and "names" arguments. The "确定" (confirm) action assigns
 * handlers for type 0, or assigns rectification staff and updates the record for type 2. Other
 * types, 3 included, hand the department map, names and ids back to the target fragment and close.
 */
package app.list.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EmployeeEntity;
import com.privinor.staff.bean.EmployeeTitle;
import com.privinor.staff.bean.HqMap;
import com.privinor.staff.bean.InspectAlterEntity;
import com.privinor.staff.bean.Worker;

import app.adapter.WorkerMultiAdapter2;
import app.base.AppApplication;
import app.callback.IdCallback;
import app.network.api.ApiRequests;
import app.util.EventPoster;
import app.util.IntentRouter;
import app.util.ParamUtil;
import app.util.ResponseCallback;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class EmployeeSelectFragment extends BaseRecyclerFragment {
    private int id;
    private int type;
    private int zoneId;
    /**
     * Employee ids as strings in tap order, joined with commas on confirm and filled only for
     * types 0, 2 and 3.
     */
    private List<String> selectedEids;
    /**
     * Display names of the picked staff. For type 1 the list starts from the "names" argument
     * split on the full-width comma.
     */
    private List<String> selectedNames;
    /**
     * Picked workers keyed by department id. It is filled for types other than 0, 2 and 3 and
     * returned wrapped in an HqMap.
     */
    private HashMap<Integer, ArrayList<Worker>> departWorkers;
    /**
     * When this is non-empty, type 1 parsing rebuilds each employee's check state from
     * departWorkers.
     */
    private String names;
    /**
     * A new list is built on every parse. createAdapter passes whatever list this field holds at
     * the moment it is called.
     */
    private List<MultiItemEntity> employeeList;
    /**
     * For type 1, the comma-separated staff ids from the arguments. They are sent to getStaffByIds
     * and returned unchanged on confirm.
     */
    private String ids;


    /**
     * Records a pick in two places: the name goes into selectedNames and a new Worker goes under
     * its department, whose list is created on first use. Duplicates are not checked, so the same
     * worker added twice is stored twice.
     */
    private void addWorker(int departmentId, int id, String name) {
        selectedNames.add(name);
        Worker worker = new Worker(id, name);
        ArrayList<Worker> item = departWorkers.get(departmentId);
        if (item == null) item = new ArrayList<>();
        item.add(worker);
        departWorkers.put(departmentId, item);
    }

    /**
     * Undoes addWorker by removing the first matching name and Worker entries with that id from
     * the department's list. Any exception is caught and logged, so none reaches the caller.
     */
    private void removeWorker(int departmentId, int id, String name) {
        try {
            selectedNames.remove(name);
            ArrayList<Worker> item = departWorkers.get(departmentId);
            if (item != null) {
                for (Worker worker : item) {
                    if (worker.getId() == id)
                        item.remove(worker);
                }
                departWorkers.put(departmentId, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new WorkerMultiAdapter2(employeeList);
    }

    @Override
    public void requestData(boolean showProgress) {
        super.requestData(showProgress);
        // Types 0 and 3 pass the zone id read fresh from the arguments. Type 2 uses the cached
        // zoneId, and every other type queries by the id list.
        if (type == 0 || type == 3) {
            //指派处理人时
            ApiRequests.getEventStaff(id, args.getInt("zoneId")).enqueue(requestCallback);
        } else if (type == 2) {
            //分配整改人员
            ApiRequests.getPgZgStaff(id, zoneId).enqueue(requestCallback);
        } else {
            ApiRequests.getStaffByIds(zoneId, ids).enqueue(requestCallback);
        }
    }

    @Override
    public List parseResponse(String response) {
        // Type 2 replies are decoded as InspectAlterEntity and other types as EmployeeEntity. Only
        // replies with code 1 produce items; any other reply returns an empty list.
        employeeList = new ArrayList<>();
        if (type == 2) {
            InspectAlterEntity employeeEntity = AppContext.createGson().fromJson(response, InspectAlterEntity.class);
            if (employeeEntity.getCode() == 1) {
                InspectAlterEntity.Data data = employeeEntity.getData();
                ArrayList<InspectAlterEntity.EmployeeCategory> employeeCategories = data.getZoneStaff();
                // The functional staff ("职能人员") section and its title are added first, and only
                // when that group is non-empty.
                if (data.getDeployStaff() != null && data.getDeployStaff().size() > 0) {
                    EmployeeTitle title = new EmployeeTitle("职能人员");
                    employeeList.add(title);
                    employeeList.addAll(data.getDeployStaff());
                }
                ArrayList<Worker> workers = new ArrayList<>();
                for (InspectAlterEntity.EmployeeCategory category : employeeCategories) {
                    EmployeeTitle title = new EmployeeTitle(category.getTitle());
                    if (type == 1) {
                        for (EmployeeEntity.Employee employee : category.getAdminEmployeeList()) {
                            if (departWorkers != null) {
                                workers = departWorkers.get(employee.getDepartment_id());
                            }
                            if (!StringUtils.isEmpty(names)) {
                                if (workers.size() > 0) {
                                    for (Worker worker : workers) {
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
                    employeeList.add(title);
                    employeeList.addAll(category.getAdminEmployeeList());
                }
            }
        } else {
            EmployeeEntity employeeEntity = AppContext.createGson().fromJson(response, EmployeeEntity.class);
            if (employeeEntity.getCode() == 1) {
                List<EmployeeEntity.EmployeeCategory> employeeCategories = employeeEntity.getData();
                ArrayList<Worker> workers = new ArrayList<>();
                for (EmployeeEntity.EmployeeCategory category : employeeCategories) {
                    EmployeeTitle title = new EmployeeTitle(category.getTitle());
                    // For type 1 with earlier names, an employee is checked only if its
                    // department's Worker list holds the same id. The loop stops at the first
                    // match, so for workers 4 and 7, employee 7 ends checked while employee 5 ends
                    // unchecked.
                    if (type == 1) {
                        for (EmployeeEntity.Employee employee : category.getAdminEmployeeList()) {
                            if (departWorkers != null) {
                                workers = departWorkers.get(employee.getDepartment_id());
                            }
                            if (!StringUtils.isEmpty(names)) {
                                // A department with no entry in the map gives null here, which is
                                // treated like an empty list and leaves the employee unchecked.
                                if (workers != null && workers.size() > 0) {
                                    for (Worker worker : workers) {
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
                    // Each category adds its title item followed by its employees, giving the flat
                    // header-then-rows order that the multi-type adapter shows.
                    employeeList.add(title);
                    employeeList.addAll(category.getAdminEmployeeList());
                }
            }
        }
        return employeeList;
    }

    @Override
    public int getTitleResId() {
        return R.string.event_arrange;
    }

    @Override
    public void onItemClick(int position, Object item) {
        //标题点击不作点击事件处理
        if (((MultiItemEntity) item).getItemType() == 0)
            return;
        // Every item that is not a title is treated as an EmployeeEntity.Employee, and the tap
        // toggles its isCheck together with the matching selection entries.
        EmployeeEntity.Employee employee = (EmployeeEntity.Employee) item;
        // Types 0, 2 and 3 record the id and name in the flat lists. Other types use the
        // department map, which stores ename rather than name.
        if (type == 0 || type == 2 || type == 3) {
            if (!employee.isCheck) {
                employee.isCheck = true;
                selectedEids.add(String.valueOf(employee.getId()));
                selectedNames.add(employee.getName());
            } else {
                employee.isCheck = false;
                selectedEids.remove(String.valueOf(employee.getId()));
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
    public void initView(View mainView) {
        // Pull-to-refresh is disabled before super.initView so the flag is already set while the
        // base class sets up the list.
        pullRefreshEnabled=false;
        id = args.getInt("id", 0);
        type = args.getInt("type", 0);
        zoneId = args.getInt("zoneId", 0);
        selectedNames = new ArrayList<>();
        // Only type 1 restores an earlier selection. It takes the map from "map", or a new empty
        // map when absent, and splits names on the full-width comma, so "A，B" gives A and B.
        if (type == 1) {
            ids = args.getString("ids", "");
            HqMap map = (HqMap) args.getSerializable("map");
            if (map == null) {
                departWorkers = new HashMap<>();
            } else {
                departWorkers = map.getMap_work();
            }
            names = args.getString("names");
            if (names != null) {
                String[] v = names.split("，");
                Collections.addAll(selectedNames, v);
            }
        }
        super.initView(mainView);
        if (type == 1) {
            setTitleText("选择具体人员");
        } else if (type == 2) {
            setTitleText("选择整改人员");
        }
        // selectedEids is created after super.initView, so it starts empty each time the view is
        // set up and earlier picks are not restored into it.
        selectedEids = new ArrayList<>();
        setRightTextAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the picked ids, so 12 and 30 become "12,30". This local hides the ids
                // field, which is why the field is reached as EmployeeSelectFragment.this.ids
                // below.
                String ids = StringUtils.joinList(selectedEids, ",");
                if (type == 0) {
                    if (StringUtils.isEmpty(ids)) {
                        AppApplication.showToastCenter("请选择处理人");
                        return;
                    }
                    HashMap<String, String> keyValues = new HashMap<>();
                    // The dialog sends the record id, the acting user and the id list to
                    // event/assign. Both callbacks do nothing afterwards.
                    ParamUtil.put(keyValues, "id", id);
                    ParamUtil.put(keyValues, "optEid", AppContext.userId);
                    ParamUtil.putString(keyValues, "eids", ids);

                    IntentRouter.showRequestDialog(getFragment(), "确认指派处理人", "event/assign", keyValues, new IdCallback() {
                        @Override
                        public void onSuccess(int id) {

                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                } else if (type == 2) {
                    if (StringUtils.isEmpty(ids)) {
                        AppApplication.showToastCenter("请选择整改人员");
                        return;
                    }
                    HashMap<String, String> keyValues = new HashMap<>();
                    ParamUtil.put(keyValues, "quantityId", id);
                    // The ids are wrapped in brackets, so "12,30" is sent as "[12,30]".
                    ParamUtil.putString(keyValues, "zgStaff", "[" + ids + "]");
                    IntentRouter.showRequestDialog(getFragment(), "确认指派整改人员", "quantity/updateZgStaff", keyValues, new IdCallback() {
                        @Override
                        public void onSuccess(int id) {
                            // After the staff update succeeds, a second request sets the record's
                            // status to 1. The outer field is named explicitly because the
                            // callback's id parameter hides it.
                            HashMap<String, String> keyValues2 = new HashMap<>();
                            ParamUtil.put(keyValues2, "id", EmployeeSelectFragment.this.id);
                            ParamUtil.put(keyValues2, "optEid", AppContext.userId);
                            ParamUtil.put(keyValues2, "status", 1);

                            ApiRequests.postRawByUrl("quantity/update", keyValues2).enqueue(new ResponseCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    //刷新数据
                                    EventPoster.postEvent(2576);
                                }

                                @Override
                                public void onFailed() {

                                }
                            });
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                } else {
                    Intent intent = new Intent();
                    HqMap hqMap = new HqMap(departWorkers);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", hqMap);

                    // Names are rejoined with the full-width comma, the same separator that
                    // initView splits on. Passing this string back when reopening therefore
                    // restores the same names.
                    names = StringUtils.joinList(selectedNames, "，");
                    bundle.putString("json", names);

                    //保留员工id
                    bundle.putString("ids", type == 1 ? EmployeeSelectFragment.this.ids : ids);

                    intent.putExtras(bundle);
                    // The result goes directly to the target fragment's onActivityResult with
                    // RESULT_OK, so whoever opens this screen must set a target fragment. Back
                    // navigation then closes this screen.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    activity.onBackPressed();
                }
            }
        });
    }
}

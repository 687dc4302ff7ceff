/*
 * Lets the user pick staff for a task and sends the choice back to the fragment that opened it.
 * Selections live in two shared pieces of state: workerMap holds the chosen Worker objects keyed
 * by department id, and selectedNames holds display names; addWorker and removeWorker keep the two
 * in step. initView seeds them from the "map" and "names" arguments, parseResponse builds a flat
 * list of department titles and employees and ticks those already in workerMap, and finishLoad
 * then preselects the employee named by "ename". The confirm action returns the map, the joined
 * names and the joined ids through the target fragment's onActivityResult.
 */
package app.fragment.zone;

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
import com.privinor.staff.bean.Worker;

import app.adapter.WorkerMultiAdapter2;
import app.base.AppApplication;
import app.network.api.ApiRequests;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TaskArrangeFragment extends BaseRecyclerFragment {

    /**
     * When true, a tap first clears every other ticked employee, so at most one stays selected.
     */
    private boolean single = false;
    private List<String> selectedIds;
    private List<String> selectedNames;
    private HashMap<Integer,ArrayList<Worker>> workerMap;
    /**
     * Holds the selected names joined with a full-width comma, both as received in the arguments
     * and as rebuilt on confirm.
     */
    private String names;
    private int targetId;
    private int zoneId;
    private List<MultiItemEntity> employeeList;

    /**
     * Appends the name and adds a new Worker under its department, creating that department's list
     * on first use. Nothing here checks for duplicates, so callers test isCheck before calling.
     */
    private void addWorker(int departmentId,int id,String name){
        selectedNames.add(name);
        Worker worker = new Worker(id,name);
        ArrayList<Worker> workers = workerMap.get(departmentId);//获取选择的员工列表
        if(workers == null){
            workers = new ArrayList<>();
        }
        workers.add(worker);
        workerMap.put(departmentId,workers);
    }

    /**
     * Takes out the first equal name, and Workers whose id matches, from the department's list.
     * Exceptions are printed and not rethrown.
     */
    private void removeWorker(int departmentId,int id,String name){
        try {
            selectedNames.remove(name);
            ArrayList<Worker> workers = workerMap.get(departmentId);//获取选择的员工列表
            if(workers != null){
                for (Worker worker : workers) {
                    if(worker.getId() == id)
                        workers.remove(worker);
                }
                workerMap.put(departmentId,workers);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new WorkerMultiAdapter2(employeeList);
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        ApiRequests.getMissionStaff(targetId,zoneId).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String json) {
        // The list is rebuilt on each response and also kept in the field. When the response code
        // is not 1, the list is returned empty.
        employeeList = new ArrayList<>();
        EmployeeEntity entity = AppContext.createGson().fromJson(json,EmployeeEntity.class);
        if(entity.getCode() == 1){
            List<EmployeeEntity.EmployeeCategory> dataList = entity.getData();
            List<Worker> workers = new ArrayList<>();
            for (EmployeeEntity.EmployeeCategory category : dataList) {
                EmployeeTitle title = new EmployeeTitle(category.getTitle());
                for (EmployeeEntity.Employee employee : category.getAdminEmployeeList()) {
                    if(workerMap != null)
                        workers = workerMap.get(employee.getDepartment_id());//获取选择的员工列表
                    // Ticks are only recomputed when names is non-empty; otherwise each employee
                    // keeps isCheck as parsed. The loop ends with true only on a matching id: with
                    // chosen ids [3, 7], employee 7 is set false at 3, then true at 7, and the
                    // loop stops.
                    if(!StringUtils.isEmpty(names))
                        if(workers != null && workers.size() > 0)
                            for (Worker worker : workers) {
                                if(worker.getId() == employee.getId()){
                                    employee.isCheck = true;
                                    break;
                                }else
                                    employee.isCheck = false;

                            }
                        else
                            employee.isCheck = false;

                }
                // Each category contributes one title row followed by all of its employees, which
                // the adapter tells apart by item type 0 and 1.
                employeeList.add(title);
                employeeList.addAll(category.getAdminEmployeeList());
            }
        }
        return employeeList;
    }

    @Override
    public void finishLoad() {
        super.finishLoad();
        //预先选中传入姓名的员工
        String ename = args.getString("ename");
        // Only the first employee whose name equals "ename" is ticked. addWorker runs only if that
        // employee was not already ticked, so the selection is not doubled.
        if(ename!=null){
            for (MultiItemEntity multiItemEntity : (List<MultiItemEntity>) adapter.getData()) {
                if(multiItemEntity.getItemType() == 1){
                    EmployeeEntity.Employee employee = (EmployeeEntity.Employee) multiItemEntity;
                    if(employee.getEname().equals(ename)){
                        if(!employee.isCheck)
                            addWorker(employee.getDepartment_id(),employee.getId(),employee.getEname());
                        employee.isCheck = true;
                        break;
                    }
                }

            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position, Object object) {
        // Title rows (type 0) and locked employees ignore taps.
        if(((MultiItemEntity)object).getItemType() == 0)
            return;
        EmployeeEntity.Employee employee = (EmployeeEntity.Employee) object;

        if(employee.isLock())
            return;
        //单选清除之前选中的
        if(single){
            // In single mode every ticked employee, including the tapped one, is cleared first.
            // The toggle below then ticks the tapped one again, so tapping an already selected
            // employee keeps it selected.
            for (MultiItemEntity multiItemEntity : (List<MultiItemEntity>) adapter.getData()) {
                if(multiItemEntity.getItemType() == 1){
                    EmployeeEntity.Employee staff = (EmployeeEntity.Employee) multiItemEntity;
                    if(staff.isCheck){
                        staff.isCheck = false;
                        removeWorker(staff.getDepartment_id(),staff.getId(),staff.getEname());
                    }
                }
            }
        }

        // A tap toggles the tick and updates workerMap and selectedNames to match.
        if(!employee.isCheck){
            employee.isCheck = true;
            addWorker(employee.getDepartment_id(),employee.getId(),employee.getEname());
        }
        else {
            employee.isCheck = false;
            removeWorker(employee.getDepartment_id(),employee.getId(),employee.getEname());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView(View view) {
        pullRefreshEnabled = false;
        // Missing arguments default to id 0, zone 0 and multi-select.
        targetId = args.getInt("id", 0);
        zoneId = args.getInt("zoneId", 0);
        single = args.getBoolean("isSingle",false);
        selectedNames = new ArrayList<>();
        HqMap map = (HqMap) args.getSerializable("map");
        // With no incoming HqMap the selection starts empty; otherwise the passed map is used
        // directly as the working map.
        if(map==null)
            workerMap = new HashMap<>();
        else
            workerMap = map.getMap_work();
        names = args.getString("names");
        if(names!=null){
            // Names are split on the full-width comma, so "A，B" seeds selectedNames with A and B.
            String[] s = names.split("，");
            Collections.addAll(selectedNames,s);
        }
        super.initView(view);
        selectedIds = new ArrayList<>();//选中的id
        setRightTextAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Under request code 1 an empty selection is allowed and returned as is. Under any
                // other code, an empty selection shows a toast and the screen stays open.
                if(getTargetRequestCode() != 1){
                    if(selectedNames.size() == 0){
                        AppApplication.showToastCenter("请选择人员");
                        return;
                    }
                }
                String idStr = StringUtils.joinList(selectedIds,",");
                Intent intent = new Intent();
                HqMap hqmap = new HqMap(workerMap);
                Bundle bundle = new Bundle();
                bundle.putSerializable("map",hqmap);
                names = StringUtils.joinList(selectedNames,"，");
                // The joined names go back under the key "json". The caller's onActivityResult
                // receives them together with the map and the ids, and then the screen closes via
                // onBackPressed.
                bundle.putString("json",names);
                bundle.putString("ids",idStr);
                intent.putExtras(bundle);
                getTargetFragment().onActivityResult(getTargetRequestCode(),Activity.RESULT_OK,intent);
                activity.onBackPressed();
            }
        });
    }


    @Override
    public int getTitleResId() {
        return R.string.task_arrange;
    }
}

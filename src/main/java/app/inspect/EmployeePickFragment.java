/*
 * Lets the user pick employees from a zone's staff and hands the choice back. The int "type"
 * argument, default 1, decides which staff endpoint is called, the title, whether a tap returns at
 * once, and what the confirm button does. The "ids" argument list is shared state: parseResponse
 * filters or pre-checks rows by it, and taps add or remove ids in it. Results go through the
 * target fragment's onActivityResult, so the caller must set a target fragment and request code.
 */
package app.inspect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.ArrangeEntity;
import com.privinor.staff.bean.EmployeeEntity;

import app.adapter.WorkerAdapter;
import app.callback.IdCallback;
import app.network.api.ApiRequests;
import app.util.EventPoster;
import app.util.IntentRouter;
import app.util.ParamUtil;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployeePickFragment extends BaseRecyclerFragment {
    private int zoneId;
    private int id;
    private int type;
    private ArrayList<String> ids;
    private ArrayList<String> nameList;
    private String namesText;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new WorkerAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        // Type 4 asks for staff tied to both the record id and the zone; type 2 and every other
        // type use zone-only endpoints.
        if (type == 4)
            ApiRequests.getPgZgStaff(id, zoneId).enqueue(requestCallback);
        else if (type == 2)
            ApiRequests.getPgSendStaff(zoneId).enqueue(requestCallback);
        else
            ApiRequests.getPgJoinStaff(zoneId).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        ArrangeEntity arrangeEntity = AppContext.createGson().fromJson(response, ArrangeEntity.class);
        // In type 3 only employees whose id is already in ids are kept. For example, ids ["5","9"]
        // and a response with ids 5, 7 and 9 gives rows 5 and 9.
        if (type == 3) {
            List<EmployeeEntity.Employee> data = new ArrayList<>();
            for (EmployeeEntity.Employee item : arrangeEntity.getData())
                if (ids.contains(String.valueOf(item.getId())))
                    data.add(item);
            return data;
        } else {
            // Otherwise the full list is returned, but rows matching ids start checked and their
            // names go into nameList, so ids and nameList start out in step for the joined names
            // text.
            for (EmployeeEntity.Employee employee : arrangeEntity.getData()) {
                if (ids.contains(String.valueOf(employee.getId()))) {
                    employee.isCheck = true;
                    nameList.add(employee.getName());
                }
            }
            return arrangeEntity.getData();
        }
    }

    @Override
    public void onItemClick(int position, Object item) {
        EmployeeEntity.Employee obj = (EmployeeEntity.Employee) item;
        // type 3 picks a single employee and returns it right away
        if (type == 3) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("eid", obj.getId());
            bundle.putString("name", obj.getName());
            intent.putExtras(bundle);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            activity.onBackPressed();
        } else {
            // Each tap flips the check flag and updates ids and nameList together; ids are stored
            // as strings, so the employee id is converted each time.
            if (!obj.isCheck) {
                obj.isCheck = true;
                ids.add(String.valueOf(obj.getId()));
                nameList.add(obj.getName());
            } else {
                obj.isCheck = false;
                ids.remove(String.valueOf(obj.getId()));
                nameList.remove(obj.getName());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView(View root) {
        id = args.getInt("id");
        type = args.getInt("type", 1);
        zoneId = args.getInt("zoneId");
        // nameList starts empty and is filled only from the loaded response, so it holds names of
        // employees that appear in the list.
        nameList = new ArrayList<>();
        ids = args.getStringArrayList("ids");
        super.initView(root);
        if (type == 1)
            setTitleText("选择参与人员");
        else if (type == 2)
            setTitleText("选择抄送人员");
        else if (type == 4)
            setTitleText("选择整改人员");
        else
            setTitleText("指派人员");
        if (type != 3) {
            setRightTextAction("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 4) {
                        Map<String, String> map = new HashMap<>();
                        ParamUtil.putInt(map, "quantityId", id);
                        // Type 4 saves the selection directly: the ids are joined with commas and
                        // sent with the record id through IntentRouter.showRequestDialog to
                        // "quantity/updateZgStaff"; success posts event 2576 and failure does
                        // nothing.
                        ParamUtil.putString(map, "zgStaff", StringUtils.joinList(ids, ","));
                        IntentRouter.showRequestDialog(getFragment(), "确认指派整改人员", "quantity/updateZgStaff", map, new IdCallback() {
                            @Override
                            public void onSuccess(int id) {
                                EventPoster.postEvent(2576);
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Other multi-select types return the ids list together with the names
                        // joined by a full-width comma.
                        namesText = StringUtils.joinList(nameList, "，");
                        bundle.putStringArrayList("ids", ids);
                        bundle.putString("names", namesText);
                        intent.putExtras(bundle);
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                        activity.onBackPressed();
                    }
                }
            });
        }
    }

    @Override
    public int getTitleResId() {
        return 0;
    }
}

/*
 * Shows a zone's employees grouped under title rows and lets the user pick from them, sending the
 * choice back to the target fragment through onActivityResult before going back. initView reads
 * zoneId and type from the arguments, and type then drives the rest. With type 10, requestData
 * uses one endpoint and a tap returns one person at once. With any other type, taps toggle people
 * into parallel id and name lists, and the confirm action returns those lists. With type 1, the
 * first person picked with a non-zero score job id locks jobType, and people with other job ids
 * are refused.
 */
package app.list.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Person;
import com.privinor.staff.bean.PersonEntity;
import com.privinor.staff.bean.PersonTitle;

import app.adapter.WorkerMultiAdapter3;
import app.network.api.ApiRequests;

import java.util.ArrayList;
import java.util.List;

public class PersonPickFragment extends BaseRecyclerFragment {
    /**
     * Read from the arguments in initView.
     */
    private int zoneId;
    private int type;
    /**
     * Parallel to selectedNames: index i of each list describes the same picked person. Both stay
     * null until the first pick.
     */
    private ArrayList<String> selectedIds;
    private ArrayList<String> selectedNames;
    /**
     * Job id locked by the current type 1 selection. A value of 0 means nothing is locked.
     */
    private int jobType = 0;

    /**
     * Creates the lists on first use and appends the id as a string, so it matches the string
     * lists returned by the confirm action.
     */
    private void addSelection(int id, String name) {
        if (selectedIds == null) selectedIds = new ArrayList<>();
        if (selectedNames == null) selectedNames = new ArrayList<>();
        selectedIds.add(String.valueOf(id));
        selectedNames.add(name);
    }

    /**
     * Both calls remove by value. The id is turned into a String so the Object overload is used,
     * not the index overload. With duplicate names, the first equal name is removed.
     */
    private void removeSelection(int id, String name) {
        selectedIds.remove(String.valueOf(id));
        selectedNames.remove(name);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new WorkerMultiAdapter3();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        // Type 10 loads zone employees; any other type loads score employees.
        if (type == 10)
            ApiRequests.getEmployees(zoneId).enqueue(requestCallback);
        else
            ApiRequests.searchScoreEmployees(zoneId).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        try {
            PersonEntity personEntity = AppContext.createGson().fromJson(response, PersonEntity.class);
            List list = new ArrayList<>();
            // Flattens the groups into one list of a PersonTitle header followed by that group's
            // employees. For example, groups of 3 and 2 people give 7 rows. The header uses the
            // group title for type 10 and the group name otherwise.
            for (PersonEntity.PersonList entity : personEntity.getData()) {
                list.add(type == 10 ? new PersonTitle(entity.getTitle()) : new PersonTitle(entity.getName()));
                list.addAll(entity.getAdminEmployeeList());
            }
            return list;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when parsing or iteration throws.
        return null;
    }

    @Override
    public void onItemClick(int position, Object item) {
        // Single-pick mode: returns id, name and mobile, then pops this screen.
        if (type == 10 && item instanceof Person) {
            Person person = (Person) item;
            Intent i = new Intent();
            i.putExtra("id", person.getId());
            i.putExtra("name", person.getEname());
            i.putExtra("mobile", person.getMobile());
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
            activity.onBackPressed();
        } else if (item instanceof Person) {
            Person person = (Person) item;
            if (person.isSelect()) {
                // Removing the only selected person in type 1 unlocks jobType, so the next pick
                // can lock a different one.
                if (type == 1 && selectedIds.size() == 1) {
                    jobType = 0;
                }
                removeSelection(person.getId(), person.getEname());
            } else {
                // Once jobType is locked, for example to 3, a person with score job id 5 or 0
                // returns here unchanged and unselected.
                if (type == 1 && jobType != 0 && jobType != person.getScoreJobId()) return;
                // A pick whose score job id is 0 is added but does not lock jobType.
                if (type == 1 && jobType == 0 && person.getScoreJobId() != 0)
                    jobType = person.getScoreJobId();
                addSelection(person.getId(), person.getEname());
            }
            // The flag is flipped only after the lists are updated. The full redraw then shows the
            // new checked state.
            person.setSelect(!person.isSelect());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initView(View view) {
        // Both fields are set before super.initView, so they already hold their values for
        // anything the base setup runs.
        zoneId = args.getInt("zoneId");
        type = args.getInt("type");
        super.initView(view);
        setTitleText(args.getString("zoneName"));
        // Only multi-pick modes get the confirm action. The lists are sent as they are, so they
        // are null if nothing was ever picked.
        if (type != 10) {
            setRightTextAction("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.putStringArrayListExtra("ids", selectedIds);
                    i.putStringArrayListExtra("names", selectedNames);
                    // Type 1 also returns the zone and the locked job id, where 0 means none was
                    // locked.
                    if (type == 1) {
                        i.putExtra("zoneId", zoneId);
                        i.putExtra("jobType", jobType);
                    }
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
                    activity.onBackPressed();
                }
            });
        }
    }
}

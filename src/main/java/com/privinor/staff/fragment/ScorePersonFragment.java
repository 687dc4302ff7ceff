/*
 * Lists people grouped under title rows and hands the choice back to the target fragment through
 * onActivityResult. With type 10 it loads contacts, and a single tap returns that person's id,
 * name and mobile at once. With other types it loads score staff, each tap toggles a selection,
 * and the confirm action returns the selected ids and names. For type 1 all picks must share one
 * score job id, which is returned along with the zone.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.adapter.ScorePersonAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Person;
import com.privinor.staff.bean.PersonEntity;
import com.privinor.staff.bean.PersonTitle;

import lib.app.core.api.Api;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:
 * 人员选择页面
 */
public class ScorePersonFragment extends BaseRecyclerFragment {
    /**
     * jobType holds the score job id of the first person picked under type 1, and it is 0 while
     * nothing is picked.
     */
    private int zoneId, type, jobType = 0;
    private ArrayList<String> ids, names;

    private void addSelected(int id, String name) {
        if (ids == null) ids = new ArrayList<>();
        if (names == null) names = new ArrayList<>();
        ids.add(String.valueOf(id));
        names.add(name);
    }

    /**
     * Each list loses its first matching entry; the id is turned into a string the same way as in
     * addSelected so that it matches.
     */
    private void removeSelected(int id, String name) {
        ids.remove(String.valueOf(id));
        names.remove(name);
    }


    @Override
    public BaseQuickAdapter newAdapter() {
        return new ScorePersonAdapter();
    }

    @Override
    public void loadData(boolean showDialog) {
        super.loadData(showDialog);
        if (type == 10)
            Api.getContactList(zoneId).enqueue(callback);
        else
            Api.getScorePersonList(zoneId).enqueue(callback);
    }

    @Override
    public List parseData(String data) {
        // Each group adds one PersonTitle row, using its title for type 10 and its name otherwise,
        // followed by its employees; any exception returns null instead of a partial list.
        List objects = null;
        try {
            PersonEntity entity = AppContext.getGson().fromJson(data, PersonEntity.class);
            objects = new ArrayList();
            for (PersonEntity.PersonList oList : entity.getData()) {
                objects.add(type == 10 ? new PersonTitle(oList.getTitle()) : new PersonTitle(oList.getName()));
                objects.addAll(oList.getAdminEmployeeList());
            }
        } catch (Exception e) {
            e.printStackTrace();
            objects = null;
        }
        return objects;
    }

    @Override
    public void onItemClick(int position, Object data) {
        // Title rows are not Person objects, so tapping them does nothing.
        if (type == 10 && data instanceof Person) {
            Person person = (Person) data;
            Intent intent = new Intent();
            intent.putExtra("id", person.getId());
            intent.putExtra("name", person.getEname());
            intent.putExtra("mobile", person.getMobile());
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            _mActivity.onBackPressed();
        } else if (data instanceof Person) {
            Person person = (Person) data;
            //如果已选中，则要取消选中；反之添加
            if (person.isSelect()) {
                // Removing the last selected person clears jobType, so the next pick can set a new
                // one.
                if (type == 1 && ids.size() == 1)
                    jobType = 0;
                removeSelected(person.getId(), person.getEname());
            } else {
                // Example for type 1: picking someone with job id 3 sets jobType to 3, and a later
                // pick with job id 5 returns before the toggle, so that person stays unselected.
                if (type == 1) {
                    //首次选中时记下职位类型
                    if (jobType == 0) jobType = person.getScoreJobId();
                        //如果之后的id与第一个显示的不一样，则return
                    else if (jobType != person.getScoreJobId()) return;
                }
                addSelected(person.getId(), person.getEname());
            }
            // The toggle runs only after the lists change, which keeps each row's state in step
            // with ids and names.
            person.setSelect(!person.isSelect());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView(View view) {
        // args must be present; zoneId and type are 0 when their keys are missing.
        zoneId = args.getInt("zoneId");
        type = args.getInt("type");
        super.initView(view);
        setTitleText(args.getString("zoneName"));
        if (type != 10)
            setRightAction("确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // ids and names are still null if nothing was ever selected.
                    intent.putStringArrayListExtra("ids", ids);
                    intent.putStringArrayListExtra("names", names);
                    if (type == 1) {
                        intent.putExtra("zoneId", zoneId);
                        intent.putExtra("jobType", jobType);
                    }
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    _mActivity.onBackPressed();
                }
            });
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

}

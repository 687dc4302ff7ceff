/*
 * Lets the user tick departments with ids 1 to 6 and returns the choice to the calling fragment.
 * initView reads preselected ids and an optional HqMap of workers per department from the
 * arguments, marks the matching checkboxes and installs a save action. Each tap in onClick toggles
 * one department in both selectedNames, which maps id to display name, and workersByDepart, which
 * maps id to worker list. Saving joins the ticked ids and names, wraps workersByDepart in a new
 * HqMap and hands all three to the target fragment through onActivityResult before going back.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.R;
import com.privinor.staff.bean.HqMap;
import com.privinor.staff.bean.Worker;

import app.base.AppApplication;
import app.ui.fragment.BaseTitleFragment;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择岗位
 */
public class DepartFragment extends BaseTitleFragment {

    @BindView(R.id.checkbox1)
    public ImageView checkbox1; // 绿化checkbox
    @BindView(R.id.checkbox2)
    public ImageView checkbox2; // 清洁checkbox
    @BindView(R.id.checkbox3)
    public ImageView checkbox3; // 工程维修checkbox
    @BindView(R.id.checkbox4)
    public ImageView checkbox4; // 安保checkbox
    @BindView(R.id.checkbox5)
    public ImageView checkbox5; // 电梯checkbox
    @BindView(R.id.checkbox6)
    public ImageView checkbox6; // 服务checkbox

    /**
     * Ticked departments keyed by id; the only source of both the saved id string and the saved
     * name string.
     */
    private SparseArray<String> selectedNames;
    private String names;
    private String ids;
    /**
     * Worker lists per department id, sent back inside an HqMap on save; ticking starts an id with
     * an empty list and unticking drops it.
     */
    private HashMap<Integer, ArrayList<Worker>> workersByDepart;

    @Override
    public int getTitleResId() {
        return R.string.depart;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_depart;
    }

    @Override
    public void initView(View mainView) {
        super.initView(mainView);
        try {
            Bundle bundle = getArgsBundle();
            ids = bundle.getString("ids");
            // Without a map the page starts with no workers per department and is titled for
            // choosing; with one it edits the workers already assigned.
            HqMap map = (HqMap) bundle.getSerializable("map");
            if (map == null) {
                setTitleText("选择岗位");
                workersByDepart = new HashMap<>();
            } else {
                setTitleText("修改部门");
                workersByDepart = map.getMap_work();
            }
            selectedNames = new SparseArray<>();
            setRightTextAction("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ids is rebuilt from the current ticks, since the incoming string was cleared
                    // once setup finished.
                    ids = joinIds();
                    names = joinNames(); // 拼凑后的字符串 集合的字符串
                    // With nothing ticked, the page stays open and nothing is sent back.
                    if (StringUtils.isEmpty(ids)) {
                        AppApplication.showToastCenter("至少选择一个部门");
                        return;
                    }
                    Intent intent = new Intent();
                    HqMap map = new HqMap(workersByDepart);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", map);
                    intent.putExtra("depart_id", ids);
                    intent.putExtra("backstr", names);
                    intent.putExtras(bundle);
                    // The result goes directly to the target fragment's onActivityResult with
                    // RESULT_OK and the caller's request code, so a target fragment must be set
                    // before this page opens.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    activity.onBackPressed();
                }
            });
            if (!StringUtils.isEmpty(ids)) {
                // Example: "1,3" ticks checkbox1 and checkbox3 and puts ids 1 and 3 into
                // selectedNames.
                String[] split = ids.split(",");
                for (String s : split) {
                    applySelection(s);
                }
            }
            // Cleared so the save path cannot reuse the incoming string.
            ids = null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            activity.onBackPressed();
        }
    }

    /**
     * Ticks one preselected id: ids 1 to 6 get their name and checked icon and keep their
     * workersByDepart entry as loaded, while any other id is removed from workersByDepart; a
     * non-numeric string makes Integer.parseInt throw NumberFormatException.
     */
    private void applySelection(String s) {
        int id = Integer.parseInt(s);
        switch (id) {
            case 1:
                selectedNames.put(id, "绿化");
                checkbox1.setImageResource(R.mipmap.ic_gou);
                break;
            case 2:
                selectedNames.put(id, "清洁");
                checkbox2.setImageResource(R.mipmap.ic_gou);
                break;
            case 3:
                selectedNames.put(id, "工程维修");
                checkbox3.setImageResource(R.mipmap.ic_gou);
                break;
            case 4:
                selectedNames.put(id, "安保");
                checkbox4.setImageResource(R.mipmap.ic_gou);
                break;
            case 5:
                selectedNames.put(id, "电梯");
                checkbox5.setImageResource(R.mipmap.ic_gou);
                break;
            case 6:
                selectedNames.put(id, "服务中心");
                checkbox6.setImageResource(R.mipmap.ic_gou);
                break;
            default:
                workersByDepart.remove(id);
        }
    }

    /**
     * 用逗号隔开，拼一个字符串
     *
     * @return 字符串
     */
    private String joinIds() {
        return StringUtils.joinSparseKeys(selectedNames, ",");
    }

    /**
     * Display names of the ticked departments joined with a full-width comma, sent back as
     * "backstr".
     */
    private String joinNames() {
        return StringUtils.joinSparseValues(selectedNames, "，");
    }

    @OnClick({R.id.li_anbao, R.id.li_qingjie, R.id.li_dianti, R.id.li_lvhua, R.id.li_gongcheng, R.id.li_fuwu, R.id.li_qita})
    public void onClick(View v) { // 选择
        switch (v.getId()) {
            case R.id.li_anbao:
                if (selectedNames.get(1) == null) {
                    selectedNames.put(1, "绿化");
                    // The empty list replaces any worker list already stored under this id.
                    workersByDepart.put(1, new ArrayList<Worker>());
                    checkbox1.setImageResource(R.mipmap.ic_gou);
                } else {
                    selectedNames.remove(1);
                    workersByDepart.remove(1);
                    checkbox1.setImageResource(R.mipmap.ic_gou_un);
                }
                break;
            case R.id.li_qingjie:
                if (selectedNames.get(2) == null) {
                    selectedNames.put(2, "清洁");
                    workersByDepart.put(2, new ArrayList<Worker>());
                    checkbox2.setImageResource(R.mipmap.ic_gou);
                } else {
                    selectedNames.remove(2);
                    workersByDepart.remove(2);
                    checkbox2.setImageResource(R.mipmap.ic_gou_un);
                }
                break;
            case R.id.li_dianti:
                if (selectedNames.get(3) == null) {
                    selectedNames.put(3, "工程维修");
                    workersByDepart.put(3, new ArrayList<Worker>());
                    checkbox3.setImageResource(R.mipmap.ic_gou);
                } else {
                    selectedNames.remove(3);
                    workersByDepart.remove(3);
                    checkbox3.setImageResource(R.mipmap.ic_gou_un);
                }
                break;
            case R.id.li_lvhua:
                if (selectedNames.get(4) == null) {
                    selectedNames.put(4, "安保");
                    workersByDepart.put(4, new ArrayList<Worker>());
                    checkbox4.setImageResource(R.mipmap.ic_gou);
                } else {
                    selectedNames.remove(4);
                    workersByDepart.remove(4);
                    checkbox4.setImageResource(R.mipmap.ic_gou_un);
                }
                break;
            case R.id.li_gongcheng:
                if (selectedNames.get(5) == null) {
                    selectedNames.put(5, "电梯");
                    workersByDepart.put(5, new ArrayList<Worker>());
                    checkbox5.setImageResource(R.mipmap.ic_gou);
                } else {
                    selectedNames.remove(5);
                    workersByDepart.remove(5);
                    checkbox5.setImageResource(R.mipmap.ic_gou_un);
                }
                break;
            case R.id.li_fuwu:
                if (selectedNames.get(6) == null) {
                    selectedNames.put(6, "服务中心");
                    workersByDepart.put(6, new ArrayList<Worker>());
                    checkbox6.setImageResource(R.mipmap.ic_gou);
                } else {
                    selectedNames.remove(6);
                    workersByDepart.remove(6);
                    checkbox6.setImageResource(R.mipmap.ic_gou_un);
                }
                break;
            case R.id.li_qita:
                // The li_qita row is bound but changes nothing.
                break;
        }
    }
}

/*
 * Lists the work items related to the id and type in the arguments. The "新增" button opens
 * ErrorFragment with this fragment's own argument bundle, with an add flag set on it. Tapping a
 * row opens the event or repair detail in view-only mode, chosen by the item's work type.
 */
package com.privinor.staff.fragment.walk;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.RelateAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.RelateEntity;
import com.privinor.staff.fragment.EventDetailFragment;
import com.privinor.staff.fragment.RepairDetailFragment;

import app.staff.core.api.Api;

import java.util.ArrayList;
import java.util.List;

public class RelateFragment extends BaseRecyclerFragment {

    private ArrayList<String> photos;
    private int type;
    private int id;

    /**
     * Returns the fragment's args field itself, so any write through it changes this fragment's
     * arguments.
     */
    public static Bundle getBundle(RelateFragment fragment) {
        return fragment.args;
    }

    /**
     * Hands back the same args object as getBundle, not a separate bundle.
     */
    public static Bundle getBundleForAdd(RelateFragment fragment) {
        return fragment.args;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new RelateAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_tip;
    }

    @Override
    public int getTitleRes() {
        return R.string.walk_relate;
    }

    @Override
    public void initView(View rootView) {
        // A missing id or type makes getInt return 0, and those zeros are then sent to
        // getRelateList.
        id = args.getInt("id");
        type = args.getInt("type");
        photos = args.getStringArrayList("photo");

        super.initView(rootView);
        setRightText("新增", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add flag is written into this fragment's own args. ErrorFragment is then
                // given that same bundle, so it also sees id, type and photo.
                getBundle(RelateFragment.this).putBoolean("add", true);
                startFragment(new ErrorFragment(), getBundleForAdd(RelateFragment.this));
            }
        });
    }

    @Override
    public void loadData(boolean b) {
        super.loadData(b);
        Api.getRelateList(id, type).enqueue(this.callback);
    }

    @Override
    public List parseList(String data) {
        RelateEntity relate = AppContext.getGson().fromJson(data, RelateEntity.class);
        return relate.getData().getList();
    }

    @Override
    public void onItemClick(int position, Object item) {
        RelateEntity.Relate relate = (RelateEntity.Relate) item;

        Bundle bundle = new Bundle();
        bundle.putInt("id", relate.getId());
        bundle.putBoolean("justSee", true);
        // A workType of 1 opens the event detail, and any other value opens the repair detail.
        // Both get justSee set to true.
        if (relate.getWorkType() == 1) {
            startFragment(new EventDetailFragment(), bundle);
        } else {
            startFragment(new RepairDetailFragment(), bundle);
        }

    }
}

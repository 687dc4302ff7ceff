/*
 * Lists work orders linked to the walk record named by the "id" and "type" arguments and opens
 * each one read-only. requestData sends those two values to ApiRequests.getXgxjgdList with no page
 * number, and parseResponse unwraps the list. The "新增" action opens ErrorFragment to add an entry.
 */
package app.fragment.walk;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.RelateEntity;
import com.privinor.staff.fragment.EventDetailFragment;
import com.privinor.staff.fragment.RepairDetailFragment;
import com.privinor.staff.fragment.walk.ErrorFragment;

import app.adapter.RelateAdapter;
import app.network.api.ApiRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联工单列表Fragment
 */
public class RelateListFragment extends BaseRecyclerFragment {
    private int relateId;
    private int relateType;
    private ArrayList<String> photoList;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new RelateAdapter();
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        ApiRequests.getXgxjgdList(relateId, relateType).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        RelateEntity relateEntity = AppContext.createGson().fromJson(response, RelateEntity.class);
        RelateEntity.Data data = relateEntity.getData();
        return data.getList();
    }

    @Override
    public void onItemClick(int position, Object data) {
        RelateEntity.Relate relate = (RelateEntity.Relate) data;
        Bundle bundle = new Bundle();
        bundle.putInt("id", relate.getId());
        bundle.putBoolean("justSee", true);
        // workType 1 opens EventDetailFragment; any other value, such as 0 or 2, opens
        // RepairDetailFragment. Both receive "justSee" set to true.
        if (relate.getWorkType() == 1) {
            addFragmentWithBundle(new EventDetailFragment(), bundle);
        } else {
            addFragmentWithBundle(new RepairDetailFragment(), bundle);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.walk_relate;
    }

    @Override
    public int getContentLayoutId() {
        // Uses the fragment_list_tip layout for the list content.
        return R.layout.fragment_list_tip;
    }

    @Override
    public void initView(View view) {
        // Read before super.initView so a request sent there carries them. Missing keys give 0 for
        // the ints and null for the photo list.
        relateId = args.getInt("id");
        relateType = args.getInt("type");
        photoList = args.getStringArrayList("photo");
        super.initView(view);
        setRightTextAction("新增", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the "add" flag into this fragment's own args and passes that same bundle,
                // still holding id, type and photo, to ErrorFragment; the flag stays set in args
                // afterwards.
                args.putBoolean("add", true);
                addFragmentWithBundle(new ErrorFragment(), args);
            }
        });
    }
}

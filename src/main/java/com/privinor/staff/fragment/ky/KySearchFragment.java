/*
 * Lists the residents of one project and hands the chosen one back to the order form. initView
 * reads type, zoneId and zoneName from the arguments, requestData fetches the users for zoneId,
 * and parseResponse keeps the full list in users so the search box can filter it locally. Tapping
 * a row sends userId, a display name and a mobile under fragment result key "2", then goes back to
 * the form that listens for it.
 */
package com.privinor.staff.fragment.ky;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.KyUser;
import com.privinor.staff.bean.KyUserEntity;

import app.adapter.KyUserAdapter;
import app.network.api.ApiRequests;
import app.util.IntentRouter;

import java.util.ArrayList;
import java.util.List;

public class KySearchFragment extends BaseRecyclerFragment {

    private int zoneId;
    private int type;
    private String zoneName;
    /**
     * Full, unfiltered result of the last load; filterUsers searches it and shows it again when
     * the box is cleared.
     */
    private ArrayList<KyUser> users;

    @BindView(R.id.lSearch)
    public RelativeLayout lSearch;
    @BindView(R.id.etInput)
    public EditText etInput;     // 按姓名或地址筛选
    @BindView(R.id.lDate)
    public LinearLayout lDate;
    @BindView(R.id.tvTimeEnd)
    public TextView tvTimeEnd;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new KyUserAdapter(type);
    }

    @Override
    public void requestData(boolean showDialog) {
        super.requestData(showDialog);

        ApiRequests.getOrderUsers(zoneId).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String json) {
        KyUserEntity entity = AppContext.createGson().fromJson(json, KyUserEntity.class);
        // The list is kept here as well as returned, so that filtering works on the whole set
        // rather than on what is on screen.
        users = entity.getData();
        return users;
    }

    @Override
    public void onItemClick(int position, Object item) {
        IntentRouter.hideKeyboard(activity, etInput);

        final KyUser data = (KyUser) item;

        Bundle bundle = new Bundle();
        bundle.putInt("userId", data.getId());
        // For type 3 the form's row is labelled as an address, so the resident's address is sent
        // as the name; otherwise the person's name is sent.
        if (type == 3) {
            bundle.putString("name", data.getAddress());
        } else {
            bundle.putString("name", data.getName());
        }
        bundle.putString("mobile", data.getMobile());
        getParentFragmentManager().setFragmentResult("2", bundle);
        // Going back returns to KyPostFragment, whose key "2" listener fills the resident and
        // phone fields.
        activity.onBackPressed();
    }

    @Override
    public void initView(View view) {
        // The arguments are read before super.initView, so type, zoneId and zoneName are already
        // set when the base setup runs.
        type = args.getInt("type");
        zoneId = args.getInt("zoneId");
        zoneName = args.getString("zoneName");

        emptyErrorEnabled = false;
        super.initView(view);
        setTitleText(zoneName);
        mRecyclerView.setAdapter(adapter);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty box filters; clearing it passes null, which shows the full list
                // again.
                if (s.length() > 0) {
                    filterUsers(s.toString());
                } else if (s.length() == 0) {
                    filterUsers(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Matching is a case-sensitive substring test on name or address; for example, "12" keeps a
     * resident whose address is "3-12". If users has not loaded yet, the loop's exception is
     * caught and the list on screen stays as it is.
     */
    private void filterUsers(String keyword) {
        try {
            if (keyword == null) {
                adapter.setList(users);
            } else {
                List<KyUser> searchList = new ArrayList<>();
                for (KyUser user : users) {
                    if ((user.getName() != null && user.getName().contains(keyword))
                            || (user.getAddress() != null && user.getAddress().contains(keyword))) {
                        searchList.add(user);
                    }
                }
                adapter.setList(searchList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_ky_search;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }
}

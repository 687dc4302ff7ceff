/*
 * Hosts two BillListFragment pages for one house or cutoff date, with status 0 and status 1, and
 * titles the screen from the date or the house code. initView reads the arguments into fields, and
 * initPages copies those fields into each page's bundle. Outside shop mode it also fetches bill
 * types, fills a drop-down popup with them and adds a title action that opens the popup. Choosing
 * a type posts event 2564 with that type, which the BillListFragment pages handle by switching
 * their shop flag and refreshing.
 */
package app.list.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseViewPagerFragment2;
import com.privinor.staff.bean.BillTypeEntity;

import app.adapter.BillTypeAdapter;
import app.network.api.ApiRequests;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.ResponseCallback;

import java.util.ArrayList;

public class BillPagerFragment extends BaseViewPagerFragment2 {
    private String date;
    private String houseCode;
    private boolean isShop;

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initPages() {
        // Titles match pageInfos by index: the first tab (unpaid) gets status 0 and the second
        // (paid) gets status 1.
        titles = new String[]{"未支付", "已支付"};

        pageInfos = new ArrayList<>();
        Bundle bundleNull = new Bundle();
        bundleNull.putInt("status", 0);
        bundleNull.putString("date", date);
        // zoneId is not cached in a field; it is read from this fragment's own arguments for each
        // page.
        bundleNull.putInt("zoneId", args.getInt("zoneId"));
        bundleNull.putString("houseCode", houseCode);
        bundleNull.putBoolean("isShop", isShop);
        pageInfos.add(new PageInfo(BillListFragment.class, bundleNull));

        Bundle bundlePass = new Bundle();
        bundlePass.putInt("status", 1);
        bundlePass.putString("date", date);
        bundlePass.putInt("zoneId", args.getInt("zoneId"));
        bundlePass.putString("houseCode", houseCode);
        bundlePass.putBoolean("isShop", isShop);
        pageInfos.add(new PageInfo(BillListFragment.class, bundlePass));
    }

    @SuppressLint("InflateParams")
    @Override
    public void initView(View rootView) {
        // These fields are filled before super.initView so that they hold the argument values if
        // the base setup calls initPages.
        houseCode = args.getString("houseCode");
        date = args.getString("date", null);
        isShop = args.getBoolean("isShop", false);
        super.initView(rootView);
        // A cutoff date takes priority in the title. Without one the house code is used, so a
        // house code of A12 gives "A12的账单".
        if (date != null) {
            setTitleText("截止" + date + "账单");
        } else {
            setTitleText(houseCode + "的账单");
        }

        if (!isShop) {
            @SuppressLint("InflateParams") View windowView = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_recycler, null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            RecyclerView recyclerView = windowView.findViewById(R.id.mRecyclerView);
            recyclerView.setLayoutManager(layoutManager);

            // The last argument makes the popup focusable. The variable is final so that the
            // anonymous listeners created later in the callback can show and dismiss it.
            final PopupWindow pdfWindow = new PopupWindow(windowView,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);

            ApiRequests.getByUrl("billType").enqueue(new ResponseCallback() {
                @Override
                public void onSuccess(String responseString) {
                    // The adapter and the "类别" (category) action are installed only when
                    // isResponseOk accepts the reply. On a rejected reply no category button
                    // appears.
                    if (AppUtils.isResponseOk(responseString)) {
                        BillTypeEntity billTypeEntity = AppContext.createGson().fromJson(responseString, BillTypeEntity.class);
                        BaseQuickAdapter<BillTypeEntity.BillType, BaseViewHolder> adapter = new BillTypeAdapter(billTypeEntity.getData());
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The chosen type becomes the shop flag in BillListFragment, which
                                // unboxes it as an int. The popup closes right after posting.
                                EventPoster.postEvent(2564, ((BillTypeEntity.BillType) adapter.getItem(position)).getType());
                                pdfWindow.dismiss();
                            }
                        });
                        recyclerView.setAdapter(adapter);
                        // The action is added only after the types have arrived and the list
                        // adapter is set.
                        setRightTextAction("类别", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pdfWindow.showAsDropDown(v);
                            }
                        });
                    }
                }

                // A failed request leaves the screen without the category action.
                @Override
                public void onFailed() {

                }
            });
        }
    }
}

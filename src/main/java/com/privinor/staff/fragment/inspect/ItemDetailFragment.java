/*
 * Shows one inspection item and lets the user add entries to it or finish it. initView reads the
 * item id, canAdd and status from the arguments, gives each of the three lists a layout manager
 * and calls loadItemDetail. loadItemDetail fetches the item, parses it with Gson and fills the
 * lists by detail type. The item status returned by the server decides what the bottom button
 * does: status 0 submits the filled-in item and status 1 submits the finished rectification. The
 * add icons open ItemPostFragment or InspectAlterFragment for this id; when event 2560 arrives,
 * handleEvent reloads the details.
 */
package com.privinor.staff.fragment.inspect;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.InsDetail;
import com.privinor.staff.bean.ItemDetailEntity;
import com.privinor.staff.view.EmptyLayout;

import app.adapter.InsDetailAdapter;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseTitleFragment;
import app.callback.IdCallback;
import app.inspect.InspectAlterFragment;
import app.util.AppUtils;
import app.util.EmptyLayoutCallback;
import app.util.EventPoster;
import app.util.IntentRouter;
import app.util.ParamUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 巡检项目详情
 */
public class ItemDetailFragment extends BaseTitleFragment {

    @BindView(R.id.ivAdd1)
    public ImageView ivAdd1;

    @BindView(R.id.mRecyclerView1)
    public RecyclerView mRecyclerView1;

    @BindView(R.id.ivAdd2)
    public ImageView ivAdd2;

    @BindView(R.id.mRecyclerView2)
    public RecyclerView mRecyclerView2;

    @BindView(R.id.ivAdd3)
    public ImageView ivAdd3;

    @BindView(R.id.l3)
    public LinearLayout l3;

    @BindView(R.id.lBtn)
    public LinearLayout lBtn;

    @BindView(R.id.btnRight)
    public Button btnRight;

    @BindView(R.id.mRecyclerView3)
    public RecyclerView mRecyclerView3;

    @BindView(R.id.mErrorLayout)
    public EmptyLayout mErrorLayout;

    private int itemId;
    /**
     * True only when the argument status is 1; it alone decides whether the rectification add icon
     * ivAdd3 is shown.
     */
    private boolean isRectifying;
    private boolean canAdd;
    /**
     * Set to true by loadItemDetail when the response holds a type 2 detail and never set back to
     * false, so once true it stays true across reloads; the fill-in button reads it to choose the
     * status it sends.
     */
    private boolean hasType2Detail = false;

    @Override
    public int getTitleResId() {
        return R.string.inspect_item;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_inspect_itemdetail;
    }

    @Override
    public void initView(View view) {
        this.itemId = args.getInt("id");
        this.canAdd = args.getBoolean("canAdd");
        this.isRectifying = args.getInt("status") == 1;
        super.initView(view);
        // Each list needs its own LinearLayoutManager, because RecyclerView refuses a layout
        // manager that is already attached to another list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView1.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity);
        mRecyclerView2.setLayoutManager(linearLayoutManager2);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(activity);
        mRecyclerView3.setLayoutManager(linearLayoutManager3);
        loadItemDetail();
    }

    private void loadItemDetail() {
        // The callback is given mErrorLayout so the shared callback class can show load state in
        // it.
        ApiRequests.getCheckItemDetail(itemId).enqueue(new EmptyLayoutCallback(mErrorLayout) {
            @Override
            public void onSuccess(String body) {
                try {
                    // Only a response that passes isResponseOk is parsed. Any exception thrown
                    // while parsing or binding, for example from a missing data or checkItem
                    // object, ends the remaining steps, and the catch below does nothing.
                    if (AppUtils.isResponseOk(body)) {
                        ItemDetailEntity itemDetailEntity = AppContext.createGson().fromJson(body, ItemDetailEntity.class);
                        // canAdd only ever reveals the praise and rectification add icons here;
                        // this code never hides them again.
                        if (canAdd) {
                            ivAdd1.setVisibility(View.VISIBLE);
                            ivAdd2.setVisibility(View.VISIBLE);
                        }
                        // The server status, not the argument status, picks the button branch: 0
                        // is fill-in, 1 is rectification, and anything else hides the button row.
                        int status = itemDetailEntity.getData().getCheckItem().getStatus();
                        if (status == 0) {// 填写
                            lBtn.setVisibility(View.VISIBLE);
                            btnRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HashMap<String, String> map = new HashMap<>();
                                    ParamUtil.putInt(map, "id", itemId);
                                    // Example: if the last load contained a type 2 detail,
                                    // submitting sends status 1, the value this screen handles as
                                    // rectification on its next load; with no type 2 detail it
                                    // sends 2.
                                    if (hasType2Detail) {
                                        ParamUtil.putInt(map, "status", 1);
                                    } else {
                                        ParamUtil.putInt(map, "status", 2);
                                    }
                                    // showRequestDialog asks for confirmation and then posts the
                                    // map to quantity/updateCheckItem. On success it posts event
                                    // 2576, which this fragment's handleEvent does not react to.
                                    IntentRouter.showRequestDialog(getFragment(), "确认填写完成", "quantity/updateCheckItem", map, new IdCallback() {
                                        @Override
                                        public void onSuccess(int objId) {
                                            EventPoster.postEvent(2576);
                                        }

                                        @Override
                                        public void onFailed() {

                                        }
                                    });
                                }
                            });
                        } else if (status == 1) {// 整改
                            // In rectification the type 3 section is always shown, but its add
                            // icon appears only when the fragment was also opened with status 1.
                            l3.setVisibility(View.VISIBLE);
                            if (isRectifying) {
                                ivAdd3.setVisibility(View.VISIBLE);
                            }
                            lBtn.setVisibility(View.VISIBLE);
                            // The button text is set only in this branch; for status 0 the button
                            // keeps the text from the layout.
                            btnRight.setText("整改完毕");
                            btnRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HashMap<String, String> map = new HashMap<>();
                                    ParamUtil.putInt(map, "id", itemId);
                                    // Finishing rectification always sends status 3, whatever
                                    // detail types were loaded.
                                    ParamUtil.putInt(map, "status", 3);
                                    IntentRouter.showRequestDialog(getFragment(), "确认整改完成", "quantity/updateCheckItem", map, new IdCallback() {
                                        @Override
                                        public void onSuccess(int objId) {
                                            EventPoster.postEvent(2576);
                                        }

                                        @Override
                                        public void onFailed() {

                                        }
                                    });
                                }
                            });
                        } else {
                            lBtn.setVisibility(View.GONE);
                        }
                        ArrayList<ItemDetailEntity.Detail> details = itemDetailEntity.getData().getDetail();
                        // A null detail list shows the error layout and leaves all three lists
                        // untouched.
                        if (details == null) {
                            showNetworkError(mErrorLayout);
                        } else {
                            // Held outside the loop so that, after all details are routed, the
                            // rectification branch can check whether any type 3 entries exist.
                            BaseQuickAdapter<InsDetail, BaseViewHolder> insDetailAdapter3 = null;
                            // Each detail goes to the list that matches its type, 1 to 3. If a
                            // later detail has the same type, its adapter replaces the earlier
                            // one, and details of other types are ignored.
                            for (ItemDetailEntity.Detail detail : details) {
                                if (detail.getType() == 1) {
                                    InsDetailAdapter insDetailAdapter1 = new InsDetailAdapter(1, detail.getDetailList());
                                    mRecyclerView1.setAdapter(insDetailAdapter1);
                                }
                                if (detail.getType() == 2) {
                                    InsDetailAdapter insDetailAdapter2 = new InsDetailAdapter(2, detail.getDetailList());
                                    mRecyclerView2.setAdapter(insDetailAdapter2);
                                    hasType2Detail = true;
                                }
                                if (detail.getType() == 3) {
                                    insDetailAdapter3 = new InsDetailAdapter(3, detail.getDetailList());
                                    l3.setVisibility(View.VISIBLE);
                                    mRecyclerView3.setVisibility(View.VISIBLE);
                                    mRecyclerView3.setAdapter(insDetailAdapter3);
                                }
                            }
                            // In rectification the submit button appears only when the type 3 list
                            // has at least one entry. Example: with no type 3 detail the adapter
                            // stays null, so the button is hidden even though lBtn is visible.
                            if (status == 1) {
                                if (insDetailAdapter3 != null && insDetailAdapter3.getItemCount() > 0) {
                                    btnRight.setVisibility(View.VISIBLE);
                                } else {
                                    btnRight.setVisibility(View.GONE);
                                }
                            }

                            showNetworkError(mErrorLayout);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
        // ItemPostFragment posts 2560 after a successful submit, so returning from it refreshes
        // the lists and hides the keyboard it may have left open.
        if (event.getEventCode() == 2560) {
            loadItemDetail();
            IntentRouter.hideKeyboard(activity, mRecyclerView1);
        }
    }

    /**
     * ivAdd1 opens ItemPostFragment with status 1 and the praise title, ivAdd2 with status 2 and
     * the rectification title (which makes that form show its score picker), and ivAdd3 opens
     * InspectAlterFragment with only the item id.
     */
    @OnClick({R.id.ivAdd1, R.id.ivAdd2, R.id.ivAdd3})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ivAdd1:
                bundle = new Bundle();
                bundle.putInt("id", itemId);
                bundle.putInt("status", 1);
                bundle.putString("title", "值得表扬的地方");
                addFragmentWithBundle(new ItemPostFragment(), bundle);
                break;
            case R.id.ivAdd2:
                bundle = new Bundle();
                bundle.putInt("id", itemId);
                bundle.putInt("status", 2);
                bundle.putString("title", "需要整改的地方");
                addFragmentWithBundle(new ItemPostFragment(), bundle);
                break;
            case R.id.ivAdd3:
                bundle = new Bundle();
                bundle.putInt("id", itemId);
                addFragmentWithBundle(new InspectAlterFragment(), bundle);
                break;
        }
    }
}

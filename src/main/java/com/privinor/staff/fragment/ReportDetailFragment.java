/*
 * Shows one report's details as a list: a header built from the response's data object sits above
 * the report's "maps" entries, and one action button opens ReportFeedBackFragment. initView reads
 * the report id and the canDeal and fromUser flags from the arguments. requestPage fetches that
 * id, and parseCustomResponse rebuilds the header, labels the button from the status and fills
 * items. The status kept from the last response decides the "type" handed to the feedback screen.
 * Event code 2592, which that screen posts after a successful submit, makes this screen reload.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.ReportMap;

import com.google.gson.reflect.TypeToken;
import app.adapter.ReportMapAdapter;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.base.adapter.BaseListAdapter;
import app.ui.fragment.BaseListFragment;
import app.ui.header.ReportHeaderView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class ReportDetailFragment extends BaseListFragment<ReportMap> {

    @BindView(value = R.id.btn_appraise)
    public Button btnAppraise;
    /**
     * Rebuilt on each successful response and kept so that the previous header can be removed
     * first.
     */
    private ReportHeaderView headerView;
    private boolean canDeal;
    /**
     * Report status from the latest response's data object, 0 until a response arrives.
     */
    private int status;
    private boolean fromUser;

    @Override
    public Type getDataType() {
        return new TypeToken<ArrayList<ReportMap>>() {
        }.getType();
    }

    @Override
    public boolean parseCustomResponse(String arg1) {
        try {
            JSONObject json = new JSONObject(arg1);
            // A code other than 1 shows the server message and still returns true, so the list
            // keeps its previous items.
            if (json.optInt("code") != 1) {
                AppApplication.showToastCenter(json.optString("message"));
                return true;
            }
            // Without this removal, each refresh would stack another header above the list.
            if(headerView!=null){
                listView.removeHeaderView(headerView);
            }
            JSONObject data = json.optJSONObject("data");
            headerView = new ReportHeaderView(this, data);
            listView.addHeaderView(headerView);
            status = data.optInt("status");
            btnAppraise.setVisibility(View.VISIBLE);
                // Only a user who can deal with the report sees "开始处理", and only while the status
                // is 0; every other case shows "回复".
                if (canDeal && status == 0) {
                    btnAppraise.setText("开始处理");
                } else {
                    btnAppraise.setText("回复");
                }
            // The "maps" field holds the list as a JSON string, parsed with the
            // ArrayList<ReportMap> type from getDataType.
            items = AppContext.createGson().fromJson(data.optString("maps"), getDataType());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, such as malformed JSON or a missing data object, and
        // hands the raw text to the base parser.
        return super.parseCustomResponse(arg1);
    }

    @Override
    public void requestPage(int arg0) {
        // The page number is ignored because lastId holds the report id, so every call requests
        // the same detail.
        super.requestPage(lastId);
        ApiRequests.getReportDetail(lastId)
                .enqueue(cacheHandler.getHandler());
    }

    @Override
    public BaseListAdapter<ReportMap> createAdapter() {
        return new ReportMapAdapter(this, fromUser, canDeal);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_appraise;
    }

    @Override
    public int getTitleId() {
        return R.string.report_detail;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView(View view) {
        // Paging is off because the whole report arrives in one response.
        loadMoreEnabled = false;
        showEmptyView = true;
        lastId = args.getInt("id");
        // Both flags are stored before super.initView, since createAdapter passes them to
        // ReportMapAdapter.
        canDeal = args.getBoolean("canDeal", false);
        fromUser = args.getBoolean("fromUser", false);
        super.initView(view);
        btnAppraise.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", lastId);
                // Dealers pass the status unchanged and others pass status + 4; for example, a
                // non-dealer on status 1 sends type 5, which ReportFeedBackFragment maps to
                // "staff/question".
                if (canDeal)
                    bundle.putInt("type", status);
                else
                    bundle.putInt("type", status + 4);
                addFragmentWithBundle(new ReportFeedBackFragment(), bundle);
            }
        });
    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
        if (event.getEventCode() == 2592) {
            onRefresh2();
        }
    }
}

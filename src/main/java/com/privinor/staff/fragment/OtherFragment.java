/*
 * Shows another employee's profile, identified by the "eid" argument. requestData fetches the
 * profile by eid, and handleData reads its "data" object into the header views. handleData also
 * stores name, zone, avatar and type, which the record, praise and complaint clicks later pass on.
 * Those clicks open RecordFragment, ScoreListFragment or ValuationRecordFragment (praise type 1,
 * complaint type 2) with bundles built from that state.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.main.tabs.RecordFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseDetailFragment;
import app.list.fragments.ScoreListFragment;
import app.list.fragments.ValuationRecordFragment;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.WorkUtil;

import org.json.JSONObject;

public class OtherFragment extends BaseDetailFragment {

    private int     type;
    private int     eid;
    private int     zoneId;
    private String  name;
    private String  avatar;
    private String  zoneName;
    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView        tvName;
    @BindView(R.id.tv_job_detail)
    public TextView        tvJobTitle;
    @BindView(R.id.tv_phone)
    public TextView        tvPhone;
    @BindView(R.id.tv_score)
    public TextView        tvScore;
    @BindView(R.id.tv_company)
    public TextView tvCompany;
    @BindView(R.id.tv_zone)
    public TextView tvZone;
    @BindView(R.id.tv_job)
    public TextView tvJob;
    @BindView(R.id.l_record)
    public RelativeLayout  lRecord;
    @BindView(R.id.l_phone)
    public LinearLayout        lPhone;
    @BindView(R.id.l_score)
    public RelativeLayout          lScore;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_other;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    // 缓存键
    @Override
    public String getCacheKey() {
        // The parts are joined without separators; for example, userId 7 and eid 42 give
        // "7OtherFragment42", so cached data is kept per viewer and per profile.
        return AppContext.userId + getClass().getSimpleName() + eid;
    }

    @Override
    public void initView(View view) {
        // eid is read before super.initView, so getCacheKey and requestData, which both use it, do
        // not see the default 0 if base setup calls them.
        Bundle bundle = getArgsBundle();
        eid = bundle.getInt("eid");

        super.initView(view);

        name = bundle.getString("title", "");
        setTitleText(name);

        int jobType = AppApplication.getIntPref("job_type");
        // For job types 4 and 5 the record entry is hidden, so its click never fires.
        if(jobType==4||jobType==5){
            lRecord.setVisibility(View.GONE);
        }

        lScore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("eid", eid);
                // name is the title argument until handleData replaces it with the server value.
                bundle.putString("name", name);
                addFragmentWithBundle(new ScoreListFragment(), bundle);
            }
        });
    }

    @Override
    public void handleData(String result) {
        try {
            // optJSONObject returns null when "data" is missing; the resulting exception is caught
            // below, so the error layout is not hidden.
            JSONObject obj = new JSONObject(result).optJSONObject("data");
            name = obj.optString("name");
            zoneName = obj.optString("zone_name");
            avatar = obj.optString("avtar");
            type = obj.optInt("type");
            zoneId = obj.optInt("zone_id");
            // An empty avatar string shows the bundled default head image instead of loading a
            // URL.
            if(!avatar.equals("")){
                ImageLoader.loadUrl(context, ivAvatar, StringUtils.buildAvatarUrl(avatar));
            }else{
                ivAvatar.setImageResource(R.drawable.head);
            }
            tvName.setText(name);
            setTitleText(name);
            // mobile is final so the click listener can use it; every handleData call replaces the
            // listener with one holding the latest number.
            final String mobile = obj.optString("mobile");
            tvPhone.setText(mobile);
            // 点击拨打电话
            lPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The prompt is built at click time, so it uses the name from the most recent
                    // handleData.
                    String callTips = "拨打" + name + "电话!";
                    WorkUtil.callPhone(activity, callTips, mobile);
                }
            });
            tvZone.setText(obj.optString("zone_name"));
            tvCompany.setText(obj.optString("c_name"));
            String job = obj.optString("job_name");
            tvJobTitle.setText(job);
            tvJob.setText(job);
            // This runs only after every field is set, so any exception above leaves the error
            // layout in place.
            errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestData() {
        // %s formats the int eid; for example, eid 42 gives "score_level_dragonV2?eid=42", and the
        // response goes to the shared requestCallback.
        String suffix = String.format("score_level_dragonV2?eid=%s", eid);
        ApiRequests.getByUrl(suffix).enqueue(requestCallback);
    }

    /**
     * The record bundle sends eid under the key "uid"; zoneId, type, zoneName and avatar come from
     * the last handleData, so before data arrives they are 0 or null.
     */
    @OnClick({R.id.l_record, R.id.l_complain, R.id.l_praise})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.l_record:
                Bundle bundle = new Bundle();
                bundle.putInt("uid", eid);
                bundle.putInt("zoneId", zoneId);
                bundle.putInt("type", type);
                bundle.putString("name", name);
                bundle.putString("zoneName", zoneName);
                bundle.putString("avatar", avatar);
                addFragmentWithBundle(new RecordFragment(), bundle);
                break;
            case R.id.l_praise:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("eid", eid);
                bundle1.putInt("type", 1);
                bundle1.putString("title", "他的表扬");
                addFragmentWithBundle(new ValuationRecordFragment(), bundle1);
                break;
            case R.id.l_complain:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("eid", eid);
                bundle2.putInt("type", 2);
                bundle2.putString("title", "他的投诉");
                addFragmentWithBundle(new ValuationRecordFragment(), bundle2);
                break;
        }
    }

}

/*
 * Shows one device looked up by a key from the arguments. It fetches the device and fills in its
 * name and photo, plus a property list that starts with zone, number and location rows followed by
 * any properties the server supplies. When the device carries a patrol record, it also shows that
 * record's status, person and time. The device's id and version are kept from each successful load
 * and passed on when the add button or the records header is tapped. An event-bus code triggers a
 * reload, and the title bar is hidden in favour of the layout's own back control.
 */
package com.privinor.staff.fragment.patrol;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.DeviceEntity;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.Record;
import com.privinor.staff.view.EmptyLayout;

import app.adapter.PropertyAdapter;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseTitleFragment;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ResponseCallback;
import app.util.StringUtils;

import java.util.ArrayList;

/**
 * des:设备信息详情
 */
public class PatrolFragment extends BaseTitleFragment {
    @BindView(R.id.ivPhoto)
    public ImageView ivPhoto;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.lTitleSub)
    public LinearLayout lTitleSub;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mErrorLayout)
    public EmptyLayout mErrorLayout;
    @BindView(R.id.lTime)
    public LinearLayout lTime;
    @BindView(R.id.tvTitleStatus)
    public TextView tvTitleStatus;
    @BindView(R.id.tvTitleName)
    public TextView tvTitleName;
    @BindView(R.id.tvTitleTime)
    public TextView tvTitleTime;
    /**
     * Taken from the "noKey" argument, with a fixed default string when the argument is absent,
     * and sent unchanged to the lookup request.
     */
    private String deviceKey;
    /**
     * These stay 0 until a load succeeds, so tapping add or records before that passes 0 for both.
     */
    private int recordId = 0;
    private int recordVersion = 0;
    private LinearLayoutManager layoutManager;
    private PropertyAdapter deviceAdapter;
    /**
     * Rebuilt on every successful load instead of appended to, so a reload does not duplicate
     * rows.
     */
    private ArrayList<DeviceEntity.Property> properties;

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_patrol;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        // With the title bar hidden, going back is handled by the lBack click in onViewClicked.
        hideTitleBar();
        deviceKey = args.getString("noKey", "20190924160921RSN||WL||XJ");
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        deviceAdapter = new PropertyAdapter();
        mRecyclerView.setAdapter(deviceAdapter);
        loadDevice();
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // Only code 2583 triggers a reload; each reload rewrites the text, properties and stored
        // id and version on the existing views.
        if (eventCenter.getEventCode() == 2583) {
            //刷新设备信息
            loadDevice();
        }
    }

    private void loadDevice() {
        ApiRequests.getPatrolDeviceByCode(deviceKey).enqueue(new ResponseCallback() {
            @Override
            public void onFailed() {
                // The null check covers a callback that arrives after the bound views have been
                // set to null.
                if (mErrorLayout != null) mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    if (AppUtils.isResponseOk(responseString)) {
                        DeviceEntity.Device data = AppContext.createGson().fromJson(responseString, DeviceEntity.class).getData();
                        Record record = data.getRecord();
                        // Without a record the time row is left as it was.
                        if (record != null) {
                            //带有巡检记录
                            lTime.setVisibility(View.VISIBLE);
                            // Status 1 reads as normal and any other value as abnormal, the same
                            // rule DetailFragment uses.
                            if (record.getStatus() == 1) {
                                tvTitleStatus.setText("巡检记录-正常");
                            } else {
                                tvTitleStatus.setText("巡检记录-异常");
                            }
                            tvTitleName.setText(record.geteName());
                            tvTitleTime.setText(StringUtils.formatMinute(record.getCreateTime()));
                        }
                        // Holds the device's id from this response; it is sent as "id" by both
                        // click targets below.
                        recordId = data.getId();
                        recordVersion = data.getVersion();
                        tvName.setText(data.getName());
                        // Example: a device with two server properties yields five rows, namely
                        // zone, number and location, then the two in server order.
                        properties = new ArrayList<>();
                        properties.add(new DeviceEntity.Property("小区", data.getZoneName()));
                        properties.add(new DeviceEntity.Property("编号", data.getDeviceNo()));
                        properties.add(new DeviceEntity.Property("使用位置", data.getLocation()));
                        // A null server list leaves only the three fixed rows.
                        if (data.getWlXjDevicePropertyList() != null)
                            properties.addAll(data.getWlXjDevicePropertyList());
                        deviceAdapter.replaceData(properties);
                        // An empty img leaves ivPhoto unchanged; otherwise the value goes through
                        // buildAvatarUrl before loading.
                        if (!StringUtils.isEmpty(data.getImg()))
                            ImageLoader.loadUrl(activity, ivPhoto, StringUtils.buildAvatarUrl(data.getImg()));
                        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    } else {
                        // A non-OK response shows the no-data state, not the network error used
                        // when the request fails.
                        mErrorLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.lTitleSub, R.id.lBack, R.id.lAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lAdd:
                Bundle addBundle = new Bundle();
                // The id and version come from the last successful load, or are 0 if no load has
                // succeeded yet.
                addBundle.putInt("id", recordId);
                addBundle.putInt("version", recordVersion);
                addFragmentWithBundle(new AddFragment(), addBundle);
                break;
            case R.id.lBack:
                // Delegates to the activity's back handling, because this screen hides the shared
                // title bar.
                activity.onBackPressed();
                break;
            case R.id.lTitleSub:
                Bundle subBundle = new Bundle();
                subBundle.putInt("id", recordId);
                // Only the device id is passed, under "id"; ChooseFragment instead passes the user
                // id under "eid" to the same RecordListFragment.
                addFragmentWithBundle(new RecordListFragment(), subBundle);
                break;
            default:
                break;
        }
    }
}

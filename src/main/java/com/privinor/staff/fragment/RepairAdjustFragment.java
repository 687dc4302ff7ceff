/*
 * Screen for changing a repair task's category. A top spinner picks indoor (100) or public (200)
 * repair, and a second spinner lists that group's subcategories. initView reads the task id, zone,
 * original category pid and subcategory tid, wires both spinners and the submit action, then calls
 * reloadData. reloadData fetches both subcategory lists for the zone and preselects the original
 * subcategory. The spinner listeners keep bigType and smallCode in step with the selection, and
 * submit compares them with the originals before posting to task/adjust.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.RepairItem;
import com.privinor.staff.bean.RepairItemEntity;

import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseEnergyReadFragment;
import app.callback.IdCallback;
import app.util.IntentRouter;
import app.util.EventPoster;
import app.util.ParamUtil;
import app.util.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class RepairAdjustFragment extends BaseEnergyReadFragment {

    @BindView(R.id.sp_big)
    public Spinner spBig;
    @BindView(R.id.li_big)
    public LinearLayout lBig;
    @BindView(R.id.sp_small)
    public Spinner spSmall;
    @BindView(R.id.li_small)
    public LinearLayout lSmall;

    /**
     * Set to pid in initView, then to 100 or 200 whenever the top spinner reports a selection.
     */
    private int bigType;
    private int smallCode;
    private int zoneId;
    private int pid;
    private int originalSmallCode;
    /**
     * Both lists start empty, so before reloadData succeeds a group selection gives the small
     * spinner an empty adapter.
     */
    private ArrayList<RepairItem> indoorItems = new ArrayList<>(), outdoorItems = new ArrayList<>();
    /**
     * List behind the small spinner's current adapter, so its listener can turn a position back
     * into an item.
     */
    private ArrayList<RepairItem> currentSmallItems;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_repair_adjust;
    }

    @Override
    public int getTitleResId() {
        return R.string.repair_adjust;
    }

    /**
     * Also records items as currentSmallItems, so it must serve only the small spinner. Both
     * overrides inflate a fresh view on each call, ignore convertView, and show each item's title.
     */
    private ArrayAdapter<RepairItem> createSpinnerAdapter(final ArrayList<RepairItem> items) {
        currentSmallItems = items;
        return new ArrayAdapter<RepairItem>(getContext(), R.layout.spinnerlayout, items) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = activity.getLayoutInflater().inflate(R.layout.sp_dropdown, parent, false);
                ((TextView) v.findViewById(R.id.text)).setText(items.get(position).getTitle());
                return v;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) activity.getLayoutInflater().inflate(R.layout.spinnerlayout, parent, false);
                view.setText(items.get(position).getTitle());
                return view;
            }

        };
    }

    @Override
    public void reloadData() {
        ResponseCallback callback = new ResponseCallback() {

            @Override
            public void onFailed() {
                if (errorLayout != null)
                    errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // Replaces both lists, then shows the list for the original pid and selects
                    // the first item whose code equals originalSmallCode. For example, with pid
                    // 100 and tid 7 the indoor list is shown with its code-7 item selected. If no
                    // code matches, setSelection is never called.
                    RepairItemEntity entity = AppContext.createGson().fromJson(response, RepairItemEntity.class);
                    indoorItems = entity.getData().getIndoor();
                    outdoorItems = entity.getData().getOutdoor();
                    // 100 为室内维修，其余为公共维修
                    if (pid == 100) {
                        spSmall.setAdapter(createSpinnerAdapter(indoorItems));
                        for (int i = 0; i < indoorItems.size(); i++) {
                            if (indoorItems.get(i).getCode() == originalSmallCode) {
                                spSmall.setSelection(i);
                                break;
                            }
                        }
                    } else {
                        spSmall.setAdapter(createSpinnerAdapter(outdoorItems));
                        for (int i = 0; i < outdoorItems.size(); i++) {
                            if (outdoorItems.get(i).getCode() == originalSmallCode) {
                                spSmall.setSelection(i);
                                break;
                            }
                        }
                    }
                    errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Category lists are fetched per zone. zoneId defaults to AppContext.loginFlag when no
        // argument is given.
        ApiRequests.getTaskTypeZones(zoneId).enqueue(callback);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // This task id is captured by the submit listener and sent as "tid". The argument named
        // "tid" holds the original subcategory code instead.
        int id = args.getInt("id");
        zoneId = args.getInt("zoneId", AppContext.loginFlag);
        pid = args.getInt("pid");
        originalSmallCode = args.getInt("tid");
        bigType = pid;
        smallCode = originalSmallCode;
        // Position 0 maps to 100 and position 1 to 200 in the listener below, so this order must
        // match.
        String[] s = new String[]{"室内维修", "公共维修"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinnerlayout, s);
        adapter.setDropDownViewResource(R.layout.sp_dropdown);
        spBig.setAdapter(adapter);
        spBig.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    bigType = 100;
                    spSmall.setAdapter(createSpinnerAdapter(indoorItems));
                } else {
                    bigType = 200;
                    spSmall.setAdapter(createSpinnerAdapter(outdoorItems));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Any pid other than 100 selects the public group. The resulting selection callback swaps
        // the small spinner's list.
        if (pid == 100) {
            spBig.setSelection(0);
        } else {
            spBig.setSelection(1);
        }
        spSmall.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the list last given to createSpinnerAdapter, which is the one
                // the spinner is showing.
                RepairItem item = currentSmallItems.get(i);
                smallCode = item.getCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        setRightTextAction("修改", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: opened with pid 100 and tid 7, leaving both spinners unchanged gives
                // this toast, while switching to public repair makes bigType 200 and lets the
                // request go out.
                if (bigType == pid && smallCode == originalSmallCode) {
                    AppApplication.showToastCenter("没有进行任何调整");
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                ParamUtil.putInt(params, "big", bigType);
                ParamUtil.putInt(params, "small", smallCode);
                ParamUtil.putInt(params, "tid", id);
                ParamUtil.putInt(params, "eid", AppContext.userId);
                IntentRouter.showRequestDialog(getFragment(), "确认调整报修信息", "task/adjust", params, new IdCallback() {
                    @Override
                    public void onSuccess(int id) {
                        EventPoster.postEvent(2560);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }
        });
        // Called last so both spinners and their listeners exist before the fetched lists are
        // applied.
        reloadData();
    }


}

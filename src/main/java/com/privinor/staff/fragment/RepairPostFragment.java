/*
 * Builds the form staff use to file a repair order. initView reads the launch arguments, fills the
 * category grid, starts a zone lookup, and wires the source picker, back handling and the submit
 * action. Three pickers return their choice through onActivityResult by request code: 1 for zone,
 * 2 for house, 3 for repairer. Those results write zoneId, zoneName, houseCode and assignedEid,
 * which submit later reads. The chosen category lives in the RepairItem check flags, read back
 * through the adapter, and the order source lives in fromType.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.RepairItem;
import com.privinor.staff.bean.Zone;
import com.privinor.staff.bean.ZoneEntity;
import com.privinor.staff.widget.ZGridView;

import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.base.BaseFragmentActivity;
import app.ui.fragment.BaseFormFragment;
import app.callback.IdCallback;
import app.core.dialog.DialogHelper;
import com.privinor.staff.widget.pickview.OptionsPickerView;
import app.util.AppUtils;
import app.util.IntentRouter;
import app.util.ParamUtil;
import app.util.ResponseCallback;
import app.util.StringUtils;
import app.util.WorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expects args to carry the RepairItem list under "data" and the category under "big"; "refId",
 * "refType", "local" and "photo" are optional.
 */
public class RepairPostFragment extends BaseFormFragment {

    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.gv_indoor)
    public ZGridView gvIndoor;
    @BindView(R.id.lHouseCode)
    public LinearLayout lHouseCode;
    @BindView(R.id.lZone)
    public LinearLayout lZone;
    @BindView(R.id.tvZoneName)
    public TextView tvZoneName;
    @BindView(R.id.tvHouseCode)
    public TextView tvHouseCode;
    @BindView(R.id.etMobile)
    public EditText etMobile;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.lPerson)
    public LinearLayout lPerson;
    @BindView(R.id.tvPerson)
    public TextView tvPerson;
    @BindView(R.id.tvFrom)
    public TextView tvFrom;

    /**
     * Paths or URLs passed in under "photo" and shown in the previewer; the "local" flag decides
     * which of the two they are treated as.
     */
    private ArrayList<String> photoPaths;

    private String zoneName;
    /**
     * zoneId starts from AppContext.loginFlag and is replaced either by the single zone from the
     * lookup or by the zone picker result. refId and refType are sent only when refId is above
     * zero.
     */
    private int zoneId, refId;
    private int refType;
    /**
     * Zero means no house was picked, and then house_code is left out of the request.
     */
    private int houseCode = 0;
    /**
     * Zero means no order source has been chosen; submit will not post until the picker listener
     * sets it.
     */
    private int fromType = 0;
    /**
     * Repairer id from request code 3. It is always sent, as 0 when no repairer is required or
     * picked.
     */
    private int assignedEid = 0;
    private int jobType;
    /**
     * Set in initView. When true, the repairer row is shown and submit demands a non-zero
     * assignedEid.
     */
    private boolean needPerson = false;
    private OptionsPickerView optionsPicker;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_repair_post;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        zoneId = AppContext.loginFlag;
        jobType = AppApplication.getIntPref("job_type");
        refId = args.getInt("refId", 0);
        refType = args.getInt("refType", 0);
        boolean local = args.getBoolean("local");
        photoPaths = args.getStringArrayList("photo");
        // A missing "big" argument falls back to "100", so it gets the indoor repair title just
        // like an explicit "100"; any other value gets the public repair title.
        if (args.getString("big", "100").equals("100")) {
            setTitleText("室内维修");
        } else {
            setTitleText("公共维修");
        }
        ArrayList<RepairItem> repairItems = (ArrayList<RepairItem>) args.getSerializable("data");
        if (repairItems == null) {
            activity.finish();
        }
        tvTip.setText(Html.fromHtml("<font color=" + AppUtils.redLight + ">提示：</font>"
                + "<font color=" + AppUtils.infoTextColor + ">如果是业主委托您发布的报修，" +
                "请填写业主房号以及联系电话；" +
                "如果是您主动发布的报修，可不填写业主房号，" +
                "但需要填写相关联系人的电话号码！</font"));
        // The repairer row is required only when the "hj_repair" preference is off and the job
        // type is 1, 2, 6 or 7. For example, job type 3 never shows it.
        if (!AppApplication.getBooleanPref("hj_repair", false) &&
                (jobType == 1 ||
                jobType == 2 ||
                jobType == 6 ||
                jobType == 7)) {
            needPerson = true;
            lPerson.setVisibility(View.VISIBLE);
        }
        // local chooses between file paths (set) and remote URLs (setUrls) for the previewer.
        if (photoPaths != null) {
            if (local) {
                picturesPreviewer.set(photoPaths);
            } else {
                picturesPreviewer.setUrls(photoPaths);
            }
        }

        // The picker lists the report types. The chosen row index is turned into the fromType code
        // by WorkUtil.mapOption, so the index shown and the code sent need not be equal.
        List<String> reportTypes = WorkUtil.getReportTypes(true);
        optionsPicker = new OptionsPickerView(getContext());
        optionsPicker.setPicker(reportTypes);
        // Only positions the wheel. The listener is attached after this call, so fromType stays 0
        // until the user confirms a choice.
        optionsPicker.setSelectOptions(0);
        optionsPicker.setOnOptionsSelectListener(new OptionsPickerView.OnTimeSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                try {
                    fromType = WorkUtil.mapOption(true, options1);
                    String opt = reportTypes.get(options1);
                    tvFrom.setText(opt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        RepairItemAdapter adapter = new RepairItemAdapter(activity, repairItems);
        gvIndoor.setAdapter(adapter);
        // Makes the grid single-choice and clearable. Clearing every flag records the last checked
        // code, and the tapped item is checked only if its code differs. For example, with code 5
        // checked, tapping 7 leaves only 7 checked, while tapping 5 again leaves nothing checked.
        gvIndoor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int last = 0;
                for (RepairItem r : repairItems) {
                    if (r.isCheck()) {
                        last = r.getCode();
                        r.setCheck(false);
                    }
                }
                RepairItem r = repairItems.get(i);
                if (r.getCode() != last) {
                    r.setCheck(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Loads the zones this account may use. With exactly one, it is filled in at once and the
        // zone row gets no click handler. With none or several, the row opens ZoneListFragment,
        // whose pick arrives as request code 1. A failed call leaves zoneName empty, which blocks
        // submit and the house and repairer pickers.
        ApiRequests.getDefaultAuthZones().enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    if (AppUtils.isResponseOk(json)) {
                        ZoneEntity entity = AppContext.createGson().fromJson(json, ZoneEntity.class);
                        List<Zone> zones = entity.getData();
                        if (zones.size() == 1) {
                            zoneId = zones.get(0).getId();
                            zoneName = zones.get(0).getName();
                            tvZoneName.setText(zoneName);
                        } else {
                            // The reply can arrive after unbind has set the bound views to null,
                            // hence the check before attaching the listener.
                            if (lZone != null)
                                lZone.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("type", 3);
                                        replaceFragmentWithBundleForResult(getFragment(), new ZoneListFragment(), bundle, 1);
                                    }
                                });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {

            }
        });

        // 返回键先关闭已打开的来源选择框
        getHostActivity().setBackListener(new BaseFragmentActivity.BackListener() {
            // Returning true tells the host the press was handled; false lets normal back handling
            // run.
            @Override
            public boolean interceptBackPressed() {
                if (optionsPicker != null && optionsPicker.isShowing()) {
                    optionsPicker.dismiss();
                    return true;
                }
                return false;
            }
        });

        // Checks the fields in this order and shows a dialog only for the first that fails:
        // category, zone, repairer (only when needed), empty content, content under 5 characters,
        // contact phone, order source. For example, a 4-character description with everything else
        // filled stops at the short-content dialog.
        setRightTextAction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 0 from getCheckedCode means no category is checked.
                    int small = adapter.getCheckedCode();
                    String linkMobile = etMobile.getText().toString();
                    String content = etContent.getText().toString();
                    boolean contentEmpty = StringUtils.isEmpty(content);
                    if (small == 0) {
                        DialogHelper.build(getContext(), "请选择维修类别").show();
                    } else if (StringUtils.isEmpty(zoneName)) {
                        DialogHelper.build(getContext(), "请选择小区").show();
                    } else if (needPerson && assignedEid == 0) {
                        DialogHelper.build(getContext(), "请选择维修人员").show();
                    } else if (contentEmpty) {
                        DialogHelper.build(getContext(), getString(R.string.tip_content_empty)).show();
                        // Focus moves to the text box so the user can correct the description
                        // straight away.
                        etContent.setFocusable(true);
                        etContent.requestFocus();
                    } else if (content.length() < 5) {
                        DialogHelper.build(getContext(), getString(R.string.tip_content_short)).show();
                        etContent.setFocusable(true);
                        etContent.requestFocus();
                    } else if (StringUtils.isEmpty(linkMobile)) {
                        DialogHelper.build(getContext(), "请选择联系电话").show();
                    } else if (fromType == 0) {
                        DialogHelper.build(getContext(), "请选择工单来源").show();
                    } else {
                        Map<String, String> map = new HashMap<>();
                        ParamUtil.putInt(map, "optId", AppContext.userId);
                        ParamUtil.putInt(map, "zone_id", zoneId);
                        if (houseCode > 0)
                            ParamUtil.putInt(map, "house_code", houseCode);
                        ParamUtil.putString(map, "big", args.getString("big"));
                        ParamUtil.putInt(map, "small", small);
                        // delay is always the same fixed text, asking for repair as soon as
                        // possible.
                        ParamUtil.putString(map, "delay", "尽快维修");
                        ParamUtil.putString(map, "linkMobile", linkMobile);
                        ParamUtil.putString(map, "content", content);
                        ParamUtil.putInt(map, "assignedEid", assignedEid);
                        ParamUtil.putInt(map, "fromType", fromType);
                        if (refId > 0) {
                            ParamUtil.putInt(map, "refId", refId);
                            ParamUtil.putInt(map, "refType", refType);
                        }

                        // Hands the inherited post helper the confirmation prompt, the
                        // "taskLaunchV2" action, the previewer's URLs and the form map, with
                        // "images" as the photo key. On success, the new order id is passed to
                        // RepairDetailFragment with isPaiGong and justSee set.
                        postWithUrlsKey("确认提交您的报修？", "taskLaunchV2",
                                picturesPreviewer.getUrls(), map, new IdCallback() {
                                    @Override
                                    public void onSuccess(int id) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("id", id);
                                        bundle.putBoolean("isPaiGong", true);
                                        bundle.putBoolean("justSee", true);
                                        IntentRouter.finishAndOpen(activity, RepairDetailFragment.class, bundle);
                                    }

                                    @Override
                                    public void onFailed() {
                                    }
                                }, false, "images");
                    }
                } catch (Exception e) {
                    // Any exception while reading the form or building the request is only logged,
                    // so the tap then has no visible result.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles the house, repairer and source rows. House and repairer both need a zone first,
     * because their pickers are given zoneId; their results come back as request codes 2 and 3.
     */
    @OnClick({R.id.lHouseCode, R.id.lPerson, R.id.lFrom})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.lHouseCode:
                if (StringUtils.isEmpty(zoneName)) {
                    AppApplication.showToastCenter("请先选择小区");
                    return;
                }
                bundle = new Bundle();
                bundle.putInt("zoneId", zoneId);
                bundle.putString("zoneName", zoneName);
                replaceFragmentWithBundleForResult(this, new HouseFirstFragment(), bundle, 2);
                break;
            case R.id.lPerson:
                if (StringUtils.isEmpty(zoneName)) {
                    AppApplication.showToastCenter("请先选择小区");
                    return;
                }
                bundle = new Bundle();
                bundle.putInt("zoneId", zoneId);
                bundle.putInt("type", 3);
                replaceFragmentWithBundleForResult(getFragment(), new RepairArrangeFragment(), bundle, 3);
                break;
            case R.id.lFrom:
                // The source picker pops up from the bottom; its choice reaches the listener set
                // in initView.
                optionsPicker.showAtLocation(tvFrom, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * Only RESULT_OK with a non-null Intent is applied. Request 1 sets the zone name and id, 2 the
     * house code and its label, 3 the repairer id and name. A missing int extra reads as 0, which
     * submit treats as not chosen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == 1) {
                    zoneName = data.getStringExtra("zoneName");
                    tvZoneName.setText(zoneName);
                    zoneId = data.getIntExtra("zoneId", 0);
                }
                if (requestCode == 2) {
                    houseCode = data.getIntExtra("houseCode", 0);
                    tvHouseCode.setText(data.getStringExtra("houseName"));
                }
                if (requestCode == 3) {
                    assignedEid = data.getIntExtra("eid", 0);
                    tvPerson.setText(data.getStringExtra("person"));
                }
            }
        }
    }

    /**
     * Feeds the category grid from the shared RepairItem list. It holds no selection of its own,
     * so the check flags set by the grid listener are the only selection state.
     */
    public class RepairItemAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<RepairItem> items;

        public RepairItemAdapter(Context context, ArrayList<RepairItem> data) {
            this.context = context;
            this.items = data;
        }

        /**
         * Returns the code of the first checked item, or 0 when none is checked; the grid listener
         * keeps at most one item checked.
         */
        public int getCheckedCode() {
            for (RepairItem r : items) {
                if (r.isCheck()) {
                    return r.getCode();
                }
            }
            return 0;
        }


        @Override
        public RepairItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as empty rather than throwing.
            return items == null ? 0 : items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder kept in the tag. It sets the selected or
         * normal background from the check flag on every bind, since a recycled row may still show
         * the other state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = (LayoutInflater.from(context))
                        .inflate(R.layout.item_repair_choose, parent, false);
                holder.titleView = convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RepairItem repairItem = getItem(position);
            if (repairItem.isCheck()) {
                holder.titleView.setBackgroundResource(R.drawable.valuation_item_select);
            } else {
                holder.titleView.setBackgroundResource(R.drawable.valuation_item_normal);
            }
            holder.titleView.setText(repairItem.getTitle());
            return convertView;
        }

        public class ViewHolder {
            public TextView titleView;
        }
    }
}

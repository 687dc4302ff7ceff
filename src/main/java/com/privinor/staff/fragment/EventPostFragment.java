/*
 * Builds and submits a community event report: initView reads the launch arguments (category,
 * reference, photos), styles the screen for the category, fetches the user's authorised zones and
 * sets up the report-source picker and the submit action. Zone, house and handler choices are made
 * in other fragments opened for results with request codes 1, 2 and 3, and onActivityResult writes
 * them back into the zoneId, zoneName, houseCode and personIds fields. The submit action reads
 * those fields, so a zone must be chosen before house or handler selection and before submission.
 * A successful post replaces this screen with the new event's detail.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.Zone;
import com.privinor.staff.bean.ZoneEntity;

import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.base.BaseFragmentActivity;
import app.ui.fragment.BaseFormFragment;
import app.callback.IdCallback;
import app.list.fragments.EmployeeSelectFragment;
import app.util.AppUtils;
import app.util.IntentRouter;
import app.util.ParamUtil;
import app.util.ResponseCallback;
import app.util.StringUtils;
import app.util.WorkUtil;
import app.core.dialog.DialogHelper;
import com.privinor.staff.widget.pickview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;

public class EventPostFragment extends BaseFormFragment {


    //0.其他事件 1.卫生 2.绿化 3.安全;
    public static final int TYPE_HYGIENE = 1;
    public static final int TYPE_LANDSCAPE = 2;
    public static final int TYPE_SAFETY = 3;
    public static final int TYPE_OTHER = 0;

    //事件来源
    private int fromType = 0;
    /**
     * Source picker, built once in initView; the back listener checks it so back closes an open
     * picker before leaving the screen.
     */
    private OptionsPickerView optionsPicker;

    @BindView(R.id.ivIcon)
    public ImageView ivIcon;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tvSub)
    public TextView tvSub;
    @BindView(R.id.tvDes)
    public TextView tvDes;
    @BindView(R.id.lZone)
    public LinearLayout lZone;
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
    @BindView(R.id.tvZoneName)
    public TextView tvZoneName;
    @BindView(R.id.tvHouseCode)
    public TextView tvHouseCode;

    /**
     * Starts as AppContext.loginFlag and is replaced by the single authorised zone or by the
     * ZoneListFragment result (request code 1).
     */
    private int zoneId;
    /**
     * Zero means no house was chosen, and then no houseCode is sent with the report.
     */
    private int houseCode;
    /**
     * Stays null until a zone is set; submission and the house and handler pickers all refuse to
     * go on while it is empty.
     */
    private String zoneName;
    private int jobType;
    /**
     * True only when lPerson is shown; submission then requires a handler selection in personIds.
     */
    private boolean showPerson = false;
    /**
     * Comma-free semantics are not assumed here: it holds the "ids" string returned by the
     * employee picker, and while non-null the report is posted to event/launchV2 instead of
     * event/launch.
     */
    private String personIds = null;
    /**
     * Sent as refId and refType only when refId is greater than zero, so a report launched without
     * a reference sends neither.
     */
    private int refId;
    private int refType;
    private ArrayList<String> photos;

    @Override
    public void initView(View view) {
        super.initView(view);
        Bundle bundle = args;
        // Selects the icon, title and description below; a value outside 0 to 3 matches no case
        // and leaves the title empty.
        int type = bundle.getInt("type");
        refId = bundle.getInt("refId", 0);
        refType = bundle.getInt("refType", 0);
        boolean local = bundle.getBoolean("local");
        photos = bundle.getStringArrayList("photo");
        String title = "";
        // A default only; the zone request below or a zone pick overwrites it.
        zoneId = AppContext.loginFlag;
        jobType = AppApplication.getIntPref("job_type");

        switch (type) {
            case TYPE_OTHER:
                ivIcon.setImageResource(R.mipmap.ic_bg_other);
                title = "其他事件";
                tvDes.setText("小区其他的事件");
                break;
            case TYPE_HYGIENE:
                ivIcon.setImageResource(R.mipmap.ic_bg_hygiene);
                title = "小区卫生";
                tvDes.setText("小区卫生相关的事件");
                break;
            case TYPE_LANDSCAPE:
                ivIcon.setImageResource(R.mipmap.ic_bg_landscape);
                title = "小区绿化";
                tvDes.setText("小区绿化相关的事件");
                break;
            case TYPE_SAFETY:
                ivIcon.setImageResource(R.mipmap.ic_bg_safe);
                title = "小区安全";
                tvDes.setText("小区安全相关的事件");
                break;
        }

        setTitleText(title);
        tvSub.setText(title);

        tvTip.setText(Html.fromHtml("<font color=" + AppUtils.redLight + ">提示：</font>"
                + "<font color=" + AppUtils.infoTextColor + ">如果是业主委托您发布的事件，请填写业主房号以及联系电话；如果是您主动发现的事件，可不填写业主房号，但需要填写相关联系人的电话号码！</font"));
            // The handler row appears only when the "hj_event" preference is false and the job
            // type is 1, 2, 6 or 7; otherwise showPerson stays false and no handler is required.
            if (!AppApplication.getBooleanPref("hj_event", false)) {
            if (jobType == 1 || jobType == 2 || jobType == 6 || jobType == 7) {
                showPerson = true;
                lPerson.setVisibility(View.VISIBLE);
            }
        }
        // The "local" flag picks the previewer call: set for local files, setUrls for remote
        // addresses.
        if (photos != null) {
            if (local)
                picturesPreviewer.set(photos);
            else
                picturesPreviewer.setUrls(photos);
        }

        final ArrayList<String> reportTypes = WorkUtil.getReportTypes(true);
        optionsPicker = new OptionsPickerView(getContext());
        optionsPicker.setPicker(reportTypes);
        optionsPicker.setSelectOptions(0);
        //监听确定选择按钮
        optionsPicker.setOnOptionsSelectListener(new OptionsPickerView.OnTimeSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                try {
                    // The picker row index is converted by WorkUtil.mapOption, so fromType is the
                    // mapped code rather than the row number; the same list from
                    // getReportTypes(true) supplies the row text.
                    fromType = WorkUtil.mapOption(true, options1);
                    String item = reportTypes.get(options1);
                    tvFrom.setText(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        getHostActivity().setBackListener(new BaseFragmentActivity.BackListener() {
            @Override
            public boolean interceptBackPressed() {

                // Returning true consumes the back press, so the first back closes an open picker
                // and only a second back leaves the screen.
                if (optionsPicker != null && optionsPicker.isShowing()) {
                    optionsPicker.dismiss();
                    return true;
                }

                return false;
            }
        });


        //检查该用户有几家可以管理的小区，如果只有一家就设为缺省小区，否则要手动选
        ApiRequests.getDefaultAuthZones().enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (AppUtils.isResponseOk(response)) {
                        // The response is parsed as a ZoneEntity whose data list holds the zones
                        // the user may manage.
                        ZoneEntity zoneEntity = AppContext.createGson().fromJson(response, ZoneEntity.class);
                        ArrayList<Zone> zoneList = zoneEntity.getData();
                        // With exactly one authorised zone, its id and name are filled in and lZone
                        // gets no click listener, so the user cannot choose another zone.
                        if (zoneList.size() == 1) {
                            zoneId = zoneList.get(0).getId();
                            zoneName = zoneList.get(0).getName();
                            tvZoneName.setText(zoneName);
                        } else {
                            // With zero or several zones, tapping the zone row opens
                            // ZoneListFragment with type 3 under request code 1, and
                            // onActivityResult stores the chosen zone.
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
                try {
                    // On a failed request the manual zone picker is still wired, so the user can
                    // choose a zone by hand.
                    lZone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 3);
                            replaceFragmentWithBundleForResult(getFragment(), new ZoneListFragment(), bundle, 1);
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });

        setRightTextAction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String contents = etContent.getText().toString();
                    String mobile = etMobile.getText().toString();
                    boolean b1 = StringUtils.isEmpty(contents);
                    // The image count lets a photo stand in for text: the empty-content and
                    // short-content checks below both pass once at least one image is attached.
                    int image = picturesPreviewer.getImages();
                    if (StringUtils.isEmpty(zoneName)) {
                        DialogHelper.showOkDialog(getContext(), "请选择小区").show();
                        return;
                    }

                    // Checks run in a fixed order and stop at the first failure with a dialog:
                    // zone, content or image, handler, content length, mobile, source.
                    if (b1 && image == 0) {
                        DialogHelper.showOkDialog(getContext(), getString(R.string.tip_content_empty)).show();
                        etContent.setFocusable(true);
                        etContent.requestFocus();
                        return;
                    }

                    if (showPerson && StringUtils.isEmpty(personIds)) {
                        DialogHelper.showOkDialog(getContext(), "请选择处理人员").show();
                        return;
                    }

                    // Example: content "漏水" has length 2, so with no images it is refused; with
                    // one image the same text passes this check.
                    if (image == 0 && contents.length() < 5) {
                        DialogHelper.showOkDialog(getContext(), getString(R.string.tip_content_short)).show();
                        etContent.setFocusable(true);
                        etContent.requestFocus();
                        return;

                    }

                    if (StringUtils.isEmpty(mobile)) {
                        DialogHelper.showOkDialog(getContext(), "请选择联系电话").show();
                        return;
                    }

                    // fromType starts at 0, so this refuses submission until the source picker has
                    // been used and mapped to a non-zero code.
                    if (fromType == 0) {
                        DialogHelper.showOkDialog(getContext(), "请选择工单来源").show();
                        return;
                    }

                    HashMap<String, String> params = new HashMap<>();
                    // type is the category read from the arguments in initView, so the report
                    // keeps the category the screen was opened for.
                    ParamUtil.putInt(params, "type", type);
                    ParamUtil.putInt(params, "eid", AppContext.userId);
                    ParamUtil.putInt(params, "optEid", AppContext.userId);
                    ParamUtil.putInt(params, "zoneId", zoneId);
                    if (houseCode != 0)
                        ParamUtil.putInt(params, "houseCode", houseCode);
                    ParamUtil.putString(params, "mobile", mobile);
                    ParamUtil.putString(params, "content", contents);

                    ParamUtil.putInt(params, "fromType", fromType);

                    if (refId > 0) {
                        ParamUtil.putInt(params, "refId", refId);
                        ParamUtil.putInt(params, "refType", refType);
                    }
                    // Choosing handlers switches the endpoint to event/launchV2 and adds their ids
                    // as "eids"; without a selection the plain event/launch endpoint is used.
                    String url = "event/launch";
                    if (personIds != null) {
                        url = "event/launchV2";
                        ParamUtil.putString(params, "eids", personIds);
                    }

                    // The post carries a confirmation prompt, the previewer's image list under the
                    // "images" key and the form params; on success the new event id is passed as
                    // "id" to EventDetailFragment, which replaces this screen.
                    postWithUrlsKey("确认发布报事？", url, picturesPreviewer.getUrls(), params, new IdCallback() {
                            @Override
                            public void onSuccess(int eventId) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", eventId);
                                IntentRouter.finishAndOpen(activity, EventDetailFragment.class, bundle);
                            }

                            @Override
                            public void onFailed() {
                            }
                        }, true, "images");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @OnClick({R.id.lFrom, R.id.lHouseCode, R.id.lPerson})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The house and handler pickers both need a zone, because the zone id (and for houses
            // the zone name) is passed to the picker.
            case R.id.lHouseCode:
                if (StringUtils.isEmpty(zoneName)) {
                    AppApplication.showToastCenter("请先选择小区");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("zoneId", zoneId);
                bundle.putString("zoneName", zoneName);
                replaceFragmentWithBundleForResult(this, new HouseFirstFragment(), bundle, 2);
                break;
            case R.id.lFrom:
                optionsPicker.showAtLocation(tvFrom, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.lPerson:
                if (StringUtils.isEmpty(zoneName)) {
                    AppApplication.showToastCenter("请先选择小区");
                    return;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putInt("zoneId", zoneId);
                bundle2.putInt("type", 3);
                // Request code 3 brings back "ids", stored in personIds, and "json", shown as the
                // handler label.
                replaceFragmentWithBundleForResult(getFragment(), new EmployeeSelectFragment(), bundle2, 3);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are applied only for RESULT_OK with non-null data, so a cancelled picker leaves
        // the current zone, house or handlers unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == 1) {
                    zoneName = data.getStringExtra("zoneName");
                    tvZoneName.setText(zoneName);
                    // A missing zoneId extra becomes 0 while zoneName is still taken from the
                    // result.
                    zoneId = data.getIntExtra("zoneId", 0);
                }
                if (requestCode == 2) {
                    houseCode = data.getIntExtra("houseCode", 0);
                    tvHouseCode.setText(data.getStringExtra("houseName"));
                }

                if (requestCode == 3) {
                    personIds = data.getStringExtra("ids");
                    String json = data.getStringExtra("json");
                    // An empty "json" string means nothing was chosen, so the label goes back to
                    // the placeholder text.
                    if (json.equals("")) {
                        tvPerson.setText("请选择");
                    } else {
                        tvPerson.setText(json);
                    }
                }
            }
        }

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_event_post;
    }

    @Override
    public int getTitleResId() {
        return R.string.event;
    }
}

/*
 * Edits an existing praise (type 1) or complaint record, the one given by the "id" argument.
 * initView fills the form from its arguments and builds a date and half-hour time picker. The
 * department and person rows open pickers, and onActivityResult writes their results into
 * workerMap, workerNames and departId and marks the form changed. The header submit action
 * compares the form with snapshots taken in initView and sends only the changed fields, plus the
 * record, user and type ids. On success it posts event 2566.
 */
package com.privinor.staff.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.HqMap;
import com.privinor.staff.bean.Worker;

import app.base.AppApplication;
import app.callback.IdCallback;
import app.ui.fragment.BaseFormFragment;
import app.util.DateUtils;
import app.util.EventPoster;
import app.util.ParamUtil;
import app.util.StringUtils;
import com.privinor.staff.widget.pickview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ValuationAdjustFragment extends BaseFormFragment {

    @BindView(R.id.tv_depart)
    public TextView tvDepart;
    @BindView(R.id.tv_person)
    public TextView tvPerson;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.li_time)
    public LinearLayout liTime;
    @BindView(R.id.et_location)
    public EditText etLocation;
    @BindView(R.id.et_content)
    public EditText etContent;

    /**
     * "表扬" when type is 1, otherwise "投诉"; used in the title and the person picker's title.
     */
    private String typeLabel;
    /**
     * Selected workers keyed by integer; its keys and its JSON form are what the pickers and
     * submit send.
     */
    private HashMap<Integer, ArrayList<Worker>> workerMap;
    /**
     * Date text plus time text from the picker, before conversion.
     */
    private String pendingTime = "";
    /**
     * Timestamp string of the picked time; null until a pick converts, and submit sends it only
     * when non-empty.
     */
    private String date;
    private int adjustId;
    private int type;
    private String workerNames;
    /**
     * Snapshots from initView that submit compares against, so that location and workers are sent
     * only when changed.
     */
    private String originalLocation;
    /**
     * Set by any picker result, even one that returns the same selection.
     */
    private boolean changed = false;
    private String departId;
    private String originalIds;

    private Map<String, String> params;
    private OptionsPickerView picker;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_valuation_adjust;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        try {
            // A NullPointerException anywhere below, e.g. a missing argument bundle, is caught at
            // the end and closes the screen.
            Bundle bundle = getArgsBundle();
            adjustId = bundle.getInt("id", 0);
            type = bundle.getInt("type", 0);
            HqMap map = (HqMap) bundle.getSerializable("map");
            if (map == null) {
                workerMap = new HashMap<>();
            } else {
                workerMap = map.getMap_work();
            }

            String worker_depart = bundle.getString("items");
            workerNames = bundle.getString("ename");
            if (type == 1) {
                typeLabel = "表扬";
            } else {
                typeLabel = "投诉";
            }
            setTitleText("修改" + typeLabel + "信息");
            tvDepart.setText(worker_depart);
            tvPerson.setText(workerNames);

            String time = bundle.getString("time");
            // With no time argument the picker starts from now, but tvTime keeps its layout text;
            // a given time is reformatted and shown.
            if (StringUtils.isEmpty(time)) {
                time = DateUtils.formatNow("yyyy-MM-dd HH:mm");
            } else {
                time = StringUtils.formatTimestamp(time, "yyyy-MM-dd HH:mm");
                tvTime.setText(time);
            }
            String location = bundle.getString("location");
            originalLocation = location;
            etLocation.setText(location);

            // departId and originalIds come from the initial map, before any picker can change it.
            departId = StringUtils.joinMapKeys(workerMap, ",");
            originalIds = StringUtils.workersToJson(workerMap);
            setupSubmitButton();

            etContent.requestFocus();

            picker = new OptionsPickerView(getContext());
            // Fixed positions in the "yyyy-MM-dd HH:mm" form: characters 0-4 are the year, 5-7 the
            // month, 8-10 the day, 11-13 the hour and 14-16 the minute.
            final int year = Integer.parseInt(time.substring(0, 4));
            final int month = Integer.parseInt(time.substring(5, 7));
            final int day = Integer.parseInt(time.substring(8, 10));
            final int h = Integer.parseInt(time.substring(11, 13));
            final int m = Integer.parseInt(time.substring(14, 16));
            final ArrayList<String> dates = new ArrayList<>();
            final ArrayList<String> t1 = new ArrayList<>();
            final ArrayList<String> t2 = new ArrayList<>();
            final ArrayList<ArrayList<String>> timeOptions = new ArrayList<>();
            // Fifteen date entries, indexes 0 to 14, one for each day offset from the start date.
            for (int i = 0; i < 15; i++) {
                dates.add(DateUtils.getWeekDateBeforeFrom(year, month, day, i).toString());
            }
            // The first date offers times only up to the start time; every other date offers the
            // full day, from 00:00 to 23:30.
            buildTimeOptions(t1, h, m);
            buildTimeOptions(t2, 23, 59);
            for (int i = 0; i < dates.size(); i++) {
                if (i == 0) {
                    timeOptions.add(t1);
                } else {
                    timeOptions.add(t2);
                }
            }
            picker.setPicker(dates, timeOptions, true);
            // Preselects the first date and its latest time, the slot nearest the start time.
            picker.setSelectOptions(0, t1.size() - 1);

            picker.setOnTimeSelectListener(new OptionsPickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(int i, int i1, int i2) {
                    try {
                        if (dates.size() == 0) {
                            return;
                        }
                        // i is the date index and i1 the time index within that date's list; i2 is
                        // unused.
                        String date = DateUtils.getDateOffsetFrom(true, year, month, day, i).toString();
                        String time = (timeOptions.get(i)).get(i1);
                        // Date and time strings are joined with no separator added; if conversion
                        // throws, it is printed and date keeps its old value, though tvTime
                        // already shows the new text.
                        pendingTime = date + time;
                        tvTime.setText(pendingTime);
                        ValuationAdjustFragment.this.date = DateUtils.toTimestamp(pendingTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

            liTime.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    picker.showAtLocation(tvTime, Gravity.BOTTOM, 0, 0);
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
            activity.onBackPressed();
        }
    }

    /**
     * Fills list with half-hour slots ending at or before hour:minute. Minute 30-59 runs hour+1
     * passes starting at "00:00", and minute 0-29 runs hour passes starting at "00:30". E.g. 9:45
     * gives 00:00 to 09:30 (20 entries), 9:10 gives 00:30 to 09:00 (18), and 23:59 gives 00:00 to
     * 23:30 (48); hour 0 with a minute under 30 gives an empty list.
     */
    private void buildTimeOptions(ArrayList<String> list, int hour, int minute) {
        String min;
        int h;
        if (minute >= 30 && minute < 60) {
            h = hour + 1;
            min = "00";
        } else {
            h = hour;
            min = "30";
        }
        // Each pass adds two entries and flips min twice, so min is back at its starting value for
        // the next pass.
        for (int j = 0; j < h; j++) {
            if (j < 10) {
                String item = "0" + j + ":" + min;
                list.add(item);
                int tmp = j;
                if (min.equals("00")) {
                    min = "30";
                } else {
                    min = "00";
                    tmp++;
                }
                if (item.equals("24:00")) {
                    continue;
                }
                // tmp may reach 10 here, e.g. j 9 yields "09:30" then "10:00", so padding is
                // decided on tmp, not j.
                if (tmp < 10) {
                    list.add("0" + (tmp) + ":" + min);
                } else {
                    list.add((tmp) + ":" + min);
                }
                if (min.equals("00")) {
                    min = "30";
                } else {
                    min = "00";
                }
            } else {
                String item = "" + j + ":" + min;
                list.add(item);
                int tmp = j;
                if (min.equals("00")) {
                    min = "30";
                } else {
                    min = "00";
                    tmp++;
                }
                if (item.equals("24:00")) {
                    continue;
                }
                list.add((tmp) + ":" + min);
                if (min.equals("00")) {
                    min = "30";
                } else {
                    min = "00";
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without data changes nothing and leaves changed as it was.
        if (data == null) {
            return;
        }
        // 10 is the department picker's request code; any other code, including the person
        // picker's 101, is handled as a person result.
        if (requestCode == 10) {
            Bundle extras = data.getExtras();

            departId = extras.getString("depart_id");
            String backstr = data.getExtras().getString("backstr");
            tvDepart.setText(backstr);

            HqMap map = (HqMap) extras.getSerializable("map");
            if (map == null) {
                workerMap = new HashMap<>();
            } else {
                workerMap = map.getMap_work();
            }


            // Names are joined with the full-width comma "，", e.g. workers A and B give "A，B" once
            // the trailing comma is cut.
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<Integer, ArrayList<Worker>> entry : workerMap.entrySet()) {
                ArrayList<Worker> workers = entry.getValue();
                for (Worker worker : workers) {
                    sb.append(worker.getName());
                    sb.append("，");
                }
            }
            workerNames = sb.toString();
            if (workerNames.endsWith("，")) {
                workerNames = workerNames.substring(0, workerNames.length() - 1);
            }
            tvPerson.setText(workerNames);
        } else {
            HqMap map = (HqMap) data.getExtras().getSerializable("map");
            if (map == null) {
                workerMap = new HashMap<>();
            } else {
                workerMap = map.getMap_work();
            }
            // Names come ready-made in the "json" extra; when it is empty, the "请选择" prompt is
            // shown.
            workerNames = data.getStringExtra("json");
            if (StringUtils.isEmpty(workerNames)) {
                tvPerson.setText("请选择");
            } else {
                tvPerson.setText(workerNames);
            }
        }
        // Set for both branches and whatever the result code.
        changed = true;
    }

    @OnClick({R.id.li_depart, R.id.li_person})
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.li_depart:
                HqMap map = new HqMap(workerMap);
                bundle = new Bundle();
                bundle.putSerializable("map", map);
                bundle.putString("ids", departId);
                // Both pickers receive a new HqMap around the current workerMap and report back
                // through onActivityResult.
                replaceFragmentWithBundleForResult(getFragment(), new DepartFragment(), bundle, 10);
                break;
            case R.id.li_person:
                bundle = new Bundle();
                bundle.putSerializable("map", new HqMap(workerMap));
                bundle.putString("names", workerNames);
                // The person picker gets ids from the current map keys, not from departId, which
                // the department picker may have replaced.
                bundle.putString("ids", StringUtils.joinMapKeys(workerMap, ","));
                bundle.putString("title", typeLabel + "具体人员");
                replaceFragmentWithBundleForResult(getFragment(), new ArrangeFragment(), bundle, 101);
                break;
            default:
                break;
        }
    }

    /**
     * Installs the header "提交" action; initView calls it after originalIds and originalLocation
     * are set, and the check compares against them.
     */
    public void setupSubmitButton() {
        setRightTextAction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = StringUtils.trim(etContent.getText().toString());
                // A location cleared to empty counts as unchanged, both in the refusal check and
                // when sending.
                String location = etLocation.getText().toString();
                // Submit is refused only when there are no images, no picker return, no
                // content, no location change and no picked time.
                if (picturesPreviewer.getImages() == 0 && !changed && StringUtils.isEmpty(content)
                        && (StringUtils.isEmpty(location) || location.equals(originalLocation))
                        && StringUtils.isEmpty(date)) {
                    AppApplication.showToastCenter("没有进行任何调整");
                } else {
                    // aid, eid and type are always sent, other fields only when changed; e.g.
                    // editing only the location from "A" to "B" sends aid, eid, type and location.
                    params = new HashMap<>();
                    ParamUtil.putInt(params, "aid", adjustId);
                    ParamUtil.putInt(params, "eid", AppContext.userId);
                    ParamUtil.putInt(params, "type", type);
                    String ids = StringUtils.workersToJson(workerMap);
                    // Compares JSON forms, so a selection that yields the same JSON sends no ids.
                    if (!ids.equals(originalIds)) {
                        ParamUtil.putString(params, "ids", ids);
                    }
                    if (!StringUtils.isEmpty(content)) {
                        ParamUtil.putString(params, "content", content);
                    }
                    if (!StringUtils.isEmpty(location) && !location.equals(originalLocation)) {
                        ParamUtil.putString(params, "location", location);
                    }
                    if (!StringUtils.isEmpty(date)) {
                        ParamUtil.putString(params, "date", "" + date);
                    }
                    // Asks for confirmation, then sends the fields with any images under the
                    // "imgs" key; success posts event 2566, and failure does nothing here.
                    postWithImagesKey("确认调整信息？", "appraisal_modify", params, new IdCallback() {
                        @Override
                        public void onSuccess(int id) {
                            EventPoster.postEvent(2566);
                        }

                        @Override
                        public void onFailed() {

                        }
                    }, false, "imgs");
                }
            }
        });
    }
}

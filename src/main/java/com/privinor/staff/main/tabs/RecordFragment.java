/*
 * Shows one month of clock-in records for either the signed-in user or another employee passed in
 * arguments, as rows of calendar cells plus a detail list for a chosen day. Month changes,
 * pull-to-refresh, broadcasts and day rollover all go through buildCalendar. It recreates the week
 * rows and then calls loadRecords, whose response fills recordData and marks the cells. The
 * calendar field is left on the first day of the displayed month and is shared by the title, the
 * request key and rebuilds, so it must be set to that month before buildCalendar runs. Binding a
 * cell then reads recordData for that day and fetches the day's flow details.
 */
package com.privinor.staff.main.tabs;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.Cal;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.Flow;
import com.privinor.staff.bean.RecordHeadEntity;
import com.privinor.staff.fragment.check.ChooseFragment;
import com.privinor.staff.main.MainActivity;
import com.privinor.staff.util.MyReceive;
import com.privinor.staff.widget.pickview.TimePopupWindow;

import app.common.AppPreferences;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseTitleFragment;
import app.callback.BaseCallback;
import app.util.EmptyLayoutCallback;
import app.util.ResponseCallback;
import app.util.AppLog;
import app.util.ParamUtil;
import app.util.StringUtils;
import app.util.IntentRouter;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.ui.header.ClockRecordView;
import app.core.dialog.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordFragment extends BaseTitleFragment {

    /**
     * Points at the live fragment from initView until onDestroy, so other code can reach it; null
     * when none exists.
     */
    public static RecordFragment instance;

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_select_time) public TextView tvSelectTime;
    @BindView(R.id.li_times) public LinearLayout liTimes;
    @BindView(R.id.line_date) public LinearLayout lineDate;

    @BindView(R.id.superRefreshLayout)
    public SmartRefreshLayout mRefreshLayout;

    private MyReceive receiver;
    /**
     * Last "data" array from clock/recordV2, replaced on each response; onCellBound reads entry
     * dayOfMonth - 1, so it relies on one entry per day in day order.
     */
    private JSONArray recordData;

    private Context context;
    private CalendarView.CalendarListener listener;
    /**
     * Row views of the displayed month, indexed by row number; the list object is kept and
     * refilled on each rebuild, so onCellClick always looks up the current rows.
     */
    private List<CalendarView> cells;

    /**
     * Row, column and cell data of the last bound cell; only meaningful while selected is true,
     * which buildCalendar clears so a row from a discarded layout is never reset.
     */
    private int selectedCol = 0;
    private int selectedRow = -1;
    private Cal selectedCal;
    private Calendar calendar;
    /**
     * Current date as an eight-digit yyyyMMdd number, compared with record "day" values and
     * rechecked on resume.
     */
    private int today;
    /**
     * Leading empty columns and day count of the displayed month, reused by reloadCalendar and
     * pull-to-refresh to rebuild the same month.
     */
    private int startCell;
    private int lastDay;
    /**
     * Same pair computed for the real current month; firstWeekday is 0 for Sunday through 6 for
     * Saturday.
     */
    private int maxDay;
    private int firstWeekday;
    /**
     * Formats the displayed month into the six-digit yyyyMM key sent as time.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
    private boolean selected = false;
    public TimePopupWindow timePopup;

    /**
     * Employee shown and their zone; taken from the login state for the own record, else from the
     * arguments.
     */
    private int uid;
    private int zoneId;
    private String name;
    private String zoneName;
    private int type;
    /**
     * True only when hosted by MainActivity, which means the signed-in user's own record.
     */
    private boolean isSelf;

    /**
     * Runs on resume; if the day changed since today was computed, it jumps back to the current
     * month and rebuilds, even if another month was being viewed; otherwise nothing happens.
     */
    private void checkDateChange() {
        AppLog.logError("into change");
        Calendar currentCalendar = Calendar.getInstance();
        int currentToday = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(currentCalendar.getTime()));
        if (currentToday != today) {
            AppLog.logError("need change");
            today = currentToday;
            calendar = currentCalendar;

            updateMonthTitle();
            // Day 0 of the next month rolls back to the last day of this month, so DATE gives its
            // length, e.g. 30 for a 30-day month; setting DATE to 1 then leaves calendar on the
            // first, as buildCalendar expects.
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.DATE, 0);
            maxDay = calendar.get(Calendar.DATE); //本月总天数
            calendar.set(Calendar.DATE, 1);
            firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            buildCalendar(firstWeekday, maxDay);
        }
    }


    /**
     * 加载当月打卡记录
     */
    private void loadRecords(String time, final ArrayList<CalendarView> views) {
        // time arrives as yyyyMM text and is sent as an int.
        int _time = Integer.parseInt(time);

        Map<String, String> params = new HashMap<>();
        ParamUtil.put(params, "eid", uid);
        ParamUtil.put(params, "time", _time);

        // A failed request only stops the refresh spinner; the rows keep whatever map they had.
        EmptyLayoutCallback handler = new EmptyLayoutCallback() {
            @Override
            public void onFailed() {
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    if (!AppUtils.isResponseOk(response))
                        return;

                    JSONObject jsonOBjs = new JSONObject(response);
                    recordData = jsonOBjs.optJSONArray("data");

                    // Gives entries 1-based keys so key i holds entry i - 1, e.g. entry 0 becomes
                    // key 1; this matches the day of month when entries are in day order.
                    int count = recordData.length();
                    count++;
                    boolean hasToday = false;
                    int day;
                    JSONObject obj;
                    Map<Integer, Cal> map = new ArrayMap<>();
                    Cal cal;
                    for (int i = 1; i < count; i++) {
                        obj = recordData.optJSONObject(i - 1);
                        day = obj.optInt("day");
                        cal = new Cal();
                        int type = obj.optInt("type");

                        String result = obj.optString("result");
                        cal.setResult(result);
                        // Only days with a result get a colour: type 0 is green, type 3 is yellow
                        // level 3, and any other type is yellow level 1.
                        if (!StringUtils.isBlank(result)) {
                            if (type == 0) {
                                cal.setGreen(true);
                            } else if (type == 3){
                                cal.setYellow(3);
                            } else {
                                cal.setYellow(1);
                            }
                        }

                        // Only matches when the server sends day in the same yyyyMMdd form as
                        // today.
                        hasToday = day == today;
                        cal.setToday(hasToday);
                        map.put(i, cal);
                    }

                    CalendarView calendarView;
                    int cellCount = views.size();
                    // Every row receives the same map and picks out its own days.
                    for (int i = 0; i < cellCount; i ++) {
                        calendarView = views.get(i);
                        calendarView.setMap(map);
                    }
                    mRefreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Posts eid and time to clock/recordV2; the rows are already added before the response
        // arrives.
        ApiRequests.postRawByUrl("clock/recordV2", params).enqueue(handler);
    }

    /**
     * Rebuilds the week rows for a month whose first day falls in column firstWeekday and which
     * has maxDay days, then requests its records. Example: a 31-day month starting on Wednesday
     * has firstWeekday 3, so the first row holds days 1 to 4 and the next rows start at 5, 12 and
     * 19. The fifth row starts at 26 because 26 ≤ 31, and a sixth row starting at 33 is skipped.
     */
    private void buildCalendar(int firstWeekday, int maxDay) {

        startCell = firstWeekday;
        lastDay = maxDay;

        lineDate.removeAllViews();
        // Any earlier selection points into the rows being discarded, so it is dropped.
        selected = false;
        // Read before the rows are built; calendar must already sit in the month to show.
        String time = monthFormat.format(calendar.getTime());

        List<CalendarView> _cells = this.cells;
        if (_cells == null) {
            this.cells = new ArrayList<>();
        } else {
            _cells.clear();
        }

        // views holds the same rows as cells, but as a separate list handed to the request
        // callback.
        final ArrayList<CalendarView> views = new ArrayList<>();
        // Row 0 starts at column firstWeekday with day 1; rows 1 to 3 each start 7 days later,
        // from 8 - firstWeekday.
        CalendarView view = new CalendarView(context, 0, firstWeekday, 1, 7 - firstWeekday, listener);
        lineDate.addView(view);
        cells.add(view);
        views.add(view);

        view = new CalendarView(context, 1, 0, 8 - firstWeekday, 0, listener);
        lineDate.addView(view);
        cells.add(view);
        views.add(view);

        view = new CalendarView(context, 2, 0, 15 - firstWeekday, 0, listener);
        lineDate.addView(view);
        cells.add(view);
        views.add(view);

        view = new CalendarView(context, 3, 0, 22 - firstWeekday, 0, listener);
        lineDate.addView(view);
        cells.add(view);
        views.add(view);

        // Rows 4 and 5 exist only if their first day falls within the month; a 31-day month
        // starting on Saturday (6) gets row 5 from day 30.
        int start = 29 - firstWeekday;
        if (start <= maxDay) {
            view = new CalendarView(context, 4, 0, start, maxDay, listener);
            lineDate.addView(view);
            cells.add(view);
            views.add(view);
        }

        start = 36 - firstWeekday;
        if (start <= maxDay) {
            view = new CalendarView(context, 5, 0, start, maxDay, listener);
            lineDate.addView(view);
            cells.add(view);
            views.add(view);
        }

        loadRecords(time, views);

    }

    /**
     * Writes the year and zero-padded month of calendar into the selector; Calendar.MONTH counts
     * from 0, so index 2 becomes "03".
     */
    private void updateMonthTitle() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthString;
        if (month > 9) {
            monthString = String.valueOf(month);
        } else {
            monthString = "0" + month;
        }
        tvSelectTime.setText(year + "年" + monthString + "月");
    }

    /**
     * Rebuilds the month currently on screen without moving calendar.
     */
    public void reloadCalendar() {
        buildCalendar(startCell, lastDay);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    public int getTitleResId() {
        return R.string.main_tab_record;
    }

    /**
     * Sets up identity, header, listeners and the first month. Everything runs inside one try, so
     * an exception leaves the rest of the setup undone.
     */
    @Override
    public void initView(View view) {
        try {
            instance = this;

            // Any host other than MainActivity passes the employee in args, and missing keys fall
            // back to the login values.
            isSelf = activity.getClass() == MainActivity.class;
            if (isSelf) {
                zoneId = AppContext.loginFlag;
                uid = AppContext.userId;
            } else {
                zoneId = args.getInt("zoneId", AppContext.loginFlag);
                uid = args.getInt("uid", AppContext.userId);
            }
            zoneName = args.getString("zoneName", AppApplication.getStringPrefOrEmpty("zone"));
            type = args.getInt("type", AppApplication.getIntPref("type"));

            // The bound views are first used after this call.
            super.initView(view);

            context = getContext();

            if (isSelf) {
                clearRightButton();
                name = AppPreferences.getString("name");
                tvName.setText(name);
                if (StringUtils.isBlank(AppPreferences.getUserAvatar())) {
                    ivAvatar.setImageResource(R.drawable.head);
                } else {
                    ImageLoader.loadUrl(activity, ivAvatar, AppPreferences.getUserAvatar());
                }
            } else {
                name = args.getString("name");
                tvName.setText(name);
                String avatarUrl = args.getString("avatar");
                if (StringUtils.isBlank(avatarUrl)) {
                    ivAvatar.setImageResource(R.drawable.head);
                } else {
                    ImageLoader.loadUrl(activity, ivAvatar, StringUtils.buildAvatarUrl(avatarUrl));
                }
            }

            // today and the title come from the real date before calendar is moved to the month
            // start below.
            calendar = Calendar.getInstance();

            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            today = Integer.parseInt(format.format(calendar.getTime()));


            updateMonthTitle();

            // Cell callbacks shared by every row; they share selection state and recordData with
            // the rest of the fragment.
            listener = new CalendarView.CalendarListener(){
                @Override
                public void onCellClick(int row, int col) {
                    // Clicking a different cell restores the previously selected one in its row;
                    // clicking the same cell, or having none selected, does nothing.
                    if (selected && (row != selectedRow || col != selectedCol)) {
                        CalendarView view = cells.get(selectedRow);
                        view.resetCell(selectedCal, selectedCol);
                    }
                }

                @Override
                public void onCellBound(int row, Cal cal, int col, int dayOfMonth) {
                    try {
                        JSONObject jsonObject = recordData.optJSONObject(dayOfMonth - 1);
                        if (jsonObject != null) {
                            final int dayValue = jsonObject.optInt("day");
                            JSONArray noticeArray = jsonObject.optJSONArray("notice");
                            liTimes.removeAllViews();
                            String result = jsonObject.optString("result");
                            boolean hasError = jsonObject.optBoolean("hasError");
                            // A header record is added when the day has a result, or when it has
                            // no result but at least one notice.
                            if (!StringUtils.isBlank(result)) {
                                ClockRecordView record = new ClockRecordView(activity, jsonObject, uid, name, type, isSelf, zoneId, zoneName);
                                liTimes.addView(record);
                            } else {
                                if (noticeArray != null && noticeArray.length() > 0) {
                                    ClockRecordView record = new ClockRecordView(activity, jsonObject, uid, name, type, isSelf, zoneId, zoneName);
                                    liTimes.addView(record);
                                }
                            }
                            // One view per notice, with the top dot hidden on the first and the
                            // bottom dot hidden on the last so the timeline joins; a single notice
                            // hides both.
                            if (noticeArray != null) {
                                int length = noticeArray.length();
                                int j = 0;
                                ClockRecordView recordView;
                                while (j < length) {
                                    recordView = new ClockRecordView(RecordFragment.this, noticeArray.optJSONObject(j));
                                    if (j == 0) {
                                        recordView.hideDotTop();
                                    }
                                    if (j == length - 1) {
                                        recordView.hideDotBottom();
                                    }
                                    liTimes.addView(recordView);
                                    j++;
                                }
                            }

                            // 获取当天考勤记录
                            ApiRequests.getClockRecordManage(uid, dayValue)
                                    .enqueue(new ResponseCallback() {
                                        @Override
                                        public void onSuccess(String response) {
                                            if (AppUtils.isResponseOk(response)) {
                                                ArrayList<Flow> flows = AppContext.createGson().fromJson(response, RecordHeadEntity.class).getData();
                                                if (flows.size() > 0) {
                                                    ClockRecordView clockRecordView;
                                                    // Flows attach to the first list child when there is
                                                    // one, which is a ClockRecordView because only those
                                                    // are added; otherwise a new view is created, with
                                                    // its header hidden for today or later days.
                                                    if (liTimes.getChildCount() > 0) {
                                                        clockRecordView = (ClockRecordView) liTimes.getChildAt(0);
                                                    } else {
                                                        if (dayValue >= today) {
                                                            clockRecordView = new ClockRecordView(activity, jsonObject, uid, name, type, isSelf, true, zoneId, zoneName);
                                                            clockRecordView.hideHeader();
                                                        } else {
                                                            clockRecordView = new ClockRecordView(activity, jsonObject, uid, name, type, isSelf, false, zoneId, zoneName);
                                                        }

                                                        liTimes.addView(clockRecordView);
                                                    }
                                                    clockRecordView.showFlows(activity, flows);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailed() {
                                        }
                                    });
                        }
                        // Remembered so the next click on another cell can reset this one.
                        selectedRow = row;
                        selectedCal = cal;
                        selectedCol = col;
                        Calendar tempCalendar = Calendar.getInstance();
                        tempCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                        tempCalendar.set(Calendar.DATE, dayOfMonth);

                        selected = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };

            // Same month arithmetic as checkDateChange, leaving calendar on the first of the
            // current month.
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.DATE, 0);
            maxDay = calendar.get(Calendar.DATE); //本月总天数
            calendar.set(Calendar.DATE, 1);
            firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            buildCalendar(firstWeekday, maxDay);

            // Year-and-month picker opened from the title text.
            timePopup = new TimePopupWindow(getContext(), TimePopupWindow.Type.YEAR_MONTH);
            timePopup.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date) {
                    liTimes.removeAllViews();
                    calendar.setTime(date);
                    updateMonthTitle();
                    calendar.add(Calendar.MONTH, 1);
                    calendar.set(Calendar.DATE, 0);
                    lastDay = calendar.get(Calendar.DATE);
                    calendar.set(Calendar.DATE, 1);
                    startCell = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    mRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            buildCalendar(startCell, lastDay);
                        }
                    });
                }
            });

            tvSelectTime.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        timePopup.showAtLocation(tvSelectTime, Gravity.BOTTOM, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Pull-to-refresh and autoRefresh both rebuild the shown month.
            mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                    buildCalendar(startCell, lastDay);
                }
            });
            mRefreshLayout.setEnableLoadMore(false);

            // Broadcast callback: id 1 reloads the shown month; any other result, including null,
            // refreshes the avatar and name and returns to the current month.
            receiver = new MyReceive(context, this.getClass().getSimpleName(), new BaseCallback() {
                @Override
                public void onResult(Base object) {
                    if (object != null && object.getId() == 1) {
                        reloadCalendar();
                        return;
                    }
                    ImageLoader.loadUrl(activity, ivAvatar, AppPreferences.getUserAvatar());
                    tvName.setText(AppPreferences.getString("name"));
                    calendar = Calendar.getInstance();

                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    today = Integer.parseInt(format.format(calendar.getTime()));


                    updateMonthTitle();
                    calendar.add(Calendar.MONTH, 1);
                    calendar.set(Calendar.DATE, 0);
                    maxDay = calendar.get(Calendar.DATE); //本月总天数
                    calendar.set(Calendar.DATE, 1);
                    firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    buildCalendar(firstWeekday, maxDay);
                }
            });

            int jobType = AppApplication.getIntPref("job_type");
            // The apply action is offered for the own record, or when the stored job type is 1, 2
            // or 6.
            if (isSelf || jobType == 1 || jobType == 2 || jobType == 6) {
                setRightTextAction("考勤申请", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("uid", uid);
                        bundle.putInt("zoneId", zoneId);
                        bundle.putInt("type", type);
                        bundle.putString("name", name);
                        bundle.putString("zoneName", zoneName);

                        // For the own record the chooser opens as a new activity; otherwise it is
                        // pushed into the current host.
                        if (isSelf) {
                            IntentRouter.startGeneralActivityWithBundle(activity, ChooseFragment.class, bundle);
                        } else {
                            addFragmentWithBundle(new ChooseFragment(), bundle);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
        // Event code 2565 triggers autoRefresh, which goes through the refresh listener to
        // buildCalendar.
        if (event.getEventCode() == 2565) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the static reference and unregisters the broadcast receiver before the base
        // teardown.
        instance = null;
        if (receiver != null) {
            receiver.unregister(context);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the signed-in user changed while this own record was hidden, it switches to the new
        // user and reloads the shown month; the rollover check then runs either way.
        if (isSelf && uid != AppContext.userId) {
            uid = AppContext.userId;
            reloadCalendar();
        }
        checkDateChange();
    }

}

/*
 * Lists the houses of one zone grouped under tags, with a side index for jumping to a group and a
 * text filter. In reminder mode it also shows a deadline date and offers a zone-wide reminder.
 * requestData asks for the plain house-code list when type is 1 and for the unpaid-house list
 * otherwise. parseResponse flattens the groups into houseList and records each group's first
 * position in indexMap, which the index touch listener uses to scroll. Typing filters houseList
 * into the adapter without a new request, and tapping a house opens FinanceInfoFragment with the
 * same type, zone and shop flag, plus the date in reminder mode.
 */
package com.privinor.staff.fragment;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.HouseEntity;
import com.privinor.staff.widget.expand.AssortView;

import app.adapter.FinanceListAdapter;
import app.base.AppApplication;
import app.network.api.ApiRequests;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.ResponseCallback;
import app.util.StringUtils;
import app.util.WorkUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class FinanceListFragment extends BaseRecyclerFragment {

    @BindView(R.id.assort)
    public AssortView assortView;
    @BindView(R.id.etInput)
    public EditText etInput;
    @BindView(R.id.lSearch)
    public RelativeLayout lSearch;
    @BindView(R.id.lDate)
    public LinearLayout lDate;
    @BindView(R.id.tvTimeEnd)
    public TextView tvTimeEnd;

    private int zoneId;
    /**
     * 1 is basic finance info; any other value is the reminder mode with the date row.
     */
    private int type;
    private boolean isShop;
    /**
     * Sent with the unpaid-house request and the zone reminder, and shown in the date label in
     * reminder mode.
     */
    private String date;
    /**
     * Maps each group tag to the list position of that group's first house.
     */
    private HashMap<String, Integer> indexMap;
    /**
     * The full unfiltered result; every search filters from this list, not from what is currently
     * shown.
     */
    private ArrayList<HouseEntity.House> houseList;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_finance_list;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new FinanceListAdapter(type);
    }

    @Override
    public void requestData(boolean isLoadMore) {
        super.requestData(isLoadMore);
        if (type == 1)
            ApiRequests.getUserHouseCodes(zoneId).enqueue(requestCallback);
        else
            ApiRequests.getUnPayHouseInfo(zoneId,date,isShop).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        HouseEntity houseEntity = AppContext.createGson().fromJson(response, HouseEntity.class);
        // indexMap is not cleared here, so tags in a new response overwrite their old positions.
        houseList = new ArrayList<>();
        ArrayList<String> strList = new ArrayList<>();
        int index = 0;
        // Positions accumulate over group sizes. For example, tag A with 3 houses and tag B with 2
        // give A→0 and B→3 in a five-item list.
        for (HouseEntity.Tag tag : houseEntity.getData()) {
            indexMap.put(tag.getTag(), index);
            index += tag.getValue().size();
            strList.add(tag.getTag());
            houseList.addAll(tag.getValue());
        }
        // The index bar shows the tags in response order.
        assortView.setData(strList);
        return houseList;
    }

    @Override
    public void onItemClick(int position, Object obj) {
        HouseEntity.House house = (HouseEntity.House) obj;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("zoneId", zoneId);
        // The date is forwarded only in reminder mode, where FinanceInfoFragment passes it on to
        // the bill page.
        if (type == 2) {
            bundle.putString("date", date);
        }
        bundle.putString("houseCode", house.getHouse_code());
        bundle.putBoolean("isShop", isShop);
        FinanceInfoFragment fragment = new FinanceInfoFragment();
        addFragmentWithBundle(fragment, bundle);
    }

    @Override
    public void initView(View view) {
        // indexMap must exist before the first response is parsed.
        indexMap = new HashMap<>();
        zoneId = args.getInt("zoneId");
        type = args.getInt("type");
        isShop = args.getBoolean("isShop",false);
        // Defaults to today. For shops it is later moved two months ahead, matching the label,
        // until the user picks a date.
        date = DateUtils.getToday();
        // Set before super.initView, which may read it.
        emptyErrorEnabled = false;
        super.initView(view);
        if (type == 1) {
            setTitleText("财务基础信息");
        } else {
            setTitleText("催费助手");
            // Shops skip this label; the type 2 block further down replaces it with the date two
            // months ahead.
            if (!isShop)
                tvTimeEnd.setText(date);
            // Reminder mode gives the index bar a 185dp top margin and shows the date row.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) assortView.getLayoutParams();
            params.setMargins(0, DensityUtils.dp2px(185.0F), 0, 0);
            assortView.setLayoutParams(params);
            lDate.setVisibility(View.VISIBLE);
            // The reminder covers the whole zone (last argument true) and uses date as it stands
            // when the action is tapped.
            setRightTextAction("一键催费", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApiRequests.getBillRemind(zoneId, date, true).enqueue(new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            if (AppUtils.isResponseOk(response)) {
                                AppApplication.showToastCenter("提醒成功");
                            }
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                }
            });
        }
        assortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
            // The popup content is inflated once for this listener and reused on every touch.
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_menu_layout, null);
            TextView contentText = contentView.findViewById(R.id.content);
            PopupWindow popupWindow;

            @Override
            public void onTouchAssortUp() {
                // Lifting the finger dismisses the popup and drops it, so the next touch creates a
                // new one.
                if (popupWindow != null)
                    popupWindow.dismiss();
                popupWindow = null;
            }

            @Override
            public void onTouchAssort(String text) {
                // While a popup is open only its text changes; the first touch creates it and
                // centers it on the activity window.
                if (popupWindow != null) {
                    contentText.setText(text);
                } else {
                    popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                // Tags other than # get 幢 appended for the popup label, so tag 3 is shown as 3幢.
                String label = !text.equals("#") ? text + "幢" : "#";
                contentText.setText(label);
                // The lookup uses the raw tag, not the label, to match the keys written by
                // parseResponse.
                int pos = indexMap.get(text);
                AppLog.logError("jump index=" + pos);
                // Scrolls so that the group's first house sits at the top of the list.
                if (pos >= 0)
                    layoutManager.scrollToPositionWithOffset(pos, 0);
            }
        });
        mRecyclerView.setAdapter(adapter);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty query filters the list; clearing the field restores the full list.
                if (s.length() > 0) {
                    searchHouses(s.toString());
                } else if (s.length() == 0) {
                    searchHouses(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (type == 2) {
            // One calendar is shared by the shop shift, the picker's initial date and each picked
            // date.
            final Calendar calendar = Calendar.getInstance();
            if(isShop){
                // Calendar is lenient by default, so months past December roll into the next year.
                // MONTH 10 (November) plus 2 becomes January of the following year, and 31
                // December plus 2 gives 31 February, which normalizes to early March.
                calendar.set(Calendar.MONTH,calendar.get(Calendar.MONTH)+2);
                date = WorkUtil.formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                tvTimeEnd.setText(DateUtils.formatCalendar(calendar));
            }
            DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // Picking a date updates only date, the label and the calendar; the list is
                    // not requested again here.
                    date = WorkUtil.formatDate(year,month,day);
                    tvTimeEnd.setText(date);
                    calendar.set(year, month, day);
                }
            };
            tvTimeEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Material alert theme is used only from API 21.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        DatePickerDialog dialog = new DatePickerDialog(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert, listener,
                                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        dialog.show();
                    } else {
                        DatePickerDialog dialog = new DatePickerDialog(getContext(), listener,
                                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        dialog.show();
                    }
                }
            });
        }
    }

    /**
     * Filters the loaded houses into the adapter. A null key restores houseList, a key that
     * StringUtils.isNumeric accepts matches inside the index house code, and any other key matches
     * inside the address. Matching is a case-sensitive substring test, so 12 matches both 0120 and
     * 1203. Any exception, such as filtering before houseList is first loaded, is printed and
     * leaves the adapter unchanged.
     */
    private void searchHouses(String key) {

        try {
            if (key == null) {
                adapter.setList(houseList);
                return;
            }
            List<HouseEntity.House> searchList = new ArrayList<>();
            if (StringUtils.isNumeric(key)) {
                for (HouseEntity.House h : houseList) {
                    if (h.getIndexHouseCode() != null && h.getIndexHouseCode().contains(key))
                        searchList.add(h);
                }
            } else {
                for (HouseEntity.House h : houseList) {
                    if (h.getAddress() != null && h.getAddress().contains(key))
                        searchList.add(h);
                }
            }
            adapter.setList(searchList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows the houses of one zone as one scrolling list grouped by tag, used to pick the house to pay
 * fees for. loadData requests the list, and parseList flattens each tag's houses into houses and
 * records in tagIndexMap where each tag starts, so the AssortView side index can scroll to a
 * group. Text typed into etInput filters houses locally, by house code or by address, and hands
 * the result to the adapter through z1. Tapping a house fetches that house's record and opens
 * SmsPayFeeFragment with a URL built from it, and event 2600 triggers a full reload.
 */
package com.privinor.staff.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.HouseEntity;
import com.privinor.staff.bean.HouseNscEntity;
import com.privinor.staff.bean.Nsc;
import com.privinor.staff.widget.expand.AssortView;

import com.staff.core.adapter.HouseAdapter;
import com.staff.core.api.Api;
import com.staff.core.util.AccountUtil;
import com.staff.core.util.LogUtil;
import com.staff.core.util.ResponseCallback;
import com.staff.core.util.ResponseUtil;
import com.staff.core.util.StringUtil;
import com.staff.core.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收款: 选择交费房号
 */
public class SmsSendListFragment extends BaseRecyclerFragment {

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

    /**
     * Title passed in args under "title". getTitleId returns 0, and initView sets the title text
     * from this field instead.
     */
    private String title;
    private int zoneId;
    private String userId;
    /**
     * All houses of every tag in server order, rebuilt by each parseList call. filterHouses always
     * searches this full list, never the filtered adapter contents.
     */
    private ArrayList<HouseEntity.House> houses;
    /**
     * Maps each tag to the position of its first house in houses, and the side index uses it to
     * scroll. It is created in initView before any parse.
     */
    private HashMap<String, Integer> tagIndexMap;
    private LoadingDialog progressDialog;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new HouseAdapter(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_finance_list;
    }

    @Override
    public void loadData(boolean isReflash) {
        super.loadData(isReflash);
        Api.getHouseList(zoneId).enqueue(listCallback);
    }

    @Override
    public int getTitleId() {
        return 0;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public List parseList(String m) {
        HouseEntity houseEntity = AppContext.getInstance().fromJson(m, HouseEntity.class);
        houses = new ArrayList<>();
        ArrayList<String> tagStrings = new ArrayList<>();
        // Running offset. For tag A with 3 houses followed by tag B with 2, A maps to 0 and B maps
        // to 3, which are their positions in houses.
        int startIndex = 0;
        for (HouseEntity.Tag tag : houseEntity.getData()) {
            tagIndexMap.put(tag.getTag(), startIndex);
            startIndex += tag.getValue().size();
            tagStrings.add(tag.getTag());
            houses.addAll(tag.getValue());
        }
        assortView.setData(tagStrings);
        return houses;
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        //数据加载完成后，重新应用当前的搜索条件
        if (!StringUtil.isEmpty(etInput.getText().toString())) {
            filterHouses(etInput.getText().toString());
        }
    }

    @Override
    public void initView(View view) {
        // Created before super.initView so it exists whenever parseList runs. zoneId and
        // isNeedDivider are also set first, so the base setup already sees their values.
        tagIndexMap = new HashMap<>();
        zoneId = args.getInt("zoneId");
        userId = AccountUtil.getUserId();
        isNeedDivider = false;
        super.initView(view);

        title = args.getString("title");
        setTitleText(title);
        progressDialog = new LoadingDialog(activity);

        // The popup is created on the first touch of a drag and reused while the finger moves. On
        // release it is dismissed and dropped, so each new touch shows a fresh one built on the
        // same inflated content view.
        assortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {

            TextView contentText;
            View contentView;
            PopupWindow popupWindow;

            {
                //悬浮索引在屏幕中央使用的弹窗
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_menu_layout, null);
                contentText = contentView.findViewById(R.id.content);

            }

            @Override
            public void onTouchReleased() {
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                popupWindow = null;
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTouchAssort(String s) {
                if (null != popupWindow) {
                    contentText.setText(s);
                } else {
                    popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }

                // Tags other than "#" get the 幢 suffix, so tag "3" shows "3幢" while "#" is shown
                // as is.
                String text = s;
                if (!s.equals("#")) {
                    text = s + "幢";
                }
                contentText.setText(text);
                //s就是你选中的字母
                int pos = (int) tagIndexMap.get(s);
                LogUtil.debug("jump index="+ pos);
                //RecyclerView的跳转到相应位置
                if (pos >= 0) {
                    // Puts the first house of the touched tag at the top of the list, for example
                    // tag B at position 3 in the parseList example.
                    layoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }
        });

        mRecyclerView.setAdapter(adapter);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text filters the list. Clearing the box passes null, which
                // restores the full houses list.
                if (s.length() > 0) {
                    filterHouses(s.toString());
                } else if (s.length() == 0) {
                    //输入框为空，显示所有的筛选
                    filterHouses(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rebuilds the adapter's contents from houses. Numeric input matches anywhere in the index
     * house code. Input containing "-" is first rewritten into code form and then matched the same
     * way. Any other text is matched as a substring of the address. Any exception is caught and
     * printed.
     */
    private void filterHouses(String input) {
        try {
            if (input == null) {
                adapter.z1(houses);
                return;
            }

            List<HouseEntity.House> filteredHouses = new ArrayList<>();
            if (StringUtil.isNumeric(input)) {
                for (HouseEntity.House house : houses) {
                    if (house.getIndexHouseCode() != null
                            && house.getIndexHouseCode().contains(input)) {
                        filteredHouses.add(house);
                    }
                }
            } else {
                // Dash form is read as parts joined into one code, and a one-digit middle part is
                // padded with a zero. For example, "3-5" becomes "305", "3-12-7" becomes "31207"
                // and "3-12-1001" becomes "3121001".
                if (input.contains("-")) {
                    String tempstr = input;
                    String[] sub = input.split("-");
                    // With four or more parts no case matches, so the raw input, dashes included,
                    // is searched.
                    switch (sub.length) {
                        // String.split drops trailing empty parts, so "3-" yields one part and the
                        // search is for "3".
                        case 1:
                            tempstr = sub[0];
                            break;
                        case 2:
                            if (sub[1].length() == 1) {
                                tempstr = sub[0] + "0" + sub[1];
                            } else {
                                tempstr =  sub[0] + sub[1];
                            }
                            break;
                        // A third part of length 2 or 4 is kept as is. Any other length gets one
                        // leading zero, so "1" becomes "01" and "123" becomes "0123".
                        case 3:
                            if (sub[1].length() == 1) {
                                tempstr = sub[0] + "0" + sub[1];
                            } else {
                                tempstr = sub[0] + sub[1];
                            }
                            if ((sub[2].length() == 2) || (sub[2].length() == 4)) {
                                tempstr = tempstr + sub[2];
                            } else {
                                tempstr = tempstr + "0" + sub[2];
                            }
                            break;
                    }

                    input = tempstr;
                    LogUtil.debug("zsw=" + input);
                    for (HouseEntity.House house : houses) {
                        if (house.getIndexHouseCode() != null
                                && house.getIndexHouseCode().contains(input)) {
                            filteredHouses.add(house);
                        }
                    }
                } else {
                    for (HouseEntity.House house : houses) {
                        if (house.getAddress() != null
                                && house.getAddress().contains(input)) {
                            filteredHouses.add(house);
                        }
                    }
                }
            }

            adapter.z1(filteredHouses);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position, Object object) {
        // The loading dialog is dismissed in both callbacks, so it closes whether the request
        // fails or succeeds.
        progressDialog.show();
        HouseEntity.House house = (HouseEntity.House) object;
        Api.getHouseNsc(zoneId, house.getHouse_code()).enqueue(new ResponseCallback() {
            @Override
            public void onError() {
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(String m) {
                progressDialog.dismiss();
                // Only a successful response opens the payment screen. Otherwise the dialog closes
                // and the user stays on this list.
                if (ResponseUtil.isSuccess(m)) {
                    //能获取到房间的id，才进行交费操作
                    HouseNscEntity houseNscEntity = AppContext.getInstance().fromJson(m, HouseNscEntity.class);
                    HouseNscEntity.HouseNsc houseNsc = houseNscEntity.getData();
                    Nsc nsc = new Nsc();
                    nsc.Data.setPrecinctID(houseNsc.getNscZoneId());
                    nsc.Data.setHouseID(houseNsc.getHouseId());

                    Bundle bundle = new Bundle();
                    bundle.putInt("zoneId", zoneId);
                    bundle.putString("houseCode", house.getHouse_code());
                    bundle.putString("title", houseNsc.getHouseName());
                    // The URL is the base link returned for this house followed by the JSON form
                    // of nsc, which carries the zone and house IDs from the response.
                    bundle.putString("url", houseNscEntity.getData().getCscLinkBaseUrl() + new Gson().toJson(nsc));
                    startFragment(new SmsPayFeeFragment(), bundle);
                }
            }
        });
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        // Event code 2600 reloads the list as a refresh.
        if (eventCenter.getEventCode() == 2600) {
            loadData(true);
        }
    }
}

/*
 * Shows a paged, refreshable list of Ky records in one of two modes set by the fragment arguments:
 * a self history list with the filter bar hidden, or a filtered list with tabs and a date picker.
 * initView reads the arguments, loadData uses them to choose the request, and parseList turns each
 * response into list items for the base class. The tab clicks and the date listener share
 * queryType, selectDate and selectedId. Each of them clears the old highlight, sets the filter,
 * highlights the new view and reloads. In filtered mode every load also refreshes the tab counts
 * through loadCount.
 */
package com.privinor.staff.fragment.ky;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.BjCountEntity;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.Ky;
import com.privinor.staff.bean.KyEntity;

import common.staff.core.AppConfig;
import common.staff.core.adapter.KyAdapter;
import common.staff.core.api.Api;
import common.staff.core.util.DateUtil;
import common.staff.core.util.StringCallback;
import common.staff.core.util.CommonUtil;

import java.util.Calendar;
import java.util.List;

public class KyListFragment extends BaseRecyclerFragment {

    @BindView(R.id.lSelect)
    public LinearLayout lSelect;
    @BindView(R.id.tvAll)
    public TextView tvAll;
    @BindView(R.id.tvTomorrow)
    public TextView tvTomorrow;
    @BindView(R.id.tvAfter)
    public TextView tvAfter;
    @BindView(R.id.tvOver)
    public TextView tvOver;
    @BindView(R.id.tvSelectTime)
    public TextView tvSelectTime;

    private boolean isSelf;
    private int type;
    private int isService;
    private int eid;
    private int zoneId;
    private String zoneName;
    /**
     * Resource id of the filter view that is currently highlighted, which resetSelection reads to
     * restore that view's plain style; 0 means nothing is highlighted yet.
     */
    private int selectedId;
    private boolean isTypeOne;
    /**
     * Sent along with queryType 4; it stays null until a date is picked, and later tab clicks do
     * not reset it.
     */
    private String selectDate = null;
    /**
     * 0 全部  1 明天  2 后天 3超时 4选择
     */
    private int queryType = 0;
    private boolean seeUser;

    /**
     * Created only in filtered mode, together with calendar; the self mode never sets either one.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Holds the date the picker opens on: today at first, then the last date the user picked.
     */
    private Calendar calendar;

    @Override
    public BaseQuickAdapter createAdapter() {
        // isSelf must already hold the argument value when the adapter is built, which is why
        // initView reads the arguments first.
        return new KyAdapter(isSelf, context, getAdapterParam());
    }

    @Override
    public void loadData(boolean retry) {
        // The base loadData runs first, and the request then reports to the shared callback field
        // for the current page.
        super.loadData(retry);
        if (isSelf) {
            Api.getSelfKyList(page).enqueue(callback);
        } else {
            // The filtered request carries the current filter state, and loadCount follows so the
            // tab numbers match every reload.
            Api.getKyList(isService, page, type, queryType, selectDate).enqueue(callback);
            loadCount();
        }
    }

    @Override
    public List parseList(String response) {
        // Unwraps the KyEntity response down to its data list, so it expects the response to
        // contain both data and list.
        return AppContext.getInstance().parseJson(response, KyEntity.class).getData().getList();
    }

    @Override
    public void onItemClick(int position, Object value) {
        // Any failure, such as an item that is not a Ky, is caught and printed, and no detail page
        // opens.
        try {
            Ky bean = (Ky) adapter.getItem(position);
            Bundle bundle = new Bundle();
            // The detail page gets the record id and the same isService flag this list was opened
            // with.
            bundle.putInt("id", bean.getId());
            bundle.putInt("isService", isService);
            startFragment(new KyDetailFragment(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View view) {
        // All arguments are read before super.initView so the fields are set before the base setup
        // runs.
        isSelf = args.getBoolean("isSelf", false);
        isService = args.getInt("isService", 0);
        type = args.getInt("type");
        eid = args.getInt("eid", 0);
        // zoneId and zoneName fall back to AppContext.zoneId and the "zone" config value when the
        // arguments lack them.
        zoneId = args.getInt("zoneId", AppContext.zoneId);
        zoneName = args.getString("zoneName", AppConfig.get("zone"));
        isSelf = args.getBoolean("isSelf", false);
        seeUser = args.getBoolean("seeUser", false);
        isTypeOne = type == 1;

        // isLazy is set before super.initView so it is already in place while the base class sets
        // up.
        isLazy = true;
        super.initView(view);

        // tvAll counts as selected from the start, so the first resetSelection restores its plain
        // style.
        selectedId = R.id.tvAll;

        if (isSelf) {
            setTitleText("历史记录");
            lSelect.setVisibility(View.GONE);
        } else {
            initTitle();
        }

        if (!isSelf) {
            loadCount();
            calendar = Calendar.getInstance();
            // The month arrives zero-based from DatePicker (March is 2) and is passed unchanged to
            // DateUtil.formatDate and calendar.set, which also takes zero-based months. Moving
            // calendar makes the next dialog open on the picked date.
            dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    // The old highlight is cleared before selectedId moves to tvSelectTime;
                    // otherwise the old tab would keep its highlighted style.
                    resetSelection();
                    selectDate = DateUtil.formatDate(year, month, dayOfMonth);
                    calendar.set(year, month, dayOfMonth);
                    tvSelectTime.setBackgroundResource(R.drawable.btn_submit);
                    tvSelectTime.setTextColor(CommonUtil.getColor(context, R.color.white));
                    queryType = 4;
                    loadData(true);
                    selectedId = R.id.tvSelectTime;
                }
            };
        }
    }

    @Override
    public void onEventReceived(EventCenter event) {
        super.onEventReceived(event);
        // Other event codes are handled only by the base class.
        if (event.getEventCode() == 2560) {
            mRefreshLayout.B();
        }
    }

    private void loadCount() {
        // The counts use the same filter as the list, but only the three day tabs show a number;
        // tvAll gets none.
        Api.getKyCount(isService, type, queryType, selectDate).enqueue(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // An unsuccessful response, or a request that fails, leaves the labels as they
                // were.
                if (CommonUtil.isSuccess(response)) {
                    BjCountEntity countEntity = AppContext.getInstance().parseJson(response, BjCountEntity.class);
                    BjCountEntity.BjCount count = countEntity.getData();
                    tvTomorrow.setText("明天(" + count.getMingtian() + ")");
                    tvAfter.setText("后天(" + count.getHoutian() + ")");
                    tvOver.setText("超时(" + count.getChaoshi() + ")");
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public int getTitleRes() {
        return R.string.ky;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ky_list;
    }

    @OnClick({R.id.tvAll, R.id.tvTomorrow, R.id.tvAfter, R.id.tvOver, R.id.tvSelectTime})
    public void onViewClicked(View view) {
        // Each tab resets the previous highlight, sets queryType 0 to 3, reloads with retry,
        // highlights itself and records its id. The reset must come before selectedId is
        // overwritten.
        switch (view.getId()) {
            case R.id.tvAll:
                resetSelection();
                queryType = 0;
                loadData(true);
                tvAll.setBackgroundResource(R.drawable.btn_submit);
                tvAll.setTextColor(CommonUtil.getColor(context, R.color.white));
                selectedId = view.getId();
                break;
            case R.id.tvTomorrow:
                resetSelection();
                queryType = 1;
                loadData(true);
                tvTomorrow.setBackgroundResource(R.drawable.btn_submit);
                tvTomorrow.setTextColor(CommonUtil.getColor(context, R.color.white));
                selectedId = view.getId();
                break;
            case R.id.tvAfter:
                resetSelection();
                queryType = 2;
                loadData(true);
                tvAfter.setBackgroundResource(R.drawable.btn_submit);
                tvAfter.setTextColor(CommonUtil.getColor(context, R.color.white));
                selectedId = view.getId();
                break;
            case R.id.tvOver:
                resetSelection();
                queryType = 3;
                loadData(true);
                tvOver.setBackgroundResource(R.drawable.btn_submit);
                tvOver.setTextColor(CommonUtil.getColor(context, R.color.white));
                selectedId = view.getId();
                break;
            case R.id.tvSelectTime:
                // Only opens the dialog on the calendar date; the filter changes in
                // dateSetListener, so cancelling the dialog keeps the current tab.
                DatePickerDialog dialog = new DatePickerDialog(context, android.R.style.Theme_Material_Light_Dialog_Alert, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                        .get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
            default:
                break;
        }
    }

    private void resetSelection() {
        // selectedId is 0 only before initView sets it, when there is no highlight to undo.
        if (selectedId == 0) {
            return;
        }
        switch (selectedId) {
            case R.id.tvAll:
                tvAll.setBackgroundResource(R.drawable.btn_list_white);
                tvAll.setTextColor(CommonUtil.getColor(context, R.color.textColor));
                break;
            case R.id.tvTomorrow:
                tvTomorrow.setBackgroundResource(R.drawable.btn_list_white);
                tvTomorrow.setTextColor(CommonUtil.getColor(context, R.color.textColor));
                break;
            case R.id.tvAfter:
                tvAfter.setBackgroundResource(R.drawable.btn_list_white);
                tvAfter.setTextColor(CommonUtil.getColor(context, R.color.textColor));
                break;
            case R.id.tvOver:
                tvOver.setBackgroundResource(R.drawable.btn_list_white);
                tvOver.setTextColor(CommonUtil.getColor(context, R.color.textColor));
                break;
            case R.id.tvSelectTime:
                tvSelectTime.setBackgroundResource(R.drawable.btn_list_white);
                tvSelectTime.setTextColor(CommonUtil.getColor(context, R.color.textColor));
                break;
            default:
                break;
        }
    }
}

/*
 * A header for a monthly health summary. It shows a zone name, a score coloured against its pass
 * score, and a three-column grid of sub-items. A tappable date row opens a year-month picker. The
 * selected month starts at the previous month and is kept both in a Calendar and in a year-month
 * string. The picker's listener updates both and posts event code 2560 when the month really
 * changes, so other code can reload and then call bindData. getDate exposes the string for that
 * reload.
 */
package com.privinor.staff.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privinor.staff.R;
import com.privinor.staff.bean.HealthEntity;
import com.privinor.staff.widget.pickview.TimePopupWindow;

import app.adapter.HealthZbHeaderAdapter;
import app.util.EventPoster;
import app.util.WorkUtil;

import java.util.Calendar;
import java.util.Date;

public class ViewHealthHeader extends RelativeLayout {

    @BindView(R.id.tvZoneName)
    public TextView tvZoneName;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvScore)
    public TextView tvScore;
    @BindView(R.id.tvDbScore)
    public TextView tvDbScore;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.lDate)
    public LinearLayout lDate;

    private Context context;
    /**
     * This holds the selected month. Init sets it and the picker's callback later mutates it in
     * place.
     */
    private Calendar calendar;
    private TimePopupWindow popupWindow;
    @BindView(R.id.Bg)
    public FrameLayout Bg;
    /**
     * It starts empty so the first updateDateText call, during init, posts no change event.
     */
    private String date = "";

    public ViewHealthHeader(Context context) {
        super(context);
        init(context);
    }

    public ViewHealthHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewHealthHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflation and binding must run before updateDateText, because that method writes to tvTime.
     */
    private void init(final Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_health_header, this, true);
        ButterKnife.bind(this);

        final Calendar now = Calendar.getInstance();
        //默认选中上一个月
        now.add(Calendar.MONTH, -1);
        calendar = now;
        updateDateText();

        popupWindow = new TimePopupWindow(getContext(), TimePopupWindow.Type.YEAR_MONTH);
        // The picker opens on the same month that the header shows.
        popupWindow.setTime(now.getTime());
        popupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                calendar.setTime(date);
                updateDateText();
            }
        });

        lDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If showing the popup fails, the exception is only printed and the click has no
                // other effect.
                try {
                    popupWindow.showAtLocation(tvTime, Gravity.BOTTOM, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateDateText() {
        final int year = calendar.get(Calendar.YEAR);
        // Calendar months start at zero, hence the +1. The key is zero-padded but the label is
        // not: month 3 gives "03" in the key and "3" in the label.
        final int month = calendar.get(Calendar.MONTH) + 1;
        final String monthText = month > 9 ? String.valueOf(month) : ("0" + month);
        String oldDate = date;
        date = year + "-" + monthText;

        // The event is posted only when a month was already set and it differs from the new one.
        // The initial call, where the old value is empty, does not post, and re-picking the same
        // month does not post either.
        if (oldDate.length() > 0 && !oldDate.equals(date)) {
            EventPoster.postEvent(2560);
        }
        tvTime.setText(year + "年" + month + "月");
    }

    /**
     * Init always creates the popup, so this call needs no null check once construction is done.
     */
    public void dismissPopup() {
        popupWindow.dismiss();
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * The item must be non-null. The score colour helper receives the score, the pass value and
     * the Bg frame together.
     */
    public void bindData(String zoneName, HealthEntity.Data item) {
        tvZoneName.setText(zoneName + "小区");
        tvScore.setText(WorkUtil.formatScore(item.getScore()) + "分");
        tvScore.setTextColor(WorkUtil.getScoreColorWithBackground(context, item.getScore(), item.getDbValue(), Bg));
        tvDbScore.setText("达标分数：" + WorkUtil.formatScore(item.getDbValue()) + "分");

        // A null or empty list clears the adapter, so the previous month's grid is not left on
        // screen. A non-empty list gets a fresh three-column manager and adapter on every call.
        if (item.getZbList() != null && item.getZbList().size() > 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            HealthZbHeaderAdapter adapter = new HealthZbHeaderAdapter(item.getZbList());

            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
        } else {
            mRecyclerView.setAdapter(null);
        }
    }

    /**
     * After construction this always holds a year-month string with a two-digit month, such as a
     * month of 11 giving "-11".
     */
    public String getDate() {
        return date;
    }
}

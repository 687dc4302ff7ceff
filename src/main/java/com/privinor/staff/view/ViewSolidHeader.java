/*
 * Header for a task score page. It shows today's year and month, with the month number larger than
 * its unit character. It also shows the month's total score and two expiry counts taken from a
 * JSON object given to setText(). The date labels are set once at construction and are not updated
 * afterwards.
 */
package com.privinor.staff.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privinor.staff.R;

import app.util.DateUtils;

import org.json.JSONObject;

public class ViewSolidHeader extends LinearLayout {

    @BindView(R.id.tv_month_score)
    public TextView tvMonthScore;
    @BindView(R.id.tv_year)
    public TextView tvYear;
    @BindView(R.id.tv_month)
    public TextView tvMonth;
    @BindView(R.id.tv_expire)
    public TextView tvExpire;
    @BindView(R.id.tv_expire_today)
    public TextView tvExpireToday;

    /**
     * Today's date as yyyyMMdd, taken once at construction.
     */
    private String currentDate;

    public ViewSolidHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.header_task_solid, this, true);
        ButterKnife.bind(this);

        currentDate = DateUtils.formatNow("yyyyMMdd");
        // The first four characters are the year.
        tvYear.setText(currentDate.substring(0, 4));
        // parseInt drops a leading zero, so "03" shows as 3 before the month character.
        String month = Integer.parseInt(currentDate.substring(4, 6)) + "月";
        SpannableString ss = new SpannableString(month);
        int i = month.indexOf("月");
        // month number drawn larger than the trailing unit character
        ss.setSpan(new AbsoluteSizeSpan(33, true), 0, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(20, true), i, month.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMonth.setText(ss, TextView.BufferType.SPANNABLE);
    }

    /**
     * optString gives an empty string for a missing key, so an absent field leaves a blank label
     * rather than throwing. The score line is prefixed with a label meaning "tasks' total score
     * this month".
     */
    public void setText(JSONObject json) {
        tvMonthScore.setText("本月任务累计得分：" + json.optString("score"));
        tvExpire.setText(json.optString("has_expire"));
        tvExpireToday.setText(json.optString("today_expire"));
    }
}

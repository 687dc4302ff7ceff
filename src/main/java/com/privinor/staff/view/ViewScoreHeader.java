/*
 * Header for a monthly score list. It shows a total score and four category scores for a selected
 * year and month. Choosing a month through the popup updates the label and nowDate, then posts
 * event 2563. Tapping a category opens a ScoreLogFragment with that category's type, a title and
 * the current nowDate. setData() fills the numbers, and setHide() turns the header into a plain
 * name display.
 */
package com.privinor.staff.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinor.staff.R;
import com.privinor.staff.bean.ScoreEntity;
import com.privinor.staff.widget.pickview.TimePopupWindow;

import app.list.fragments.ScoreListFragment;
import app.list.fragments.ScoreLogFragment;
import app.util.DateUtils;
import app.util.EventPoster;

import java.util.Calendar;
import java.util.Date;

public class ViewScoreHeader extends LinearLayout {

    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.tv_select_time)
    public TextView tvSelectTime;
    @BindView(R.id.tv_score1)
    public TextView tvScore1;
    @BindView(R.id.tv_score2)
    public TextView tvScore2;
    @BindView(R.id.tv_score3)
    public TextView tvScore3;
    @BindView(R.id.tv_score4)
    public TextView tvScore4;
    @BindView(R.id.lScoreMy)
    public LinearLayout lScoreMy;

    private ScoreListFragment fragment;
    private TimePopupWindow timePopup;
    private Calendar calendar;
    /**
     * Selected month as a yyyyMM string, for example "202403" style, shared by getNowDate() and
     * the category pages.
     */
    private String nowDate;

    public ViewScoreHeader(ScoreListFragment fragment) {
        super(fragment.getContext());
        initView(fragment);
    }

    private void initView(ScoreListFragment fragment) {
        this.fragment = fragment;
        LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_score_header, this, true);
        ButterKnife.bind(this);

        calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added for display.
        int nowM = calendar.get(Calendar.MONTH) + 1;
        tvSelectTime.setText(calendar.get(Calendar.YEAR) + "年" + (nowM) + "月");
        // The initial value uses the same yyyyMM format that the popup builds, so both paths give
        // matching strings.
        nowDate = DateUtils.formatNow("yyyyMM");

        timePopup = new TimePopupWindow(getContext(), TimePopupWindow.Type.YEAR_MONTH);
        timePopup.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                calendar.setTime(date);
                int y = calendar.get(Calendar.YEAR);
                int m = calendar.get(Calendar.MONTH) + 1;
                tvSelectTime.setText(y + "年" + m + "月");
                // yyyyMM with a zero-padded month
                nowDate = String.valueOf(y) + (m > 9 ? m : "0" + m);
                // Posted after nowDate is updated, so a handler that calls getNowDate() in
                // response sees the new month.
                EventPoster.postEvent(2563);
            }
        });

        tvSelectTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure to show the popup is only logged.
                try {
                    timePopup.showAtLocation(tvSelectTime, Gravity.BOTTOM, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public String getNowDate() {
        return nowDate;
    }

    @OnClick({R.id.l_score1, R.id.l_score2, R.id.l_score3, R.id.l_score4})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        // Category titles in order: owner satisfaction score list, regular indicator score list,
        // leader rating score list and task score list.
        switch (view.getId()) {
            case R.id.l_score1:
                bundle.putInt("scoreType", 1);
                bundle.putString("title", "业主满意度分数列表");
                break;
            case R.id.l_score2:
                bundle.putInt("scoreType", 2);
                bundle.putString("title", "常规指标分数列表");
                break;
            case R.id.l_score3:
                bundle.putInt("scoreType", 3);
                bundle.putString("title", "领导评分分数列表");
                break;
            case R.id.l_score4:
                bundle.putInt("scoreType", 4);
                bundle.putString("title", "任务得分分数列表");
                break;
        }
        // The selected month is added for every category, so the log page covers the same month
        // the header shows.
        bundle.putString("date", nowDate);
        fragment.addFragmentWithBundle(new ScoreLogFragment(), bundle);
    }

    public void setData(ScoreEntity.Data data) {
        // A null result shows 0 in all five score fields instead of keeping earlier values.
        if (data == null) {
            tvScore.setText("0");
            tvScore1.setText("0");
            tvScore2.setText("0");
            tvScore3.setText("0");
            tvScore4.setText("0");
        } else {
            tvScore.setText(String.valueOf(data.getScore()));
            tvScore1.setText(String.valueOf(data.getTotalScore_1()));
            tvScore2.setText(String.valueOf(data.getTotalScore_2()));
            tvScore3.setText(String.valueOf(data.getTotalScore_3()));
            tvScore4.setText(String.valueOf(data.getTotalScore_4()));
        }
    }

    /**
     * Hides the personal score row and reuses tvScore to show the given name instead of a number.
     */
    public void setHide(String name) {
        lScoreMy.setVisibility(GONE);
        tvScore.setText(name);
    }
}

/*
 * Draws one seven-column week row of a calendar, where each column has a date number, a tip icon
 * and a clickable area. The constructor writes consecutive day numbers from the first column up to
 * the last day. setMap writes them again, marks days that have a record in the given map, and
 * attaches one click listener to all seven areas. A click on a dated column restyles it through
 * updateCell and bindCell, then reports to the CalendarListener with this row's rowCount.
 * resetCell lets callers undo the clicked look on a column.
 */
package app.core.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinor.staff.R;
import com.privinor.staff.bean.Cal;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//扩展自己的自定义控件
public class CalendarView extends LinearLayout {
    //使用一个接口对象定义对日历item的操作
    private CalendarListener calendarListener;
    /**
     * Index i of dateViews, rowViews and tipViews is the same column, 0 to 6, and init fills all
     * three in layout order.
     */
    private List<TextView> dateViews;//总有7个TextView展示数字
    private List<View> rowViews;//总有7个View响应点击
    private List<ImageView> tipViews;//总有7个ImageView展示提醒
    private Context context;


    //第一天，最后一天，第一天所在的列，行号
    private int startDay, endDay;
    /**
     * This is the column of the first day. The class never gives a date to the columns before it.
     */
    private int firstColumn;
    /**
     * This value is passed unchanged as the first argument of every listener callback, so the
     * receiver can tell which week row reported.
     */
    private int rowCount;

    public CalendarView(Context context, int row, int column, int startday, int endday, CalendarListener listener) {
        super(context);
        init(context, row, column, startday, endday, listener);
    }

    /**
     * Fills columns from column onward with consecutive days and stops after endday. With column
     * 3, startday 1 and endday 30, columns 3 to 6 show 1, 2, 3, 4. With column 0, startday 29 and
     * endday 30, only columns 0 and 1 are set. startday is a parameter copy, so advancing it
     * leaves the startDay field intact for setMap.
     */
    private void init(Context context, int row, int column, int startday, int endday, final CalendarListener listener) {
        this.context = context;
        this.calendarListener = listener;
        //设置日历的行列
        this.rowCount = row;

        this.firstColumn = column;
        this.startDay = startday;
        this.endDay = endday;

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.view_date, this);

        TextView tv1 = findViewById(R.id.tv_title1);
        TextView tv2 = findViewById(R.id.tv_title2);
        TextView tv3 = findViewById(R.id.tv_title3);
        TextView tv4 = findViewById(R.id.tv_title4);
        TextView tv5 = findViewById(R.id.tv_title5);
        TextView tv6 = findViewById(R.id.tv_title6);
        TextView tv7 = findViewById(R.id.tv_title7);

        //把初始化的7个TextView设置进去
        dateViews = new ArrayList<>();
        dateViews.add(tv1);
        dateViews.add(tv2);
        dateViews.add(tv3);
        dateViews.add(tv4);
        dateViews.add(tv5);
        dateViews.add(tv6);
        dateViews.add(tv7);

        ImageView ti1 = findViewById(R.id.tv_tip1);
        ImageView ti2 = findViewById(R.id.tv_tip2);
        ImageView ti3 = findViewById(R.id.tv_tip3);
        ImageView ti4 = findViewById(R.id.tv_tip4);
        ImageView ti5 = findViewById(R.id.tv_tip5);
        ImageView ti6 = findViewById(R.id.tv_tip6);
        ImageView ti7 = findViewById(R.id.tv_tip7);

        tipViews = new ArrayList<>();
        tipViews.add(ti1);
        tipViews.add(ti2);
        tipViews.add(ti3);
        tipViews.add(ti4);
        tipViews.add(ti5);
        tipViews.add(ti6);
        tipViews.add(ti7);

        View li1 = findViewById(R.id.li_1);
        View li2 = findViewById(R.id.li_2);
        View li3 = findViewById(R.id.li_3);
        View li4 = findViewById(R.id.li_4);
        View li5 = findViewById(R.id.li_5);
        View li6 = findViewById(R.id.li_6);
        View li7 = findViewById(R.id.li_7);

        rowViews = new ArrayList<>();
        rowViews.add(li1);
        rowViews.add(li2);
        rowViews.add(li3);
        rowViews.add(li4);
        rowViews.add(li5);
        rowViews.add(li6);
        rowViews.add(li7);

        //设置一开始的日期情况
        for (int i = column; i < 7; i++) {
            dateViews.get(i).setText(String.valueOf(startday));
            if (startday == endday) {
                break;
            }
            startday++;
        }
    }

    /**
     * This static entry is used by the click listener and only forwards to bindCell on the given
     * view.
     */
    public static void updateCell(CalendarView view, Cal cal, int column, int day) {
        view.bindCell(cal, column, day);
    }

    /**
     * Runs on every click of a dated column. A record turns the number white on a blue circle,
     * while no record only clears the background and leaves the text color as it was. Both
     * callbacks then fire, onCellClick before onCellBound, even when cal is null.
     */
    private void bindCell(Cal cal, int col, int day) {
        //设置这个列的item的内容
        //这里也用一接口进行回调处理一些逻辑
        //数字及背景颜色
        if (cal != null) {
            //说明这一天有记录
            dateViews.get(col).setTextColor(AppUtils.getColor(context, R.color.white));
            dateViews.get(col).setBackgroundResource(R.drawable.circle_blue);
        } else {
            dateViews.get(col).setBackgroundResource(0);
        }
        calendarListener.onCellClick(rowCount, col);
        calendarListener.onCellBound(rowCount, cal, col, day);
    }

    /**
     * Called from setMap only for days that have a record, so cal is non-null here. A getYellow of
     * 1 gives a red tip and any larger value a yellow one. If getYellow is zero or less, isGreen
     * only makes the tip visible and keeps whatever image the layout gave it. Only today's column
     * reports through onCellBound and gets the blue circle with white text.
     */
    private void bindTodayCell(Cal cal, int col, int day) {
        //按记录设置提醒图标，今天的还要回调并设置背景
        if (cal.isToday()) {
            if (cal.getYellow() > 0) {
                if(cal.getYellow() == 1) {
                    tipViews.get(col).setImageResource(R.drawable.circle_red);
                }else{
                    tipViews.get(col).setImageResource(R.drawable.circle_yellow);
                }
                tipViews.get(col).setVisibility(VISIBLE);
            } else if (cal.isGreen()) {
                tipViews.get(col).setVisibility(VISIBLE);
            }
            // The listener hears about today's column before its background is set, so the blue
            // circle and white text below override anything the listener sets on this date view.
            calendarListener.onCellBound(rowCount, cal, col, day);
            dateViews.get(col).setBackgroundResource(R.drawable.circle_blue);
            dateViews.get(col).setTextColor(AppUtils.getColor(context, R.color.white));
        } else {
            if (cal.getYellow() > 0) {
                if(cal.getYellow() == 1) {
                    tipViews.get(col).setImageResource(R.drawable.circle_red);
                }else{
                    tipViews.get(col).setImageResource(R.drawable.circle_yellow);
                }
                tipViews.get(col).setVisibility(VISIBLE);
            } else if (cal.isGreen()) {
                tipViews.get(col).setVisibility(VISIBLE);
            }
        }
        cal.getResult();
    }

    /**
     * Any exception, for example from a null cal or a col outside 0 to 6, is printed and
     * swallowed, and the column stays as it was.
     */
    public void resetCell(Cal cal, int col) {
        //重置这个列的item
        try {
            if (cal.isToday()) {
                dateViews.get(col).setBackgroundResource(R.drawable.circle_blue_gray);
            } else {
                // Columns other than today go back to a white background with primary-colored
                // text, which undoes the white-on-blue look that bindCell applies.
                dateViews.get(col).setBackgroundResource(R.color.white);
                dateViews.get(col).setTextColor(AppUtils.getColor(context, R.color.colorPrimary));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the column's shown text, so it works only for a column that holds a date. An empty
     * column throws NumberFormatException.
     */
    public int getDay(int i) {
        return Integer.parseInt(dateViews.get(i).getText().toString());
    }

    /**
     * Map keys are the day numbers shown in the columns. Because the same listener and bindings
     * are applied on each call, calling setMap again with a new map re-marks days but never clears
     * tips set by an earlier call.
     */
    public void setMap(final Map<Integer, Cal> recordMap) {
        //按map设置日历
        //实现一个item绑定和其他的处理
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each case maps an area to its column, 0 for li_1 up to 6 for li_7, and reads the
                // day shown there. A column with empty text is ignored, and a day without a record
                // goes to updateCell with null.
                switch (view.getId()) {
                    case R.id.li_1:
                        String s1 = dateViews.get(0).getText().toString();
                        if (s1.equals("")) {
                            return;
                        }
                        int i1 = Integer.parseInt(s1);
                        if (recordMap.get(i1) != null) {
                            updateCell(CalendarView.this, recordMap.get(i1), 0, i1);
                        } else {
                            updateCell(CalendarView.this, null, 0, i1);
                        }
                        break;
                    case R.id.li_2:
                        String s2 = dateViews.get(1).getText().toString();
                        if (s2.equals("")) {
                            return;
                        }
                        int i2 = Integer.parseInt(s2);
                        if (recordMap.get(i2) != null) {
                            updateCell(CalendarView.this, recordMap.get(i2), 1, i2);
                        } else {
                            updateCell(CalendarView.this, null, 1, i2);
                        }

                        break;
                    case R.id.li_3:
                        String s3 = dateViews.get(2).getText().toString();
                        if (s3.equals("")) {
                            return;
                        }
                        int i3 = Integer.parseInt(s3);
                        if (recordMap.get(i3) != null) {
                            updateCell(CalendarView.this, recordMap.get(i3), 2, i3);
                        } else {
                            updateCell(CalendarView.this, null, 2, i3);
                        }
                        break;
                    case R.id.li_4:
                        String s4 = dateViews.get(3).getText().toString();
                        if (s4.equals("")) {
                            return;
                        }
                        int i4 = Integer.parseInt(s4);
                        if (recordMap.get(i4) != null) {
                            updateCell(CalendarView.this, recordMap.get(i4), 3, i4);
                        } else {
                            updateCell(CalendarView.this, null, 3, i4);
                        }
                        break;
                    case R.id.li_5:
                        String s5 = dateViews.get(4).getText().toString();
                        if (s5.equals("")) {
                            return;
                        }
                        int i5 = Integer.parseInt(s5);
                        if (recordMap.get(i5) != null) {
                            updateCell(CalendarView.this, recordMap.get(i5), 4, i5);
                        } else {
                            updateCell(CalendarView.this, null, 4, i5);
                        }
                        break;

                    case R.id.li_6:
                        String s6 = dateViews.get(5).getText().toString();
                        if (s6.equals("")) {
                            return;
                        }
                        int i6 = Integer.parseInt(s6);
                        if (recordMap.get(i6) != null) {
                            updateCell(CalendarView.this, recordMap.get(i6), 5, i6);
                        } else {
                            updateCell(CalendarView.this, null, 5, i6);
                        }
                        break;
                    case R.id.li_7:
                        String s7 = dateViews.get(6).getText().toString();
                        if (s7.equals("")) {
                            return;
                        }
                        int i7 = Integer.parseInt(s7);
                        if (recordMap.get(i7) != null) {
                            updateCell(CalendarView.this, recordMap.get(i7), 6, i7);
                        } else {
                            updateCell(CalendarView.this, null, 6, i7);
                        }
                        break;
                }
            }
        };

        //设置各个item的点击事件
        //设置数字TextView内容及背景

        rowViews.get(0).setOnClickListener(onClickListener);
        rowViews.get(1).setOnClickListener(onClickListener);
        rowViews.get(2).setOnClickListener(onClickListener);
        rowViews.get(3).setOnClickListener(onClickListener);
        rowViews.get(4).setOnClickListener(onClickListener);
        rowViews.get(5).setOnClickListener(onClickListener);
        rowViews.get(6).setOnClickListener(onClickListener);
        // These local copies leave the fields unchanged, so each call restarts from the same first
        // day.
        int startDay = this.startDay;//第一天
        int endDay = this.endDay;//最后一天

        //设置日期并按记录绑定item
        for (int i = firstColumn; i < 7; i++) {
            dateViews.get(i).setText(String.valueOf(startDay));
            // Only days with a record are bound. Days without one keep their previous tip and
            // background.
            if (recordMap.get(startDay) != null) {
                bindTodayCell(recordMap.get(startDay), i, startDay);
            }
            if (startDay == endDay) {
                break;
            } else {
                startDay++;
            }
        }
    }

    /**
     * onCellClick reports a click on a dated column. onCellBound reports that click too and,
     * during setMap, today's column when it has a record.
     */
    public interface CalendarListener {
        //响应绑定的回调
        void onCellClick(int rowCount, int col);

        void onCellBound(int rowCount, Cal cal, int col, int day);
    }
}

/*
 * Builds a three-wheel date picker. The constructor normalizes the starting date and prepares the
 * year labels. onCreate sizes the window and wires the wheels. One shared change listener rebuilds
 * the day wheel whenever the year or month moves, so the day count fits that month. curYear and
 * curMonth follow the wheels and feed daysOf. OK passes the three selected labels to the listener,
 * and both buttons dismiss.
 */
package com.example.iningke.lexiang.utils.wheeldialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.example.iningke.lexiang.R;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮选日期。传入 0 时从今天开始；确定时回答 年、两位的月、两位的日
 * （如 "2024", "03", "07"）。
 */
public class BirthDateDialog extends Dialog implements View.OnClickListener {

    public interface PriorityListener {
        void refreshPriorityUI(String year, String month, String day);
    }

    private final PriorityListener listener;
    /**
     * The window width applied in onCreate; height is divided by three for the wheel area.
     */
    private final int width;
    private final int height;
    private final String title;
    private int curYear, curMonth, curDay;
    /**
     * Year labels for the range built in the constructor; year wheel index i shows years[i].
     */
    private String[] years;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    public BirthDateDialog(Context context, PriorityListener listener, int year, int month, int day,
                           int width, int height, String title) {
        super(context);
        this.listener = listener;
        this.width = width;
        this.height = height;
        this.title = title;
        Calendar today = Calendar.getInstance();
        // A zero or negative year or day falls back to today, and a month outside 1 to 12 falls
        // back to the current month.
        curYear = year > 0 ? year : today.get(Calendar.YEAR);
        curMonth = month >= 1 && month <= 12 ? month : today.get(Calendar.MONTH) + 1;
        curDay = day > 0 ? day : today.get(Calendar.DAY_OF_MONTH);
        // Clamps the day to the month's length; for example, day 31 in month 2 of a non-leap year
        // becomes 28.
        curDay = Math.min(curDay, daysOf(curYear, curMonth));
        // 今年前后十年，且包含传入的年份
        int thisYear = today.get(Calendar.YEAR);
        // Spans ten years on each side, widened to reach a distant passed year. A year 15 years
        // back gives a range from 25 years back to 10 ahead.
        int startYear = Math.min(curYear, thisYear) - 10;
        int endYear = Math.max(curYear, thisYear) + 10;
        // The count is inclusive of both ends, hence the +1.
        years = new String[endYear - startYear + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(startYear + i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_birth_date);
        // Only the width comes from the constructor; the height wraps the content.
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView titleTv = (TextView) findViewById(R.id.birth_title);
        titleTv.setText(title);
        findViewById(R.id.birth_ok).setOnClickListener(this);
        findViewById(R.id.birth_cancel).setOnClickListener(this);
        // 滚轮占屏幕高度的三分之一
        View wheels = findViewById(R.id.birth_wheels);
        ViewGroup.LayoutParams lp = wheels.getLayoutParams();
        lp.height = height / 3;
        wheels.setLayoutParams(lp);

        yearWheel = (WheelView) findViewById(R.id.wheel_year);
        monthWheel = (WheelView) findViewById(R.id.wheel_month);
        dayWheel = (WheelView) findViewById(R.id.wheel_day);

        yearWheel.setAdapter(new LocaWheelAdapter<String>(years, 4));
        // The index is the offset from the first year in the list.
        yearWheel.setCurrentItem(curYear - Integer.parseInt(years[0]));
        monthWheel.setAdapter(new LocaWheelAdapter<String>(numbers(12), 2));
        // Wheel indexes are zero-based, while months and days are one-based.
        monthWheel.setCurrentItem(curMonth - 1);
        dayWheel.setAdapter(new LocaWheelAdapter<String>(numbers(daysOf(curYear, curMonth)), 2));
        dayWheel.setCurrentItem(curDay - 1);

        // 年、月变了，日的项数跟着变
        OnWheelChangedListener dateChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads both wheels rather than only the changed one, so one listener serves both.
                curYear = Integer.parseInt(years[yearWheel.getCurrentItem()]);
                curMonth = monthWheel.getCurrentItem() + 1;
                // Gives the day wheel a fresh adapter sized by daysOf; moving from month 1 to
                // month 4 shrinks it from 31 items to 30.
                dayWheel.setAdapter(new LocaWheelAdapter<String>(numbers(daysOf(curYear, curMonth)), 2));
            }
        };
        yearWheel.addChangingListener(dateChanged);
        monthWheel.addChangingListener(dateChanged);
    }

    @Override
    public void onClick(View v) {
        // Only OK reports. The strings are the wheel labels, so the month and day keep their
        // leading zero.
        if (v.getId() == R.id.birth_ok && listener != null) {
            listener.refreshPriorityUI(yearWheel.getAdapter().getItem(yearWheel.getCurrentItem()),
                    monthWheel.getAdapter().getItem(monthWheel.getCurrentItem()),
                    dayWheel.getAdapter().getItem(dayWheel.getCurrentItem()));
        }
        // Both OK and cancel close the dialog.
        dismiss();
    }

    /** "01" 到 count 的两位数字 */
    private static String[] numbers(int count) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            // Pads one-digit numbers: count 3 gives "01", "02", "03".
            items[i] = (i + 1 < 10 ? "0" : "") + (i + 1);
        }
        return items;
    }

    private static int daysOf(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear drops the current time fields, so only the year and month set below count.
        c.clear();
        // Calendar months are zero-based, hence month - 1.
        c.set(year, month - 1, 1);
        // The last day of that month; for example, 29 for month 2 of a leap year.
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}

// Stand-in for CalendarView (com.haibin.calendarview, not served): a month grid (weeks start on
// Sunday) with one selected day; scrolls month by month and reports month changes.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private Calendar today;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        updateCurrentDate();
        selected = today;
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        render();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    /** Re-reads today's date (for the "today" mark). */
    public void updateCurrentDate() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        if (shownYear != 0) render();
    }

    public void scrollToPre() {
        showMonth(shownMonth == 1 ? shownYear - 1 : shownYear, shownMonth == 1 ? 12 : shownMonth - 1);
    }

    public void scrollToNext() {
        showMonth(shownMonth == 12 ? shownYear + 1 : shownYear, shownMonth == 12 ? 1 : shownMonth + 1);
    }

    public void scrollToCurrent() {
        selected = today;
        showMonth(today.getYear(), today.getMonth());
    }

    /** Shows that month and selects the day (month 1 to 12). */
    public void scrollToCalendar(int year, int month, int day) {
        selected = new Calendar(year, month, Math.max(1, Math.min(day, daysIn(year, month))));
        showMonth(year, month);
    }

    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        render();
        if (changed && monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
    }

    private static int daysIn(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private void render() {
        removeAllViews();
        float dp = getResources().getDisplayMetrics().density;
        addView(row(WEEK, -1, dp));
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = daysIn(shownYear, shownMonth);
        String[] cells = new String[7];
        int col = 0;
        for (int i = 0; i < lead; i++) cells[col++] = "";
        for (int d = 1; d <= days; d++) {
            cells[col++] = String.valueOf(d);
            if (col == 7 || d == days) {
                while (col < 7) cells[col++] = "";
                addView(row(cells, 0, dp));
                cells = new String[7];
                col = 0;
            }
        }
    }

    private LinearLayout row(String[] labels, int kind, float dp) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        for (String label : labels) {
            TextView cell = new TextView(getContext());
            cell.setText(label);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, (int) (8 * dp), 0, (int) (8 * dp));
            cell.setTextColor(kind < 0 ? Color.GRAY : Color.DKGRAY);
            if (kind >= 0 && !label.isEmpty()) {
                int day = Integer.parseInt(label);
                boolean isSelected = selected != null && selected.getYear() == shownYear
                        && selected.getMonth() == shownMonth && selected.getDay() == day;
                boolean isToday = today.getYear() == shownYear && today.getMonth() == shownMonth && today.getDay() == day;
                if (isSelected) {
                    GradientDrawable bg = new GradientDrawable();
                    bg.setShape(GradientDrawable.OVAL);
                    bg.setColor(0xFF1E6FD9);
                    cell.setBackground(bg);
                    cell.setTextColor(Color.WHITE);
                } else if (isToday) {
                    cell.setTypeface(Typeface.DEFAULT_BOLD);
                    cell.setTextColor(0xFF1E6FD9);
                }
                cell.setOnClickListener(v -> {
                    selected = new Calendar(shownYear, shownMonth, day);
                    render();
                });
            }
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }
}

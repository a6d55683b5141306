/*
 * Shows a one-month calendar grid with a title and previous/next buttons. At construction it reads
 * an optional theme color, takes today as the selected date and fills the grid for the current
 * month. getDaysByDate rebuilds the shared dayList with leading blank cells, then one cell per
 * day. notifyDate then sets the title and the unpadded "year-month-day" currentDate string that
 * both paging buttons parse. Days after today are disabled. The next button is disabled once the
 * grid reaches the month that was current at construction. Selection is tracked through checkDate
 * or the selected year, month and day fields, and markers come from markerList.
 */
package com.belvirex.calendar.datepicker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.androidmysdk.R;
import com.belvirex.calendar.CalendarColorResolve;
import com.belvirex.calendar.datepicker.DayInfo;
import com.belvirex.calendar.datepicker.adapter.DatePickerAdapter;
import com.belvirex.calendar.dialog.CalendarOnItemClickListener;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DatePickerView extends LinearLayout {
    public CloseClickListener mCloseClickListener;
    private final String TAG = "MYSDK-CALENDAR_DatePickerView"  ;
    private RecyclerView rcyDate;
    private TextView tvTitle;
    private ImageView ivPrePage;
    private ImageView ivNextPage;
    private ArrayList<DayInfo> dayList = new ArrayList<>();
    private int selectedYear;
    /**
     * Month fields here are 1-based, unlike Calendar.MONTH.
     */
    private int selectedMonth = 1;
    private int selectedDay = 1;
    /**
     * Captured once in initData, so the paging limit stays on the month current at construction
     * even if the view outlives it.
     */
    private int todayMonth;
    /**
     * Unpadded, for example "2024-3-15". The day part is selectedDay, not the first of the shown
     * month.
     */
    private String currentDate;
    private int curYear;
    private int curMonth;
    private DatePickerAdapter datePickerAdapter;
    private CalendarOnItemClickListener<DayInfo> calendarOnItemClickListener;
    /**
     * Index in dayList of the selected cell, counting blank cells, or -1 when the shown month has
     * none. It lets a new click refresh only the previous and new cells.
     */
    private int oldPosition = -1;
    public OnMonthChangeListener onMonthChangeListener;
    private final ArrayList<String> markerList = new ArrayList<>();
    /**
     * Compared with DayInfo.getDate, so it must be zero-padded, as in "2024-03-05", to select a
     * cell.
     */
    private String checkDate;
    @Nullable
    private Integer layoutSelectHighlightColor;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute color is read as a ready ARGB int before initView, so the adapter created
     * there already receives it. initData must run before initView because the first month is
     * built from curYear and curMonth.
     */
    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DatePickerView, defStyleAttr, 0);
            if (a.hasValue(R.styleable.DatePickerView_calendarThemeColor)) {
                layoutSelectHighlightColor = a.getColor(R.styleable.DatePickerView_calendarThemeColor, 0);
            }
            a.recycle();
        }
        initData();
        initView();
    }

    /**
     * 获取当前日历
     */
    private void initData() {
        Calendar c = Calendar.getInstance();
        selectedYear = c.get(Calendar.YEAR);
        selectedMonth = c.get(Calendar.MONTH) + 1;
        selectedDay = c.get(Calendar.DATE);
        curYear = selectedYear;
        curMonth = selectedMonth;
        todayMonth = selectedMonth;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_date_picker, this);
        // An empty listener still makes the view clickable, so taps on its background are consumed
        // here and do not pass through to what lies behind it.
        this.setOnClickListener(v -> {
        });
        rcyDate = (RecyclerView) findViewById(R.id.rcy_date);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivPrePage = (ImageView) findViewById(R.id.iv_pre_page);
        ivNextPage = (ImageView) findViewById(R.id.iv_next_page);
        // The grid starts on the current month, so there is no later month to move to.
        ivNextPage.setEnabled(false);
        ivPrePage.setOnClickListener(v -> {
            ivNextPage.setEnabled(true);

            String[] split = currentDate.split("-");
            int c_year = Integer.parseInt(split[0]);
            int c_month = Integer.parseInt(split[1]);

            // January wraps to December of the previous year, for example "2024-1-15" becomes year
            // 2023, month 12.
            if (c_month <= 1) {
                c_year--;
                c_month = 12;
            } else {
                c_month--;
            }
            // The list is rebuilt before notifyDate, and notifyDate must run before the listener
            // so it receives the new month's currentDate.
            getDaysByDate(c_year, c_month);
            notifyDate(c_year, c_month);

            if (onMonthChangeListener != null)
                onMonthChangeListener.onMonthChange(currentDate);
        });
        ivNextPage.setOnClickListener(v -> {
            ivPrePage.setEnabled(true);
            String[] split = currentDate.split("-");
            int c_year = Integer.parseInt(split[0]);
            int c_month = Integer.parseInt(split[1]);

            // December wraps to January of the next year, for example "2023-12-15" becomes year
            // 2024, month 1.
            if (c_month >= 12) {
                c_year++;
                c_month = 1;
            } else {
                c_month++;
            }
            getDaysByDate(c_year, c_month);
            notifyDate(c_year, c_month);
            LogUtils.i(TAG,"c_year = "+c_year+" , curYear = "+curYear+" ,c_month = "+c_month+" ,todayMonth = "+todayMonth);

            // If today is in March 2024, stepping from February to March 2024 disables the button
            // again.
            if (c_year >= curYear && c_month >= todayMonth) {
                ivNextPage.setEnabled(false);
            }
            if (onMonthChangeListener != null)
                onMonthChangeListener.onMonthChange(currentDate);
        });
        datePickerAdapter = new DatePickerAdapter(dayList);
        datePickerAdapter.setLayoutSelectHighlightColor(layoutSelectHighlightColor);
        rcyDate.setAdapter(datePickerAdapter);
        datePickerAdapter.setOnItemClickListener((view, position, dayInfo) -> {
            if (dayInfo != null) {
                clickRefreshItem(dayInfo, position, view);
            }
        });
        getDaysByDate(curYear, curMonth);
        notifyDate(curYear, curMonth);
    }

    public void setOnCloseClickListener(CloseClickListener listener){
        mCloseClickListener = listener;
    }

    public void setOnItemClickListener(CalendarOnItemClickListener<DayInfo> listener) {
        calendarOnItemClickListener = listener;
    }

    private void clickRefreshItem(DayInfo dayInfo, int position, View view) {
        // Blank leading cells are enabled, so the adapter forwards their clicks; this guard drops
        // them before selectedDay is parsed from an empty name.
        if (TextUtils.isEmpty(dayInfo.getName()))
            return;
        for (DayInfo info : dayList) {
            info.setSelected(false);
        }
        // Storing the padded date keeps the selection when the month is rebuilt by paging.
        this.checkDate = dayInfo.getDate();
        dayInfo.setSelected(true);
        if (oldPosition != -1) {
            datePickerAdapter.notifyItemChanged(oldPosition);
        }
        oldPosition = position;
        updateDayListMarker();
        datePickerAdapter.notifyItemChanged(position);
        // Only the day is updated here; selectedYear and selectedMonth keep their earlier values.
        this.selectedDay = Integer.parseInt(dayInfo.getName());
        if (calendarOnItemClickListener != null)
            calendarOnItemClickListener.onClick(view, position, dayInfo);
    }

    public void setSelectDay(String date) {
        if (TextUtils.isEmpty(date))
            return;
        // Expects "year-month-day". Fewer than three parts is ignored, and a non-numeric part
        // throws NumberFormatException from parseInt. The month and day parts must be zero-padded
        // for a cell to be highlighted, since checkDate is matched against padded dates.
        String[] arr = date.split("-");
        if (arr.length < 3) {
            return;
        }
        checkDate = date;
        int y = Integer.parseInt(arr[0]);// 年
        int m = Integer.parseInt(arr[1]);// 月
        int d = Integer.parseInt(arr[2]);// 日
        this.selectedYear = y;
        this.selectedMonth = m;
        this.selectedDay = d;
        getDaysByDate(y, m);
        notifyDate(y, m);
        // For example, with today in March 2024, "2024-01-10" leaves next enabled while
        // "2024-03-01" disables it.
        if (y > curYear || (y == curYear && m >= todayMonth)) {
            ivNextPage.setEnabled(false);
            return;
        }
        ivNextPage.setEnabled(true);
    }

    public void setLayoutSelectHighlightColor(Integer colorInt) {
        // Accepts either a color resource id or an ARGB int, then rebinds every cell so the new
        // fill shows at once.
        layoutSelectHighlightColor = CalendarColorResolve.toArgbOrNull(getContext(), colorInt);
        if (datePickerAdapter != null) {
            datePickerAdapter.setLayoutSelectHighlightColor(layoutSelectHighlightColor);
            datePickerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 标记数据列表
     */
    public void setMarkerList(ArrayList<String> list) {
        if (list == null) return;

        // The entries are copied into the view's own list, so later edits to the caller's list
        // have no effect. An empty list clears all markers.
        markerList.clear();
        markerList.addAll(list);

        updateDayListMarker();
        datePickerAdapter.notifyDataSetChanged();
    }

    /**
     * 更新日期集合标记
     */
    public void updateDayListMarker() {
        for (DayInfo dayInfo : dayList) {
            if (dayInfo == null || dayInfo.getDate() == null) {
                continue;
            }
            // Each cell is reset first so dates removed from markerList lose their marker.
            dayInfo.setMarker(false);
            if (markerList.contains(dayInfo.getDate())) {
                dayInfo.setMarker(true);
            }
        }
    }

    /**
     * @param year 年
     * @param month 月
     */
    private void notifyDate(int year, int month) {
        // The title puts the year and month between two localized string resources. The day is not
        // shown.
        tvTitle.setText(year + getContext().getString(R.string.language_code_239) + month + getContext().getString(R.string.language_code_240));
        currentDate = year + "-" + month + "-" + selectedDay;
    }
    /**
     * @param selectedYear  当前年
     * @param selectedMonth 当前月
     */
    private void getDaysByDate(int selectedYear, int selectedMonth) {
        // Because dayList is the adapter's list, clearing it here must be followed by
        // notifyDataSetChanged at the end.
        dayList.clear();
        Calendar calendar = Calendar.getInstance();
        // After clear and setting year and month, the calendar sits on day 1 at midnight. MONTH
        // takes the 1-based month minus one.
        calendar.clear();

        calendar.set(Calendar.YEAR, selectedYear); // year 年
        calendar.set(Calendar.MONTH, selectedMonth - 1); // month 月 ,这里传入的是月份-1，比如传入9，实际是10月
        // Reset so a month that holds no selected cell reports none.
        oldPosition = -1;


        String day = selectedYear + "-" + selectedMonth + "-" + "01";
        // The month is unpadded but the day is "01", as in "2024-3-01". The number of leading
        // blank cells is one less than the value DateUtil gives for that date.
        int weekNo = DateUtil.getWeekNoFormat(day)  - 1;
        //补充空白日期

        for( int i = 0; i < weekNo; i++){
            DayInfo dayInfo = new DayInfo();
            dayInfo.setName("");
            dayInfo.setEnable(true);
            dayInfo.setName("");
            dayList.add(dayInfo);
        }

        int maxDay = calendar.getActualMaximum(Calendar.DATE); // 获取当前月最大天数


        for (int i = 1; i <= maxDay; ++i) {
            DayInfo dayInfo = new DayInfo();
            dayInfo.setName(i + "");
            calendar.set(Calendar.DATE, i);
            long daysBetween = getDaysBetween(new Date(), calendar.getTime());
            // getDaysBetween returns 1 for today and 0 or less for earlier days, so every day up
            // to and including today is enabled. Tomorrow gives 2 and is disabled.
            dayInfo.setEnable(daysBetween <= 1);
            // Gives the zero-padded form, for example "2024-03-05", which checkDate and markerList
            // are matched against.
            dayInfo.setDate(getDateStr(calendar, "-", "-", ""));
            dayInfo.setDatenew(getDateStr(calendar, getContext().getString(R.string.language_code_239), getContext().getString(R.string.language_code_240), getContext().getString(R.string.language_code_1425)));
            // With no checkDate, the cell equal to the selected year, month and day is selected
            // and flagged as today; right after construction that date is today.
            if (TextUtils.isEmpty(checkDate)) {
                if (this.selectedYear == calendar.get(Calendar.YEAR)
                        && this.selectedMonth == (calendar.get(Calendar.MONTH) + 1)
                        && this.selectedDay == i) {
                    oldPosition = dayList.size();
                    dayInfo.setSelected(true);
                    dayInfo.setToday(true);
                }
            } else if (dayInfo.getDate().equals(checkDate)) {
                if (this.selectedYear == calendar.get(Calendar.YEAR)
                        && this.selectedMonth == (calendar.get(Calendar.MONTH) + 1)
                        && this.selectedDay == i) {
                    dayInfo.setToday(true);
                }
                // Read before the add, dayList.size() is the index this cell is about to take.
                oldPosition = dayList.size();
                dayInfo.setSelected(true);
            }
            dayList.add(dayInfo);
        }
        updateDayListMarker();
        datePickerAdapter.notifyDataSetChanged();
    }

    /**
     * For 5 March 2024 with "-", "-", "", this returns "2024-03-05". Month and day are always two
     * digits.
     */
    private String getDateStr(Calendar calendar, String split_year, String split_month, String split_day) {
        StringBuilder sb = new StringBuilder();
        return sb.append(calendar.get(Calendar.YEAR))
                .append(split_year)
                .append(intToString(calendar.get(Calendar.MONTH) + 1))
                .append(split_month)
                .append(intToString(calendar.get(Calendar.DATE) ))
                .append(split_day)
                .toString().trim();
    }

    private String intToString(int str) {
        // Pads single digits, for example 5 becomes "05" and 12 stays "12".
        return str < 10 ? "0" + str : str + "";
    }

    /**
     * Both dates are cut to local midnight before subtracting. Math.round turns a 23- or 25-hour
     * span across a daylight-saving change into a whole day. One is added, so the same day gives
     * 1, the next day 2 and the day before 0.
     */
    private Long getDaysBetween(Date startTime, Date endTime) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startTime);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endTime);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);
        long between_days = Math.round((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000d * 3600 * 24));

        return between_days + 1;
    }

    public int getMarkerListSize(){
        return markerList.size();
    }

    public interface OnMonthChangeListener {
        /**
         * Receives currentDate in its unpadded "year-month-day" form, with the day taken from
         * selectedDay.
         */
        void onMonthChange(String checkDate);
    }

   public void setOnMonthChangeListener(OnMonthChangeListener listener){
        onMonthChangeListener =listener;
   }

    public interface CloseClickListener {
        void onClose();
    }
}

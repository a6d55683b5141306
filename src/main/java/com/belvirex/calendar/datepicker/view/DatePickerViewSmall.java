/*
 * Shows a strip of seven consecutive days ending on the selected day, with a year-month header
 * above it and a row of weekday labels, in a RecyclerView fed from dayList. The constructor reads
 * an optional theme color, inflates the layout and creates the adapter, loads today's date, and
 * then builds the strip with getDaysByDate. Taps on an item come back through the adapter into
 * clickRefreshItem, which moves the selection, updates the header and forwards the tap to the
 * registered listener. setSelectDay, updateDate and refreshDayListMarker rebuild or restyle the
 * same list, and markerList keeps marker dates so each rebuild reapplies them.
 */
package com.belvirex.calendar.datepicker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.androidmysdk.R;
import com.belvirex.calendar.CalendarColorResolve;
import com.belvirex.calendar.datepicker.DayInfo;
import com.belvirex.calendar.datepicker.adapter.DatePickerSmallAdapter;
import com.belvirex.calendar.dialog.CalendarOnItemClickListener;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerViewSmall extends LinearLayout {
    private final String TAG = "MYSDK-CALENDAR_DatePickerViewSmall";
    /**
     * Entries of the strip; getDaysByDate clears and refills this same instance, and getDayList
     * hands it out directly.
     */
    private ArrayList<DayInfo> dayList = new ArrayList<>();
    private RecyclerView rcyDate;
    /**
     * After initData these hold today's year, 1-based month and day; selectedDay is also the last
     * day of the strip and is clamped to the length of the shown month.
     */
    private int selectedYear = 2023;
    private int selectedMonth = 2;
    private int selectedDay = 1;
    private TextView dateNameTv;
    private DatePickerSmallAdapter datePickerAdapter;
    /**
     * Index in dayList of the selected item, or -1 when there is none, so the previous item can be
     * redrawn when the selection moves.
     */
    private int oldPosition = -1;
    /**
     * Year and 1-based month whose days the strip shows.
     */
    private int curYear = 2023;
    private int curMonth = 2;

    /**
     * Date the user picked, as "yyyy-MM-dd"; it is compared with each built entry by string
     * equality, so other formats select nothing. It stays null until a tap or setSelectDay.
     */
    private String checkDate;

    private CalendarOnItemClickListener<DayInfo> calendarOnItemClickListener;
    private TextView day1;
    private TextView day2;
    private TextView day3;
    private TextView day4;
    private TextView day5;
    private TextView day6;
    private TextView day7;
    /**
     * Dates that get the marker and other flags; kept so getDaysByDate can reapply them after
     * rebuilding.
     */
    private final ArrayList<String> markerList = new ArrayList<>();

    /**
     * Stays null when neither the attribute nor setLayoutSelectHighlightColor supplies a color.
     */
    private Integer layoutSelectHighlightColor;

    public DatePickerViewSmall(Context context) {
        this(context, null);
    }

    public DatePickerViewSmall(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerViewSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获得自定义属性，初始化自定义属性
        if (attrs != null) {
            // The color is read before initView because initView passes it to the adapter it
            // creates.
            TypedArray typedArray = context.obtainStyledAttributes( attrs, R.styleable.DatePickerViewSmall,defStyleAttr,0);
            if (typedArray.hasValue(R.styleable.DatePickerViewSmall_calendarThemeColor)) {
                layoutSelectHighlightColor = typedArray.getColor(R.styleable.DatePickerViewSmall_calendarThemeColor, 0);
            }

            typedArray.recycle();
        }



        // Order matters: initView creates dateNameTv and the adapter that initData and
        // getDaysByDate use, and initData sets curYear and curMonth before the strip is built.
        initView();
        initData();
        getDaysByDate(curYear,curMonth);
    }


    /**
     * Clears every entry's selection, selects the tapped one and records its date in checkDate.
     * The header then shows the year and month parsed from that date, which is the previous month
     * for leading entries. Only the old and new positions are redrawn, and selectedDay takes the
     * tapped day number without the strip being rebuilt.
     */
    private void clickRefreshItem(DayInfo dayInfo, int position, View view) {
        for (DayInfo item : dayList) {
            item.setSelected(false);
        }

        checkDate = dayInfo.getDate();
        dayInfo.setSelected(true);
        LogUtils.i(TAG, "checkDate = "+checkDate);
        if(!TextUtils.isEmpty(checkDate)) {
            // Splitting "2023-01-30" on "-" gives year 2023 and month 1.
            String[] split = checkDate.split("-");
            int selectedYear = Integer.parseInt(split[0]);
            int selectedMonth = Integer.parseInt(split[1]);
            notifyDate(selectedYear,selectedMonth);
        }

        if (oldPosition != -1) {
            datePickerAdapter.notifyItemChanged(oldPosition);
        }
        oldPosition = position;
        datePickerAdapter.notifyItemChanged(position);
        selectedDay = Integer.parseInt(dayInfo.getName());
        if (calendarOnItemClickListener != null) {
            calendarOnItemClickListener.onClick(view, position, dayInfo);
        }
    }

    /**
     * Joins the year, splitStr1, a two-digit month, splitStr2, a two-digit day and splitStr3, then
     * trims the result; Calendar months are 0-based, so one is added. With "-", "-", "" it gives
     * "2023-02-05".
     */
    private String getDateStr(Calendar calendar, String splitStr1, String splitStr2, String splitStr3) {
        StringBuilder stringBuilder = new StringBuilder();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return stringBuilder.append(year).append(splitStr1).append(intToString(month)).append(splitStr2).append(intToString(day)).append(splitStr3).toString().trim();
    }


    /**
     * 根据当前的年月获取对应的日子
     *
     * @param selYear  所选的年份
     * @param selMonth 所选的月份
     */
    private void getDaysByDate(int selYear, int selMonth) {
        // Fills dayList with seven days ending on selectedDay; when selectedDay is below 7, the
        // missing days come from the end of the previous month. With selectedDay 3 and a 31-day
        // previous month it adds 28, 29, 30, 31, then 1, 2, 3; with selectedDay 15 it adds 9
        // through 15.
        dayList.clear();
        int day = 0;
        boolean leftCurDayEnable = true;  //获取本月的1号以前时间是否可选

        Calendar mycal = Calendar.getInstance();
        mycal.clear();
        mycal.set(Calendar.YEAR, selYear);
        mycal.set(Calendar.MONTH, selMonth - 1);
        // Clamping keeps a day carried over from a longer month inside this one; in a 30-day
        // month, 31 becomes 30.
        selectedDay = Math.min(selectedDay, mycal.getActualMaximum(Calendar.DAY_OF_MONTH));


        if(leftCurDayEnable)
        {
            if( selectedDay < 7)  {
                // selMonth - 2 is the previous month in Calendar's 0-based numbering; for January
                // it is -1, which the lenient Calendar rolls into December of the year before.
                mycal.set(Calendar.MONTH, selMonth - 2);
                int maxDys = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
                LogUtils.i(TAG, "maxDys = "+maxDys);
                //补足上个月末的日子
                for (int i = (7 - selectedDay) ; i >0 ; i--) {
                    day = maxDys - i + 1;
                    mycal.set(Calendar.DAY_OF_MONTH, day);

                    DayInfo dayInfo = new DayInfo();
                    dayInfo.setName(String.valueOf(day));
                    dayInfo.setEnable(leftCurDayEnable);
                    String dateStr = getDateStr(mycal, "-", "-", "");
                    dayInfo.setDate(dateStr);
                    dayList.add(dayInfo);
                }
            }

        }

        // Year and month are set back because the loop above moved the calendar to the previous
        // month.
        mycal.set(Calendar.YEAR, selYear);
        mycal.set(Calendar.MONTH, selMonth - 1);
        oldPosition = -1;
        // This date has no zero padding, e.g. "2023-2-5", and it is what DateUtil.getWeekNoFormat
        // receives.
        String curDate = selYear + "-" + selMonth + "-" + selectedDay;
        int weekNoFormat = DateUtil.getWeekNoFormat(curDate);
        setWeekDayText(weekNoFormat - 1);
        int maxDate = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
        //获取本月的日子
        for (int i = 1; i <= maxDate; i++) {
            day = i;
            mycal.set(Calendar.DAY_OF_MONTH, day);

            // Keeps only the days from selectedDay - 6 through selectedDay.
            if (selectedDay < day || (selectedDay - day) >= 7 ) {
                continue;
            }

            DayInfo dayInfo = new DayInfo();
            dayInfo.setName(day + "");
            dayInfo.setEnable(true);
            String dateStr = getDateStr(mycal, "-", "-", "");
            dayInfo.setDate(dateStr);
            // Today's entry is marked selected and today only while no date has been picked; once
            // checkDate is set, the match below decides the selection instead.
            if (selectedYear == mycal.get(Calendar.YEAR) && selectedMonth == mycal.get(Calendar.MONTH) + 1 && selectedDay == day) {
                if(TextUtils.isEmpty(checkDate)) {
                    oldPosition = dayList.size();
                    //当前时间
                    dayInfo.setSelected(true);
                    dayInfo.setToday(true);
                }

            }
            // checkDate may be null here, and equals then returns false.
            if (dayInfo.getDate().equals(checkDate)) {
                oldPosition = dayList.size();
                dayInfo.setSelected(true);
            }
            dayList.add(dayInfo);
        }

        // Marker dates are compared with the "yyyy-MM-dd" strings built by getDateStr.
        for (DayInfo info : dayList) {
            if (markerList.contains(info.getDate())) {
                info.setMarker(true);
                info.setOther(true);
            }
        }

        datePickerAdapter.notifyDataSetChanged();
    }

    /**
     * Maps 1 to 7 to weekday name resources; any other value yields an empty string.
     */
    private String getWeekName(int day) {
        String weeks = "";
        switch (day) {
            case 1:
                weeks = getContext().getString(R.string.language_code_1426);
                break;
            case 2:
                weeks = getContext().getString(R.string.language_code_1427);
                break;
            case 3:
                weeks = getContext().getString(R.string.language_code_1428);
                break;
            case 4:
                weeks = getContext().getString(R.string.language_code_1429);
                break;
            case 5:
                weeks = getContext().getString(R.string.language_code_1430);
                break;
            case 6:
                weeks = getContext().getString(R.string.language_code_1431);
                break;
            case 7:
                weeks = getContext().getString(R.string.language_code_1425);
                break;
            default:
                break;
        }
        return weeks;
    }


    /**
     * Loads today's date into both the selection and the shown month, and updates the header.
     */
    private void initData() {
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        LogUtils.i(TAG, "selectedDay = "+selectedDay);
        curYear = selectedYear;
        curMonth = selectedMonth;
        notifyDate(curYear, curMonth);
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_date_picker_small, this);
        // A no-op listener makes the root clickable, so taps on its empty area stop here instead
        // of reaching views behind it.
        view.setOnClickListener(v -> {
        });
        rcyDate = findViewById(R.id.rcy_date);
        dateNameTv = findViewById(R.id.date_name_tv);
        day1 = findViewById(R.id.day1);
        day2 = findViewById(R.id.day2);
        day3 = findViewById(R.id.day3);
        day4 = findViewById(R.id.day4);
        day5 = findViewById(R.id.day5);
        day6 = findViewById(R.id.day6);
        day7 = findViewById(R.id.day7);

        // The adapter is given dayList itself, the list that getDaysByDate refills.
        datePickerAdapter = new DatePickerSmallAdapter(dayList);
        datePickerAdapter.setLayoutSelectHighlightColor(layoutSelectHighlightColor);

        rcyDate.setAdapter(datePickerAdapter);
        datePickerAdapter.setOnItemClickListener((v, position, dayInfo) -> clickRefreshItem(dayInfo, position, v));
    }


    /**
     * Pads to two digits: 5 gives "05", and 12 stays "12".
     */
    private String intToString(int num) {
        return num < 10 ? "0" + num : num + "";
    }

    private void notifyDate(int selYear, int selMonth) {
        // The month is not padded here, so February shows as 2.
        dateNameTv.setText(""+selYear+getContext().getString(R.string.language_code_239)+selMonth+getContext().getString(R.string.language_code_240));
    }


    public void setOnItemClickListener(CalendarOnItemClickListener<DayInfo> calendarOnItemClickListener) {
        this.calendarOnItemClickListener = calendarOnItemClickListener;
    }


    /**
     * Resets the selection and the shown month to today and rebuilds. checkDate is kept, so an
     * earlier pick that falls inside the new strip stays selected, and today is then not flagged.
     */
    public void updateDate() {
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        curYear = selectedYear;
        curMonth = selectedMonth;
        notifyDate(curYear, curMonth);
        getDaysByDate(curYear,curMonth);
    }

    /**
     * Expects "yyyy-MM-dd", and only the year and month are parsed. The strip still ends on
     * selectedDay, so the picked date is highlighted only if it falls within those seven days. A
     * string without "-", or with non-numeric parts, throws.
     */
    public void setSelectDay(String selectDay) {
        // 2023-02-01
        checkDate = selectDay;
        // 所选日期
        int year = Integer.parseInt(selectDay.split("-")[0]);
        int month = Integer.parseInt(selectDay.split("-")[1]);

        curYear = year;
        curMonth = month;
        getDaysByDate(curYear,curMonth);
        notifyDate(curYear, curMonth);
    }

    public void setLayoutSelectHighlightColor(Integer color) {
        // The stored value is whatever CalendarColorResolve.toArgbOrNull returns, and the adapter
        // then redraws all items.
        layoutSelectHighlightColor = CalendarColorResolve.toArgbOrNull(getContext(), color);
        if (datePickerAdapter != null) {
            datePickerAdapter.setLayoutSelectHighlightColor(layoutSelectHighlightColor);
            datePickerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the six labels left of the last cell by counting down from the given value, wrapping
     * from below 1 back to 7; the last cell gets a fixed string instead of a weekday name. Input 0
     * starts at 6, and input 3 starts at 2, giving day6 through day1 the names for 2, 1, 7, 6, 5,
     * 4.
     */
    private void setWeekDayText(int weekDay) {

        LogUtils.i(TAG, "weekDay \uFF1A 星期 "+weekDay);
        if(weekDay == 0) {
            weekDay = 6;
        } else {
            weekDay -- ;
            if(weekDay <=0 ) weekDay = 7;
        }

        day7.setText(getResources().getString(R.string.language_code_1264));

        day6.setText(getWeekName(weekDay));
        weekDay -- ;
        if(weekDay <=0 ) weekDay = 7;
        day5.setText(getWeekName(weekDay));
        weekDay -- ;
        if(weekDay <=0 ) weekDay = 7;
        day4.setText(getWeekName(weekDay));
        weekDay -- ;
        if(weekDay <=0 ) weekDay = 7;
        day3.setText(getWeekName(weekDay));
        weekDay -- ;
        if(weekDay <=0 ) weekDay = 7;
        day2.setText(getWeekName(weekDay));
        weekDay -- ;
        if(weekDay <=0 ) weekDay = 7;
        day1.setText(getWeekName(weekDay));

    }

    /**
     * Hides only the header; the strip and the weekday labels stay visible.
     */
    public void initEventPageParameter() {
        dateNameTv.setVisibility(View.GONE);

    }


    /**
     * A null list is ignored and the old markers stay. Otherwise the list replaces markerList, the
     * flags on every current entry are cleared, and they are set again for dates found in the
     * list.
     */
    public void refreshDayListMarker(ArrayList<String> downloadFile) {
        if(downloadFile == null ) return ;
        markerList.clear();
        markerList.addAll(downloadFile);

        for (DayInfo day: dayList) {
            if(day != null && day.getDate() != null) {
                day.setOther(false);
                day.setMarker(false);
                if(downloadFile.contains(day.getDate())) {
                    day.setMarker(true);
                    day.setOther(true);
                }
            }
        }

        datePickerAdapter.notifyDataSetChanged();
    }


    /**
     * Passes the list to the adapter's setData; dayList is not changed, so getDayList,
     * getFirstDate and getLastDate still read the strip.
     */
    public void updateDateView(List<DayInfo> dayInfoList){
        if (dayInfoList == null) return;
        datePickerAdapter.setData(dayInfoList);
    }


    /**
     * Returns the live list rather than a copy, so changes made through it alter the view's own
     * data.
     */
    public List<DayInfo> getDayList() {
        return dayList;
    }

    /**
     * Date of the first entry, or "" when the strip is empty.
     */
    public String getFirstDate() {
        if(dayList!=null && !dayList.isEmpty()) {
            return dayList.get(0).getDate();
        } else {
            return "";
        }
    }

    /**
     * Index 6 is the last entry of a full seven-day strip; with fewer than seven entries this
     * returns "".
     */
    public String getLastDate() {
        if(dayList != null && dayList.size() >= 7) {
            return dayList.get(6).getDate();
        }
        return "";
    }
}

/*
 * Holds the state of one cell in the date picker grid: its day number text, a zero-padded
 * "yyyy-MM-dd" date, a localized date text, and flags for selected, enabled, marked and today.
 * DatePickerView builds one per cell and mutates the flags. The adapters read them to bind views.
 * Leading blank cells have an empty name and no date.
 */
package com.belvirex.calendar.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DayInfo {
    private boolean selected;
    private String name;
    private String date;
    private String newdate;
    private boolean enable;
    private boolean isToday;
    private boolean marker;
    private boolean isBird = false;
    private boolean isOther = false;

    public DayInfo() {
    }

    /**
     * A cell whose date was never set, such as a leading blank cell, reports an empty string
     * rather than null.
     */
    public String getDate() {
        if (date == null)
            return "";
        return date;
    }

    public String getDatenew() {
        return newdate;
    }

    public String getName() {
        return name;
    }

    public boolean isBird() {
        return isBird;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isMarker() {
        return marker;
    }

    public boolean isOther() {
        return isOther;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * A stored today flag wins; otherwise the stored date is compared with the current system
     * date.
     */
    public boolean isToday() {
        if (isToday)
            return isToday;
        return isToday(getDate());
    }

    public void setBird(boolean bird) {
        isBird = bird;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDatenew(String datenew) {
        this.newdate = datenew;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMarker(boolean marker) {
        this.marker = marker;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOther(boolean other) {
        isOther = other;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    /**
     * The copy carries only name, selected, enable and marker; date, localized date and the today,
     * bird and other flags are left at their defaults.
     */
    @Override
    public DayInfo clone(){
        return new DayInfo(name,selected,enable,marker);
    }

    public DayInfo(String name, boolean selected, boolean enable, boolean marker) {
        this.name = name;
        this.selected = selected;
        this.enable = enable;
        this.marker = marker;
    }

    /**
     * Parses with "yyyy-MM-dd" and compares year, month and day of month with the current time in
     * the default time zone. An unparseable string such as an empty one is caught and yields
     * false.
     */
    public boolean isToday(String date) {
        boolean c=false;

        java.util.Date now = new java.util.Date(System.currentTimeMillis()); // 获取当前时间

        Calendar calBegin = Calendar.getInstance(); //拿到日历对象
        Calendar calNow = Calendar.getInstance(); //拿到日历对象

        calNow.setTime(now);
        try {
            calBegin.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            if (calBegin.get(Calendar.YEAR) == calNow.get(Calendar.YEAR) &&
                    calBegin.get(Calendar.MONTH) == calNow.get(Calendar.MONTH) &&
                    calBegin.get(Calendar.DAY_OF_MONTH) == calNow.get(Calendar.DAY_OF_MONTH)
            ) {
                c = true;
            }
        } catch (ParseException e) {

        }

        return c;
    }
}

/*
 * Formats and shifts calendar dates held as strings. The day-string helpers split a yyyy-MM-dd
 * value on "-", load the parts into a Calendar, move it by whole days and rebuild the text through
 * getDateStr. The current-time helpers format Calendar or Date values with SimpleDateFormat in
 * Locale.CHINA and the device time zone, except getDate, which fixes GMT+8. The duration helpers
 * turn milliseconds into mm:ss text.
 */
package com.belvirex.utils.date;

import android.text.TextUtils;

import com.belvirex.sdk.logger.LogUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import datefields.DateFieldAppender;

public class DateUtil {
    private static final String TAG = "MYSDK-DateUtil";
    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * Zero-pads only 0 to 9, so 7 gives "07", 42 gives "42" and -5 stays "-5".
     */
    public static String changeString(int ti) {
        String re;
        if (ti >= 0 && ti < 10) {
            re = "0" + ti;
        } else {
            re = "" + ti;
        }
        return re;
    }

    /**
     * Expects at least three "-" separated numeric parts; fewer parts throw
     * ArrayIndexOutOfBoundsException and non-numbers throw NumberFormatException.
     */
    public static String getNextDay(String currentDay) {
        if (TextUtils.isEmpty(currentDay)) return "";
        // getInstance keeps the current time of day and only the date fields are overwritten,
        // which does not affect the date string produced.
        Calendar cal = Calendar.getInstance();
        String[] split = currentDay.split("-");
        cal.set(Calendar.YEAR, Integer.parseInt(split[0])); // 年
        cal.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1); // 月，因为Calendar里的月是从0开始，所以要-1
        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(split[2]));// 日
        // Adding one day rolls over month and year ends, so the last day of a month becomes day 01
        // of the next.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        String nextDay = getDateStr(cal, "-", "-", "");
        LogUtils.i(TAG, "后一天时间为 = " + nextDay);
        return nextDay;
    }

    /**
     * Mirror of getNextDay that subtracts one day, with the same input rules.
     */
    public static String getProDay(String currentDay) {
        if (TextUtils.isEmpty(currentDay)) return "";
        Calendar cal = Calendar.getInstance();
        String[] split = currentDay.split("-");
        cal.set(Calendar.YEAR, Integer.parseInt(split[0])); // 年
        cal.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1); // 月，因为Calendar里的月是从0开始，所以要-1
        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(split[2]));// 日
        cal.add(Calendar.DAY_OF_MONTH, -1);
        String nextDay = getDateStr(cal, "-", "-", "");
        LogUtils.i(TAG, "前一天时间为 = " + nextDay);
        return nextDay;
    }


    public static String getCurrentDay() {
        SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD, Locale.CHINA);
        return sdf.format(Calendar.getInstance().getTime());
    }

    public static boolean isToday(String date) {
        if (TextUtils.isEmpty(date)) return false;
        Calendar cal = Calendar.getInstance();
        String[] split = date.split("-");
        cal.set(Calendar.YEAR, Integer.parseInt(split[0])); // 年
        cal.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1); // 月，因为Calendar里的月是从0开始，所以要-1
        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(split[2]));// 日

        Calendar currentCal = Calendar.getInstance();
        // The year, month and day are compared in the device's default time zone.
        return (cal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)) &&
                (cal.get(Calendar.MONTH) == currentCal.get(Calendar.MONTH)) &&
                (cal.get(Calendar.DAY_OF_MONTH) == currentCal.get(Calendar.DAY_OF_MONTH));
    }

    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime(String dateFormat) {
        String format;
        // A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss.
        if (TextUtils.isEmpty(dateFormat)) {
            format = YYYY_MM_DD_HH_MM_SS;
        } else {
            format = dateFormat;
        }
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    public static String getPreviousDayTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        Date previousDate = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS, Locale.CHINA);
        return simpleDateFormat.format(previousDate);
    }

    /**
     * A positive offset moves back in time, so 3 gives this moment three days ago and a negative
     * offset moves forward.
     */
    public static String getTimeByDayOffset(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -dayOffset);
        Date previousDate = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS, Locale.CHINA);
        return simpleDateFormat.format(previousDate);
    }

    /**
     * Any value below 10 gets a leading "0", so month 3 becomes "03".
     */
    private static String formatTwoDigitNumber(int paramInt) {
        return (paramInt < 10 ? "0" + paramInt : new StringBuilder().append(paramInt).append("").toString());
    }

    /**
     * The year part is delegated to DateFieldAppender.appendField with sp1, month (converted from
     * Calendar's 0-based index) and day are padded to two digits, and trim removes outer
     * whitespace, including a blank sp3.
     */
    public static String getDateStr(Calendar paramCalendar, String sp1, String sp2, String sp3) {
        return DateFieldAppender
                .appendField(paramCalendar, Calendar.YEAR, new StringBuilder(), sp1)
                .append(formatTwoDigitNumber(paramCalendar.get(Calendar.MONTH) + 1)).append(sp2)
                .append(formatTwoDigitNumber(paramCalendar.get(Calendar.DAY_OF_MONTH))).append(sp3)
                .toString().trim();
    }

    /**
     * 将时间转换为毫秒
     * <p>格式：yyyy-MM-dd HH:mm:ss</p>
     *
     * @return 对应毫秒数
     */
    public static long getTimeFromDate(String time) {
        // Returns 0 if parsing fails for any reason, including null input, because every Exception
        // is caught.
        long timeMillis = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS, Locale.CHINA);
        try {
            Date date = simpleDateFormat.parse(time);
            if (date != null) {
                timeMillis = date.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeMillis;
    }

    /**
     * @param videoFileLength 视频文件长度
     * @return 获取视频时长
     */
    public static String transformationDate(int videoFileLength) {
        int minute;
        int second;

        // The input is in milliseconds and whole hours are dropped, so 3,725,000 ms is 3725 s,
        // which leaves 125 s after % 3600 and gives "02:05".
        minute = videoFileLength / 1000 % 3600 / 60;
        second = videoFileLength / 1000 % 3600 % 60;
        return changeString(minute) + ":" + changeString(second);
    }

    public static String getDate(int plusYears) {
        Calendar cal = Calendar.getInstance();
        // Fixing GMT+8 makes the date independent of the device time zone; plusYears is added to
        // the year without changing month or day.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String elaYear = String.valueOf(cal.get(Calendar.YEAR) + plusYears);
        String elaMonth = String.valueOf((cal.get(Calendar.MONTH) + 1));
        String elaDay = String.valueOf((cal.get(Calendar.DAY_OF_MONTH)));
        if (elaMonth.length() == 1) {
            elaMonth = "0" + elaMonth;
        }
        if (elaDay.length() == 1) {
            elaDay = "0" + elaDay;
        }
        return elaYear + "-" + elaMonth + "-" + elaDay;
    }

    public static String getSecondByMill(long millSeconds) {
        long totalSeconds = millSeconds / 1000;
        // Minutes are not capped at 60, so 3,725,000 ms gives 3725 s and "62:05".
        String minute = String.valueOf(totalSeconds / 60);
        String second = String.valueOf(totalSeconds % 60);
        if (minute.length() == 1) {
            minute = "0" + minute;
        }
        if (second.length() == 1) {
            second = "0" + second;
        }
        return minute + ":" + second;
    }


    public static int getWeekNoFormat(String dateStr) {
        // This parser uses the default locale, unlike the Locale.CHINA formatters elsewhere in the
        // class.
        DateFormat sdf = new SimpleDateFormat(YYYY_MM_DD, Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        try {
            Date date = sdf.parse(dateStr);
            if (date != null) {
                cal.setTime(date);
            }
        } catch (ParseException e) {
            // After a parse failure, cal still holds the current time, so today's weekday is
            // returned.
            LogUtils.e(TAG, "转换日期异常！");
        }

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        return cal.get(Calendar.DAY_OF_WEEK);
    }
}

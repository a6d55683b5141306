package com.dratebex.yunshi.widges.timershaft;

import java.util.Calendar;
import java.util.List;

/**
 * Where a moment falls among the recordings of the time axis (sorted oldest first).
 */
public final class TimeAxisUtil {

    private TimeAxisUtil() {
    }

    /** Whether a recording covers the moment. */
    public static boolean isInVideoArea(List<TimerShaftRegionItem> items, Calendar calendar) {
        return getNearPosition(items, calendar) >= 0;
    }

    /** Whether a cloud recording covers the moment. */
    public static boolean isInCloudVideoArea(List<TimerShaftRegionItem> items, Calendar calendar) {
        return isInVideoArea(items, calendar);
    }

    /** The index of the recording that covers the moment, or -1. */
    public static int getNearPosition(List<TimerShaftRegionItem> items, Calendar calendar) {
        if (items == null || calendar == null) return -1;
        long t = calendar.getTimeInMillis();
        for (int i = 0; i < items.size(); i++) {
            TimerShaftRegionItem item = items.get(i);
            if (item.getStartTime() <= t && t <= item.getEndTime()) return i;
        }
        return -1;
    }

    /** The index of the last recording that started at or before the moment, or -1. */
    public static int getBeforeNearPosition(List<TimerShaftRegionItem> items, Calendar calendar) {
        if (items == null || calendar == null) return -1;
        long t = calendar.getTimeInMillis();
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getStartTime() <= t) position = i;
        }
        return position;
    }

    /** The index of the last recording that ended before the moment, or -1. */
    public static int getBeforeNearPosition_new(List<TimerShaftRegionItem> items, Calendar calendar) {
        if (items == null || calendar == null) return -1;
        long t = calendar.getTimeInMillis();
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getEndTime() < t) position = i;
        }
        return position;
    }

    /**
     * The index of the first recording that starts after the moment; the last one when none does,
     * -1 when there is none at all.
     */
    public static int getAfterNearPosition(List<TimerShaftRegionItem> items, Calendar calendar) {
        if (items == null || items.isEmpty() || calendar == null) return -1;
        long t = calendar.getTimeInMillis();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getStartTime() > t) return i;
        }
        return items.size() - 1;
    }
}

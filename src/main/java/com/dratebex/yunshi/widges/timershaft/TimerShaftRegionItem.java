/*
 * Holds one recording span on the time axis. The start and end are epoch milliseconds and are
 * fixed, together with the record type and cover path, at construction. The times can be read as
 * raw longs or as new Calendar objects, while the sub-region flag and list are set afterwards
 * through their setters.
 */
package com.dratebex.yunshi.widges.timershaft;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One recording on the playback time axis: from startTime to endTime (epoch milliseconds), its
 * recording type and cover picture. A cloud recording may consist of sub-regions.
 */
public class TimerShaftRegionItem {

    private final long startTime;
    private final long endTime;
    private final int recordType;
    private final String coverPath;
    private boolean hasSubRegion;
    /**
     * Starts as an empty list, so it is non-null until the setter replaces it.
     */
    private List<TimerShaftRegionItem> subTimeRegionList = new ArrayList<>();

    public TimerShaftRegionItem(long startTime, long endTime, int recordType, String coverPath) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.recordType = recordType;
        this.coverPath = coverPath;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getRecordType() {
        return recordType;
    }

    public Calendar getStartCalendar() {
        // Builds a fresh Calendar in the default time zone on each call, so callers may change it
        // without affecting this item.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        return calendar;
    }

    public Calendar getEndCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endTime);
        return calendar;
    }

    public void setHasSubRegion(boolean hasSubRegion) {
        this.hasSubRegion = hasSubRegion;
    }

    public void setSubTimeRegionList(List<TimerShaftRegionItem> subTimeRegionList) {
        this.subTimeRegionList = subTimeRegionList;
    }
}

/*
 * Bounds a device uid by begTime and endTime strings, all three set together by the only
 * constructor.
 */
package com.pelvatix.library_core.platform.bean.request.car;

public class TrackBackq {
    private String uid;
    /**
     * Kept as raw strings; nothing here parses them or checks that begTime comes before endTime.
     */
    private String begTime;
    private String endTime;

    /**
     * There is no empty constructor, so every instance starts with whatever three values the
     * caller passes, nulls included.
     */
    public TrackBackq(String uid, String begTime, String endTime) {
        this.uid = uid;
        this.begTime = begTime;
        this.endTime = endTime;
    }

    public String getBegTime() {
        return begTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUid() {
        return uid;
    }

    public void setBegTime(String begTime) {
        this.begTime = begTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "TrackBackq{" +
                "uid='" + uid + '\'' +
                ", begTime='" + begTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}

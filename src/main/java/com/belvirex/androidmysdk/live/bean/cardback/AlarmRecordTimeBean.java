/*
 * Holds one recorded time range, a start and an end time plus an event type, and lets it travel
 * between Android components as a Parcelable.
 */
package com.belvirex.androidmysdk.live.bean.cardback;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：卡回放视频录像时间数据
 */
public class AlarmRecordTimeBean implements Parcelable {

    public long startTime;
    public long endTime;
    private int event_type;

    public AlarmRecordTimeBean(long startTime, long endTime, int event_type) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.event_type = event_type;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, long, long, then int; changing
     * either side alone would misalign every later value.
     */
    public AlarmRecordTimeBean(Parcel in) {
        startTime = in.readLong();
        endTime = in.readLong();
        event_type = in.readInt();
    }

    /**
     * Used by the Android Parcel machinery to rebuild instances and typed arrays from parceled
     * data.
     */
    public static final Creator<AlarmRecordTimeBean> CREATOR = new Creator<AlarmRecordTimeBean>() {
        @Override
        public AlarmRecordTimeBean createFromParcel(Parcel in) {
            return new AlarmRecordTimeBean(in);
        }

        @Override
        public AlarmRecordTimeBean[] newArray(int size) {
            return new AlarmRecordTimeBean[size];
        }
    };

    public long getEndTime() {
        return endTime;
    }

    public int getEvent_type() {
        return event_type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(event_type);
    }
}

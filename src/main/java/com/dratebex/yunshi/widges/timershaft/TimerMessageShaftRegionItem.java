package com.dratebex.yunshi.widges.timershaft;

import com.pelvatix.library_core.manager.cloud.CloudRecordFileModel;

/**
 * One cloud event in the cloud message list: from startTime to endTime (epoch milliseconds), its
 * recording type (recType) and the cloud record it plays.
 */
public class TimerMessageShaftRegionItem {

    private final long startTime;
    private final long endTime;
    private final int recType;
    private final int state;
    private final CloudRecordFileModel cloudRecordFileModel;

    public TimerMessageShaftRegionItem(long startTime, long endTime, int recType, int state,
                                       CloudRecordFileModel cloudRecordFileModel) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.recType = recType;
        this.state = state;
        this.cloudRecordFileModel = cloudRecordFileModel;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getRecType() {
        return recType;
    }

    public CloudRecordFileModel getCloudRecordFileModel() {
        return cloudRecordFileModel;
    }
}

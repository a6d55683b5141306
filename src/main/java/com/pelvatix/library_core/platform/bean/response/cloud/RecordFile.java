package com.pelvatix.library_core.platform.bean.response.cloud;

import java.util.Objects;

/**
 * One cloud record file of a stream: its start and end (ms), its object path in the bucket, its
 * cover picture, the record type and the id of the storage server (CloudServer) that holds it.
 * Two entries for the same file compare equal, so lists merged from a cache and a fresh answer can
 * drop repeats with distinct().
 */
public class RecordFile {
    private long beginTime;
    private long endTime;
    private String filePath;
    private String coverPath;
    private int serverId;
    private int type;

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getServerId() {
        return serverId;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecordFile that = (RecordFile) o;
        return beginTime == that.beginTime && endTime == that.endTime && serverId == that.serverId
                && type == that.type && Objects.equals(filePath, that.filePath) && Objects.equals(coverPath, that.coverPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(beginTime, endTime, filePath, coverPath, serverId, type);
    }

    @Override
    public String toString() {
        return "RecordFile{beginTime=" + beginTime + ", endTime=" + endTime + ", filePath='" + filePath + '\''
                + ", coverPath='" + coverPath + '\'' + ", serverId=" + serverId + ", type=" + type + '}';
    }
}

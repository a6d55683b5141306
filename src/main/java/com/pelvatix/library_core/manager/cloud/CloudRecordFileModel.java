/*
 * Describes one segment of a cloud recording: its begin and end time, its file and cover paths,
 * the server it belongs to, a type code, and optional m3u8 playback data. A segment can hold child
 * segments in subList, so segments can form a tree. Most fields are public and also have getters
 * and setters, so values can change without going through the accessors. The two constructors set
 * different subsets of fields, and the rest keep Java defaults.
 */
package com.pelvatix.library_core.manager.cloud;

import com.pelvatix.library_core.platform.bean.response.cloud.CloudServer;

import java.util.ArrayList;

/**
 * 云录制分段
 */
public class CloudRecordFileModel {


    public long beginTime;
    public long endTime;
    public String filePath;

    public String coverPath;
    public int serverId;
    public int type;
    public CloudServer cloudServer;

    /**
     * Starts as an empty list, so getSubList returns a usable list unless setSubList replaces it
     * with null.
     */
    public ArrayList<CloudRecordFileModel> subList = new ArrayList<>();

    //For m3u8 VOD
    public boolean hasM3u8Path = false;
    public String m3u8Path;
    /**
     * Private, unlike the fields above, so it can only be read or changed through isProxyMode and
     * setProxyMode.
     */
    private boolean isProxyMode = false;
    /**
     * Neither constructor sets this, so it stays 0 until setTotalDuration is called.
     */
    private long totalDuration;//总的时间
    private boolean isLocalBlackScreen;//是否是本地黑屏

    public long getBeginTime() {
        return beginTime;
    }

    public CloudServer getCloudServer() {
        return cloudServer;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getM3u8Path() {
        return m3u8Path;
    }

    public int getServerId() {
        return serverId;
    }

    public ArrayList<CloudRecordFileModel> getSubList() {
        return subList;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public int getType() {
        return type;
    }

    public boolean isHasM3u8Path() {
        return hasM3u8Path;
    }

    public boolean isLocalBlackScreen() {
        return isLocalBlackScreen;
    }

    public boolean isProxyMode() {
        return isProxyMode;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCloudServer(CloudServer cloudServer) {
        this.cloudServer = cloudServer;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setHasM3u8Path(boolean hasM3u8Path) {
        this.hasM3u8Path = hasM3u8Path;
    }

    public void setLocalBlackScreen(boolean localBlackScreen) {
        isLocalBlackScreen = localBlackScreen;
    }

    public void setM3u8Path(String m3u8Path) {
        this.m3u8Path = m3u8Path;
    }

    public void setProxyMode(boolean proxyMode) {
        isProxyMode = proxyMode;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setSubList(ArrayList<CloudRecordFileModel> subList) {
        this.subList = subList;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // subList is appended through ArrayList.toString, which calls toString on each child in
        // turn. The output therefore covers the whole nested tree, and a null cloudServer prints
        // as "null".
        final StringBuffer sb = new StringBuffer("CloudRecordFileModel{");
        sb.append("beginTime=").append(beginTime);
        sb.append(", endTime=").append(endTime);
        sb.append(", filePath='").append(filePath).append('\'');
        sb.append(", coverPath='").append(coverPath).append('\'');
        sb.append(", serverId=").append(serverId);
        sb.append(", type=").append(type);
        sb.append(", cloudServer=").append(cloudServer);
        sb.append(", subList=").append(subList);
        sb.append(", hasM3u8Path=").append(hasM3u8Path);
        sb.append(", m3u8Path='").append(m3u8Path).append('\'');
        sb.append(", isProxyMode=").append(isProxyMode);
        sb.append(", totalDuration=").append(totalDuration);
        sb.append(", isLocalBlackScreen=").append(isLocalBlackScreen);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Leaves coverPath, serverId, the m3u8 fields, proxy mode and totalDuration at their defaults.
     * subList still gets its empty list from its field initializer.
     */
    public CloudRecordFileModel(long beginTime, long endTime, int type, String filePath, CloudServer cloudServer, boolean isLocalBlackScreen) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.type = type;
        this.filePath = filePath;
        this.cloudServer = cloudServer;
        this.isLocalBlackScreen = isLocalBlackScreen;
    }

    /**
     * All fields keep their defaults, except subList, which is an empty list, and hasM3u8Path,
     * which is false.
     */
    public CloudRecordFileModel() {
    }
}

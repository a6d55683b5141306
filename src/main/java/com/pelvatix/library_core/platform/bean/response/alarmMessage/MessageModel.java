/*
 * Describes one alarm message that is both read from JSON by Gson and stored as a row by LitePal
 * through LitePalSupport. Annotations split the two roles: @SerializedName renames the server id,
 * while @Column indexes alarmTime, makes remoteId unique and non-null, and keeps choose out of the
 * table. The class itself only stores values; saving, querying and deleting come from
 * LitePalSupport.
 */
package com.pelvatix.library_core.platform.bean.response.alarmMessage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class MessageModel extends LitePalSupport implements Serializable {

    private String uid;

    private String deviceName;

    private String alarmType;

    /**
     * This column is indexed, so queries that filter or sort by alarmTime can use the index. The
     * time is a String, so ordering follows text comparison.
     */
    @Column(index = true)
    private String alarmTime;

    /**
     * The three image locations are kept side by side. Nothing in this class derives one from
     * another or chooses between them.
     */
    private String imageUrl;
    private String proxyImageUrl;
    private String localImageUrl;

    public int getFlagRead() {
        return flagRead;
    }

    public void setFlagRead(int flagRead) {
        this.flagRead = flagRead;
    }

    private int flagRead;

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    private int channelNo;

    public String getProxyImageUrl() {
        return proxyImageUrl;
    }

    public void setProxyImageUrl(String proxyImageUrl) {
        this.proxyImageUrl = proxyImageUrl;
    }

    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public void setLocalImageUrl(String localImageUrl) {
        this.localImageUrl = localImageUrl;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * LitePal ignores this field, so it is never saved or loaded and is false on every object read
     * back from the database.
     */
    @Column(ignore = true)
    private boolean choose;

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getUid() {
        return uid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    /**
     * Gson reads the JSON key "id" into this field, and LitePal keeps its own row id apart.
     * Because the column is unique and non-null, the database refuses a save with a null remoteId
     * or with one already stored.
     */
    @SerializedName("id")
    @Column(unique = true, nullable = false)
    private String remoteId;

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isChoose() {
        return choose;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("MessageModel{");
        sb.append("uid='").append(uid).append('\'');
        sb.append(", deviceName='").append(deviceName).append('\'');
        sb.append(", alarmType='").append(alarmType).append('\'');
        sb.append(", alarmTime='").append(alarmTime).append('\'');
        sb.append(", imageUrl='").append(imageUrl).append('\'');
        sb.append(", proxyImageUrl='").append(proxyImageUrl).append('\'');
        sb.append(", localImageUrl='").append(localImageUrl).append('\'');
        sb.append(", remoteId='").append(remoteId).append('\'');
        sb.append(", flagRead=").append(flagRead);
        sb.append(", channelNo=").append(channelNo);
        sb.append(", choose=").append(choose);
        sb.append('}');
        return sb.toString();
    }
}

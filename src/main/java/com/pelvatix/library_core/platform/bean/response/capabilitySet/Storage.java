/*
 * Holds the storage section of a device capability set as seven boolean flags, which Gson fills
 * from the JSON keys named in each @SerializedName, such as "TFCard" and "Cloud". A public
 * no-argument constructor exists, so Gson builds the object through it, and any key missing from
 * the JSON leaves its flag at false. The seven-argument constructor sets every flag at once for
 * code that builds the object directly. The getters and setters only read and write fields, and
 * toString prints all seven flags in declaration order.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 平台定义的功能集 json 串封装
 * 存储部分
 */
public class Storage implements Serializable {

    @SerializedName("TFCard")
    private boolean supportTFCard;                // 是否支持本地录像

    @SerializedName("Cloud")
    private boolean supportCloud;                 // 是否支持上传云端

    /**
     * The JSON key is spelled "RecordStreamChangable", unlike the field's Changeable. The
     * annotation is what ties the two together, so the key text must stay as the server sends it
     * or the flag stays false.
     */
    @SerializedName("RecordStreamChangable")
    private boolean recordStreamChangeable;       // 是否支持录制流可切换

    @SerializedName("SDInfoReport")
    private boolean SDInfoReport;                 // 是否支持TF卡信息上报

    @SerializedName("SDRecordDownload")
    private boolean SDRecordDownload;             // 是否支持TF卡录像文件下载

    @SerializedName("SDRecordSpeed")
    private boolean SDRecordSpeed;

    /**
     * The field starts with a lowercase s, so its accessors are named issDRecordEventQuery and
     * setsDRecordEventQuery. Renaming the field means renaming both of them too.
     */
    @SerializedName("SDRecordEventQuery")
    private boolean sDRecordEventQuery;           // 是否支持按事件查询录像

    public Storage() {
    }

    /**
     * All arguments are booleans in field declaration order, so two swapped arguments at a call
     * site still compile. For example, passing (true, false, ...) sets supportTFCard to true and
     * supportCloud to false.
     */
    public Storage(boolean supportTFCard, boolean supportCloud, boolean recordStreamChangeable, boolean SDInfoReport, boolean SDRecordDownload, boolean SDRecordSpeed, boolean sDRecordEventQuery) {
        this.supportTFCard = supportTFCard;
        this.supportCloud = supportCloud;
        this.recordStreamChangeable = recordStreamChangeable;
        this.SDInfoReport = SDInfoReport;
        this.SDRecordDownload = SDRecordDownload;
        this.SDRecordSpeed = SDRecordSpeed;
        this.sDRecordEventQuery = sDRecordEventQuery;
    }

    public boolean isRecordStreamChangeable() {
        return recordStreamChangeable;
    }

    public boolean isSDInfoReport() {
        return SDInfoReport;
    }

    public boolean isSDRecordDownload() {
        return SDRecordDownload;
    }

    public boolean isSDRecordSpeed() {
        return SDRecordSpeed;
    }

    public boolean isSupportCloud() {
        return supportCloud;
    }

    public boolean isSupportTFCard() {
        return supportTFCard;
    }

    public boolean issDRecordEventQuery() {
        return sDRecordEventQuery;
    }

    public void setRecordStreamChangeable(boolean recordStreamChangeable) {
        this.recordStreamChangeable = recordStreamChangeable;
    }

    public void setSDInfoReport(boolean SDInfoReport) {
        this.SDInfoReport = SDInfoReport;
    }

    public void setSDRecordDownload(boolean SDRecordDownload) {
        this.SDRecordDownload = SDRecordDownload;
    }

    public void setSDRecordSpeed(boolean SDRecordSpeed) {
        this.SDRecordSpeed = SDRecordSpeed;
    }

    public void setSupportCloud(boolean supportCloud) {
        this.supportCloud = supportCloud;
    }

    public void setSupportTFCard(boolean supportTFCard) {
        this.supportTFCard = supportTFCard;
    }

    public void setsDRecordEventQuery(boolean sDRecordEventQuery) {
        this.sDRecordEventQuery = sDRecordEventQuery;
    }

    @Override
    public String toString() {
        // For a default instance the output reads Storage{supportTFCard=false, supportCloud=false,
        // ...}, with the other five flags following in the same order.
        final StringBuffer sb = new StringBuffer("Storage{");
        sb.append("supportTFCard=").append(supportTFCard);
        sb.append(", supportCloud=").append(supportCloud);
        sb.append(", recordStreamChangeable=").append(recordStreamChangeable);
        sb.append(", SDInfoReport=").append(SDInfoReport);
        sb.append(", SDRecordDownload=").append(SDRecordDownload);
        sb.append(", SDRecordSpeed=").append(SDRecordSpeed);
        sb.append(", sDRecordEventQuery=").append(sDRecordEventQuery);
        sb.append('}');
        return sb.toString();
    }
}

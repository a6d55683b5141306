/*
 * Holds a persisted record of a user uid, a date string, a JSON data path and a last request time.
 * It extends LitePalSupport, so instances are saved and queried through LitePal, with each field
 * stored as a column.
 */
package com.pelvatix.library_core.manager.cloud;

import org.litepal.crud.LitePalSupport;

public class CloudLoadModel extends LitePalSupport {
    private String uid;//用户的uid
    private String date;//日期
    private String jsonDataPath;

    private long lastRequestTime;//最后一次请求时间

    public String getDate() {
        return date;
    }

    public String getJsonDataPath() {
        return jsonDataPath;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public String getUid() {
        return uid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setJsonDataPath(String jsonDataPath) {
        this.jsonDataPath = jsonDataPath;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "CloudLoadModel{" +
                "uid='" + uid + '\'' +
                ", date='" + date + '\'' +
                ", jsonDataPath='" + jsonDataPath + '\'' +
                ", lastRequestTime=" + lastRequestTime +
                '}';
    }

    /**
     * Fills all four fields at once; nothing is written to the database until LitePal's save is
     * called on the instance.
     */
    public CloudLoadModel(String uid, String date, String jsonDataPath, long lastRequestTime) {
        this.uid = uid;
        this.date = date;
        this.jsonDataPath = jsonDataPath;
        this.lastRequestTime = lastRequestTime;
    }

    /**
     * LitePal creates instances by reflection when it reads rows, and that needs this no-argument
     * constructor.
     */
    public CloudLoadModel() {
    }
}

/*
 * Holds a message-load record: a user id, a base time kept as a string, and an int flag for
 * whether loading has finished. Extending LitePalSupport lets LitePal store and query these
 * objects as database rows mapped from their fields.
 */
package com.pelvatix.library_core.manager.alarm;

import org.litepal.crud.LitePalSupport;

/**
 * 消息加载记录存储
 */
public class MessageLoadModel extends LitePalSupport {
    //用户id
    private String uid;

    //基准时间
    private String baseTime;

    //是否加载完成
    private int loaded;

    public String getBaseTime() {
        return baseTime;
    }

    public int getLoaded() {
        return loaded;
    }

    public String getUid() {
        return uid;
    }

    public void setBaseTime(String baseTime) {
        this.baseTime = baseTime;
    }

    public void setLoaded(int loaded) {
        this.loaded = loaded;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints all three fields for logging and debugging.
     */
    @Override
    public String toString() {
        return "MessageLoadModel{" +
                "uid='" + uid + '\'' +
                ", baseTime='" + baseTime + '\'' +
                ", loaded=" + loaded +
                '}';
    }
}

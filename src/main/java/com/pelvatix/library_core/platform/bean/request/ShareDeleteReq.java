/*
 * Pairs two string identifiers for removing a share; which of uid or userId a caller fills sets
 * the direction described in the class comment. Neither has a default value.
 */
package com.pelvatix.library_core.platform.bean.request;

/**
 * uid  别人的设备，删除自己
 * userId 自己的设备，删除别人
 */
public class ShareDeleteReq {
    private String uid;
    private String userId;

    public ShareDeleteReq() {
    }

    public ShareDeleteReq(String uid, String userId) {
        this.uid = uid;
        this.userId = userId;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // An unset field prints as 'null'.
        return "ShareDeleteReq{" +
                "uid='" + uid + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}

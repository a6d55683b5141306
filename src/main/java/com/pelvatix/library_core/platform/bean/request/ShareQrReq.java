/*
 * Holds four strings (uid, auth, time and code), settable through the full constructor or one
 * setter each, with no validation or formatting.
 */
package com.pelvatix.library_core.platform.bean.request;

public class ShareQrReq {
    private String uid;
    private String auth;
    private String time;
    private String code;

    public ShareQrReq() {
    }

    /**
     * Every parameter is a String, so the compiler cannot catch a swap of, say, auth and code;
     * callers must pass uid, auth, time, code in that order.
     */
    public ShareQrReq(String uid, String auth, String time, String code) {
        this.uid = uid;
        this.auth = auth;
        this.time = time;
        this.code = code;
    }

    public String getAuth() {
        return auth;
    }

    public String getCode() {
        return code;
    }

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "ShareQrReq{" +
                "uid='" + uid + '\'' +
                ", auth='" + auth + '\'' +
                ", time='" + time + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}

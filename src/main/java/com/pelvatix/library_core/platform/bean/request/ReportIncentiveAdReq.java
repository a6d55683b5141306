/*
 * Carries four string values (a user uid, an order number, a current time and an app time), with
 * an empty and a full constructor plus a getter and setter for each field. Nothing here parses or
 * checks the times; they stay as plain strings.
 */
package com.pelvatix.library_core.platform.bean.request;

public class ReportIncentiveAdReq {
    private String uid;//用户uid
    private String orderId;//订单号
    private String curTime;//当前时间
    private String accTime;//app时间

    public ReportIncentiveAdReq() {
    }

    public ReportIncentiveAdReq(String uid, String orderId, String curTime, String accTime) {
        this.uid = uid;
        this.orderId = orderId;
        this.curTime = curTime;
        this.accTime = accTime;
    }

    public String getAccTime() {
        return accTime;
    }

    public String getCurTime() {
        return curTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUid() {
        return uid;
    }

    public void setAccTime(String accTime) {
        this.accTime = accTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation, so an unset field prints as the word null inside
        // quotes, e.g. uid='null'.
        return "ReportIncentiveAdReq{" +
                "uid='" + uid + '\'' +
                ", orderId='" + orderId + '\'' +
                ", curTime='" + curTime + '\'' +
                ", accTime='" + accTime + '\'' +
                '}';
    }
}

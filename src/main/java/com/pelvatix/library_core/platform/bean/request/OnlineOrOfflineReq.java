/*
 * Holds an account, two String identifiers named cid and clientId, and an integer appCode. They
 * are set all at once or one by one after the empty constructor.
 */
package com.pelvatix.library_core.platform.bean.request;

public class OnlineOrOfflineReq {

    private String account;
    /**
     * cid and clientId are separate fields, so setting one leaves the other untouched, and both
     * stay null until they are set.
     */
    private String cid;
    private String clientId;
    private int appCode;

    public OnlineOrOfflineReq() {
    }


    public String getAccount() {
        return account;
    }

    public int getAppCode() {
        return appCode;
    }

    public String getCid() {
        return cid;
    }

    public String getClientId() {
        return clientId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String toString() {
        // The three Strings are quoted and appCode is printed bare, so ("a", "c", "k", 3) gives
        // OnlineOrOfflineReq{account='a', cid='c', clientId='k', appCode=3}.
        return "OnlineOrOfflineReq{account='" + this.account + '\'' + ", cid='" + this.cid + '\'' + ", clientId='" + this.clientId + '\'' + ", appCode=" + this.appCode + '}';
    }

    /**
     * cid and clientId are adjacent String parameters, so swapping them compiles but stores each
     * in the other's field.
     */
    public OnlineOrOfflineReq(String account, String cid, String clientId, int appCode) {
        this.account = account;
        this.cid = cid;
        this.clientId = clientId;
        this.appCode = appCode;
    }
}

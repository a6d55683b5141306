/*
 * Pairs an account with an integer appCode.
 */
package com.pelvatix.library_core.platform.bean.request;

public class OfflineReq {

    private String account;
    /**
     * appCode is an int here, while AdReportReq keeps its appCode as a String, so a value cannot
     * move between the two without conversion.
     */
    private int appCode;

    public OfflineReq() {
    }


    public String getAccount() {
        return account;
    }

    public int getAppCode() {
        return appCode;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public String toString() {
        // For example, ("a", 5) gives OfflineReq{account='a', appCode=5}.
        return "OfflineReq{account='" + this.account + '\'' + ", appCode=" + this.appCode + '}';
    }

    public OfflineReq(String account, int appCode) {
        this.account = account;
        this.appCode = appCode;
    }
}

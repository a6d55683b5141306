/*
 * Carries an account and a token with two ints, appCode and appFlag. Only the full constructor
 * exists, so all four values are supplied at creation and can be replaced later through the
 * setters.
 */
package com.pelvatix.library_core.platform.bean.request;

public class OnlineReq {

    private String account;
    private String token;
    private int appCode;
    private int appFlag;

    /**
     * appCode comes before appFlag, and since both are ints a swap is not caught by the compiler.
     */
    public OnlineReq(String account, String token, int appCode, int appFlag) {
        this.account = account;
        this.token = token;
        this.appCode = appCode;
        this.appFlag = appFlag;
    }


    public String getAccount() {
        return account;
    }

    public int getAppCode() {
        return appCode;
    }

    public int getAppFlag() {
        return appFlag;
    }

    public String getToken() {
        return token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public void setAppFlag(int appFlag) {
        this.appFlag = appFlag;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String toString() {
        // Prints all four fields, with the two ints unquoted, so ("a", "t", 1, 0) gives
        // OnlineReq{account='a', token='t', appCode=1, appFlag=0}.
        return "OnlineReq{account='" + this.account + '\'' + ", token='" + this.token + '\'' + ", appCode=" + this.appCode + ", appFlag=" + this.appFlag + '}';
    }
}

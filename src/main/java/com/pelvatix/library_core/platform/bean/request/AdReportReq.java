/*
 * Holds eight values that describe one report: user, OS, app code and version, platform, phone
 * brand, an integer type and a date. Each is a plain mutable field with its own getter and setter.
 * The class has only the full constructor, so every field is given at creation and can then be
 * overwritten one at a time. Nothing is checked or converted on the way in or out.
 */
package com.pelvatix.library_core.platform.bean.request;

public class AdReportReq {

    private String username;
    private String os;
    private String appCode;
    private String appVersion;
    private String advPlat;
    private String phoneBrand;
    private int advType;
    /**
     * reportDate is a String, so its format is whatever the caller passes; nothing here parses or
     * checks it.
     */
    private String reportDate;

    /**
     * The arguments are stored exactly as given, and a null String stays null.
     */
    public AdReportReq(String username, String os, String appCode, String appVersion, String advPlat, String phoneBrand, int advType, String reportDate) {
        this.username = username;
        this.os = os;
        this.appCode = appCode;
        this.appVersion = appVersion;
        this.advPlat = advPlat;
        this.phoneBrand = phoneBrand;
        this.advType = advType;
        this.reportDate = reportDate;
    }

    public String getAdvPlat() {
        return advPlat;
    }

    public int getAdvType() {
        return advType;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getOs() {
        return os;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public String getReportDate() {
        return reportDate;
    }

    public String getUsername() {
        return username;
    }

    public void setAdvPlat(String advPlat) {
        this.advPlat = advPlat;
    }

    public void setAdvType(int advType) {
        this.advType = advType;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String toString() {
        // Each String field is wrapped in single quotes while advType is printed bare, so advType
        // 2 appears as ", advType=2,". A null field prints as username='null'.
        return "AdReportReq{username='" + this.username + '\'' + ", os='" + this.os + '\'' + ", appCode='" + this.appCode + '\'' + ", appVersion='" + this.appVersion + '\'' + ", advPlat='" + this.advPlat + '\'' + ", phoneBrand='" + this.phoneBrand + '\'' + ", advType=" + this.advType + ", reportDate='" + this.reportDate + '\'' + '}';
    }
}

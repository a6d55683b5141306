/*
 * Puts a phone and code pair together with the thirdType, openid and wxName fields, so one object
 * carries both sets of values. Only the five-argument constructor exists. After that, each field
 * has its own getter and setter, and none of them is validated.
 */
package com.pelvatix.library_core.platform.bean.request;

public class BindUserWithLoginReq {

    private String phone;
    private String code;
    private int thirdType;
    private String openid;
    private String wxName;

    /**
     * Four of the five parameters are Strings, so the order phone, code, thirdType, openid, wxName
     * must be kept. Swapping two String arguments still compiles but stores the values in the
     * wrong fields.
     */
    public BindUserWithLoginReq(String phone, String code, int thirdType, String openid, String wxName) {
        this.phone = phone;
        this.code = code;
        this.thirdType = thirdType;
        this.openid = openid;
        this.wxName = wxName;
    }

    public String getCode() {
        return code;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPhone() {
        return phone;
    }

    public int getThirdType() {
        return thirdType;
    }

    public String getWxName() {
        return wxName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String toString() {
        // Only thirdType is printed without quotes, and a null String prints as 'null'.
        return "BindUserWithLoginReq{phone='" + this.phone + '\'' + ", code='" + this.code + '\'' + ", thirdType=" + this.thirdType + ", openid='" + this.openid + '\'' + ", wxName='" + this.wxName + '\'' + '}';
    }
}

/*
 * Bundles an integer thirdType with an openid and a wxName. The only constructor takes all three,
 * and the setters can replace each one later without any check.
 */
package com.pelvatix.library_core.platform.bean.request;

public class BindThirdReq {

    /**
     * thirdType is a plain int, and no range is enforced here.
     */
    private int thirdType;
    private String openid;
    private String wxName;

    public BindThirdReq(int thirdType, String openid, String wxName) {
        this.thirdType = thirdType;
        this.openid = openid;
        this.wxName = wxName;
    }

    public String getOpenid() {
        return openid;
    }

    public int getThirdType() {
        return thirdType;
    }

    public String getWxName() {
        return wxName;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String toString() {
        // thirdType is printed unquoted and both Strings are printed in single quotes, so (1, "o",
        // "n") gives BindThirdReq{thirdType=1, openid='o', wxName='n'}.
        return "BindThirdReq{thirdType=" + this.thirdType + ", openid='" + this.openid + '\'' + ", wxName='" + this.wxName + '\'' + '}';
    }
}

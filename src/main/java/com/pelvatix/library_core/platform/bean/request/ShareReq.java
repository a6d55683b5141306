/*
 * Groups a uid, a phone, a remark name and an int purview for a share request. It offers an empty
 * constructor and a full one that takes the four values in that order.
 */
package com.pelvatix.library_core.platform.bean.request;

public class ShareReq {
    private String uid;
    private String phone;
    private String remarkName;
    /**
     * Stays 0 when the empty constructor is used and setPurview is never called; toString prints
     * it without quotes.
     */
    private int purview;//授权权限

    public ShareReq() {
    }

    public ShareReq(String uid, String phone, String remarkName, int purview) {
        this.uid = uid;
        this.phone = phone;
        this.remarkName = remarkName;
        this.purview = purview;
    }

    public String getPhone() {
        return phone;
    }

    public int getPurview() {
        return purview;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getUid() {
        return uid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPurview(int purview) {
        this.purview = purview;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "ShareReq{" +
                "uid='" + uid + '\'' +
                ", phone='" + phone + '\'' +
                ", remarkName='" + remarkName + '\'' +
                ", purview=" + purview +
                '}';
    }
}

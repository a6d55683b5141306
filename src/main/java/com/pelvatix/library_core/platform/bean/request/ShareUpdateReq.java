/*
 * Carries the values for a share change: a uid, a userId, a new remark name and an int purview.
 * Unlike ShareReq, it names the other party by userId instead of by phone.
 */
package com.pelvatix.library_core.platform.bean.request;

public class ShareUpdateReq {
    private String uid;
    private String userId;
    private String remarkName;
    /**
     * Primitive, so it reads 0 when unset; the class cannot tell an unset purview from an explicit
     * 0.
     */
    private int purview;//授权权限

    public ShareUpdateReq() {
    }

    public ShareUpdateReq(String uid, String userId, String remarkName, int purview) {
        this.uid = uid;
        this.userId = userId;
        this.remarkName = remarkName;
        this.purview = purview;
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

    public String getUserId() {
        return userId;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "ShareUpdateReq{" +
                "uid='" + uid + '\'' +
                ", userId='" + userId + '\'' +
                ", remarkName='" + remarkName + '\'' +
                ", purview=" + purview +
                '}';
    }
}

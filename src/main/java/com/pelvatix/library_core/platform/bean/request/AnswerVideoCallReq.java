/*
 * Carries a uid, a phone and an integer status for one call answer. It is filled either by the
 * three-argument constructor or field by field after the empty one.
 */
package com.pelvatix.library_core.platform.bean.request;

public class AnswerVideoCallReq {

    private String uid;
    private String phone;
    private int status;

    /**
     * After this constructor, uid and phone are null and status is 0 until they are set.
     */
    public AnswerVideoCallReq() {
    }


    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String toString() {
        // For example, ("u1", "123", 1) gives AnswerVideoCallReq{uid='u1', phone='123', status=1}.
        return "AnswerVideoCallReq{uid='" + this.uid + '\'' + ", phone='" + this.phone + '\'' + ", status=" + this.status + '}';
    }

    public AnswerVideoCallReq(String uid, String phone, int status) {
        this.uid = uid;
        this.phone = phone;
        this.status = status;
    }
}

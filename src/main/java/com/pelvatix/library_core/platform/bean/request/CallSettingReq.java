/*
 * Stores six String values: id, uid, keypad, phone, userId and createUserId. Each has a getter and
 * setter, and the class does nothing beyond storing them. It can be built empty and filled piece
 * by piece, or built all at once.
 */
package com.pelvatix.library_core.platform.bean.request;

public class CallSettingReq {

    /**
     * id, uid, userId and createUserId are independent fields, so setting one never changes
     * another.
     */
    private String id;
    private String uid;
    /**
     * keypad is kept as a String, so any characters pass through unchanged.
     */
    private String keypad;
    private String phone;
    private String userId;
    private String createUserId;

    public CallSettingReq() {
    }


    public String getCreateUserId() {
        return createUserId;
    }

    public String getId() {
        return id;
    }

    public String getKeypad() {
        return keypad;
    }

    public String getPhone() {
        return phone;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeypad(String keypad) {
        this.keypad = keypad;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String toString() {
        // Prints all six fields in single quotes, and a null one shows as 'null'.
        return "CallSettingReq{id='" + this.id + '\'' + ", uid='" + this.uid + '\'' + ", keypad='" + this.keypad + '\'' + ", phone='" + this.phone + '\'' + ", userId='" + this.userId + '\'' + ", createUserId='" + this.createUserId + '\'' + '}';
    }

    /**
     * There are six String parameters in a row, so the order id, uid, keypad, phone, userId,
     * createUserId must be kept. A swap compiles without warning.
     */
    public CallSettingReq(String id, String uid, String keypad, String phone, String userId, String createUserId) {
        this.id = id;
        this.uid = uid;
        this.keypad = keypad;
        this.phone = phone;
        this.userId = userId;
        this.createUserId = createUserId;
    }
}

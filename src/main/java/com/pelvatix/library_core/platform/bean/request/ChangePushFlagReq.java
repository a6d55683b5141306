/*
 * Pairs a uid with an integer pushFlag.
 */
package com.pelvatix.library_core.platform.bean.request;

public class ChangePushFlagReq {

    private String uid;
    /**
     * pushFlag accepts any int with no range check, and the empty constructor leaves it at 0.
     */
    private int pushFlag;

    public ChangePushFlagReq() {
    }


    public int getPushFlag() {
        return pushFlag;
    }

    public String getUid() {
        return uid;
    }

    public void setPushFlag(int pushFlag) {
        this.pushFlag = pushFlag;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String toString() {
        // For example, ("a1", 1) gives ChangePushFlagReq{uid='a1', pushFlag=1}.
        return "ChangePushFlagReq{uid='" + this.uid + '\'' + ", pushFlag=" + this.pushFlag + '}';
    }

    public ChangePushFlagReq(String uid, int pushFlag) {
        this.uid = uid;
        this.pushFlag = pushFlag;
    }
}

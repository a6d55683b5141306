/*
 * Holds paging values and two message-type filters, msgType and subMsgType, as ints set only
 * through setters after the implicit no-argument constructor.
 */
package com.pelvatix.library_core.platform.bean.request.car;

public class MsgListq {
    /**
     * Every field starts at 0, so a caller that forgets setPageSize sends pageSize=0.
     */
    private int pageId;
    private int pageSize;
    private int msgType;
    /**
     * Differs from MsgListq_all only by this extra sub-type filter; left unset, it stays 0.
     */
    private int subMsgType;

    public int getMsgType() {
        return msgType;
    }

    public int getPageId() {
        return pageId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSubMsgType() {
        return subMsgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSubMsgType(int subMsgType) {
        this.subMsgType = subMsgType;
    }

    @Override
    public String toString() {
        return "MsgListq{" +
                "pageId=" + pageId +
                ", pageSize=" + pageSize +
                ", msgType=" + msgType +
                ", subMsgType=" + subMsgType +
                '}';
    }
}

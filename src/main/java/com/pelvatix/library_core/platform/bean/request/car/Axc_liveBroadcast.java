/*
 * Collects paging values, a message type and a uid. It exposes setters only, so toString is the
 * one method here that reads the fields back.
 */
package com.pelvatix.library_core.platform.bean.request.car;

public class Axc_liveBroadcast {
    /**
     * Every int starts at 0 and uid starts at null until set.
     */
    private int pageId;
    private int pageSize;
    private int msgType;
    private String uid;

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "Axc_liveBroadcast{" +
                "pageId=" + pageId +
                ", pageSize=" + pageSize +
                ", msgType=" + msgType +
                ", uid='" + uid + '\'' +
                '}';
    }
}

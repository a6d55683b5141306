/*
 * Has the same paging and msgType fields as MsgListq but no subMsgType. It is created through the
 * implicit no-argument constructor and filled by setters.
 */
package com.pelvatix.library_core.platform.bean.request.car;

public class MsgListq_all {
    /**
     * Unset ints read 0; toString then prints MsgListq_all{pageId=0, pageSize=0, msgType=0}.
     */
    private int pageId;
    private int pageSize;
    private int msgType;

    public int getMsgType() {
        return msgType;
    }

    public int getPageId() {
        return pageId;
    }

    public int getPageSize() {
        return pageSize;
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

    @Override
    public String toString() {
        return "MsgListq_all{" +
                "pageId=" + pageId +
                ", pageSize=" + pageSize +
                ", msgType=" + msgType +
                '}';
    }
}

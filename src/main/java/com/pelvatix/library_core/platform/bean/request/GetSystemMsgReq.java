/*
 * Holds only two paging ints, pageId and pageSize.
 */
package com.pelvatix.library_core.platform.bean.request;

public class GetSystemMsgReq {

    private int pageId;
    private int pageSize;

    public GetSystemMsgReq() {
    }


    public int getPageId() {
        return pageId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String toString() {
        // For example, (1, 20) gives GetSystemMsgReq{pageId=1, pageSize=20}.
        return "GetSystemMsgReq{pageId=" + this.pageId + ", pageSize=" + this.pageSize + '}';
    }

    /**
     * Both parameters are int, so a swapped call such as (20, 1) compiles and stores pageId 20 and
     * pageSize 1.
     */
    public GetSystemMsgReq(int pageId, int pageSize) {
        this.pageId = pageId;
        this.pageSize = pageSize;
    }
}

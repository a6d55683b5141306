/*
 * Combines a uid with two paging values, pageId and pageSize.
 */
package com.pelvatix.library_core.platform.bean.request;

public class GetOrderListReq {

    private String uid;
    /**
     * pageId and pageSize are stored without any range check and read as 0 until they are set.
     */
    private int pageId;
    private int pageSize;

    public GetOrderListReq() {
    }


    public int getPageId() {
        return pageId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getUid() {
        return uid;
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

    public String toString() {
        // For example, ("u1", 2, 10) gives GetOrderListReq{uid='u1', pageId=2, pageSize=10}.
        return "GetOrderListReq{uid='" + this.uid + '\'' + ", pageId=" + this.pageId + ", pageSize=" + this.pageSize + '}';
    }

    /**
     * The order is uid, pageId, pageSize, and the two ints can be swapped without a compile error.
     */
    public GetOrderListReq(String uid, int pageId, int pageSize) {
        this.uid = uid;
        this.pageId = pageId;
        this.pageSize = pageSize;
    }
}

/*
 * Holds a device uid plus pageNum and pageSize. The sole constructor requires all three, so no
 * instance starts with zero paging.
 */
package com.pelvatix.library_core.platform.bean.request.car;

// 设备轨迹 回放 请求参数
public class CaxTrackBackq {
    private String uid;
    /**
     * Named pageNum, not the pageId used by Cargetaq and MsgListq.
     */
    private int pageNum;
    private int pageSize;

    public CaxTrackBackq(String uid, int pageNum, int pageSize) {
        this.uid = uid;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getUid() {
        return uid;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Strings are quoted and ints are printed bare.
        return "CaxTrackBackq{" +
                "uid='" + uid + '\'' +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                '}';
    }
}

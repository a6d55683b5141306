/*
 * Combines a phone with two paging values, pageId and pageSize.
 */
package com.pelvatix.library_core.platform.bean.request;

public class GetDeviceListReq {

    private String phone;
    /**
     * Neither paging value is checked, so zero or negative numbers are stored as given, and both
     * are 0 after the empty constructor.
     */
    private int pageId;
    private int pageSize;

    public GetDeviceListReq() {
    }


    public int getPageId() {
        return pageId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPhone() {
        return phone;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String toString() {
        // For example, ("123", 1, 20) gives GetDeviceListReq{phone='123', pageId=1, pageSize=20}.
        return "GetDeviceListReq{phone='" + this.phone + '\'' + ", pageId=" + this.pageId + ", pageSize=" + this.pageSize + '}';
    }

    /**
     * pageId comes before pageSize, and since both are ints a swap would not be caught by the
     * compiler.
     */
    public GetDeviceListReq(String phone, int pageId, int pageSize) {
        this.phone = phone;
        this.pageId = pageId;
        this.pageSize = pageSize;
    }
}

/*
 * Holds a page number and a page size for a paged query, defaulting to page 1 with 10 items.
 */
package com.pelvatix.library_core.platform.bean.request.car;

public class Cargetaq {
    /**
     * These initializers run before any constructor body, so new Cargetaq() yields pageId=1 and
     * pageSize=10, while the two-argument constructor overwrites both.
     */
    private int pageId=1;
    private int pageSize=10;

    public Cargetaq() {

    }

    public Cargetaq(int pageId, int pageSize) {
        this.pageId = pageId;
        this.pageSize = pageSize;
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

    @Override
    public String toString() {
        return "Cargetaq{" +
                "pageId=" + pageId +
                ", pageSize=" + pageSize +
                '}';
    }
}

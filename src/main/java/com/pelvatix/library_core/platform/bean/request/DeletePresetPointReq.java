/*
 * Pairs a uid with an integer index.
 */
package com.pelvatix.library_core.platform.bean.request;

public class DeletePresetPointReq {

    private String uid;
    /**
     * index stays 0 after the empty constructor and accepts any int, negative ones included, since
     * there is no bounds check.
     */
    private int index;

    public DeletePresetPointReq() {
    }


    public int getIndex() {
        return index;
    }

    public String getUid() {
        return uid;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String toString() {
        // For example, ("u1", 2) gives DeletePresetPointReq{uid='u1', index=2}.
        return "DeletePresetPointReq{uid='" + this.uid + '\'' + ", index=" + this.index + '}';
    }

    public DeletePresetPointReq(String uid, int index) {
        this.uid = uid;
        this.index = index;
    }
}

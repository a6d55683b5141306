/*
 * Holds a uid, a preset index and an int isDefault flag. The only constructor takes all three, so
 * every instance starts with explicit values.
 */
package com.pelvatix.library_core.platform.bean.request;

public class UpdateDefaultPresetPointReq {
    private String uid;
    private int index;
    /**
     * An int rather than a boolean; the class puts no limit on its range, so any int passes
     * through.
     */
    private int isDefault;

    public UpdateDefaultPresetPointReq(String uid, int index, int isDefault) {
        this.uid = uid;
        this.index = index;
        this.isDefault = isDefault;
    }

    public int getIndex() {
        return index;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getUid() {
        return uid;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "UpdateDefaultPresetPointReq{" +
                "uid='" + uid + '\'' +
                ", index=" + index +
                ", isDefault=" + isDefault +
                '}';
    }
}

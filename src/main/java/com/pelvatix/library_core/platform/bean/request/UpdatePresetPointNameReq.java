/*
 * Names a preset by its index on a given device: a uid, an alias name and an int index, settable
 * together or one by one.
 */
package com.pelvatix.library_core.platform.bean.request;

public class UpdatePresetPointNameReq {
    private String uid;//设备id
    private String name;//预置点别名
    /**
     * Defaults to 0 with the empty constructor; nothing here rejects negative values.
     */
    private int index;//预置点编号

    public UpdatePresetPointNameReq() {
    }

    public UpdatePresetPointNameReq(String uid, String name, int index) {
        this.uid = uid;
        this.name = name;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // The index is printed unquoted, e.g. index=3.
        return "UpdatePresetPointNameReq{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", index=" + index +
                '}';
    }
}

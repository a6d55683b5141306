/*
 * Holds three int options that getScrsaver_opt decodes from DeviceUploadParam's scrsaver_opt text,
 * or that the three-argument constructor sets directly. toString prints them in field order.
 */
package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

public class ScrSaverOptData {
    private int mode;
    private int time;
    private int id;

    /**
     * Gson fills an instance created through this constructor, so keys absent from the JSON leave
     * mode, time or id at 0.
     */
    public ScrSaverOptData() {}

    public int getId() {
        return id;
    }

    public int getMode() {
        return mode;
    }

    public int getTime() {
        return time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ScrSaverOptData{");
        sb.append("mode=").append(mode);
        sb.append(", time=").append(time);
        sb.append(", id=").append(id);
        sb.append('}');
        return sb.toString();
    }

    public ScrSaverOptData(int mode, int time, int id) {
        this.mode = mode;
        this.time = time;
        this.id = id;
    }
}

/*
 * Plain bean for a device software-info reply: a result code, an update indicator and an update
 * status as raw ints, plus the current and offered version strings. No constructor is declared, so
 * only Java's implicit no-arg one exists. Every field starts at 0 or null until its setter runs.
 */
package com.pelvatix.library_core.platform.bean.response;

public class GetDeviceSoftInfoRes {

    private int result;
    /**
     * Kept as an int rather than a boolean, and getIsUpdate returns it unchanged, so callers
     * compare it against numeric codes themselves.
     */
    private int isUpdate;
    private int updateStatus;
    private String version;
    private String updateVersion;

    public int getIsUpdate() {
        return isUpdate;
    }

    public int getResult() {
        return result;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("GetDeviceSoftInfoRes{");
        sb.append("result=").append(result);
        sb.append(", isUpdate=").append(isUpdate);
        sb.append(", updateStatus=").append(updateStatus);
        sb.append(", version='").append(version).append('\'');
        sb.append(", updateVersion='").append(updateVersion).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Holds one face entry as a begin time, an end time and a face id. equals and hashCode are based
 * on the values of all three fields, so duplicate entries compare equal in sets and maps.
 */
package com.pelvatix.library_core.platform.bean.response.cloud;

import java.util.Objects;

public class FaceFile {
    private long beginTime;
    private long endTime;
    private String faceId;

    public FaceFile(long beginTime, long endTime, String faceId) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.faceId = faceId;
    }

    @Override
    public boolean equals(Object o) {
        // No identity check comes before this, so comparing an object with itself still runs the
        // field checks, which then return true.
        if (o == null || getClass() != o.getClass())
            return false;
        FaceFile faceFile = (FaceFile) o;
        return beginTime == faceFile.beginTime &&
                endTime == faceFile.endTime &&
                Objects.equals(faceId, faceFile.faceId);
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFaceId() {
        return faceId;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects always get equal hashes; changing
        // any field through a setter changes the hash.
        return Objects.hash(beginTime, endTime, faceId);
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("FaceFile{");
        sb.append("beginTime=").append(beginTime);
        sb.append(", endTime=").append(endTime);
        sb.append(", faceId='").append(faceId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

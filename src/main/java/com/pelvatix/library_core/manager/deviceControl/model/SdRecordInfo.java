/*
 * Gson maps a JSON record listing onto these fields, and each SerializedName gives the key that is
 * read or written. The listing holds a file count, a list of Record entries, and separate lists of
 * motion, people, pets and face detection time spans. Face events reuse the start and end times of
 * DetectEvent and add one integer id, so code that reads spans can treat all four detection lists
 * alike.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SdRecordInfo {
    /**
     * This count is kept as received, and nothing here checks it against the size of recFileList.
     */
    @SerializedName("rec_file_num")
    private int recFileNum;
    /**
     * A list missing from the JSON stays null after Gson parsing, so callers of the getters must
     * test for null before iterating.
     */
    @SerializedName("rec_file_list")
    private ArrayList<Record> recFileList;
    @SerializedName("motion_detect_list")
    private ArrayList<DetectEvent> motionDetectList;
    @SerializedName("people_detect_list")
    private ArrayList<DetectEvent> peopleDetectList;
    @SerializedName("pets_detect_list")
    private ArrayList<DetectEvent> petsDetectList;

    @SerializedName("face_detect_list")
    private ArrayList<FaceDetectEvent> faceDetectList;

    public ArrayList<FaceDetectEvent> getFaceDetectList() {
        return faceDetectList;
    }

    public ArrayList<DetectEvent> getMotionDetectList() {
        return motionDetectList;
    }

    public ArrayList<DetectEvent> getPeopleDetectList() {
        return peopleDetectList;
    }

    public ArrayList<DetectEvent> getPetsDetectList() {
        return petsDetectList;
    }

    public ArrayList<Record> getRecFileList() {
        return recFileList;
    }

    public int getRecFileNum() {
        return recFileNum;
    }

    public void setFaceDetectList(ArrayList<FaceDetectEvent> faceDetectList) {
        this.faceDetectList = faceDetectList;
    }

    public void setMotionDetectList(ArrayList<DetectEvent> motionDetectList) {
        this.motionDetectList = motionDetectList;
    }

    public void setPeopleDetectList(ArrayList<DetectEvent> peopleDetectList) {
        this.peopleDetectList = peopleDetectList;
    }

    public void setPetsDetectList(ArrayList<DetectEvent> petsDetectList) {
        this.petsDetectList = petsDetectList;
    }

    public void setRecFileList(ArrayList<Record> recFileList) {
        this.recFileList = recFileList;
    }

    public void setRecFileNum(int recFileNum) {
        this.recFileNum = recFileNum;
    }

    /**
     * One detection time span. The unit of starttime and endtime comes from the JSON and is not
     * converted here.
     */
    public static class DetectEvent {
        @SerializedName("starttime")
        private long starttime;
        @SerializedName("endtime")
        private long endtime;

        public long getEndtime() {
            return endtime;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }
    }

    /**
     * Gson also fills the fields of the superclass, so one JSON object yields starttime, endtime
     * and faceid together.
     */
    public static class FaceDetectEvent extends SdRecordInfo.DetectEvent {
        @SerializedName("faceid")
        private int faceid;

        public int getFaceid() {
            return faceid;
        }

        public void setFaceid(int faceid) {
            this.faceid = faceid;
        }
    }
}

/*
 * Bundles a type code, a serverInfo string, a list of CloudServer entries and two list-of-lists of
 * RecordFile and FaceFile entries. @SerializedName maps the Gson keys cloudServer, recordFile,
 * faceFile and serverInfo onto these fields. Each inner record or face list is a separate group.
 * Some accessors come in pairs, getCloudServer with getCloudServers and getRecordFile with
 * getRecordFiles, along with their setters. Both names in a pair touch the same field, so a change
 * made through one is seen through the other.
 */
package com.pelvatix.library_core.platform.bean.response.cloud;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BatchServerRecordModel {
    private int type;
    @SerializedName("cloudServer")
    private ArrayList<CloudServer> cloudServers;
    @SerializedName("recordFile")
    private ArrayList<ArrayList<RecordFile>> recordFiles;
    @SerializedName("faceFile")
    private ArrayList<ArrayList<FaceFile>> faceFile;


    /**
     * Stores the given lists by plain assignment, without copying, so later changes to those lists
     * show through this object.
     */
    public BatchServerRecordModel(int type, String serverInfo, ArrayList<CloudServer> cloudServers, ArrayList<ArrayList<RecordFile>> recordFiles, ArrayList<ArrayList<FaceFile>> faceFile) {
        this.type = type;
        this.serverInfo = serverInfo;
        this.cloudServers = cloudServers;
        this.recordFiles = recordFiles;
        this.faceFile = faceFile;
    }

    @SerializedName("serverInfo")
    private String serverInfo;

    /**
     * Returns the same list as getCloudServers, typed as the List interface.
     */
    public List<CloudServer> getCloudServer() {
        return cloudServers;
    }

    public ArrayList<CloudServer> getCloudServers() {
        return cloudServers;
    }

    public ArrayList<ArrayList<FaceFile>> getFaceFile() {
        return faceFile;
    }

    public ArrayList<ArrayList<RecordFile>> getRecordFile() {
        return recordFiles;
    }

    public ArrayList<ArrayList<RecordFile>> getRecordFiles() {
        return recordFiles;
    }

    public String getServerInfo() {
        return serverInfo;
    }

    public int getType() {
        return type;
    }

    public void setCloudServer(ArrayList<CloudServer> cloudServers) {
        this.cloudServers = cloudServers;
    }

    public void setCloudServers(ArrayList<CloudServer> cloudServers) {
        this.cloudServers = cloudServers;
    }

    public void setFaceFile(ArrayList<ArrayList<FaceFile>> faceFile) {
        this.faceFile = faceFile;
    }

    public void setRecordFile(ArrayList<ArrayList<RecordFile>> recordFiles) {
        this.recordFiles = recordFiles;
    }

    public void setRecordFiles(ArrayList<ArrayList<RecordFile>> recordFiles) {
        this.recordFiles = recordFiles;
    }

    public void setServerInfo(String serverInfo) {
        this.serverInfo = serverInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("BatchServerRecordModel{");
        sb.append("type=").append(type);
        sb.append(", serverInfo='").append(serverInfo).append('\'');
        sb.append(", cloudServers=").append(cloudServers);
        sb.append(", recordFiles=").append(recordFiles);
        sb.append(", faceFile=").append(faceFile);
        sb.append('}');
        return sb.toString();
    }
}

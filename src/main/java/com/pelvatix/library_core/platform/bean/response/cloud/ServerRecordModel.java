/*
 * Holds a cloud recording response: a query type plus a list of cloud servers and a list of record
 * files. Gson fills it from JSON, or the constructor sets all three fields at once; the getters
 * and setters only store and return them.
 */
package com.pelvatix.library_core.platform.bean.response.cloud;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ServerRecordModel {
    /**
     * 0视频按事件,1视频按时间,2录像文件查询
     *
     */
    private int type;

    /**
     * Gson reads and writes this list under the singular key cloudServer, so the annotation, not
     * the field name, decides the JSON key.
     */
    @SerializedName("cloudServer")
    private ArrayList<CloudServer> cloudServers;

    @SerializedName("recordFile")
    private ArrayList<RecordFile> recordFiles;

    public ServerRecordModel(int type, ArrayList<CloudServer> cloudServers, ArrayList<RecordFile> recordFiles) {
        this.type = type;
        this.cloudServers = cloudServers;
        this.recordFiles = recordFiles;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, typed as List, so changes callers make reach this object.
     */
    public List<CloudServer> getCloudServer() {
        return cloudServers;
    }

    public void setCloudServer(ArrayList<CloudServer> cloudServers) {
        this.cloudServers = cloudServers;
    }

    public ArrayList<RecordFile> getRecordFile() {
        return recordFiles;
    }

    public void setRecordFile(ArrayList<RecordFile> recordFiles) {
        this.recordFiles = recordFiles;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, and shows as null when it was never set.
        final StringBuffer sb = new StringBuffer("ServerRecordModel{");
        sb.append("type=").append(type);
        sb.append(", cloudServers=").append(cloudServers);
        sb.append(", recordFiles=").append(recordFiles);
        sb.append('}');
        return sb.toString();
    }
}

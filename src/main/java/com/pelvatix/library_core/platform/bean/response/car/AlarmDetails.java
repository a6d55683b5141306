/*
 * Holds an alarm detail response made of a status code, a message, a server timestamp and a Data
 * payload. Data gives an alarm type, latitude and longitude as strings, a list of CloudServer
 * entries and a list of RecordFile entries. No field here has @SerializedName, so with default
 * Gson settings the JSON keys must match the field names exactly, for example "currTimestamp" or
 * "cloudServer". The nested classes only hold data, and CloudServer's toString hides its key
 * values.
 */
package com.pelvatix.library_core.platform.bean.response.car;

import java.util.List;

/**
 * 报警信息
 * message 请求结果描述
 * data 请求数据
 * currTimestamp 当前时间戳
 * CloudServer 云存储服务器参数
 * RecordFile 录像文件
 */
public class AlarmDetails {
    /**
     * 返回数据: 成功/异常 状态(状态码)
     */
    private int code;

    /**
     * 返回数据: 成功与失败的文字描述
     */
    private String message;

    /**
     * Null when the response has no "data" key. Check it before reading the type or the lists.
     */
    private Data data;

    /**
     * 服务器当前时间戳
     */
    private long currTimestamp;

    public int getCode() {
        return code;
    }

    public long getCurrTimestamp() {
        return currTimestamp;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrTimestamp(long currTimestamp) {
        this.currTimestamp = currTimestamp;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("AlarmDetails{");
        sb.append("code=").append(code);
        sb.append(", message='").append(message).append('\'');
        sb.append(", data=").append(data);
        sb.append(", currTimestamp=").append(currTimestamp);
        sb.append('}');
        return sb.toString();
    }

    public static class Data {

        private int type;

        private List<CloudServer> cloudServer;

        private List<RecordFile> recordFile;

        /**
         * Latitude and longitude are kept as strings, so turning them into numbers is up to the
         * caller. An absent key leaves the value null.
         */
        private String latitude;
        private String longitude;

        public List<CloudServer> getCloudServer() {
            return cloudServer;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public List<RecordFile> getRecordFile() {
            return recordFile;
        }

        public int getType() {
            return type;
        }

        public void setCloudServer(List<CloudServer> cloudServer) {
            this.cloudServer = cloudServer;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setRecordFile(List<RecordFile> recordFile) {
            this.recordFile = recordFile;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("Data{");
            // The lists print through each element's toString. RecordFile does not override it, so
            // its entries appear as a class name and hash code.
            sb.append("type=").append(type);
            sb.append(", cloudServer=").append(cloudServer);
            sb.append(", recordFile=").append(recordFile);
            sb.append(", latitude='").append(latitude).append('\'');
            sb.append(", longitude='").append(longitude).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    public static class RecordFile {
        /**
         * Both times are kept as longs exactly as sent. A span is endTime minus beginTime in the
         * same unit, so 1000 and 1600 give 600.
         */
        private long beginTime;
        private int channelNo;
        private String coverPath;
        private long endTime;
        private String filePath;
        private int serverId;
        private int type;

        public long getBeginTime() {
            return beginTime;
        }

        public int getChannelNo() {
            return channelNo;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getFilePath() {
            return filePath;
        }

        public int getServerId() {
            return serverId;
        }

        public int getType() {
            return type;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setChannelNo(int channelNo) {
            this.channelNo = channelNo;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setServerId(int serverId) {
            this.serverId = serverId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class CloudServer {
        /**
         * The getters return accessKeyId and accessSecretKey exactly as stored. Only toString
         * replaces them with a mask.
         */
        private String accessKeyId;
        private String accessSecretKey;
        private String bucket;
        private int cloudServerId;
        private String endPoint;
        private String oosVersion;
        private int serverType;
        /**
         * signRegion and signVersion are stored as they arrive, and nothing in this class reads
         * them.
         */
        private String signRegion;
        private int signVersion;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessSecretKey() {
            return accessSecretKey;
        }

        public String getBucket() {
            return bucket;
        }

        public int getCloudServerId() {
            return cloudServerId;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public String getOosVersion() {
            return oosVersion;
        }

        public int getServerType() {
            return serverType;
        }

        public String getSignRegion() {
            return signRegion;
        }

        public int getSignVersion() {
            return signVersion;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public void setAccessSecretKey(String accessSecretKey) {
            this.accessSecretKey = accessSecretKey;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public void setCloudServerId(int cloudServerId) {
            this.cloudServerId = cloudServerId;
        }

        public void setEndPoint(String endPoint) {
            this.endPoint = endPoint;
        }

        public void setOosVersion(String oosVersion) {
            this.oosVersion = oosVersion;
        }

        public void setServerType(int serverType) {
            this.serverType = serverType;
        }

        public void setSignRegion(String signRegion) {
            this.signRegion = signRegion;
        }

        public void setSignVersion(int signVersion) {
            this.signVersion = signVersion;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("CloudServer{");
            // The print order differs from declaration order: the id, type, endpoint and bucket
            // come first, and the masked keys come near the end.
            sb.append("cloudServerId=").append(cloudServerId);
            sb.append(", serverType=").append(serverType);
            sb.append(", endPoint='").append(endPoint).append('\'');
            sb.append(", bucket='").append(bucket).append('\'');
            sb.append(", signVersion=").append(signVersion);
            sb.append(", signRegion='").append(signRegion).append('\'');
            // Prints *** in place of a non-null key, and the word null when the key is null. The
            // output shows whether a key was sent without showing its value, so a key of "abc"
            // appears as accessKeyId='***'. The secret key on the next line follows the same rule.
            sb.append(", accessKeyId='").append(accessKeyId == null ? null : "***").append('\'');
            sb.append(", accessSecretKey='").append(accessSecretKey == null ? null : "***").append('\'');
            sb.append(", oosVersion='").append(oosVersion).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}

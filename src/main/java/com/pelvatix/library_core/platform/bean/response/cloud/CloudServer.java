/*
 * Describes one cloud storage server: its id and type codes, endpoint, bucket, signing version and
 * region, an access key pair, a version and path style code, a speed server address and a protocol
 * string. One constructor sets all twelve values, and each can later be changed through its
 * setter. equals and hashCode use eleven of the fields and leave out protocol, so two servers that
 * differ only in protocol are equal and hash alike. toString replaces any non-null key value with
 * asterisks, so the key pair does not appear in printed output.
 */
package com.pelvatix.library_core.platform.bean.response.cloud;

import java.util.Objects;

public class CloudServer {
    private int cloudServerId;
    private int serverType;
    private String endPoint;
    private String bucket;
    private int signVersion;
    private String signRegion;
    private String accessKeyId;
    private String accessSecretKey;
    private int oosVersion;
    private int pathStyle;
    private String speedServer;

    public CloudServer(int cloudServerId, int serverType, String endPoint, String bucket, int signVersion, String signRegion, String accessKeyId, String accessSecretKey, int oosVersion, int pathStyle, String speedServer, String protocol) {
        this.cloudServerId = cloudServerId;
        this.serverType = serverType;
        this.endPoint = endPoint;
        this.bucket = bucket;
        this.signVersion = signVersion;
        this.signRegion = signRegion;
        this.accessKeyId = accessKeyId;
        this.accessSecretKey = accessSecretKey;
        this.oosVersion = oosVersion;
        this.pathStyle = pathStyle;
        this.speedServer = speedServer;
        this.protocol = protocol;
    }

    @Override
    public boolean equals(Object o) {
        // A reference match returns true at once and skips the field checks.
        if (this == o)
            return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // CloudServer, even when all fields match.
        if (o == null || getClass() != o.getClass())
            return false;
        CloudServer that = (CloudServer) o;
        // The primitive fields are compared with == first, then the strings with Objects.equals,
        // which treats two nulls as equal. protocol is not part of this chain.
        return cloudServerId == that.cloudServerId &&
                serverType == that.serverType &&
                signVersion == that.signVersion &&
                oosVersion == that.oosVersion &&
                pathStyle == that.pathStyle &&
                Objects.equals(endPoint, that.endPoint) &&
                Objects.equals(bucket, that.bucket) &&
                Objects.equals(signRegion, that.signRegion) &&
                Objects.equals(accessKeyId, that.accessKeyId) &&
                Objects.equals(accessSecretKey, that.accessSecretKey) &&
                Objects.equals(speedServer, that.speedServer);
    }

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

    public int getOosVersion() {
        return oosVersion;
    }

    public int getPathStyle() {
        return pathStyle;
    }

    public String getProtocol() {
        return protocol;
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

    public String getSpeedServer() {
        return speedServer;
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal objects get equal hashes. A
        // setter call changes the hash, so an instance must not be changed while it is stored as a
        // HashMap key or HashSet element, or lookups will miss it.
        return Objects.hash(cloudServerId, serverType, endPoint, bucket, signVersion, signRegion, accessKeyId, accessSecretKey, oosVersion, pathStyle, speedServer);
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

    public void setOosVersion(int oosVersion) {
        this.oosVersion = oosVersion;
    }

    public void setPathStyle(int pathStyle) {
        this.pathStyle = pathStyle;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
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

    public void setSpeedServer(String speedServer) {
        this.speedServer = speedServer;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("CloudServer{");
        sb.append("cloudServerId=").append(cloudServerId);
        sb.append(", serverType=").append(serverType);
        sb.append(", endPoint='").append(endPoint).append('\'');
        sb.append(", bucket='").append(bucket).append('\'');
        sb.append(", signVersion=").append(signVersion);
        sb.append(", signRegion='").append(signRegion).append('\'');
        // Shows only whether a key is present: null prints as null and any other value prints as
        // ****.
        sb.append(", accessKeyId='").append(accessKeyId == null ? "null" : "****").append('\'');
        sb.append(", accessSecretKey='").append(accessSecretKey == null ? "null" : "****").append('\'');
        sb.append(", oosVersion=").append(oosVersion);
        sb.append(", pathStyle=").append(pathStyle);
        sb.append(", speedServer='").append(speedServer).append('\'');
        sb.append(", protocol='").append(protocol).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Set by the constructor and printed by toString, but left out of equals and hashCode.
     */
    private String protocol;


}

/*
 * Describes one stream in a device's video capability: ids for the stream and its channel, a
 * stream type string, and lists of encode values, quality values, resolutions and encode type
 * names. Gson reads "streamid", "channelid", "encodetype" and "streamtype" through
 * @SerializedName, and with default settings it reads the other keys under the field names. Video
 * keeps a list of these objects. The getters return the stored lists themselves, so any change
 * made through a getter's result shows up in this object.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Streams implements Serializable {
    /**
     * Declared as ArrayList rather than List, so Gson creates an ArrayList here. A key missing
     * from the JSON leaves the field null.
     */
    private ArrayList<Integer> encode;
    private ArrayList<Integer> quality;

    @SerializedName("streamid")
    private int streamId;

    @SerializedName("channelid")
    private int channelId;

    private ArrayList<String> resolutions;

    @SerializedName("encodetype")
    private ArrayList<String> encodeTypes;
    @SerializedName("streamtype")
    private String streamType;

    public Streams() {
    }

    /**
     * Stores the given list references as they are and does not copy them, so the caller and this
     * object share the same lists.
     */
    public Streams(ArrayList<Integer> encode, ArrayList<Integer> quality, int streamId, int channelId, ArrayList<String> resolutions, ArrayList<String> encodeTypes, String streamType) {
        this.encode = encode;
        this.quality = quality;
        this.streamId = streamId;
        this.channelId = channelId;
        this.resolutions = resolutions;
        this.encodeTypes = encodeTypes;
        this.streamType = streamType;
    }

    public int getChannelId() {
        return channelId;
    }

    public ArrayList<Integer> getEncode() {
        return encode;
    }

    public ArrayList<String> getEncodeTypes() {
        return encodeTypes;
    }

    public ArrayList<Integer> getQuality() {
        return quality;
    }

    public ArrayList<String> getResolutions() {
        return resolutions;
    }

    public int getStreamId() {
        return streamId;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setEncode(ArrayList<Integer> encode) {
        this.encode = encode;
    }

    public void setEncodeTypes(ArrayList<String> encodeTypes) {
        this.encodeTypes = encodeTypes;
    }

    public void setQuality(ArrayList<Integer> quality) {
        this.quality = quality;
    }

    public void setResolutions(ArrayList<String> resolutions) {
        this.resolutions = resolutions;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Streams{");
        sb.append("encode=").append(encode);
        sb.append(", quality=").append(quality);
        sb.append(", streamId=").append(streamId);
        sb.append(", channelId=").append(channelId);
        sb.append(", resolutions=").append(resolutions);
        sb.append(", encodeTypes=").append(encodeTypes);
        // Only streamType is wrapped in quotes. The lists print through ArrayList.toString, so an
        // encode list holding 1 and 2 appears as encode=[1, 2], and a null list appears as null.
        sb.append(", streamType='").append(streamType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

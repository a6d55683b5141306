/*
 * Holds the "Cap" object of a device capability response as Gson maps it: a version number, one
 * nested object per capability group (storage, device, video, PTZ, alarm, network, audio, AI) and
 * a free-form custom string. Gson fills each field from the key named in its @SerializedName, so
 * JSON keys must match those strings exactly, case included. A group missing from the JSON stays
 * null and ver stays 0, so callers must null-check each group getter before reading deeper into
 * it.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 能力集参数
 */
public class Cap implements Serializable {
    public Cap() {
    }

    /**
     * A response without a "Ver" key leaves this at 0, which cannot be told apart from a device
     * that sends 0.
     */
    @SerializedName("Ver")
    private int ver;

    @SerializedName("Storage")
    private Storage storage;

    @SerializedName("Device")
    private Device device;

    @SerializedName("Video")
    private Video video;

    @SerializedName("PTZ")
    private PTZ ptz;

    @SerializedName("Alarm")
    private Alarm alarm;

    @SerializedName("Network")
    private Network network;

    @SerializedName("Audio")
    private Audio audio;

    @SerializedName("AI")
    private AI ai;

    /**
     * Kept as the raw string Gson reads for "CustomCap"; nothing here parses its contents further.
     */
    @SerializedName("CustomCap")
    private String customCap;

    public AI getAi() {
        return ai;
    }

    public Alarm getAlarm() {
        return alarm;
    }

    public Audio getAudio() {
        return audio;
    }

    public String getCustomCap() {
        return customCap;
    }

    public Device getDevice() {
        return device;
    }

    public Network getNetwork() {
        return network;
    }

    public PTZ getPtz() {
        return ptz;
    }

    public Storage getStorage() {
        return storage;
    }

    public int getVer() {
        return ver;
    }

    public Video getVideo() {
        return video;
    }

    public void setAi(AI ai) {
        this.ai = ai;
    }

    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public void setCustomCap(String customCap) {
        this.customCap = customCap;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public void setPtz(PTZ ptz) {
        this.ptz = ptz;
    }

    public void setStorage(Storage storage) {
        this.storage = storage;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public void setVideo(Video video) {
        this.video = video;
    }


    /**
     * Each nested group prints through its own toString, so the output shows "null" for any group
     * the JSON left out.
     */
    @Override
    public String toString() {
        return "Cap{" +
                "ver=" + ver +
                ", storage=" + storage +
                ", device=" + device +
                ", video=" + video +
                ", ptz=" + ptz +
                ", alarm=" + alarm +
                ", network=" + network +
                ", audio=" + audio +
                ", ai=" + ai +
                ", customCap=" + customCap +
                '}';
    }

    /**
     * Parameter order differs from the getters' alphabetical order; callers must follow this
     * signature, since swapped objects of different types fail to compile but the two ends (ver
     * and customCap) are the only primitive or String slots.
     */
    public Cap(int ver, Storage storage, Device device, Video video, PTZ ptz, Alarm alarm, Network network, Audio audio, AI ai, String customCap) {
        this.ver = ver;
        this.storage = storage;
        this.device = device;
        this.video = video;
        this.ptz = ptz;
        this.alarm = alarm;
        this.network = network;
        this.audio = audio;
        this.ai = ai;
        this.customCap = customCap;
    }
}

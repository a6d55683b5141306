/*
 * Joins the input and output audio capability sections, read by Gson under the exact keys
 * "AudioIn" and "AudioOut". Either side is null when its key is missing.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Audio implements Serializable {

    @SerializedName("AudioIn")
    private AudioIn audioIn;
    @SerializedName("AudioOut")
    private AudioOut audioOut;

    public AudioIn getAudioIn() {
        return audioIn;
    }

    public AudioOut getAudioOut() {
        return audioOut;
    }

    public void setAudioIn(AudioIn audioIn) {
        this.audioIn = audioIn;
    }

    public void setAudioOut(AudioOut audioOut) {
        this.audioOut = audioOut;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Audio{");
        sb.append("audioIn=").append(audioIn);
        sb.append(", audioOut=").append(audioOut);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Both references are stored as given, so null is accepted for either side, and toString then
     * prints it as "null".
     */
    public Audio(AudioIn audioIn, AudioOut audioOut) {
        this.audioIn = audioIn;
        this.audioOut = audioOut;
    }

    public Audio() {
    }
}

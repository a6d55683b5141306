/*
 * Describes the AI features of one channel as parsed by Gson: the channel number, a list of AI
 * type strings, and optional speech and gesture recognition sections. Each JSON key is mapped by
 * @SerializedName and must match exactly, for example "channelid" in lower case and "AITypes" in
 * upper case. Any absent section stays null, and an absent channel id stays 0.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AiSupportInfo implements Serializable {

    @SerializedName("channelid")
    private int channelId;
    @SerializedName("AITypes")
    private ArrayList<String> aITypes;
    @SerializedName("SpeechRecognition")
    private SpeechRecognitionInfo speechRecognitionInfo;
    @SerializedName("GestureRecognition")
    private GestureRecognitionInfo gestureRecognition;

    public int getChannelId() {
        return channelId;
    }

    public GestureRecognitionInfo getGestureRecognition() {
        return gestureRecognition;
    }

    /**
     * getSpeechRecognition and getSpeechRecognitionInfo return the same field, and either setter
     * below replaces the value the other stored.
     */
    public SpeechRecognitionInfo getSpeechRecognition() {
        return speechRecognitionInfo;
    }

    public SpeechRecognitionInfo getSpeechRecognitionInfo() {
        return speechRecognitionInfo;
    }

    /**
     * The lowercase a in getaITypes and setaITypes follows the field name aITypes. The JSON key is
     * still "AITypes".
     */
    public ArrayList<String> getaITypes() {
        return aITypes;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setGestureRecognition(GestureRecognitionInfo gestureRecognition) {
        this.gestureRecognition = gestureRecognition;
    }

    public void setSpeechRecognition(SpeechRecognitionInfo speechRecognitionInfo) {
        this.speechRecognitionInfo = speechRecognitionInfo;
    }

    public void setSpeechRecognitionInfo(SpeechRecognitionInfo speechRecognitionInfo) {
        this.speechRecognitionInfo = speechRecognitionInfo;
    }

    public void setaITypes(ArrayList<String> aITypes) {
        this.aITypes = aITypes;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("AiSupportInfo{");
        sb.append("channelId=").append(channelId);
        sb.append(", aITypes=").append(aITypes);
        sb.append(", speechRecognitionInfo=").append(speechRecognitionInfo);
        sb.append(", gestureRecognition=").append(gestureRecognition);
        sb.append('}');
        return sb.toString();
    }

    public AiSupportInfo(int channelId, ArrayList<String> aITypes, SpeechRecognitionInfo speechRecognitionInfo, GestureRecognitionInfo gestureRecognition) {
        this.channelId = channelId;
        this.aITypes = aITypes;
        this.speechRecognitionInfo = speechRecognitionInfo;
        this.gestureRecognition = gestureRecognition;
    }

    /**
     * Gson uses this empty constructor, so a payload of only {"channelid":2} yields channelId 2
     * with null lists and sections.
     */
    public AiSupportInfo() {
    }
}

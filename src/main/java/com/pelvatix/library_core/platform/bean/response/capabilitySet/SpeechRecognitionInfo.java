package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import java.io.Serializable;

/**
 * SpeechRecognition entry of a channel's AI capabilities: whether the channel supports it. Read from the
 * lowercase key "enable"; an absent key reads as false.
 */
public class SpeechRecognitionInfo implements Serializable {
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    @Override
    public String toString() {
        return "SpeechRecognitionInfo{enable=" + enable + '}';
    }
}

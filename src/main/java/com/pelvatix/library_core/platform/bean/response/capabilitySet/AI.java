package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds per-channel AI capability entries.
 */
public class AI implements Serializable {

    /**
     * The key "AiSuport" is matched literally, spelling included. The list is null when the key is
     * absent.
     */
    @SerializedName("AiSuport")
    private ArrayList<AiSupportInfo> aiSupport;

    public ArrayList<AiSupportInfo> getAiSupport() {
        return aiSupport;
    }

    public void setAiSupport(ArrayList<AiSupportInfo> aiSupport) {
        this.aiSupport = aiSupport;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("AI{");
        sb.append("aiSupport=").append(aiSupport);
        sb.append('}');
        return sb.toString();
    }

    public AI(ArrayList<AiSupportInfo> aiSupport) {
        this.aiSupport = aiSupport;
    }

    public AI() {
    }
}

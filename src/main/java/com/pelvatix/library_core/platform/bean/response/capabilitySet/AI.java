package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds per-channel AI capability entries.
 * AI section of the capability set. The JSON key is spelled "AiSuport", with one p. Gson matches
 * keys exactly, so under any other spelling the list stays null.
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

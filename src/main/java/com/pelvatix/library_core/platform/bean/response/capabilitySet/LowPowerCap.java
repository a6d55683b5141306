/*
 * Maps the "Lowpower" capability group as six boolean flags. Five are read from snake_case or
 * lower-case keys named in @SerializedName, while enable has no annotation and is matched by its
 * field name. Any key the device omits leaves its flag false, so callers cannot tell an absent
 * capability from one reported as false.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LowPowerCap implements Serializable {

    public LowPowerCap() {
    }

    /**
     * Filled from "record_strategy"; the getter drops the "support" prefix the other flags use.
     */
    @SerializedName("record_strategy")
    private boolean recordStrategy;
    /**
     * Unannotated, so it is filled only from a key spelled "enable" under Gson's default naming.
     */
    private boolean enable;

    /**
     * Read from "person_track".
     */
    @SerializedName("person_track")
    private boolean supportPersonTrack;

    /**
     * Read from "record_param_enable".
     */
    @SerializedName("record_param_enable")
    private boolean supportRecordParamEnable;
    /**
     * The key is "humanfilter" with no underscore, unlike its neighbours; keep the string as
     * written.
     */
    @SerializedName("humanfilter")
    private boolean supportHumanFilterEnable;
    /**
     * Read from "pir_interval_changable", spelled as the device sends it; correcting the spelling
     * would stop it from being filled.
     */
    @SerializedName("pir_interval_changable")
    private boolean supportPirIntervalEnable;

    public boolean isEnable() {
        return enable;
    }

    public boolean isRecordStrategy() {
        return recordStrategy;
    }

    public boolean isSupportHumanFilterEnable() {
        return supportHumanFilterEnable;
    }

    public boolean isSupportPersonTrack() {
        return supportPersonTrack;
    }

    public boolean isSupportPirIntervalEnable() {
        return supportPirIntervalEnable;
    }

    public boolean isSupportRecordParamEnable() {
        return supportRecordParamEnable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setRecordStrategy(boolean recordStrategy) {
        this.recordStrategy = recordStrategy;
    }

    public void setSupportHumanFilterEnable(boolean supportHumanFilterEnable) {
        this.supportHumanFilterEnable = supportHumanFilterEnable;
    }

    public void setSupportPersonTrack(boolean supportPersonTrack) {
        this.supportPersonTrack = supportPersonTrack;
    }

    public void setSupportPirIntervalEnable(boolean supportPirIntervalEnable) {
        this.supportPirIntervalEnable = supportPirIntervalEnable;
    }

    public void setSupportRecordParamEnable(boolean supportRecordParamEnable) {
        this.supportRecordParamEnable = supportRecordParamEnable;
    }


    @Override
    public String toString() {
        return "LowPowerCap{" +
                "recordStrategy=" + recordStrategy +
                ", enable=" + enable +
                ", supportPersonTrack=" + supportPersonTrack +
                ", supportRecordParamEnable=" + supportRecordParamEnable +
                ", supportHumanFilterEnable=" + supportHumanFilterEnable +
                ", supportPirIntervalEnable=" + supportPirIntervalEnable +
                '}';
    }

    /**
     * Six booleans in a row: a swapped argument compiles and sets the wrong flag, so keep this
     * exact order.
     */
    public LowPowerCap(boolean recordStrategy, boolean enable, boolean supportPersonTrack, boolean supportRecordParamEnable, boolean supportHumanFilterEnable, boolean supportPirIntervalEnable) {
        this.recordStrategy = recordStrategy;
        this.enable = enable;
        this.supportPersonTrack = supportPersonTrack;
        this.supportRecordParamEnable = supportRecordParamEnable;
        this.supportHumanFilterEnable = supportHumanFilterEnable;
        this.supportPirIntervalEnable = supportPirIntervalEnable;
    }
}

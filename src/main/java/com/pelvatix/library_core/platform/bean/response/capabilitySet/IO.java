package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IO implements Serializable {
    /**
     * A missing "Siren" key leaves this false, which looks the same as an explicit false.
     * Read from the JSON key "Siren". A device that omits the key reads as false, the same as one
     * that reports no siren.
     */
    @SerializedName("Siren")
    private boolean supportSiren;//是否支持警号

    public IO() {
    }


    public boolean isSupportSiren() {
        return supportSiren;
    }

    public void setSupportSiren(boolean supportSiren) {
        this.supportSiren = supportSiren;
    }


    @Override
    public String toString() {
        return "IO{" +
                "supportSiren=" + supportSiren +
                '}';
    }

    public IO(boolean supportSiren) {
        this.supportSiren = supportSiren;
    }
}

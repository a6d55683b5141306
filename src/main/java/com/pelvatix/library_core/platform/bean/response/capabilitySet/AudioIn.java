/*
 * Holds whether audio input is enabled and an integer encode value, read by Gson under the keys
 * "enable" and "encode".
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import java.io.Serializable;

public class AudioIn implements Serializable {

    private boolean enable;
    /**
     * This is kept as a raw int, and nothing here maps it to a format. A missing key reads as 0.
     */
    private int encode;

    public int getEncode() {
        return encode;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEncode(int encode) {
        this.encode = encode;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("AudioIn{");
        sb.append("enable=").append(enable);
        sb.append(", encode=").append(encode);
        sb.append('}');
        return sb.toString();
    }

    public AudioIn(boolean enable, int encode) {
        this.enable = enable;
        this.encode = encode;
    }

    public AudioIn() {
    }
}

/*
 * Holds the output audio capability: an enable switch, an integer encode value and a Soft_Agc
 * flag, all read by Gson under their field names.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import java.io.Serializable;

public class AudioOut implements Serializable {

    private boolean enable;
    private int encode;
    /**
     * The capital S is part of the JSON key, so the payload must say "Soft_Agc" for Gson to fill
     * this field.
     */
    private boolean Soft_Agc;

    public int getEncode() {
        return encode;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isSoft_Agc() {
        return Soft_Agc;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEncode(int encode) {
        this.encode = encode;
    }

    public void setSoft_Agc(boolean soft_Agc) {
        // The parameter soft_Agc differs from the field Soft_Agc only by case, so this assignment
        // reaches the field without needing "this".
        Soft_Agc = soft_Agc;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("AudioOut{");
        sb.append("enable=").append(enable);
        sb.append(", encode=").append(encode);
        sb.append(", Soft_Agc=").append(Soft_Agc);
        sb.append('}');
        return sb.toString();
    }

    public AudioOut(boolean enable, int encode, boolean soft_Agc) {
        this.enable = enable;
        this.encode = encode;
        Soft_Agc = soft_Agc;
    }

    public AudioOut() {
    }
}

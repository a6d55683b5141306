/*
 * Holds one entry of the "Ptz_move_direction" array as three integers. The fields are unannotated,
 * so under Gson's default naming the keys must be "camid", "ptzid" and "value". A missing key
 * reads as 0.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import java.io.Serializable;

public class PtzMoveDirection implements Serializable {

    /**
     * Lower-case name matches the JSON key exactly; renaming the field would break the mapping.
     */
    private int camid;
    private int ptzid;
    private int value;

    public PtzMoveDirection() {
    }

    public int getCamid() {
        return camid;
    }

    public int getPtzid() {
        return ptzid;
    }

    public int getValue() {
        return value;
    }

    public void setCamid(int camid) {
        this.camid = camid;
    }

    public void setPtzid(int ptzid) {
        this.ptzid = ptzid;
    }

    public void setValue(int value) {
        this.value = value;
    }


    @Override
    public String toString() {
        return "PtzMoveDirection{" +
                "camid=" + camid +
                ", ptzid=" + ptzid +
                ", value=" + value +
                '}';
    }

    /**
     * Arguments go in the order camid, ptzid, value; all three are int, so a swap compiles
     * unnoticed.
     */
    public PtzMoveDirection(int camid, int ptzid, int value) {
        this.camid = camid;
        this.ptzid = ptzid;
        this.value = value;
    }
}

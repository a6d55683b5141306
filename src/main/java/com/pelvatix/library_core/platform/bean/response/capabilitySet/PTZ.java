/*
 * Maps the "PTZ" capability group: pan-tilt and zoom flags, a nested Cruise and Dlinkage object,
 * and a list of PtzMoveDirection entries. Gson fills these from the keys in @SerializedName;
 * absent booleans read false and absent objects or the list stay null. Callers reading
 * getMoveDirection() or getCruise() must handle null.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 云台能力
 */
public class PTZ implements Serializable {
    public PTZ() {
    }

    /*是否支持云台*/
    @SerializedName("PanTilt")
    private boolean panTilt;

    /**
     * Null when the response has no "Cruise" object.
     */
    @SerializedName("Cruise")
    private Cruise cruise;

    /*是否支持镜头变倍*/
    @SerializedName("Zoom")
    private boolean zoom;

    /*是否支持dlinkage*/
    @SerializedName("Dlinkage")
    private Dlinkage dlinkage;

    /*云台方向参数配置*/
    @SerializedName("Ptz_move_direction")
    private ArrayList<PtzMoveDirection> moveDirection;


    public Cruise getCruise() {
        return cruise;
    }

    public Dlinkage getDlinkage() {
        return dlinkage;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public ArrayList<PtzMoveDirection> getMoveDirection() {
        return moveDirection;
    }

    public boolean isPanTilt() {
        return panTilt;
    }

    public boolean isZoom() {
        return zoom;
    }

    public void setCruise(Cruise cruise) {
        this.cruise = cruise;
    }

    public void setDlinkage(Dlinkage dlinkage) {
        this.dlinkage = dlinkage;
    }

    public void setMoveDirection(ArrayList<PtzMoveDirection> moveDirection) {
        this.moveDirection = moveDirection;
    }

    public void setPanTilt(boolean panTilt) {
        this.panTilt = panTilt;
    }

    public void setZoom(boolean zoom) {
        this.zoom = zoom;
    }


    @Override
    public String toString() {
        return "PTZ{" +
                "panTilt=" + panTilt +
                ", cruise=" + cruise +
                ", zoom=" + zoom +
                ", dlinkage=" + dlinkage +
                ", moveDirection=" + moveDirection +
                '}';
    }

    /**
     * Does not take moveDirection, which stays null after this constructor until setMoveDirection
     * is called.
     */
    public PTZ(boolean panTilt, Cruise cruise, boolean zoom, Dlinkage dlinkage) {
        this.panTilt = panTilt;
        this.cruise = cruise;
        this.zoom = zoom;
        this.dlinkage = dlinkage;
    }
}

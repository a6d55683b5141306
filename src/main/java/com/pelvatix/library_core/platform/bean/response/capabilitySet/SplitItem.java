/*
 * Pairs an integer camid with a nested list of integer lists called points. Gson builds each inner
 * ArrayList from one JSON array of numbers, so [[1,2],[3,4]] becomes two inner lists of two
 * Integers each.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SplitItem implements Serializable {

    @SerializedName("camid")
    private int camid;

    /**
     * Unannotated, so it is read from the key "points"; a non-integer number such as 1.5 inside it
     * makes Gson fail to parse it.
     */
    private ArrayList<ArrayList<Integer>> points;

    public SplitItem() {
    }


    public int getCamid() {
        return camid;
    }

    /**
     * Hands back the stored nested lists, so edits through the result change this object.
     */
    public ArrayList<ArrayList<Integer>> getPoints() {
        return points;
    }


    public void setCamid(int camid) {
        this.camid = camid;
    }

    public void setPoints(ArrayList<ArrayList<Integer>> points) {
        this.points = points;
    }


    @Override
    public String toString() {
        return "SplitItem{" +
                "camid=" + camid +
                ", points=" + points +
                '}';
    }

    public SplitItem(int camid, ArrayList<ArrayList<Integer>> points) {
        this.camid = camid;
        this.points = points;
    }
}

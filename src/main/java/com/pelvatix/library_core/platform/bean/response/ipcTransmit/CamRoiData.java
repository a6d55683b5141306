package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

import java.util.ArrayList;

/**
 * The cam_roi value: the ids of the regions of interest and, per region, its points as [x, y]
 * pairs, the same shape that setCamRoi sends.
 */
public class CamRoiData {
    private ArrayList<Integer> camroi_id;
    private ArrayList<ArrayList<ArrayList<Float>>> camroi_point;

    @Override
    public String toString() {
        return "CamRoiData{camroi_id=" + camroi_id + ", camroi_point=" + camroi_point + '}';
    }
}

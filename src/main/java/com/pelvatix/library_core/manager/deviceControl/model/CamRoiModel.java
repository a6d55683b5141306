/*
 * Wraps a single CamRoiData under the field name cam_roi; the constructor and setter store the
 * reference they receive, and toString delegates to that object's own toString.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

import com.pelvatix.library_core.platform.bean.response.ipcTransmit.CamRoiData;

public class CamRoiModel {
    private CamRoiData cam_roi;

    /**
     * The only constructor needs a CamRoiData argument, which may be null; toString then prints
     * cam_roi=null.
     */
    public CamRoiModel(CamRoiData cam_roi) {
        this.cam_roi = cam_roi;
    }

    public CamRoiData getCam_roi() {
        return cam_roi;
    }

    public void setCam_roi(CamRoiData cam_roi) {
        this.cam_roi = cam_roi;
    }

    @Override
    public String toString() {
        return "CamRoiModel{" +
                "cam_roi=" + cam_roi +
                '}';
    }
}

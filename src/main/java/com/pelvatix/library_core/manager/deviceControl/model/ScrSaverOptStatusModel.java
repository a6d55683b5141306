/*
 * Holds one ScrSaverOptData value. It can be built empty and filled through the setter, or given
 * the value directly by the second constructor.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

import com.pelvatix.library_core.platform.bean.response.ipcTransmit.ScrSaverOptData;

public class ScrSaverOptStatusModel {
    private ScrSaverOptData scrSaverOptData;

    public ScrSaverOptStatusModel() {
    }

    public ScrSaverOptData getScrSaverOptData() {
        return scrSaverOptData;
    }

    public void setScrSaverOptData(ScrSaverOptData scrSaverOptData) {
        this.scrSaverOptData = scrSaverOptData;
    }

    @Override
    public String toString() {
        // The value is printed through its own toString, and a null value shows as the text null.
        return "ScrSaverOptStatusModel{" +
                "scrSaverOptData=" + scrSaverOptData +
                '}';
    }

    public ScrSaverOptStatusModel(ScrSaverOptData scrSaverOptData) {
        this.scrSaverOptData = scrSaverOptData;
    }
}

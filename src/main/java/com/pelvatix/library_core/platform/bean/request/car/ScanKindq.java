package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Sends a scanned vehicle code to look the vehicle up.
 */
public class ScanKindq {

    private String scheresult;

    public ScanKindq(String scheresult) {
        this.scheresult = scheresult;
    }
}

/*
 * Holds two Strings, card and device.
 */
package com.pelvatix.library_core.platform.bean.request;

public class GetCardInfoReq {

    private String card;
    private String device;

    public GetCardInfoReq() {
    }


    public String getCard() {
        return card;
    }

    public String getDevice() {
        return device;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String toString() {
        // Both fields are quoted, so ("c", null) prints as card='c', device='null'.
        return "GetCardInfoReq{card='" + this.card + '\'' + ", device='" + this.device + '\'' + '}';
    }

    /**
     * Both parameters are Strings, and the order must be card first, then device.
     */
    public GetCardInfoReq(String card, String device) {
        this.card = card;
        this.device = device;
    }
}

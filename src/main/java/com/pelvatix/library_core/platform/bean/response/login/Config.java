/*
 * Holds seven values attached to a User: five int settings and two strings, each with a matching
 * getter and setter. A User keeps one Config through setConfig or its longer constructors, and
 * User.toString embeds this class's toString output.
 */
package com.pelvatix.library_core.platform.bean.response.login;

public class Config {
    /**
     * The int fields default to 0 when the no-arg constructor is used and no setter runs. An unset
     * value therefore reads the same as an explicit 0.
     */
    private int cloudGuide;
    private int cloudAdvert;
    private int eyeCare;
    private int flowAdvert;
    private int cloudRecordSpeed;
    /**
     * Both String fields default to null, and nothing in this class checks or parses their
     * contents.
     */
    private String interstitialBlack;
    private String advertBlack;

    public Config() {
    }

    public String getAdvertBlack() {
        return advertBlack;
    }

    public int getCloudAdvert() {
        return cloudAdvert;
    }

    public int getCloudGuide() {
        return cloudGuide;
    }

    public int getCloudRecordSpeed() {
        return cloudRecordSpeed;
    }

    public int getEyeCare() {
        return eyeCare;
    }

    public int getFlowAdvert() {
        return flowAdvert;
    }

    public String getInterstitialBlack() {
        return interstitialBlack;
    }

    public void setAdvertBlack(String advertBlack) {
        this.advertBlack = advertBlack;
    }

    public void setCloudAdvert(int cloudAdvert) {
        this.cloudAdvert = cloudAdvert;
    }

    public void setCloudGuide(int cloudGuide) {
        this.cloudGuide = cloudGuide;
    }

    public void setCloudRecordSpeed(int cloudRecordSpeed) {
        this.cloudRecordSpeed = cloudRecordSpeed;
    }

    public void setEyeCare(int eyeCare) {
        this.eyeCare = eyeCare;
    }

    public void setFlowAdvert(int flowAdvert) {
        this.flowAdvert = flowAdvert;
    }

    public void setInterstitialBlack(String interstitialBlack) {
        this.interstitialBlack = interstitialBlack;
    }

    @Override
    public String toString() {
        // Strings are appended without quotes, unlike in User.toString, so a null field prints as
        // the bare text null.
        final StringBuffer sb = new StringBuffer("Config{");
        sb.append("cloudGuide=").append(cloudGuide);
        sb.append(", cloudAdvert=").append(cloudAdvert);
        sb.append(", eyeCare=").append(eyeCare);
        sb.append(", flowAdvert=").append(flowAdvert);
        sb.append(", cloudRecordSpeed=").append(cloudRecordSpeed);
        sb.append(", interstitialBlack=").append(interstitialBlack);
        sb.append(", advertBlack=").append(advertBlack);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Sets all seven fields in declaration order. The five int parameters are positional, so
     * swapping two of them still compiles and silently stores the values in the wrong fields.
     */
    public Config(
            int cloudGuide,
            int cloudAdvert,
            int eyeCare,
            int flowAdvert,
            int cloudRecordSpeed,
            String interstitialBlack,
            String advertBlack) {
        this.cloudGuide = cloudGuide;
        this.cloudAdvert = cloudAdvert;
        this.eyeCare = eyeCare;
        this.flowAdvert = flowAdvert;
        this.cloudRecordSpeed = cloudRecordSpeed;
        this.interstitialBlack = interstitialBlack;
        this.advertBlack = advertBlack;
    }
}

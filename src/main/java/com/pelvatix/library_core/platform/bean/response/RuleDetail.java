/*
 * Holds an ad display rule set read from JSON by Gson: a splash section and an interstitial
 * section, each with its own interval, and the interstitial one with a nested list-page rule. Data
 * flows one way, from a parsed RuleDetail down through getSplashAd or getInterstitialAd to the
 * nested getters, and nothing here checks or combines the values. For example
 * {"SPLASH_AD":{"interval_seconds":30}} gives getSplashAd().getIntervalSeconds() == 30 and
 * getInterstitialAd() == null. Any key left out stays at 0, false or null, so callers must check
 * each nested object before use.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.google.gson.annotations.SerializedName;

public class RuleDetail {

    /**
     * Gson matches JSON keys exactly, so the payload must use "SPLASH_AD" and "INTERSTITIAL_AD",
     * not the field names.
     */
    @SerializedName("SPLASH_AD")
    private SplashAd splashAd;
    @SerializedName("INTERSTITIAL_AD")
    private InterstitialAd interstitialAd;

    /**
     * None of these classes has a no-argument constructor. Gson can still build them, but then
     * constructor code does not run and absent fields keep Java defaults.
     */
    public RuleDetail(SplashAd splashAd, InterstitialAd interstitialAd) {
        this.splashAd = splashAd;
        this.interstitialAd = interstitialAd;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public SplashAd getSplashAd() {
        return splashAd;
    }

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public void setSplashAd(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    /**
     * Each nested section prints through its own toString, and a null section prints as "null".
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("RuleDetail{");
        sb.append("splashAd='").append(splashAd).append('\'');
        sb.append(", interstitialAd=").append(interstitialAd);
        sb.append('}');
        return sb.toString();
    }

    public static class SplashAd {

        @SerializedName("interval_seconds")
        private int intervalSeconds;

        public SplashAd(int intervalSeconds) {
            this.intervalSeconds = intervalSeconds;
        }

        public int getIntervalSeconds() {
            return intervalSeconds;
        }

        public void setIntervalSeconds(int intervalSeconds) {
            this.intervalSeconds = intervalSeconds;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("SplashAd{");
            sb.append("intervalSeconds='").append(intervalSeconds).append('}');
            return sb.toString();
        }
    }

    public static class InterstitialAd {

        @SerializedName("interval_seconds")
        private int intervalSeconds;
        private ListPageDisplayRule listPageDisplayRule;

        public InterstitialAd(int intervalSeconds, ListPageDisplayRule listPageDisplayRule) {
            this.intervalSeconds = intervalSeconds;
            this.listPageDisplayRule = listPageDisplayRule;
        }

        public int getIntervalSeconds() {
            return intervalSeconds;
        }

        public ListPageDisplayRule getListPageDisplayRule() {
            return listPageDisplayRule;
        }

        public void setIntervalSeconds(int intervalSeconds) {
            this.intervalSeconds = intervalSeconds;
        }

        public void setListPageDisplayRule(ListPageDisplayRule listPageDisplayRule) {
            this.listPageDisplayRule = listPageDisplayRule;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("InterstitialAd{");
            sb.append("intervalSeconds='").append(intervalSeconds).append('\'');
            sb.append("listPageDisplayRule='").append(listPageDisplayRule).append('}');
            return sb.toString();
        }
    }

    /**
     * Its two fields are read under their own names, "enabled" and "minRegistrationDays". A
     * missing block leaves the rule null, not disabled.
     */
    public static class ListPageDisplayRule {

        private boolean enabled;
        private int minRegistrationDays;

        public ListPageDisplayRule(boolean enabled, int minRegistrationDays) {
            this.enabled = enabled;
            this.minRegistrationDays = minRegistrationDays;
        }

        public int getMinRegistrationDays() {
            return minRegistrationDays;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setMinRegistrationDays(int minRegistrationDays) {
            this.minRegistrationDays = minRegistrationDays;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("ListPageDisplayRule{");
            sb.append("enabled='").append(enabled).append('\'');
            sb.append("minRegistrationDays='").append(minRegistrationDays).append('}');
            return sb.toString();
        }
    }
}

/*
 * Holds an ad-display policy as a set of int flags, styles, level and id, plus a rule-detail JSON
 * string. The string is stored exactly as given to setRuleDetail or the constructor. getRuleDetail
 * parses it with Gson into a RuleDetail on every call, so the setter takes a String while the
 * getter returns an object. toString prints the raw string rather than the parsed form.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.google.gson.Gson;

/**
 * Describe: 广告投放策略，包括基础策略和规则详情
 */
public class AdvertPolicy {
    /**
     * The JSON text is kept unparsed. Each getRuleDetail call builds a new RuleDetail from it, so
     * changes made to a returned RuleDetail are never written back into this string.
     */
    private String ruleDetail;  //规则详情 json,调RuleDetail.class解析
    private int interstitialShow;
    private int openAdShow;
    private int userStyle;
    private int cloudStyle;
    private int limitStyle;
    private int openStyle;
    private int level;
    private int isDefault;
    private int id;

    public AdvertPolicy() {
    }

    public int getCloudStyle() {
        return cloudStyle;
    }

    public int getId() {
        return id;
    }

    public int getInterstitialShow() {
        return interstitialShow;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getLevel() {
        return level;
    }

    public int getLimitStyle() {
        return limitStyle;
    }

    public int getOpenAdShow() {
        return openAdShow;
    }

    public int getOpenStyle() {
        return openStyle;
    }

    /**
     * Creates a new Gson and a new RuleDetail on every call. Gson returns null when ruleDetail is
     * null, and throws JsonSyntaxException when the text is not valid JSON. Callers that read the
     * rule repeatedly should keep the returned object rather than calling this again.
     */
    public RuleDetail getRuleDetail() {
        return new Gson().fromJson(ruleDetail, RuleDetail.class);

    }

    public int getUserStyle() {
        return userStyle;
    }

    public void setCloudStyle(int cloudStyle) {
        this.cloudStyle = cloudStyle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterstitialShow(int interstitialShow) {
        this.interstitialShow = interstitialShow;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLimitStyle(int limitStyle) {
        this.limitStyle = limitStyle;
    }

    public void setOpenAdShow(int openAdShow) {
        this.openAdShow = openAdShow;
    }

    public void setOpenStyle(int openStyle) {
        this.openStyle = openStyle;
    }

    public void setRuleDetail(String ruleDetail) {
        this.ruleDetail = ruleDetail;
    }

    public void setUserStyle(int userStyle) {
        this.userStyle = userStyle;
    }

    @Override
    public String toString() {
        // Works only on the stored fields and never parses ruleDetail. Logging a policy therefore
        // cannot fail on malformed rule JSON, unlike getRuleDetail.
        final StringBuffer sb = new StringBuffer("AdvertPolicy{");
        sb.append("id='").append(id).append('\'');
        sb.append(", isDefault='").append(isDefault).append('\'');
        sb.append(", level='").append(level).append('\'');
        sb.append(", openStyle='").append(openStyle).append('\'');
        sb.append(", limitStyle='").append(limitStyle).append('\'');
        sb.append(", cloudStyle=").append(cloudStyle).append('\'');
        sb.append(", userStyle=").append(userStyle).append('\'');
        sb.append(", openAdShow=").append(openAdShow).append('\'');
        sb.append(", interstitialShow=").append(interstitialShow).append('\'');
        sb.append(", ruleDetail=").append(ruleDetail);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The parameters follow field declaration order: the JSON string first, then nine ints.
     * Because the ints are adjacent, transposing two of them, such as level and isDefault,
     * compiles without error.
     */
    public AdvertPolicy(String ruleDetail, int interstitialShow, int openAdShow, int userStyle, int cloudStyle, int limitStyle, int openStyle, int level, int isDefault, int id) {
        this.ruleDetail = ruleDetail;
        this.interstitialShow = interstitialShow;
        this.openAdShow = openAdShow;
        this.userStyle = userStyle;
        this.cloudStyle = cloudStyle;
        this.limitStyle = limitStyle;
        this.openStyle = openStyle;
        this.level = level;
        this.isDefault = isDefault;
        this.id = id;
    }
}

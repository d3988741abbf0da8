/*
 * Carries the attribution fields attached to buried-point records: three optional real
 * medium/source/campaign values, plus five registration values for medium, source, campaign,
 * referrer id and referral code. It is a plain holder with no logic beyond accessors and a string
 * form.
 */
package com.dalverix.library.bigdata.buriedpoint.bean.common;

/**
 * medium
 */
public class MediumBean {
    /**
     * The three real* fields are marked optional and stay null unless given through the full
     * constructor or a setter.
     */
    private String realmedium; // 真实渠道 (选)
    private String realsource; // 真实来源 (选)
    private String realcampaign; // 真实活动标识 (选)
    private String medium; // 渠道标识
    private String source; // 注册来源
    private String campaign; // 注册活动
    private String refer_id; // 注册推荐人
    private String refer; // 注册推荐码

    /**
     * Leaves every field null; values are then filled in through setters.
     */
    public MediumBean() {
    }

    /**
     * All eight parameters are Strings assigned by position in field order, so a call that swaps
     * two arguments still compiles and stores the values in the wrong fields.
     */
    public MediumBean(String realmedium, String realsource, String realcampaign, String medium, String source, String campaign, String refer_id, String refer) {
        this.realmedium = realmedium;
        this.realsource = realsource;
        this.realcampaign = realcampaign;
        this.medium = medium;
        this.source = source;
        this.campaign = campaign;
        this.refer_id = refer_id;
        this.refer = refer;
    }

    public String getRealmedium() {
        return realmedium;
    }

    public void setRealmedium(String realmedium) {
        this.realmedium = realmedium;
    }

    public String getRealsource() {
        return realsource;
    }

    public void setRealsource(String realsource) {
        this.realsource = realsource;
    }

    public String getRealcampaign() {
        return realcampaign;
    }

    public void setRealcampaign(String realcampaign) {
        this.realcampaign = realcampaign;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCampaign() {
        return campaign;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public String getRefer_id() {
        return refer_id;
    }

    public void setRefer_id(String refer_id) {
        this.refer_id = refer_id;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    /**
     * Prints all eight fields in declaration order, with unset values shown as the text null.
     */
    @Override
    public String toString() {
        return "MediumBean{" +
                "realmedium='" + realmedium + '\'' +
                ", realsource='" + realsource + '\'' +
                ", realcampaign='" + realcampaign + '\'' +
                ", medium='" + medium + '\'' +
                ", source='" + source + '\'' +
                ", campaign='" + campaign + '\'' +
                ", refer_id='" + refer_id + '\'' +
                ", refer='" + refer + '\'' +
                '}';
    }
}

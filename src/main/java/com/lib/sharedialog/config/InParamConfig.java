/*
 * Carries the inputs for showing the share dialog on top of the base dialog config: poster flag,
 * goods image and list, business data, invite data and poster templates. Values are set on the
 * nested Builder, and the private constructor keeps creation inside the class, via
 * Builder.build(). The fields stay public and can still be changed after build.
 */
package com.lib.sharedialog.config;

import com.dalverix.library.sharewidget.config.BaseShowDlgParamConfig;
import com.lib.sharedialog.bean.GroupShareGoodsBean;
import com.lib.sharedialog.bean.InviteBean;
import com.lib.sharedialog.bean.WeexShareDialogBean;

import java.util.List;

/**
 * 分享弹窗配置Bean
 */
public class InParamConfig extends BaseShowDlgParamConfig {

    public boolean isHasSharePoster;
    /**
     * 入参--------start
     */
    public String goodsImg;
    public List<GroupShareGoodsBean> goodsList;
    public WeexShareDialogBean.ExtraDataBean.BusinessData businessData;
    public InviteBean inviteBean;
    /**
     * 入参--------end
     */


    public List<WeexShareDialogBean.ExtraDataBean.PosterTemplateBean> posterTemplateBeans;

    /**
     * 获取分享短链类型，无业务数据时返回-1
     */
    public int getShortLinkType() {
        // Without business data there is no link type to read, so -1 is returned instead of
        // dereferencing null.
        if (businessData == null) {
            return -1;
        }
        return businessData.getShortLinkType();
    }

    private InParamConfig(Builder builder) {
        // The parent constructor applies the base builder's fields first. The assignments below
        // copy references, so the config holds the same list and bean objects that were given to
        // the builder.
        super(builder);
        isHasSharePoster = builder.isHasSharePoster;
        this.goodsImg = builder.goodsImg;
        this.goodsList = builder.goodsList;
        this.businessData = builder.businessData;
        this.inviteBean = builder.inviteBean;
        this.posterTemplateBeans = builder.posterTemplateBeans;
    }

    /**
     * Passing itself as the base builder's type argument lets the inherited setters return this
     * Builder, so base and local setters chain in any order.
     */
    public static class Builder extends BaseShowDlgParamConfig.BaseBuilder<Builder> {

        private boolean isHasSharePoster;
        private String goodsImg;
        private List<GroupShareGoodsBean> goodsList;
        private List<WeexShareDialogBean.ExtraDataBean.PosterTemplateBean> posterTemplateBeans;
        private WeexShareDialogBean.ExtraDataBean.BusinessData businessData;
        private InviteBean inviteBean;

        /**
         * shareType and isFlutter are required up front and go to the base builder. Every other
         * field stays false or null until its setter runs.
         */
        public Builder(String shareType, boolean isFlutter) {
            super(shareType, isFlutter);
        }

        public Builder setHasSharePoster(boolean hasSharePoster) {
            isHasSharePoster = hasSharePoster;
            return this;
        }

        public Builder setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
            return this;
        }

        public Builder setGoodsList(List<GroupShareGoodsBean> goodsList) {
            this.goodsList = goodsList;
            return this;
        }

        public Builder setPosterTemplateBeans(List<WeexShareDialogBean.ExtraDataBean.PosterTemplateBean> posterTemplateBeans) {
            this.posterTemplateBeans = posterTemplateBeans;
            return this;
        }

        public Builder setBusinessData(WeexShareDialogBean.ExtraDataBean.BusinessData businessData) {
            this.businessData = businessData;
            return this;
        }

        public Builder setInviteData(InviteBean inviteBean) {
            this.inviteBean = inviteBean;
            return this;
        }

        /**
         * Each call builds a new config from the builder's current values, so configs built from
         * one builder share the same list and bean objects.
         */
        public InParamConfig build() {
            return new InParamConfig(this);
        }
    }
}

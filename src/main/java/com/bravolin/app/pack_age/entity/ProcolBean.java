/*
 * Response model whose data is a single Content object holding a brand's name, code, cover,
 * description, telephone and wx_no, plus an agreement's name and content. Content fields are
 * public and also have getters and setters, so they can be read or written either way.
 */
package com.bravolin.app.pack_age.entity;

/**
 * 商标协议数据
 */

public class ProcolBean  extends BaseEntity {

    /**
     * Public as well as having accessors; null until assigned.
     */
    public Content data;

    public Content getData() {
        return data;
    }

    public void setData(Content data) {
        this.data = data;
    }
    /**
     * Content is an inner, not static, class, so in Java each instance needs an enclosing
     * ProcolBean, as in bean.new Content().
     */
    public class Content {

        public String brand_name;
        public String brand_code;
        public String brand_cover;
        public String brand_desc;
        public String telephone;
        public String wx_no;
        public String agreement_name;
        /**
         * agreement_content is held as one String exactly as set; nothing here formats or trims
         * it.
         */
        public String agreement_content;

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getBrand_code() {
            return brand_code;
        }

        public void setBrand_code(String brand_code) {
            this.brand_code = brand_code;
        }

        public String getBrand_cover() {
            return brand_cover;
        }

        public void setBrand_cover(String brand_cover) {
            this.brand_cover = brand_cover;
        }

        public String getBrand_desc() {
            return brand_desc;
        }

        public void setBrand_desc(String brand_desc) {
            this.brand_desc = brand_desc;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getWx_no() {
            return wx_no;
        }

        public void setWx_no(String wx_no) {
            this.wx_no = wx_no;
        }

        public String getAgreement_name() {
            return agreement_name;
        }

        public void setAgreement_name(String agreement_name) {
            this.agreement_name = agreement_name;
        }

        public String getAgreement_content() {
            return agreement_content;
        }

        public void setAgreement_content(String agreement_content) {
            this.agreement_content = agreement_content;
        }
    }
}

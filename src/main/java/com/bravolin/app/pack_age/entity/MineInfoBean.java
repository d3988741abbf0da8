/*
 * Holds one user's profile payload: the outer class adds a single data slot to whatever BaseEntity
 * carries, and DataBean stores identity, invite, level, earnings and link fields behind plain
 * getters and setters. ModuleBean nests a further set of named entries inside DataBean. Nothing
 * here computes or validates: each setter stores its argument as given and each getter returns it.
 * The exceptions are the three QR code URL getters, which turn a missing value into an empty
 * string. Amounts are doubles that start at zero, and the label list, share and module objects
 * stay null until something sets them.
 */
package com.bravolin.app.pack_age.entity;

import java.util.List;

public class MineInfoBean extends BaseEntity {


    /**
     * The only state the outer class adds; it is null until setData runs, so callers of getData
     * must check it before reaching into DataBean.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer MineInfoBean instance; the
     * accessors copy the underscored field names exactly, e.g. invite_code pairs with
     * getInvite_code.
     */
    public static class DataBean {

        private int id;
        private String headimg;
        private String name;
        private String invite_code;
        /**
         * Kept as an int rather than a boolean; its valid values are not fixed in this class, and
         * an unset value reads as 0.
         */
        private int verify;
        private String address;
        private String qr_code_url;
        private String mobile;
        private String parent_name;
        /**
         * level is a String while level_id below is an int, so the two cannot be compared or
         * swapped without a conversion.
         */
        private String level;
        private String token;
        private String power_attorney;
        private String parent_qr_code_url;
        private ModuleBean module;
        private String level_name;
        private int level_id;
        /**
         * Starts at 0.00, the same value a double field would hold anyway, so an unset total reads
         * as zero; being a double, amounts such as 0.1 are stored only approximately.
         */
        private double total_amount=0.00;
        private double this_month_total = 0.00;
        private String wap_url;
        /**
         * Like the two totals above, it starts at zero, so a profile without this value reports 0.
         */
        private double today_profit = 0;
        /**
         * Null until set; the getter hands back this same list reference, so a change made through
         * it is seen by every holder of this DataBean.
         */
        private List<TagsBean> label;
        /**
         * As with verify, an int whose valid values are not fixed in this class; it reads as 0
         * when unset.
         */
        private int is_store;
        private int coupon_num;
        private String invite_name;
        private String invite_qr_code_url;
        private String nickname;
        private ShareBean share;
        private String helpcenter;

        public String getHelpcenter() {
            return helpcenter;
        }

        public void setHelpcenter(String helpcenter) {
            this.helpcenter = helpcenter;
        }

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public String getInvite_name() {
            return invite_name;
        }

        public void setInvite_name(String invite_name) {
            this.invite_name = invite_name;
        }

        /**
         * Returns "" rather than null when no invite QR URL is stored, so callers can use the
         * result in string operations without a null check; the field itself still holds null.
         */
        public String getInvite_qr_code_url() {
            if (invite_qr_code_url == null) {
                return "";
            }
            return invite_qr_code_url;
        }

        public void setInvite_qr_code_url(String invite_qr_code_url) {
            this.invite_qr_code_url = invite_qr_code_url;
        }

        public int getCoupon_num() {
            return coupon_num;
        }

        public void setCoupon_num(int coupon_num) {
            this.coupon_num = coupon_num;
        }

        public int getIs_store() {
            return is_store;
        }

        public void setIs_store(int is_store) {
            this.is_store = is_store;
        }

        public List<TagsBean> getLabel() {
            return label;
        }

        public void setLabel(List<TagsBean> label) {
            this.label = label;
        }

        public double getToday_profit() {
            return today_profit;
        }

        public void setToday_profit(double today_profit) {
            this.today_profit = today_profit;
        }

        public String getWap_url() {
            return wap_url;
        }

        public void setWap_url(String wap_url) {
            this.wap_url = wap_url;
        }

        public int getLevel_id() {
            return level_id;
        }

        public void setLevel_id(int level_id) {
            this.level_id = level_id;
        }

        public double getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(double total_amount) {
            this.total_amount = total_amount;
        }

        public double getThis_month_total() {
            return this_month_total;
        }

        public void setThis_month_total(double this_month_total) {
            this.this_month_total = this_month_total;
        }

        public ModuleBean getModule() {
            return module;
        }

        public void setModule(ModuleBean module) {
            this.module = module;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        /**
         * Same null-to-empty rule as getInvite_qr_code_url, here for the parent's QR URL; an
         * explicitly set empty string and an unset field look the same to callers.
         */
        public String getParent_qr_code_url() {
            if (parent_qr_code_url == null) {
                return "";
            }
            return parent_qr_code_url;
        }

        public void setParent_qr_code_url(String parent_qr_code_url) {
            this.parent_qr_code_url = parent_qr_code_url;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Third getter with the null-to-empty fallback; the plain address, mobile and name getters
         * have none and can return null.
         */
        public String getQr_code_url() {
            if (qr_code_url == null) {
                return "";
            }
            return qr_code_url;
        }

        public void setQr_code_url(String qr_code_url) {
            this.qr_code_url = qr_code_url;
        }

        public String getPower_attorney() {
            return power_attorney;
        }

        public void setPower_attorney(String power_attorney) {
            this.power_attorney = power_attorney;
        }

        /**
         * Returned exactly as stored, null included; this class does nothing else with the token.
         */
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getParent_name() {
            return parent_name;
        }

        public void setParent_name(String parent_name) {
            this.parent_name = parent_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public int getVerify() {
            return verify;
        }

        public void setVerify(int verify) {
            this.verify = verify;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Static nested holder for four RulesBean entries and a set of string entries; it only
         * stores values and applies no defaults, so every getter can return null.
         */
        public static class ModuleBean {
            private RulesBean higher_rules;
            private RulesBean user_serve;
            private RulesBean manage_rules;
            private RulesBean dealer_cooperation;
            private String income;


            public RulesBean getHigher_rules() {
                return higher_rules;
            }

            public void setHigher_rules(RulesBean higher_rules) {
                this.higher_rules = higher_rules;
            }

            public RulesBean getUser_serve() {
                return user_serve;
            }

            public void setUser_serve(RulesBean user_serve) {
                this.user_serve = user_serve;
            }
            /**
             * Declared between accessors, yet it is an ordinary field like those above; where a
             * field sits in a Java class changes nothing about how it is read or written.
             */
            private String weex;

            public RulesBean getManage_rules() {
                return manage_rules;
            }

            public void setManage_rules(RulesBean manage_rules) {
                this.manage_rules = manage_rules;
            }

            public RulesBean getDealer_cooperation() {
                return dealer_cooperation;
            }

            public void setDealer_cooperation(RulesBean dealer_cooperation) {
                this.dealer_cooperation = dealer_cooperation;
            }

            /**
             * Seven more string entries, each with a getter and setter below that return and store
             * the value unchanged.
             */
            private String register;
            private String store;
            private String center;
            private String wallet;
            private String dealer;
            private String data_center;
            private String upgrade;

            public String getWeex() {
                return weex;
            }

            public void setWeex(String weex) {
                this.weex = weex;
            }

            public String getRegister() {
                return register;
            }

            public void setRegister(String register) {
                this.register = register;
            }

            public String getStore() {
                return store;
            }

            public void setStore(String store) {
                this.store = store;
            }

            public String getCenter() {
                return center;
            }

            public void setCenter(String center) {
                this.center = center;
            }

            public String getWallet() {
                return wallet;
            }

            public void setWallet(String wallet) {
                this.wallet = wallet;
            }

            public String getDealer() {
                return dealer;
            }

            public void setDealer(String dealer) {
                this.dealer = dealer;
            }

            public String getData_center() {
                return data_center;
            }

            public void setData_center(String data_center) {
                this.data_center = data_center;
            }

            public String getUpgrade() {
                return upgrade;
            }

            public void setUpgrade(String upgrade) {
                this.upgrade = upgrade;
            }

            public String getIncome() {
                return income;
            }

            public void setIncome(String income) {
                this.income = income;
            }
        }
    }
}

/*
 * Response model for a user's home data: a BaseEntity holding one DataBean with profile text,
 * money figures, a numeric level with its display name, page links and a nested ModuleBean of
 * per-section strings. All members are field-backed getters and setters with no validation, so a
 * missing value reads back as null for strings and objects and 0 for numbers.
 */
package com.bravolin.app.pack_age.entity;

public class HomeBean extends BaseEntity {

    /**
     * Stays null until setData; getData().getModule() can therefore fail at either step if nothing
     * was set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so instances need no outer HomeBean.
     */
    public static class DataBean {

        private String nickname;
        private String intro;
        private String shop_image;
        /**
         * Money amounts are held as double, so they carry binary rounding (0.1 + 0.2 gives
         * 0.30000000000000004 in double arithmetic) and any display code must format them.
         */
        private double this_month_total;   //本月消费金额
        private double this_month_payment; //本月绩效金额
        private double total_amount; //总财富
        /**
         * card_valid is stored as an int and this class attaches no meaning to its values.
         */
        private int card_valid;
        /**
         * level is the numeric value and level_name a separate text; nothing here keeps the two
         * consistent.
         */
        private int level;
        /**
         * Nested section strings; null unless setModule is called.
         */
        private ModuleBean module;
        private String level_name;
        private String share_url;
        /**
         * share_url and wap_url are plain strings with no format check.
         */
        private String wap_url;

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

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getWap_url() {
            return wap_url;
        }

        public void setWap_url(String wap_url) {
            this.wap_url = wap_url;
        }


        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getShop_image() {
            return shop_image;
        }

        public void setShop_image(String shop_image) {
            this.shop_image = shop_image;
        }

        public double getThis_month_total() {
            return this_month_total;
        }

        public void setThis_month_total(double this_month_total) {
            this.this_month_total = this_month_total;
        }

        public double getThis_month_payment() {
            return this_month_payment;
        }

        public void setThis_month_payment(double this_month_payment) {
            this.this_month_payment = this_month_payment;
        }

        public double getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(double total_amount) {
            this.total_amount = total_amount;
        }

        public int getCard_valid() {
            return card_valid;
        }

        public void setCard_valid(int card_valid) {
            this.card_valid = card_valid;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * Static nested holder of one string per section; each getter returns exactly what its
         * setter stored.
         */
        public static class ModuleBean {
            private String center;    //分中心

            private String wallet;  //财富

            private String dealer;  //客户

            private String data_center; //数据中心

            private String upgrade; //升级

            private String income;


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

/*
 * A BaseEntity holding one DataBean, which carries a parent name, an update payment string and an
 * ItemBean with an id, a name, an apply amount and three discount strings; all members are
 * field-backed accessors without checks.
 */
package com.bravolin.app.pack_age.entity;

/**
 * 升级会员：领导
 */
public class LeaderBean extends BaseEntity {

    /**
     * Null until setData; callers chaining getData().getItem() need both levels set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it is created independently of LeaderBean.
     */
    public static class DataBean {

        private String parent_name;
        private ItemBean item;
        /**
         * A String, not a number, so callers must parse it before any arithmetic.
         */
        private String update_payment;

        public String getParent_name() {
            return parent_name;
        }

        public void setParent_name(String parent_name) {
            this.parent_name = parent_name;
        }

        public ItemBean getItem() {
            return item;
        }

        public void setItem(ItemBean item) {
            this.item = item;
        }

        public String getUpdate_payment() {
            return update_payment;
        }

        public void setUpdate_payment(String update_payment) {
            this.update_payment = update_payment;
        }

        /**
         * Same fields as LevelBean except update, but a separate type, so a LevelBean cannot be
         * used in its place without copying.
         */
        public static class ItemBean {

            private int id;
            private String name;
            /**
             * Amount and discounts are strings; this class never parses or range-checks them.
             */
            private String apply_money;
            private String buygoods_discount;
            private String payment_discount;
            private String rebate_discount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getApply_money() {
                return apply_money;
            }

            public void setApply_money(String apply_money) {
                this.apply_money = apply_money;
            }

            public String getBuygoods_discount() {
                return buygoods_discount;
            }

            public void setBuygoods_discount(String buygoods_discount) {
                this.buygoods_discount = buygoods_discount;
            }

            public String getPayment_discount() {
                return payment_discount;
            }

            public void setPayment_discount(String payment_discount) {
                this.payment_discount = payment_discount;
            }

            public String getRebate_discount() {
                return rebate_discount;
            }

            public void setRebate_discount(String rebate_discount) {
                this.rebate_discount = rebate_discount;
            }
        }
    }
}

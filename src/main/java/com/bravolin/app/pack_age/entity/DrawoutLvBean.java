/*
 * Holds a user's withdrawals: data pairs a count in _count with a list of items, each giving the
 * amount, a status name, the bank and the time it was made. All item fields are Strings, so the
 * amount and the time arrive as text.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * brand_provider_withdrawal_list_new: the withdrawals.
 */
public class DrawoutLvBean extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * _count is a separate int; nothing here keeps it equal to item.size(), so a count of 10
         * can come with a list of 3.
         */
        private int _count;
        private List<ItemBean> item;

        public int get_count() {
            return _count;
        }

        public void set_count(int _count) {
            this._count = _count;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        /**
         * Nested two levels deep and static, so it is named DrawoutLvBean.DataBean.ItemBean and
         * can be built on its own.
         */
        public static class ItemBean implements Serializable {
            private String money;
            private String status_name;
            private String bank_name;
            private String created_at;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getStatus_name() {
                return status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }

            public String getBank_name() {
                return bank_name;
            }

            public void setBank_name(String bank_name) {
                this.bank_name = bank_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }
    }
}

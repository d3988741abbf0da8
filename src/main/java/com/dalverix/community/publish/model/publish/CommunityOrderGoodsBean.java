/*
 * Holds a page of records in which each record carries a list of CommGoodsInfoBean items, so one
 * record can hold several goods; the data branch adds current and totalPage ints.
 */
package com.dalverix.community.publish.model.publish;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;
import java.util.List;

public class CommunityOrderGoodsBean extends CommunitySubBaseBean implements Serializable {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        private int current;
        private List<RecordsDTO> records;
        private int totalPage;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public List<RecordsDTO> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsDTO> records) {
            this.records = records;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public static class RecordsDTO implements Serializable {

            /**
             * Reuses CommGoodsInfoBean rather than a nested type, so items from here can be passed
             * straight to code that takes that class; the list may be null, so flattening records
             * into one goods list needs a null check per record.
             */
            private List<CommGoodsInfoBean> goodsInfoDTOS;

            public List<CommGoodsInfoBean> getGoodsInfoDTOS() {
                return goodsInfoDTOS;
            }

            public void setGoodsInfoDTOS(List<CommGoodsInfoBean> goodsInfoDTOS) {
                this.goodsInfoDTOS = goodsInfoDTOS;
            }
        }
    }
}

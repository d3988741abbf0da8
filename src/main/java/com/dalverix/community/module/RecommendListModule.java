/*
 * Holds one page of recommended users on top of CommunitySubBaseBean, with the page index, page
 * count and total beside the records. Its records reuse
 * TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO, so one user type serves both this list
 * and the recommendUserList inside a topic card record, and changing that class changes both.
 */
package com.dalverix.community.module;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;
import java.util.List;

public class RecommendListModule extends CommunitySubBaseBean implements Serializable {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        /**
         * The three paging ints are stored as given with no check that current stays within
         * totalPage; each reads 0 if unset.
         */
        private int current;
        private int totalPage;
        private int total;
        private List<TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO> getRecords() {
            return records;
        }

        public void setRecords(List<TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO> records) {
            this.records = records;
        }
    }
}

/*
 * Holds one page of selectable entries. The data branch has current and totalPage ints and a list
 * of records, each carrying id, name, intro and thumbUrl strings plus a selected flag. The flag is
 * the one per-entry value a list can toggle; the other fields are stored exactly as given.
 */
package com.dalverix.community.publish.model;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;
import java.util.List;

public class TopicListBean extends CommunitySubBaseBean implements Serializable {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        /**
         * Both page ints are 0 when absent, so code comparing them sees no further page until real
         * values are set.
         */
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

            private String id;
            private String name;
            private String intro;
            private String thumbUrl;
            /**
             * Defaults to false on each new record; because the flag lives on each record, keeping
             * only one selected means the caller clears the others when setting one.
             */
            private boolean selected;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getThumbUrl() {
                return thumbUrl;
            }

            public void setThumbUrl(String thumbUrl) {
                this.thumbUrl = thumbUrl;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}

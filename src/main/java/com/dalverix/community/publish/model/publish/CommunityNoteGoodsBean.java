/*
 * Wraps a search result two levels deep: data holds searchData, which holds a list of entries, a
 * total count and a sortValueLast string. Each entry has an int id, a name, an image URL string
 * and a selected flag. Unlike the page-numbered beans, it has no current or totalPage fields;
 * beside the list, the only values are total and sortValueLast.
 */
package com.dalverix.community.publish.model.publish;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;
import java.util.List;

public class CommunityNoteGoodsBean extends CommunitySubBaseBean implements Serializable {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        /**
         * Reaching the list goes data, then searchData, then list, and each step can be null.
         */
        private SearchDataDTO searchData;

        public SearchDataDTO getSearchData() {
            return searchData;
        }

        public void setSearchData(SearchDataDTO searchData) {
            this.searchData = searchData;
        }

        public static class SearchDataDTO implements Serializable {

            private List<ListDTO> list;
            /**
             * A plain string stored unchanged; nothing here parses or compares it.
             */
            private String sortValueLast;
            /**
             * Independent of list size; with total 40 and a list of 10 entries, nothing here
             * reconciles the two, so a count shown from total need not match list.size().
             */
            private int total;

            public List<ListDTO> getList() {
                return list;
            }

            public void setList(List<ListDTO> list) {
                this.list = list;
            }

            public String getSortValueLast() {
                return sortValueLast;
            }

            public void setSortValueLast(String sortValueLast) {
                this.sortValueLast = sortValueLast;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public static class ListDTO implements Serializable {

                /**
                 * Defaults to false and is kept per entry, so selection state is lost if entries
                 * are rebuilt from fresh objects.
                 */
                private boolean selected;
                private int id;
                private String name;
                private String imageUrl;

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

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

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }
            }
        }
    }
}

/*
 * Holds the user's collection folders as a list, each with an id, a name, an item count in _count,
 * the is_collect flag and a select flag. is_collect and select are separate fields; nothing here
 * links the two, so changing one leaves the other as it was.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The collection folders; is_collect 1 when the item is in the folder.
 */
public class CollectionLvEntity extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        /**
         * _count is stored as given and is not derived from anything in this class.
         */
        private int _count;
        private int is_collect;
        /**
         * select starts false for each folder until setSelect is called.
         */
        private boolean select;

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

        public int get_count() {
            return _count;
        }

        public void set_count(int _count) {
            this._count = _count;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

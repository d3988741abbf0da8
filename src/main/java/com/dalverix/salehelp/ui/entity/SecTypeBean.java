/*
 * Models a two-level tree of feedback types. Each top-level type has an id, a name and a list of
 * sub-types. Each sub-type has only its own id and name.
 */
package com.dalverix.salehelp.ui.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;

import java.util.List;

/**
 * Reply of customer-service/app/help/sec-type: the feedback types, each with its sub-types.
 */
public class SecTypeBean extends BaseRespEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;
        /**
         * The sub-types of this type. Null or empty when it has none.
         */
        private List<ChildrenBean> children;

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

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * The leaf level of the tree: sub-types carry no children of their own.
         */
        public static class ChildrenBean {
            private int id;
            private String name;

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
        }
    }
}

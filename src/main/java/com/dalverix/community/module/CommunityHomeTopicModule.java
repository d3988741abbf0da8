/*
 * Models two topic lists. One holds topic entries, each with an id, a name and a FileDTO image;
 * the other holds category entries that pair a name with an icon string. Both lists live on a
 * single data object beside the inherited status fields, and every member is a plain stored value
 * with no derived logic.
 */
package com.dalverix.community.module;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;
import java.util.List;

public class CommunityHomeTopicModule extends CommunitySubBaseBean implements Serializable {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        /**
         * The two lists are independent; nothing links a category entry to the topic entries, and
         * either list can be null or empty.
         */
        private List<TopicSayMostListDTO> topicSayMostList;
        private List<TopicBigCategoryListDTO> topicBigCategoryList;

        public List<TopicSayMostListDTO> getTopicSayMostList() {
            return topicSayMostList;
        }

        public void setTopicSayMostList(List<TopicSayMostListDTO> topicSayMostList) {
            this.topicSayMostList = topicSayMostList;
        }

        public List<TopicBigCategoryListDTO> getTopicBigCategoryList() {
            return topicBigCategoryList;
        }

        public void setTopicBigCategoryList(List<TopicBigCategoryListDTO> topicBigCategoryList) {
            this.topicBigCategoryList = topicBigCategoryList;
        }

        /**
         * Category entries store the icon as a plain string and have no id field, unlike the topic
         * entries below.
         */
        public static class TopicBigCategoryListDTO implements Serializable {

            private String name;
            private String icon;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }

        public static class TopicSayMostListDTO implements Serializable {

            /**
             * Uses the shared FileDTO type, the same one used for topic images in the other
             * modules.
             */
            private com.dalverix.community.module.dto.FileDTO topicFile;
            private String name;
            /**
             * An int id, so unset entries read 0.
             */
            private int id;

            public com.dalverix.community.module.dto.FileDTO getTopicFile() {
                return topicFile;
            }

            public void setTopicFile(com.dalverix.community.module.dto.FileDTO topicFile) {
                this.topicFile = topicFile;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public static class TopicFileDTO implements Serializable {

                private String image;

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }
            }
        }
    }
}

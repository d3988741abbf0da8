/*
 * Models one category grouping. Besides the inherited status fields, the data object holds a list
 * of brand entries, a list of goods entries, a user block reduced to one head image, and a
 * category block carrying only a name. Every member is a stored field with a plain getter and
 * setter, so lists and nested objects stay null until set and ints default to 0. All nested
 * classes are static and Serializable, so the module can be serialized as one graph.
 */
package com.dalverix.community.module;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;
import java.util.List;

public class CategoryTogetherModule extends CommunitySubBaseBean implements Serializable {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        private List<TopicBrandListDTO> topicBrandList;
        private List<CategoryTogetherModule.DataDTO.TopicGoodsListDTO> topicGoodsList;
        private TopicUserDTO topicUser;
        /**
         * The field and its accessor pair keep the DTO suffix, so the JavaBeans property name is
         * topicBigCategoryDTO rather than topicBigCategory.
         */
        private CategoryTogetherModule.DataDTO.TopicBigCategoryDTO topicBigCategoryDTO;

        public List<TopicBrandListDTO> getTopicBrandList() {
            return topicBrandList;
        }

        public void setTopicBrandList(List<TopicBrandListDTO> topicBrandList) {
            this.topicBrandList = topicBrandList;
        }

        public List<CategoryTogetherModule.DataDTO.TopicGoodsListDTO> getTopicGoodsList() {
            return topicGoodsList;
        }

        public void setTopicGoodsList(List<CategoryTogetherModule.DataDTO.TopicGoodsListDTO> topicGoodsList) {
            this.topicGoodsList = topicGoodsList;
        }

        public TopicUserDTO getTopicUser() {
            return topicUser;
        }

        public void setTopicUser(TopicUserDTO topicUser) {
            this.topicUser = topicUser;
        }

        public CategoryTogetherModule.DataDTO.TopicBigCategoryDTO getTopicBigCategoryDTO() {
            return topicBigCategoryDTO;
        }

        public void setTopicBigCategoryDTO(CategoryTogetherModule.DataDTO.TopicBigCategoryDTO topicBigCategoryDTO) {
            this.topicBigCategoryDTO = topicBigCategoryDTO;
        }

        public static class TopicBigCategoryDTO implements Serializable {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Brand entries carry an id, a FileDTO image and a note, but no name or title field.
         */
        public static class TopicBrandListDTO implements Serializable {

            /**
             * A primitive int, so an entry whose id was never set reads 0 rather than null.
             */
            private int id;
            private com.dalverix.community.module.dto.FileDTO topicFile;
            private String note;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public com.dalverix.community.module.dto.FileDTO getTopicFile() {
                return topicFile;
            }

            public void setTopicFile(com.dalverix.community.module.dto.FileDTO topicFile) {
                this.topicFile = topicFile;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }
        }

        /**
         * Same shape as BrandTogetherModule's goods entry minus jumpUrl; the two classes are
         * separate types even though both are named TopicGoodsListDTO.
         */
        public static class TopicGoodsListDTO implements Serializable {

            private int id;
            private String title;
            private com.dalverix.community.module.dto.FileDTO topicFile;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public com.dalverix.community.module.dto.FileDTO getTopicFile() {
                return topicFile;
            }

            public void setTopicFile(com.dalverix.community.module.dto.FileDTO topicFile) {
                this.topicFile = topicFile;
            }
        }

        /**
         * Holds only a head image string, unlike the UserInfoDTO used for the user slot in
         * BrandTogetherModule.
         */
        public static class TopicUserDTO implements Serializable {

            private String headImage;

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }
        }
    }
}

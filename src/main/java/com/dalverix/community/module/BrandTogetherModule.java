/*
 * Models one brand grouping as plain mutable fields. The inherited code, message and success flag
 * sit beside a data object that bundles a list of goods entries, one user and one brand block.
 * Nothing is computed: each getter returns the stored reference and each setter replaces it, so
 * unset objects and lists read back as null and unset ints as 0. The nested classes are static, so
 * each can be built without an outer instance, and all of them implement Serializable so the whole
 * graph can be written with Java serialization.
 */
package com.dalverix.community.module;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;
import java.util.List;

public class BrandTogetherModule extends CommunitySubBaseBean implements Serializable {

    /**
     * Null until set, so callers reading getData().getTopicBrand() must check each level for null;
     * no getter substitutes a default.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        /**
         * Items use this module's own TopicGoodsListDTO, which carries a jumpUrl.
         * CategoryTogetherModule has a class with the same name but without jumpUrl, so the two
         * are not interchangeable.
         */
        private List<BrandTogetherModule.DataDTO.TopicGoodsListDTO> topicGoodsList;
        /**
         * Typed with the shared UserInfoDTO from the dto package, whereas CategoryTogetherModule
         * keeps its own one-field user class. Serializing this object also writes the referenced
         * instance, which must itself be Serializable or writeObject throws
         * NotSerializableException.
         */
        private com.dalverix.community.module.dto.UserInfoDTO topicUser;
        private TopicBrandDTO topicBrand;

        public List<BrandTogetherModule.DataDTO.TopicGoodsListDTO> getTopicGoodsList() {
            return topicGoodsList;
        }

        public void setTopicGoodsList(List<BrandTogetherModule.DataDTO.TopicGoodsListDTO> topicGoodsList) {
            this.topicGoodsList = topicGoodsList;
        }

        public com.dalverix.community.module.dto.UserInfoDTO getTopicUser() {
            return topicUser;
        }

        public void setTopicUser(com.dalverix.community.module.dto.UserInfoDTO topicUser) {
            this.topicUser = topicUser;
        }

        public TopicBrandDTO getTopicBrand() {
            return topicBrand;
        }

        public void setTopicBrand(TopicBrandDTO topicBrand) {
            this.topicBrand = topicBrand;
        }

        public static class TopicBrandDTO implements Serializable {

            /**
             * BgImageFile and TopicFileDTO below have the same single image field but are distinct
             * types, so a value of one cannot be assigned to the other.
             */
            private BrandTogetherModule.DataDTO.TopicBrandDTO.BgImageFile bgImageFile;
            private TopicFileDTO topicFile;
            private String intro;
            private String name;
            private String note;

            public BrandTogetherModule.DataDTO.TopicBrandDTO.BgImageFile getBgImageFile() {
                return bgImageFile;
            }

            public void setBgImageFile(BrandTogetherModule.DataDTO.TopicBrandDTO.BgImageFile bgImageFile) {
                this.bgImageFile = bgImageFile;
            }

            public TopicFileDTO getTopicFile() {
                return topicFile;
            }

            public void setTopicFile(TopicFileDTO topicFile) {
                this.topicFile = topicFile;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public static class BgImageFile implements Serializable {

                private String image;

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }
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

        public static class TopicGoodsListDTO implements Serializable {

            private int id;
            private String title;
            /**
             * Goods entries use the shared FileDTO for their image, not the brand block's nested
             * TopicFileDTO.
             */
            private com.dalverix.community.module.dto.FileDTO topicFile;
            private String jumpUrl;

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

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }
        }
    }
}

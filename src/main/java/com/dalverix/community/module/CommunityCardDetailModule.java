/*
 * Models the detail of one card. The data object stores its content text, an optional video and
 * image list, a user and login avatar, view and like counts, labels, topics, linked goods and
 * several status flags. Every member is a stored field with a plain getter and setter and nothing
 * is derived, so consistency between fields, such as a like flag and its count, is up to whoever
 * fills the object. The nested goods, label and topic classes are static and Serializable, so the
 * whole detail can be serialized as one graph.
 */
package com.dalverix.community.module;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;
import java.util.List;

public class CommunityCardDetailModule extends CommunitySubBaseBean implements Serializable {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        /**
         * Boolean fields named with an is prefix get accessors such as isIsRemove and setIsRemove,
         * so the JavaBeans property name stays isRemove, matching the field. Renaming the getter
         * to isRemove would change the property name to remove.
         */
        private boolean isRemove;
        private boolean isShield;
        /**
         * showRemove has no is prefix, so its accessors follow the usual isShowRemove form.
         * CommentsListModule's records have a property with the same name, but the two fields are
         * independent.
         */
        private boolean showRemove;
        /**
         * videoInfo and imageList both use FileDTO; either may be null, and nothing here stops
         * both from being set at once.
         */
        private com.dalverix.community.module.dto.FileDTO videoInfo;
        private List<com.dalverix.community.module.dto.FileDTO> imageList;
        private List<String> avatars;
        /**
         * browseNum and likeNum are Strings here, so they hold whatever text was set and cannot be
         * incremented directly, unlike the int likeNum on comment records.
         */
        private String browseNum;
        private String likeNum;
        private String content;
        private com.dalverix.community.module.dto.UserInfoDTO userInfo;
        private List<CommunityCardDetailModule.DataDTO.LabelBean> invitationLabels;
        private String submitTime;
        private List<CommunityCardDetailModule.DataDTO.TopicListDTO> topicList;
        private List<com.dalverix.community.module.dto.UserLabelsDTO> userLabels;
        private List<CommunityCardDetailModule.DataDTO.GoodsInfoListDTO> goodsInfoList;
        /**
         * A String rather than a boolean, so this class places no bound on its set of values.
         */
        private String attentionStatus;
        /**
         * Follows the same isIsLike accessor pattern as isRemove and isShield.
         */
        private boolean isLike;
        /**
         * Stored apart from userInfo, so it can differ from the user shown on the card.
         */
        private String loginAvatar;

        public boolean isIsRemove() {
            return isRemove;
        }

        public void setIsRemove(boolean isRemove) {
            this.isRemove = isRemove;
        }

        public boolean isIsShield() {
            return isShield;
        }

        public void setIsShield(boolean isShield) {
            this.isShield = isShield;
        }

        public boolean isShowRemove() {
            return showRemove;
        }

        public void setShowRemove(boolean showRemove) {
            this.showRemove = showRemove;
        }

        public com.dalverix.community.module.dto.FileDTO getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(com.dalverix.community.module.dto.FileDTO videoInfo) {
            this.videoInfo = videoInfo;
        }

        public List<com.dalverix.community.module.dto.FileDTO> getImageList() {
            return imageList;
        }

        public void setImageList(List<com.dalverix.community.module.dto.FileDTO> imageList) {
            this.imageList = imageList;
        }

        public List<String> getAvatars() {
            return avatars;
        }

        public void setAvatars(List<String> avatars) {
            this.avatars = avatars;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public com.dalverix.community.module.dto.UserInfoDTO getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(com.dalverix.community.module.dto.UserInfoDTO userInfo) {
            this.userInfo = userInfo;
        }

        public List<CommunityCardDetailModule.DataDTO.LabelBean> getInvitationLabels() {
            return invitationLabels;
        }

        public void setInvitationLabels(List<CommunityCardDetailModule.DataDTO.LabelBean> invitationLabels) {
            this.invitationLabels = invitationLabels;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public List<CommunityCardDetailModule.DataDTO.TopicListDTO> getTopicList() {
            return topicList;
        }

        public void setTopicList(List<CommunityCardDetailModule.DataDTO.TopicListDTO> topicList) {
            this.topicList = topicList;
        }

        public List<com.dalverix.community.module.dto.UserLabelsDTO> getUserLabels() {
            return userLabels;
        }

        public void setUserLabels(List<com.dalverix.community.module.dto.UserLabelsDTO> userLabels) {
            this.userLabels = userLabels;
        }

        public List<CommunityCardDetailModule.DataDTO.GoodsInfoListDTO> getGoodsInfoList() {
            return goodsInfoList;
        }

        public void setGoodsInfoList(List<CommunityCardDetailModule.DataDTO.GoodsInfoListDTO> goodsInfoList) {
            this.goodsInfoList = goodsInfoList;
        }

        public String getAttentionStatus() {
            return attentionStatus;
        }

        public void setAttentionStatus(String attentionStatus) {
            this.attentionStatus = attentionStatus;
        }

        public boolean isIsLike() {
            return isLike;
        }

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }

        public String getLoginAvatar() {
            return loginAvatar;
        }

        public void setLoginAvatar(String loginAvatar) {
            this.loginAvatar = loginAvatar;
        }

        /**
         * spuId and skuId are kept as Strings, so ids with leading zeros or non-digit characters
         * are stored exactly as set.
         */
        public static class GoodsInfoListDTO implements Serializable {

            private String spuId;
            private String skuId;
            private String goodsImage;
            private String goodsTitle;
            private String goodsSpec;

            public String getSpuId() {
                return spuId;
            }

            public void setSpuId(String spuId) {
                this.spuId = spuId;
            }

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public String getGoodsImage() {
                return goodsImage;
            }

            public void setGoodsImage(String goodsImage) {
                this.goodsImage = goodsImage;
            }

            public String getGoodsTitle() {
                return goodsTitle;
            }

            public void setGoodsTitle(String goodsTitle) {
                this.goodsTitle = goodsTitle;
            }

            public String getGoodsSpec() {
                return goodsSpec;
            }

            public void setGoodsSpec(String goodsSpec) {
                this.goodsSpec = goodsSpec;
            }
        }

        /**
         * One tag name per label; the list of these on the data object keeps labels in whatever
         * order they were set.
         */
        public static class LabelBean implements Serializable {

            private String tagName;

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }
        }

        /**
         * topicId is a String here, whereas topic ids in CommunityHomeTopicModule and
         * CommunityPersonalMineTopicModule are ints.
         */
        public static class TopicListDTO implements Serializable {

            private String topicId;
            private String topicName;

            public String getTopicId() {
                return topicId;
            }

            public void setTopicId(String topicId) {
                this.topicId = topicId;
            }

            public String getTopicName() {
                return topicName;
            }

            public void setTopicName(String topicName) {
                this.topicName = topicName;
            }
        }
    }
}

/*
 * Holds one page of topic feed cards on top of CommunitySubBaseBean: DataDTO carries paging
 * numbers, the list of RecordsDTO cards, an end-of-list tip pair and an unread flag. Each
 * RecordsDTO bundles nested objects for the post content, its author, its like state, a file,
 * goods, recommended users, comments and attachments. The classes nested in RecordsDTO define
 * those shapes. RecommendUserDTO is also the record type of RecommendListModule, so a change to it
 * affects both. Every class only stores and returns values; no field is computed from another.
 */
package com.dalverix.community.module;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;
import java.util.List;

public class TopicCardListModule extends CommunitySubBaseBean implements Serializable {

    /**
     * Null until setData runs; code walking getData().getRecords() must guard each level.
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
         * total, current and totalPage are independent ints with no consistency check; current 3
         * alongside totalPage 2 is stored without complaint.
         */
        private int total;
        private int current;
        private int totalPage;
        /**
         * Kept by reference, so adding to or removing from the returned list changes this bean's
         * records directly.
         */
        private List<RecordsDTO> records;
        /**
         * Null when unset; holds a main and a sub tip string and nothing else.
         */
        private EndTipsDTO endTips;
        /**
         * A stored flag only; it is not derived from records, so it can disagree with their
         * contents.
         */
        private boolean withUnreadContent;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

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

        public List<RecordsDTO> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsDTO> records) {
            this.records = records;
        }

        public EndTipsDTO getEndTips() {
            return endTips;
        }

        public void setEndTips(EndTipsDTO endTips) {
            this.endTips = endTips;
        }

        public boolean isWithUnreadContent() {
            return withUnreadContent;
        }

        public void setWithUnreadContent(boolean withUnreadContent) {
            this.withUnreadContent = withUnreadContent;
        }

        /**
         * One card in the feed. Nine of its twelve fields are references that stay null when
         * unset, and which ones are filled depends on the data received, not on any rule in this
         * class.
         */
        public static class RecordsDTO implements Serializable {

            private TopicFeedContentDTO topicFeedContent;
            private TopicFeedUserDTO topicFeedUser;
            private FeedNumberLikeDTO feedNumberLike;
            /**
             * The same FileDTO type appears again inside TopicGoodsDTO.topicFile; the two are
             * separate fields, and setting one does not touch the other.
             */
            private com.dalverix.community.module.dto.FileDTO topicFile;
            private TopicGoodsDTO topicGoods;
            private List<RecommendUserDTO> recommendUserList;
            /**
             * Reads false until set; nothing ties it to the card's position in records.
             */
            private boolean firstFeed;
            /**
             * Stored apart from userCommentList, so it need not equal that list's size; a count of
             * 12 can sit beside a list of 2 comments.
             */
            private int commentCount;
            private List<TopicCardListModule.DataDTO.RecordsDTO.UserCommentDTO> userCommentList;
            /**
             * Kept as a String, so no date parsing or time-zone handling happens here.
             */
            private String createTime;
            /**
             * ContentDTO has its own attachmentList; this one belongs to the card itself.
             */
            private List<com.dalverix.community.module.dto.FileDTO> attachmentList;
            /**
             * isEmpty returns this stored flag without checking whether any list or nested object
             * is actually empty.
             */
            private boolean empty;

            public TopicFeedContentDTO getTopicFeedContent() {
                return topicFeedContent;
            }

            public void setTopicFeedContent(TopicFeedContentDTO topicFeedContent) {
                this.topicFeedContent = topicFeedContent;
            }

            public TopicFeedUserDTO getTopicFeedUser() {
                return topicFeedUser;
            }

            public void setTopicFeedUser(TopicFeedUserDTO topicFeedUser) {
                this.topicFeedUser = topicFeedUser;
            }

            public FeedNumberLikeDTO getFeedNumberLike() {
                return feedNumberLike;
            }

            public void setFeedNumberLike(FeedNumberLikeDTO feedNumberLike) {
                this.feedNumberLike = feedNumberLike;
            }

            public com.dalverix.community.module.dto.FileDTO getTopicFile() {
                return topicFile;
            }

            public void setTopicFile(com.dalverix.community.module.dto.FileDTO topicFile) {
                this.topicFile = topicFile;
            }

            public TopicGoodsDTO getTopicGoods() {
                return topicGoods;
            }

            public void setTopicGoods(TopicGoodsDTO topicGoods) {
                this.topicGoods = topicGoods;
            }

            public List<RecommendUserDTO> getRecommendUserList() {
                return recommendUserList;
            }

            public void setRecommendUserList(List<RecommendUserDTO> recommendUserList) {
                this.recommendUserList = recommendUserList;
            }

            public boolean isFirstFeed() {
                return firstFeed;
            }

            public void setFirstFeed(boolean firstFeed) {
                this.firstFeed = firstFeed;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public List<TopicCardListModule.DataDTO.RecordsDTO.UserCommentDTO> getUserCommentList() {
                return userCommentList;
            }

            public void setUserCommentList(List<TopicCardListModule.DataDTO.RecordsDTO.UserCommentDTO> userCommentList) {
                this.userCommentList = userCommentList;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public List<com.dalverix.community.module.dto.FileDTO> getAttachmentList() {
                return attachmentList;
            }

            public void setAttachmentList(List<com.dalverix.community.module.dto.FileDTO> attachmentList) {
                this.attachmentList = attachmentList;
            }

            public boolean isEmpty() {
                return empty;
            }

            public void setEmpty(boolean empty) {
                this.empty = empty;
            }

            /**
             * Content entry used by RecommendUserDTO.contentList: an id string plus its own
             * attachment list.
             */
            public static class ContentDTO implements Serializable {

                private List<com.dalverix.community.module.dto.FileDTO> attachmentList;
                /**
                 * A String here while TopicFeedContentDTO.id is an int, so comparing the two needs
                 * a conversion by the caller.
                 */
                private String contentId;

                public List<com.dalverix.community.module.dto.FileDTO> getAttachmentList() {
                    return attachmentList;
                }

                public void setAttachmentList(List<com.dalverix.community.module.dto.FileDTO> attachmentList) {
                    this.attachmentList = attachmentList;
                }

                public String getContentId() {
                    return contentId;
                }

                public void setContentId(String contentId) {
                    this.contentId = contentId;
                }
            }

            /**
             * Like state of a card: whether it is liked, and the like count.
             */
            public static class FeedNumberLikeDTO implements Serializable {

                /**
                 * The flag and the count are independent, so setLike does not move numberLike; a
                 * matching change to the count, such as 7 to 8, has to be made with setNumberLike.
                 */
                private boolean like;
                /**
                 * An int, so it reads 0 when unset, unlike the nullable Integer numberLike in
                 * ContentShareDTO of CommunityShareInfoModule.
                 */
                private int numberLike;

                public boolean isLike() {
                    return like;
                }

                public void setLike(boolean like) {
                    this.like = like;
                }

                public int getNumberLike() {
                    return numberLike;
                }

                public void setNumberLike(int numberLike) {
                    this.numberLike = numberLike;
                }
            }

            /**
             * A suggested user with profile info, follow status, labels and sample content; it is
             * also the element type of RecommendListModule's records.
             */
            public static class RecommendUserDTO implements Serializable {

                private com.dalverix.community.module.dto.UserInfoDTO userInfoDTO;
                /**
                 * String-typed like attentionStatus in CommunityPersonalModule.DataBean; its
                 * values pass through unchanged.
                 */
                private String attentionStatus;
                private List<com.dalverix.community.module.dto.UserLabelsDTO> userLabelsList;
                /**
                 * Each ContentDTO here carries its own attachments, separate from the card-level
                 * attachmentList.
                 */
                private List<ContentDTO> contentList;

                public com.dalverix.community.module.dto.UserInfoDTO getUserInfoDTO() {
                    return userInfoDTO;
                }

                public void setUserInfoDTO(com.dalverix.community.module.dto.UserInfoDTO userInfoDTO) {
                    this.userInfoDTO = userInfoDTO;
                }

                public String getAttentionStatus() {
                    return attentionStatus;
                }

                public void setAttentionStatus(String attentionStatus) {
                    this.attentionStatus = attentionStatus;
                }

                public List<com.dalverix.community.module.dto.UserLabelsDTO> getUserLabelsList() {
                    return userLabelsList;
                }

                public void setUserLabelsList(List<com.dalverix.community.module.dto.UserLabelsDTO> userLabelsList) {
                    this.userLabelsList = userLabelsList;
                }

                public List<ContentDTO> getContentList() {
                    return contentList;
                }

                public void setContentList(List<ContentDTO> contentList) {
                    this.contentList = contentList;
                }
            }

            /**
             * The post behind a card: an int id, two int codes, a name and the topics it belongs
             * to.
             */
            public static class TopicFeedContentDTO implements Serializable {

                private int id;
                /**
                 * highQuality and postType are plain ints with no range enforced; any value set is
                 * returned as is, and an unset one reads 0.
                 */
                private int highQuality;
                private int postType;
                private String name;
                /**
                 * Each TopicInfoListDTO holds a name and an int id; the list itself is null when
                 * unset.
                 */
                private List<TopicInfoListDTO> topicInfoList;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getHighQuality() {
                    return highQuality;
                }

                public void setHighQuality(int highQuality) {
                    this.highQuality = highQuality;
                }

                public int getPostType() {
                    return postType;
                }

                public void setPostType(int postType) {
                    this.postType = postType;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<TopicInfoListDTO> getTopicInfoList() {
                    return topicInfoList;
                }

                public void setTopicInfoList(List<TopicInfoListDTO> topicInfoList) {
                    this.topicInfoList = topicInfoList;
                }

                public static class TopicInfoListDTO implements Serializable {

                    private String name;
                    private int id;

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
                }
            }

            /**
             * Author of the card: an id string, avatar, display name, an ownership string and
             * labels.
             */
            public static class TopicFeedUserDTO implements Serializable {

                private String idCode;
                private String headImage;
                private String userName;
                /**
                 * A String, not a boolean, so its getter is getIsMine and callers compare its
                 * text; it is null when unset.
                 */
                private String isMine;
                /**
                 * Same label type as RecommendUserDTO.userLabelsList and the labels in
                 * CommunityPersonalModule.
                 */
                private List<com.dalverix.community.module.dto.UserLabelsDTO> userLabelsList;

                public String getIdCode() {
                    return idCode;
                }

                public void setIdCode(String idCode) {
                    this.idCode = idCode;
                }

                public String getHeadImage() {
                    return headImage;
                }

                public void setHeadImage(String headImage) {
                    this.headImage = headImage;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getIsMine() {
                    return isMine;
                }

                public void setIsMine(String isMine) {
                    this.isMine = isMine;
                }

                public List<com.dalverix.community.module.dto.UserLabelsDTO> getUserLabelsList() {
                    return userLabelsList;
                }

                public void setUserLabelsList(List<com.dalverix.community.module.dto.UserLabelsDTO> userLabelsList) {
                    this.userLabelsList = userLabelsList;
                }
            }

            /**
             * One comment on a card: its author's UserInfoDTO and the comment text.
             */
            public static class UserCommentDTO implements Serializable {

                private com.dalverix.community.module.dto.UserInfoDTO userInfoDTO;
                private String comment;

                public com.dalverix.community.module.dto.UserInfoDTO getUserInfoDTO() {
                    return userInfoDTO;
                }

                public void setUserInfoDTO(com.dalverix.community.module.dto.UserInfoDTO userInfoDTO) {
                    this.userInfoDTO = userInfoDTO;
                }

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }
            }

            /**
             * Wrapper with a single FileDTO field, separate from the card's own topicFile.
             */
            public static class TopicGoodsDTO implements Serializable {

                private com.dalverix.community.module.dto.FileDTO topicFile;

                public com.dalverix.community.module.dto.FileDTO getTopicFile() {
                    return topicFile;
                }

                public void setTopicFile(com.dalverix.community.module.dto.FileDTO topicFile) {
                    this.topicFile = topicFile;
                }
            }
        }

        /**
         * A main and a sub tip string, attached to the page data rather than to any single record.
         */
        public static class EndTipsDTO implements Serializable {

            private String mainTip;
            private String subTip;

            public String getMainTip() {
                return mainTip;
            }

            public void setMainTip(String mainTip) {
                this.mainTip = mainTip;
            }

            public String getSubTip() {
                return subTip;
            }

            public void setSubTip(String subTip) {
                this.subTip = subTip;
            }
        }
    }
}

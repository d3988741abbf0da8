/*
 * Models one page of records. The data object carries paging counters and a list of records. Each
 * record groups a creation time, a user block, a like block, a content block with its own list of
 * topic references, an image and a goods block. The structure is three levels deep and every
 * getter returns the stored reference unchanged, so reading a nested value means checking each
 * level for null. All nested classes are static and Serializable, and ints default to 0 when never
 * set.
 */
package com.dalverix.community.module;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;
import java.util.List;

public class CommunityPersonalMineTopicModule extends CommunitySubBaseBean implements Serializable {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        /**
         * totalPage, current and total are stored as given. None is computed from records, so
         * records.size() need not equal total, and current is not checked against totalPage.
         */
        private int totalPage;
        private int current;
        /**
         * Null until set; an empty list and a null list are different states for callers.
         */
        private List<RecordsBean> records;
        private int total;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class RecordsBean implements Serializable {

            /**
             * Kept as a String, so ordering records by it depends on its text format; no parsing
             * happens here.
             */
            private String createTime;
            private TopicFeedUserBean topicFeedUser;
            private FeedNumberLikeBean feedNumberLike;
            private TopicFeedContentBean topicFeedContent;
            /**
             * The record holds a FileDTO directly and another inside topicGoods, so the same
             * FileDTO type is reached by two different paths.
             */
            private com.dalverix.community.module.dto.FileDTO topicFile;
            private TopicGoodsBean topicGoods;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public TopicFeedUserBean getTopicFeedUser() {
                return topicFeedUser;
            }

            public void setTopicFeedUser(TopicFeedUserBean topicFeedUser) {
                this.topicFeedUser = topicFeedUser;
            }

            public FeedNumberLikeBean getFeedNumberLike() {
                return feedNumberLike;
            }

            public void setFeedNumberLike(FeedNumberLikeBean feedNumberLike) {
                this.feedNumberLike = feedNumberLike;
            }

            public TopicFeedContentBean getTopicFeedContent() {
                return topicFeedContent;
            }

            public void setTopicFeedContent(TopicFeedContentBean topicFeedContent) {
                this.topicFeedContent = topicFeedContent;
            }

            public com.dalverix.community.module.dto.FileDTO getTopicFile() {
                return topicFile;
            }

            public void setTopicFile(com.dalverix.community.module.dto.FileDTO topicFile) {
                this.topicFile = topicFile;
            }

            public TopicGoodsBean getTopicGoods() {
                return topicGoods;
            }

            public void setTopicGoods(TopicGoodsBean topicGoods) {
                this.topicGoods = topicGoods;
            }

            public static class FeedNumberLikeBean implements Serializable {

                /**
                 * like and numberLike are independent fields; setting one never updates the other,
                 * so toggling the flag requires adjusting the count separately.
                 */
                private boolean like;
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

            public static class TopicFeedContentBean implements Serializable {

                private int id;
                /**
                 * highQuality and postType are ints with no named constants or range checks here,
                 * so any int is stored as given.
                 */
                private int highQuality;
                private int postType;
                private String name;
                /**
                 * Each content block carries its own list of topic references, each with a name
                 * and an int id.
                 */
                private List<TopicInfoListBean> topicInfoList;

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

                public List<TopicInfoListBean> getTopicInfoList() {
                    return topicInfoList;
                }

                public void setTopicInfoList(List<TopicInfoListBean> topicInfoList) {
                    this.topicInfoList = topicInfoList;
                }

                public static class TopicInfoListBean implements Serializable {

                    private String name;
                    /**
                     * An int id, unlike the String topicId in CommunityCardDetailModule.
                     */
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

            public static class TopicGoodsBean implements Serializable {

                private com.dalverix.community.module.dto.FileDTO topicFile;

                public com.dalverix.community.module.dto.FileDTO getTopicFile() {
                    return topicFile;
                }

                public void setTopicFile(com.dalverix.community.module.dto.FileDTO topicFile) {
                    this.topicFile = topicFile;
                }
            }

            public static class TopicFeedUserBean implements Serializable {

                private String headImage;
                private String userName;
                /**
                 * A String, not a boolean, so its accessors are getIsMine and setIsMine, the
                 * JavaBeans property is isMine, and any text value can be stored.
                 */
                private String isMine;
                /**
                 * Held as text alongside the user name and head image; nothing here checks its
                 * format.
                 */
                private String idCode;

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

                public String getIdCode() {
                    return idCode;
                }

                public void setIdCode(String idCode) {
                    this.idCode = idCode;
                }
            }
        }
    }
}

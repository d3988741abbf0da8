/*
 * Describes one page of records under a data branch that also carries current and totalPage. Each
 * record joins a nested user info bean with a status string, a current-user string and a list of
 * label icons. Its shape matches AttentionsListBean field for field, yet every nested class here
 * is its own type, so an object of one cannot be used where the other is expected. Nothing here
 * computes anything; each getter returns the last value set.
 */
package com.dalverix.community.publish.model;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;
import java.util.List;

public class FansListBean extends CommunitySubBaseBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Int counters default to 0 when never set; with current 1 and totalPage 1, a check of
         * current < totalPage is false, so no further page follows under that check.
         */
        private int current;
        private int totalPage;
        /**
         * Null unless set; a null list and an empty list are distinct, and only the empty one can
         * be iterated without a check.
         */
        private List<RecordsBean> records;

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

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean implements Serializable {

            /**
             * Stored as free text; nothing here limits it to particular values.
             */
            private String attentionStatus;
            private UserInfoBean userInfo;
            /**
             * May be null, in which case none of the four user fields can be reached.
             */
            private String isCurrentUser;
            private List<UserLabelsBean> userLabels;

            public String getAttentionStatus() {
                return attentionStatus;
            }

            public void setAttentionStatus(String attentionStatus) {
                this.attentionStatus = attentionStatus;
            }

            public UserInfoBean getUserInfo() {
                return userInfo;
            }

            public void setUserInfo(UserInfoBean userInfo) {
                this.userInfo = userInfo;
            }

            public String getIsCurrentUser() {
                return isCurrentUser;
            }

            public void setIsCurrentUser(String isCurrentUser) {
                this.isCurrentUser = isCurrentUser;
            }

            public List<UserLabelsBean> getUserLabels() {
                return userLabels;
            }

            public void setUserLabels(List<UserLabelsBean> userLabels) {
                this.userLabels = userLabels;
            }

            /**
             * Four nullable strings; userId and idCode are stored independently, so one may be set
             * while the other is null.
             */
            public static class UserInfoBean implements Serializable {

                private String avatar;
                private String name;
                private String userId;
                private String idCode;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getIdCode() {
                    return idCode;
                }

                public void setIdCode(String idCode) {
                    this.idCode = idCode;
                }
            }

            public static class UserLabelsBean implements Serializable {

                private String tagIcon;

                public String getTagIcon() {
                    return tagIcon;
                }

                public void setTagIcon(String tagIcon) {
                    this.tagIcon = tagIcon;
                }
            }
        }
    }
}

/*
 * Carries a user's profile summary on top of CommunitySubBaseBean: data holds a DataBean with four
 * int counters, a follow-relation string, a region string and a nested TopicUserBean for avatar,
 * name and labels. Nothing is computed or validated, so each getter returns whatever was last
 * stored, or the Java default when nothing was.
 */
package com.dalverix.community.module;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;
import java.util.List;

public class CommunityPersonalModule extends CommunitySubBaseBean implements Serializable {

    /**
     * Null until setData is called, so a chained read such as getData().getTopicUser() has to
     * check both levels.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private TopicUserBean topicUser;
        /**
         * This and the three counters below default to 0 when never set, so an absent count and a
         * real zero look the same.
         */
        private int personalReleaseTotal;
        private int personalUpvoteTotal;
        private int followCount;
        private int fansCount;
        /**
         * Kept as a String rather than a boolean or enum, so any comparison against its value is
         * left to the caller.
         */
        private String attentionStatus;
        /**
         * Public, so it can be read or written directly as well as through getIpRegion and
         * setIpRegion; both paths touch the same field.
         */
        public String ipRegion;

        public TopicUserBean getTopicUser() {
            return topicUser;
        }

        public void setTopicUser(TopicUserBean topicUser) {
            this.topicUser = topicUser;
        }

        public int getPersonalReleaseTotal() {
            return personalReleaseTotal;
        }

        public void setPersonalReleaseTotal(int personalReleaseTotal) {
            this.personalReleaseTotal = personalReleaseTotal;
        }

        public int getPersonalUpvoteTotal() {
            return personalUpvoteTotal;
        }

        public void setPersonalUpvoteTotal(int personalUpvoteTotal) {
            this.personalUpvoteTotal = personalUpvoteTotal;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public String getAttentionStatus() {
            return attentionStatus;
        }

        public void setAttentionStatus(String attentionStatus) {
            this.attentionStatus = attentionStatus;
        }

        public String getIpRegion() {
            return ipRegion;
        }

        public void setIpRegion(String ipRegion) {
            this.ipRegion = ipRegion;
        }

        public static class TopicUserBean implements Serializable {

            private String headImage;
            private String name;
            /**
             * The list reference is stored and returned as is, so changes made through the
             * returned list show up in this bean.
             */
            private List<com.dalverix.community.module.dto.UserLabelsDTO> userLabelsList;

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<com.dalverix.community.module.dto.UserLabelsDTO> getUserLabelsList() {
                return userLabelsList;
            }

            public void setUserLabelsList(List<com.dalverix.community.module.dto.UserLabelsDTO> userLabelsList) {
                this.userLabelsList = userLabelsList;
            }
        }
    }
}

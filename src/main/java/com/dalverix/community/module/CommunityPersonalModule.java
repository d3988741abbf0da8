package com.dalverix.community.module;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;

public class CommunityPersonalModule extends CommunitySubBaseBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String topicUser;
        private int personalReleaseTotal;
        private int personalUpvoteTotal;
        private int followCount;
        private int fansCount;
        private String attentionStatus;
        public String ipRegion;

        public String getTopicUser() {
            return topicUser;
        }

        public void setTopicUser(String topicUser) {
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
    }
}

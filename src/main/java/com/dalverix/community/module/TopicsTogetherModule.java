/*
 * Holds a two-branch tree of serializable beans under one data field. The title branch has name,
 * content, two number-like strings and an optional file with one image string; the user branch has
 * one head image string. Every level is a plain getter and setter pair, so each getter returns the
 * last value set, or null if none was.
 */
package com.dalverix.community.module;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;

public class TopicsTogetherModule extends CommunitySubBaseBean implements Serializable {

    /**
     * Null until setData is called; no getter here creates a default object, so a caller reaching
     * topicTitle or topicUser must check each level.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Nested classes implement Serializable too, because Java serialization of the outer object
     * throws NotSerializableException on any field whose type is not serializable.
     */
    public static class DataDTO implements Serializable {

        private TopicTitleDTO topicTitle;
        private TopicUserDTO topicUser;

        public TopicTitleDTO getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(TopicTitleDTO topicTitle) {
            this.topicTitle = topicTitle;
        }

        public TopicUserDTO getTopicUser() {
            return topicUser;
        }

        public void setTopicUser(TopicUserDTO topicUser) {
            this.topicUser = topicUser;
        }

        public static class TopicTitleDTO implements Serializable {

            /**
             * The two counters are Strings, so whatever text is set comes back as-is; nothing here
             * checks that it is numeric, so parse it and handle failure before any arithmetic.
             */
            private String browseNumber;
            private String partakeNumber;
            private String name;
            private String content;
            private TopicFileDTO topicFile;

            public String getBrowseNumber() {
                return browseNumber;
            }

            public void setBrowseNumber(String browseNumber) {
                this.browseNumber = browseNumber;
            }

            public String getPartakeNumber() {
                return partakeNumber;
            }

            public void setPartakeNumber(String partakeNumber) {
                this.partakeNumber = partakeNumber;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public TopicFileDTO getTopicFile() {
                return topicFile;
            }

            public void setTopicFile(TopicFileDTO topicFile) {
                this.topicFile = topicFile;
            }

            /**
             * A null topicFile and a topicFile whose image is null are separate cases that a
             * caller has to check.
             */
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

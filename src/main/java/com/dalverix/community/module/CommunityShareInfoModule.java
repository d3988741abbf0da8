/*
 * Describes share material on top of CommunitySubBaseBean: data holds a DataBean with a file list,
 * channel values, several strings and one nested object per share shape. The four page-level share
 * fields reuse the single ShareBean type, so they carry the same title, description, counters and
 * logo. ContentShareDTO holds post details and GoodsShareDTO product details. Every class here
 * only stores and returns values, and nothing picks which share object applies; that choice is
 * left to the code that reads them.
 */
package com.dalverix.community.module;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;
import java.util.List;

public class CommunityShareInfoModule extends CommunitySubBaseBean implements Serializable {

    /**
     * Null until setData runs; each nested share object below can also be null on its own.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Stored by reference; the getter hands back the same list, so edits made through it
         * change this bean.
         */
        private List<com.dalverix.community.module.dto.FileDTO> fileList;
        /**
         * channel is an int and channelId a String; they are set separately and neither is derived
         * from the other.
         */
        private int channel;
        /**
         * These four fields share the ShareBean type, and since setters only store references, one
         * instance may be assigned to several of them.
         */
        private ShareBean indexShare;
        private ShareBean topicShare;
        private ShareBean categoryShare;
        private ShareBean brandShare;
        /**
         * Content and goods objects can both be set at once; nothing in this class makes them
         * exclusive.
         */
        private ContentShareDTO contentShareDTO;
        private GoodsShareDTO goodsShareDTO;
        /**
         * These three strings pass through unchanged; an unset one returns null.
         */
        private String background;
        private String vxTitle;
        private String h5;
        private String channelId;

        public List<com.dalverix.community.module.dto.FileDTO> getFileList() {
            return fileList;
        }

        public void setFileList(List<com.dalverix.community.module.dto.FileDTO> fileList) {
            this.fileList = fileList;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public ShareBean getIndexShare() {
            return indexShare;
        }

        public void setIndexShare(ShareBean indexShare) {
            this.indexShare = indexShare;
        }

        public ShareBean getTopicShare() {
            return topicShare;
        }

        public void setTopicShare(ShareBean topicShare) {
            this.topicShare = topicShare;
        }

        public ShareBean getCategoryShare() {
            return categoryShare;
        }

        public void setCategoryShare(ShareBean categoryShare) {
            this.categoryShare = categoryShare;
        }

        public ShareBean getBrandShare() {
            return brandShare;
        }

        public void setBrandShare(ShareBean brandShare) {
            this.brandShare = brandShare;
        }

        public ContentShareDTO getContentShareDTO() {
            return contentShareDTO;
        }

        public void setContentShareDTO(ContentShareDTO contentShareDTO) {
            this.contentShareDTO = contentShareDTO;
        }

        public GoodsShareDTO getGoodsShareDTO() {
            return goodsShareDTO;
        }

        public void setGoodsShareDTO(GoodsShareDTO goodsShareDTO) {
            this.goodsShareDTO = goodsShareDTO;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getVxTitle() {
            return vxTitle;
        }

        public void setVxTitle(String vxTitle) {
            this.vxTitle = vxTitle;
        }

        public String getH5() {
            return h5;
        }

        public void setH5(String h5) {
            this.h5 = h5;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        /**
         * Shape shared by the four page-level share fields: title and desc strings, a logo string
         * and three int counters that read 0 when never set.
         */
        public static class ShareBean implements Serializable {

            private String title;
            private String desc;
            /**
             * The counters accept any int, including negatives; no range check is applied.
             */
            private int partakeNumber;
            private int pv;
            private int contentNumber;
            private String logo;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getPartakeNumber() {
                return partakeNumber;
            }

            public void setPartakeNumber(int partakeNumber) {
                this.partakeNumber = partakeNumber;
            }

            public int getPv() {
                return pv;
            }

            public void setPv(int pv) {
                this.pv = pv;
            }

            public int getContentNumber() {
                return contentNumber;
            }

            public void setContentNumber(int contentNumber) {
                this.contentNumber = contentNumber;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }

        /**
         * Post-oriented share data: author avatar and nickname, content and topic titles, user
         * tags and a like count.
         */
        public static class ContentShareDTO implements Serializable {

            private String headImage;
            private String nickname;
            private String contentTitle;
            /**
             * Uses the same label type as TopicUserBean.userLabelsList in CommunityPersonalModule,
             * under a different field name.
             */
            private List<com.dalverix.community.module.dto.UserLabelsDTO> userTags;
            private String topicTitle;
            /**
             * Integer rather than int, so it is null when unset; unboxing getNumberLike() into an
             * int then throws NullPointerException, whereas the int counters elsewhere fall back
             * to 0.
             */
            private Integer numberLike;

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getContentTitle() {
                return contentTitle;
            }

            public void setContentTitle(String contentTitle) {
                this.contentTitle = contentTitle;
            }

            public List<com.dalverix.community.module.dto.UserLabelsDTO> getUserTags() {
                return userTags;
            }

            public void setUserTags(List<com.dalverix.community.module.dto.UserLabelsDTO> userTags) {
                this.userTags = userTags;
            }

            public String getTopicTitle() {
                return topicTitle;
            }

            public void setTopicTitle(String topicTitle) {
                this.topicTitle = topicTitle;
            }

            public Integer getNumberLike() {
                return numberLike;
            }

            public void setNumberLike(Integer numberLike) {
                this.numberLike = numberLike;
            }
        }

        /**
         * Product-oriented share data: a file, a title, two price strings and a discussion count.
         */
        public static class GoodsShareDTO implements Serializable {

            /**
             * Same FileDTO type as the fileList entries and as the topicFile fields in
             * TopicCardListModule.
             */
            private com.dalverix.community.module.dto.FileDTO topicFile;
            private String title;
            /**
             * Both prices are kept as Strings, so this class does no parsing, rounding or currency
             * handling; the text reaches the reader unchanged.
             */
            private String presentAmountPrice;
            private String marketPrice;
            /**
             * Reads 0 if never set.
             */
            private int discussCount;

            public com.dalverix.community.module.dto.FileDTO getTopicFile() {
                return topicFile;
            }

            public void setTopicFile(com.dalverix.community.module.dto.FileDTO topicFile) {
                this.topicFile = topicFile;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPresentAmountPrice() {
                return presentAmountPrice;
            }

            public void setPresentAmountPrice(String presentAmountPrice) {
                this.presentAmountPrice = presentAmountPrice;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(String marketPrice) {
                this.marketPrice = marketPrice;
            }

            public int getDiscussCount() {
                return discussCount;
            }

            public void setDiscussCount(int discussCount) {
                this.discussCount = discussCount;
            }
        }
    }
}

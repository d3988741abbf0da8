package com.dalverix.community.module;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;
import java.util.List;

public class CommunityShareInfoModule extends CommunitySubBaseBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<com.dalverix.community.module.dto.FileDTO> fileList;
        private int channel;
        private String indexShare;
        private String topicShare;
        private String categoryShare;
        private String brandShare;
        private String contentShareDTO;
        private String goodsShareDTO;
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

        public String getIndexShare() {
            return indexShare;
        }

        public void setIndexShare(String indexShare) {
            this.indexShare = indexShare;
        }

        public String getTopicShare() {
            return topicShare;
        }

        public void setTopicShare(String topicShare) {
            this.topicShare = topicShare;
        }

        public String getCategoryShare() {
            return categoryShare;
        }

        public void setCategoryShare(String categoryShare) {
            this.categoryShare = categoryShare;
        }

        public String getBrandShare() {
            return brandShare;
        }

        public void setBrandShare(String brandShare) {
            this.brandShare = brandShare;
        }

        public String getContentShareDTO() {
            return contentShareDTO;
        }

        public void setContentShareDTO(String contentShareDTO) {
            this.contentShareDTO = contentShareDTO;
        }

        public String getGoodsShareDTO() {
            return goodsShareDTO;
        }

        public void setGoodsShareDTO(String goodsShareDTO) {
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
    }
}

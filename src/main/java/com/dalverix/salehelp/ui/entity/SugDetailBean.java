/*
 * Models one page of the user's own feedback. data holds records, and each record names its type
 * and sub-type and gives a status code. It also gives creation and update times, the user's text,
 * the reply text and the attached pictures. The nested classes mirror the nesting of the reply:
 * page, record, picture.
 */
package com.dalverix.salehelp.ui.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;

import java.util.List;

/**
 * Reply of customer-service/app/help/sug-detail: one page of the user's own feedback.
 */
public class SugDetailBean extends BaseRespEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {
            /** Name of the feedback type. */
            private String bname;
            /** Name of the sub-type. */
            private String qname;
            /** 1 and 2 in progress, 3 handled. */
            private int status;
            /**
             * Times arrive as strings in whatever format the server uses. Nothing here parses or
             * checks them.
             */
            private String createTime;
            private String updateTime;
            private String content;
            /**
             * The reply to the feedback, kept apart from content, which holds the user's own text.
             */
            private String feedback;
            /**
             * The pictures attached to this feedback. Null or empty when there are none.
             */
            private List<ImgBean> img;

            public String getBname() {
                return bname;
            }

            public void setBname(String bname) {
                this.bname = bname;
            }

            public String getQname() {
                return qname;
            }

            public void setQname(String qname) {
                this.qname = qname;
            }

            /**
             * Both 1 and 2 mean in progress. A check for handled should therefore test for 3, not
             * for anything above 1.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getFeedback() {
                return feedback;
            }

            public void setFeedback(String feedback) {
                this.feedback = feedback;
            }

            public List<ImgBean> getImg() {
                return img;
            }

            public void setImg(List<ImgBean> img) {
                this.img = img;
            }

            /**
             * Same fields as ComplaintsPicBean. Width and height are 0 when the reply leaves them
             * out.
             */
            public static class ImgBean {
                private String imgUrl;
                private int width;
                private int height;

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }
            }
        }
    }
}

/*
 * Models a page of comments and lets them be shown in a multi-type list. The data object carries
 * paging counters and a list of records. Each record is a comment that may hold its own list of
 * child records, a nesting level, reply and parent ids, like and author flags, and the users
 * involved. Beyond plain accessors, a record can hand its expand-more and paging state to another
 * record, clear that state, and report a view type derived from its level under the
 * MultiItemEntity contract.
 */
package com.dalverix.community.module;

import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.library.recycleview.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

public class CommentsListModule extends CommunitySubBaseBean implements Serializable {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        /**
         * current, commentTotal and total are separate counters; nothing here relates them, so
         * each must be set on its own and reads 0 when absent.
         */
        private int current;
        private int commentTotal;
        private int total;
        private List<RecordsDTO> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getCommentTotal() {
            return commentTotal;
        }

        public void setCommentTotal(int commentTotal) {
            this.commentTotal = commentTotal;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RecordsDTO> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsDTO> records) {
            this.records = records;
        }

        /**
         * Records nest through subComment, which uses this same class, so one type describes both
         * a top-level comment and its replies; getItemType tells them apart by cLevel alone.
         */
        public static class RecordsDTO implements Serializable, MultiItemEntity {

            private boolean exclude;
            private long id;
            /**
             * Null when unset, so code walking the tree must check it before iterating; no depth
             * limit is enforced here.
             */
            private List<RecordsDTO> subComment;
            private int cLevel;
            private int subTotal;
            /**
             * showExpandMore, expandText and subCurrentPage form one group: copyExpandParam and
             * clearExpandParam read or write exactly these three fields and nothing else.
             */
            private boolean showExpandMore;
            private int subCurrentPage;
            private long replyId;
            /**
             * A list of boxed Long values, unlike the primitive long ids on this record; the list
             * itself can be null and may contain null elements.
             */
            private List<Long> subExclude;
            private long parentId;
            private String commentContent;
            private com.dalverix.community.module.dto.UserInfoDTO userInfo;
            private boolean like;
            private boolean top;
            private String expandText;
            private boolean author;
            private int likeNum;
            private String commentTime;
            /**
             * A second UserInfoDTO slot separate from userInfo; the two are independent references
             * and either can be null.
             */
            private com.dalverix.community.module.dto.UserInfoDTO puserInfo;
            private List<com.dalverix.community.module.dto.UserLabelsDTO> userLabelsList;
            private boolean showRemove;

            public boolean isExclude() {
                return exclude;
            }

            public void setExclude(boolean exclude) {
                this.exclude = exclude;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public List<RecordsDTO> getSubComment() {
                return subComment;
            }

            public void setSubComment(List<RecordsDTO> subComment) {
                this.subComment = subComment;
            }

            /**
             * The accessors use a lowercase c after get and set, so the JavaBeans property name
             * derived from them is cLevel.
             */
            public int getcLevel() {
                return cLevel;
            }

            public void setcLevel(int cLevel) {
                this.cLevel = cLevel;
            }

            public int getSubTotal() {
                return subTotal;
            }

            public void setSubTotal(int subTotal) {
                this.subTotal = subTotal;
            }

            public boolean isShowExpandMore() {
                return showExpandMore;
            }

            public void setShowExpandMore(boolean showExpandMore) {
                this.showExpandMore = showExpandMore;
            }

            public int getSubCurrentPage() {
                return subCurrentPage;
            }

            public void setSubCurrentPage(int subCurrentPage) {
                this.subCurrentPage = subCurrentPage;
            }

            public long getReplyId() {
                return replyId;
            }

            public void setReplyId(long replyId) {
                this.replyId = replyId;
            }

            public List<Long> getSubExclude() {
                return subExclude;
            }

            public void setSubExclude(List<Long> subExclude) {
                this.subExclude = subExclude;
            }

            public long getParentId() {
                return parentId;
            }

            public void setParentId(long parentId) {
                this.parentId = parentId;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public com.dalverix.community.module.dto.UserInfoDTO getUserInfo() {
                return userInfo;
            }

            public void setUserInfo(com.dalverix.community.module.dto.UserInfoDTO userInfo) {
                this.userInfo = userInfo;
            }

            public boolean isLike() {
                return like;
            }

            public void setLike(boolean like) {
                this.like = like;
            }

            public boolean isTop() {
                return top;
            }

            public void setTop(boolean top) {
                this.top = top;
            }

            public String getExpandText() {
                return expandText;
            }

            public void setExpandText(String expandText) {
                this.expandText = expandText;
            }

            public boolean isAuthor() {
                return author;
            }

            public void setAuthor(boolean author) {
                this.author = author;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public void setCommentTime(String commentTime) {
                this.commentTime = commentTime;
            }

            public com.dalverix.community.module.dto.UserInfoDTO getPuserInfo() {
                return puserInfo;
            }

            public void setPuserInfo(com.dalverix.community.module.dto.UserInfoDTO puserInfo) {
                this.puserInfo = puserInfo;
            }

            public List<com.dalverix.community.module.dto.UserLabelsDTO> getUserLabelsList() {
                return userLabelsList;
            }

            public void setUserLabelsList(List<com.dalverix.community.module.dto.UserLabelsDTO> userLabelsList) {
                this.userLabelsList = userLabelsList;
            }

            public boolean isShowRemove() {
                return showRemove;
            }

            public void setShowRemove(boolean showRemove) {
                this.showRemove = showRemove;
            }

            /**
             * 同一组二级评论中只有最后一条带“展开更多”及分页状态，新回复成为最后一条时接过这些状态
             */
            public void copyExpandParam(RecordsDTO other) {
                // Reads the fields of other directly, so a null other throws NullPointerException
                // before any field changes. other keeps its own values afterwards, so both records
                // hold the same state after the call.
                this.showExpandMore = other.showExpandMore;
                this.expandText = other.expandText;
                this.subCurrentPage = other.subCurrentPage;
            }

            /**
             * Resets the same three fields to their defaults: false, null and 0. For example,
             * after copying from record A into reply B, calling this on A leaves only B showing
             * expand-more with the copied page number.
             */
            public void clearExpandParam() {
                this.showExpandMore = false;
                this.expandText = null;
                this.subCurrentPage = 0;
            }

            /**
             * 一级评论用 type 0 的布局，回复用 type 1
             */
            @Override
            public int getItemType() {
                // Any cLevel other than 0, including negative values, yields 1. For example,
                // cLevel 0 gives 0 and cLevel 2 gives 1, so only two layouts are ever requested.
                return cLevel == 0 ? 0 : 1;
            }
        }
    }
}

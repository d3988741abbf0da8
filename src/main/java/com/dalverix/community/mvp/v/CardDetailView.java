package com.dalverix.community.mvp.v;

import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.CommentResultModule;
import com.dalverix.community.module.CommentsListModule;
import com.dalverix.community.module.CommunityCardDetailModule;
import com.dalverix.community.publish.model.AttentionInfoBean;

/**
 * <pre>
 *
 * desc   : 笔记(帖子)详情View
 * </pre>
 */
public interface CardDetailView extends CommunityBaseView {
    /**
     * 笔记(帖子)详情结果
     *
     * @param module
     */
    void setCardDetailResult(CommunityCardDetailModule module);

    /**
     * 笔记(帖子)详情请求失败
     */
    void setCardDetailError();

    /**
     * 对笔记(帖子)点赞结果
     */
    void setDoLikeResult(boolean isSuccess);

    /**
     * 获取笔记(卡片)评论详情列表
     */
    void setCommentsListResult(CommentsListModule commentsListModule);

    /**
     * 提交评论结果
     */
    void setCommitCommentResult(CommentResultModule commentResullt);

    /**
     * 删除评论结果
     */
    void setDeleteCommentResult(CommunitySubBaseBean bean, long commentId);

    /**
     * 删除笔记 返回结果
     *
     * @param bean
     */
    void setDeleteCardResult(CommunitySubBaseBean bean);

    /**
     * 关注 工具栏
     *
     * @param bean
     */
    void attention(AttentionInfoBean bean);

    /**
     * 移除 关注 工具栏
     *
     * @param bean
     */
    void cancelAttention(AttentionInfoBean bean);

    /**
     * 设置二级评论内容
     */
    void setSecondLevelComments(CommentsListModule commentsListModule, int position);
}

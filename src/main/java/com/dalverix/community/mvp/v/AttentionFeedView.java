package com.dalverix.community.mvp.v;

import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.RecommendListModule;
import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.community.publish.model.AttentionInfoBean;

/**
 * <pre>
 *
 * desc   : 关注流View
 * </pre>
 */
public interface AttentionFeedView extends CommunityBaseView {

    /**
     * 获取最新话题列表中之前的卡片列表
     *
     * @param module
     */
    void setNewestTopicCardList(TopicCardListModule module);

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
     * 删除笔记 返回结果
     *
     * @param bean
     */
    void setDeleteCardResult(CommunitySubBaseBean bean);

    /**
     * 推荐博主列表
     *
     * @param module
     */
    void setRecommendList(RecommendListModule module);
}

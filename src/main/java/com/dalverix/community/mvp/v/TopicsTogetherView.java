package com.dalverix.community.mvp.v;

import com.dalverix.community.module.TopicsTogetherModule;

/**
 * <pre>
 *
 * desc   : 话题 View
 * </pre>
 */
public interface TopicsTogetherView extends CommunityBaseView {
    /**
     * 话题结果
     *
     * @param topicsTogetherModule
     */
    void setTopicsTogetherResult(TopicsTogetherModule topicsTogetherModule);

    /**
     * 话题结果请求失败
     */
    void setTopicsTogetherResultError();

    /**
     * 结束刷新
     */
    void finishRefresh();
}

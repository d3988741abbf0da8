package com.dalverix.community.mvp.v;

import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.library.framework.base.IView;

/**
 * <pre>
 *
 * desc   : 话题-卡片-View
 * </pre>
 */
public interface TopicCardView extends IView {

    /**
     * 获取最新话题列表中之前的卡片列表
     *
     * @param module
     */
    void setNewestTopicCardList(TopicCardListModule module);

    /**
     * 加载失败
     */
    void loadFailed();
}

package com.dalverix.community.mvp.v;

import com.dalverix.community.module.CommunityPersonalMineTopicModule;
import com.dalverix.library.framework.base.IView;

/**
 * <pre>
 *
 * desc   : 爱定制我的话题、喜欢View
 * </pre>
 */
public interface CommunityPersonalListView extends IView {

    /**
     * 获取爱定制我的话题信息
     */
    void setMineTopicListInfo(CommunityPersonalMineTopicModule communityPersonalMineTopicModule);

    /**
     * 获取爱定制我喜欢的话题信息
     */
    void setLikeTopicListInfo(CommunityPersonalMineTopicModule communityPersonalMineTopicModule);
}

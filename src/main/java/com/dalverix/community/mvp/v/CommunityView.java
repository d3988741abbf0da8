package com.dalverix.community.mvp.v;

import com.dalverix.community.module.CommunityHomeBannerModule;
import com.dalverix.community.module.CommunityHomeTopicModule;
import com.dalverix.community.module.CommunityPersonalModule;
import com.dalverix.community.publish.model.UnreadMsgBean;

/**
 * <pre>
 *
 * desc   : 爱定制首页View
 * </pre>
 */
public interface CommunityView extends CommunityBaseView {
    /**
     * 获取爱定制首页话题、品类列表内容
     */
    void setCommunityHomeTopicAndCategoryList(CommunityHomeTopicModule communityHomeTopicModule);

    /**
     * 获取爱定制首页Banner广告位
     */
    void setCommunityHomeBanner(CommunityHomeBannerModule communityHomeBannerModule);

    /**
     * 结束刷新
     */
    void finishRefresh();

    /**
     * 获取爱定制首页个人信息
     */
    void setCommunityPersonalInfo(CommunityPersonalModule communityPersonalModule);

    /**
     * 未读消息数
     */
    void setUnreadMsgBean(UnreadMsgBean unreadMsgBean);
}

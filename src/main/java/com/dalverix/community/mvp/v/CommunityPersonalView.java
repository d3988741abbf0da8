package com.dalverix.community.mvp.v;

import com.dalverix.community.module.CommunityPersonalModule;
import com.dalverix.community.module.RecommendListModule;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.library.framework.base.IView;

/**
 * <pre>
 *
 * desc   : 爱定制个人主页View
 * </pre>
 */
public interface CommunityPersonalView extends IView {
    /**
     * 获取爱定制首页个人信息
     */
    void setCommunityPersonalInfo(CommunityPersonalModule communityPersonalModule);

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
     * 推荐博主列表
     *
     * @param module
     */
    void recommendListArrived(RecommendListModule module, boolean isRefresh);

    /**
     * 推荐博主关注
     *
     * @param bean
     */
    void recommendAttention(AttentionInfoBean bean, int position);

    /**
     * 推荐博主取消关注 工具栏
     *
     * @param bean
     */
    void cancelRecommendAttention(AttentionInfoBean bean, int position);
}

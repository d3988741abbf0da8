package com.dalverix.community.mvp.v;

import com.dalverix.community.module.CategoryTogetherModule;
import com.dalverix.community.module.CommunityHomeBannerModule;

/**
 * <pre>
 *
 * desc   : 品类 View
 * </pre>
 */
public interface CategoryTogetherView extends CommunityBaseView {
    /**
     * 品类结果
     *
     * @param categoryTogetherModule
     */
    void setCategoryTogetherResult(CategoryTogetherModule categoryTogetherModule);

    /**
     * 结束刷新
     */
    void finishRefresh();

    /**
     * 获取品类页面Banner广告位
     *
     * @param communityHomeBannerModule
     */
    void setCommunityHomeBanner(CommunityHomeBannerModule communityHomeBannerModule);
}

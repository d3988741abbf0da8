package com.dalverix.community.mvp.v;

import com.dalverix.community.module.BrandTogetherModule;

/**
 * <pre>
 *
 * desc   : 品牌 View
 * </pre>
 */
public interface BrandTogetherView extends CommunityBaseView {
    /**
     * 品牌结果
     *
     * @param brandTogetherModule
     */
    void setBrandTogetherResult(BrandTogetherModule brandTogetherModule);

    /**
     * 结束刷新
     */
    void finishRefresh();
}

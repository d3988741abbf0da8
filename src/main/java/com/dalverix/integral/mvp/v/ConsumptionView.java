/*
 * Callbacks through which ConsumptionPresenter delivers exchange-list, banner and reminder results
 * to the screen, with loading and toast coming from IView. Success callbacks must hide loading
 * themselves, since the presenter hides it only on failure.
 */
package com.dalverix.integral.mvp.v;

import com.dalverix.integral.bean.ActivityBannerBean;
import com.dalverix.integral.bean.ExchangeListBean;
import com.dalverix.integral.bean.RemindSetResultBean;
import com.dalverix.library.framework.base.IView;

public interface ConsumptionView extends IView {

    /**
     * 初始化兑换列表
     * @param data
     */
    void setExchangeList(ExchangeListBean data);

    /**
     * 请求兑换列表错误信息
     * @param errorMsg
     */
    void onRequestExchangeListFail(String errorMsg);

    /**
     * 设置活动提醒
     */
    void setActicityRemind(RemindSetResultBean resultBean);

    /**
     * 设置轮播图
     * @param data
     */
    void setActivityBanner(ActivityBannerBean data);

    /**
     * 取消活动设置回调
     * @param result
     */
    void cancleActivityRemind(RemindSetResultBean result);
}

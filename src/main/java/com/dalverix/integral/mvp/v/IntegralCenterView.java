/*
 * Callbacks IntegralCenterPresenter uses to hand the screen the sign-in result, as the unwrapped
 * Entity, and the full expired-points response.
 */
package com.dalverix.integral.mvp.v;

import com.dalverix.integral.bean.DoSignResponse;
import com.dalverix.integral.bean.ExpiredPointsResponse;
import com.dalverix.library.framework.base.IView;

public interface IntegralCenterView extends IView {

    /**
     * 签到结果回调
     * @param result
     */
    void onDoSignResult(DoSignResponse.Entity result);

    /**
     * 获取过期积分返回的
     * @param result
     */
    void onExpiredPointsInfo(ExpiredPointsResponse result);

}

/*
 * Runs the points-center screen's two network calls, daily sign-in and the expiring-points lookup,
 * through BasePresenter.loadNetData with an IntegralCenterModel created along with the presenter.
 * Results reach IntegralCenterView only while getView() is non-null, and any failure is shown as a
 * toast of the error code. Neither call shows or hides a loading indicator.
 */
package com.dalverix.integral.mvp.p;

import androidx.annotation.Nullable;

import com.dalverix.integral.bean.DoSignResponse;
import com.dalverix.integral.bean.ExpiredPointsResponse;
import com.dalverix.integral.mvp.m.IntegralCenterModel;
import com.dalverix.integral.mvp.v.IntegralCenterView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;

public class IntegralCenterPresenter extends BasePresenter<IntegralCenterView> {

    private IntegralCenterModel model;

    public IntegralCenterPresenter(IntegralCenterView integralCenterView) {
        super(integralCenterView);
        model = new IntegralCenterModel();
    }

    /**
     * 每日签到
     */
    public void doSign(){
        loadNetData(model.doSign(), new INetCallBack<DoSignResponse>() {
            @Override
            public void onSuccess(@Nullable DoSignResponse result) {
                // Only the Entity inside the sign-in response is passed on, while the
                // expired-points handler forwards the whole response.
                if (getView()!=null)getView().onDoSignResult(result.getData());
            }

            @Override
            public void onFailed(String errorCode, @Nullable DoSignResponse isEmpty) {
                if (getView()!=null)getView().showToast(errorCode);
            }
        });
    }


    /**
     * 获取过期积分
     */
    public void getExpiredPointsInfo(){
        loadNetData(model.getExpiredPointsInfo(), new INetCallBack<ExpiredPointsResponse>() {
            @Override
            public void onSuccess(@Nullable ExpiredPointsResponse result) {
                if (getView()!=null)getView().onExpiredPointsInfo(result);
            }

            @Override
            public void onFailed(String errorCode, @Nullable ExpiredPointsResponse isEmpty) {
                if (getView()!=null)getView().showToast(errorCode);
            }
        });
    }

}

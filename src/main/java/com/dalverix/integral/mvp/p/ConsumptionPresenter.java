/*
 * Connects ConsumptionView to ConsumptionModlue. Each public method shows the loading indicator,
 * hands the model's Observable to BasePresenter.loadNetData and routes the outcome back to the
 * view. Success callbacks pass the parsed bean straight to the matching view method and leave
 * hiding the loader to the view. Failure callbacks hide loading themselves and then report the
 * error code. Every callback checks getView() for null first, in case the view has been detached
 * by the time the response arrives.
 */
package com.dalverix.integral.mvp.p;

import androidx.annotation.Nullable;

import com.dalverix.integral.bean.ActivityBannerBean;
import com.dalverix.integral.bean.ExchangeListBean;
import com.dalverix.integral.bean.RemindSetResultBean;
import com.dalverix.integral.mvp.m.ConsumptionModlue;
import com.dalverix.integral.mvp.v.ConsumptionView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;

public class ConsumptionPresenter extends BasePresenter<ConsumptionView> {

    private final ConsumptionModlue consumptionModlue;

    public ConsumptionPresenter(ConsumptionView consumptionView) {
        super(consumptionView);
        consumptionModlue = new ConsumptionModlue();
    }

    /**
     * Only the exchange-list request reports failure through onRequestExchangeListFail, so the
     * view can react to it on its own; the other three requests show the error code as a toast.
     */
    public void requestExchangeDate(int page, int pageSize,int status){
        getView().showLoading();
        loadNetData(consumptionModlue.getExchangeList(page, pageSize, status), new INetCallBack<ExchangeListBean>() {
            @Override
            public void onSuccess(ExchangeListBean result) {
                if (getView()!=null) {
                    getView().setExchangeList(result);
                }
            }

            @Override
            public void onFailed(String errorCode, @Nullable ExchangeListBean isEmpty) {
                if (getView()!=null) {
                    getView().hideLoading();
                    getView().onRequestExchangeListFail(errorCode);
                }
            }
        });
    }

    public void setActivityRemind(int activityId){
        getView().showLoading();
        loadNetData(consumptionModlue.setActivityRemind(activityId), new INetCallBack<RemindSetResultBean>() {
            @Override
            public void onSuccess(RemindSetResultBean result) {
                if (getView()!=null) {
                    getView().setActicityRemind(result);
                }
            }

            @Override
            public void onFailed(String errorCode, @Nullable RemindSetResultBean isEmpty) {
                if (getView()!=null) {
                    getView().hideLoading();
                    getView().showToast(errorCode);
                }
            }
        });
    }

    /**
     * Banner results go to setActivityBanner, which then has to hide the loader itself.
     */
    public void getActivityBanner(String type,String location) {
        getView().showLoading();
        loadNetData(consumptionModlue.getActivityBanner(type,location), new INetCallBack<ActivityBannerBean>() {
            @Override
            public void onSuccess(ActivityBannerBean result) {
                if (getView()!=null) {
                    getView().setActivityBanner(result);
                }
            }

            @Override
            public void onFailed(String errorCode, @Nullable ActivityBannerBean isEmpty) {
                if (getView()!=null) {
                    getView().hideLoading();
                    getView().showToast(errorCode);
                }
            }
        });
    }

    /**
     * Works like setActivityRemind but calls the cancel endpoint and reports success through the
     * view's cancleActivityRemind.
     */
    public void cancleActivityRemind(int activityId){
        getView().showLoading();
        loadNetData(consumptionModlue.cancleActivityRemind(activityId), new INetCallBack<RemindSetResultBean>() {
            @Override
            public void onSuccess(RemindSetResultBean result) {
                if (getView()!=null) {
                    getView().cancleActivityRemind(result);
                }
            }

            @Override
            public void onFailed(String errorCode, @Nullable RemindSetResultBean isEmpty) {
                if (getView()!=null) {
                    getView().hideLoading();
                    getView().showToast(errorCode);
                }
            }
        });
    }
}

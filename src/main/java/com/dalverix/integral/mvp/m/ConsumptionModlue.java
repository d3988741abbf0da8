/*
 * Builds the network calls for the exchange list, activity reminders and activity banners by
 * handing them to a service interface created from the shared ApiClient. Each method returns an
 * RxJava Observable for the presenter to pass on to loadNetData.
 */
package com.dalverix.integral.mvp.m;

import com.dalverix.integral.api.ConsumtionApiService;
import com.dalverix.integral.bean.ActivityBannerBean;
import com.dalverix.integral.bean.ExchangeListBean;
import com.dalverix.integral.bean.RemindSetResultBean;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ConsumptionModlue extends BaseModel {

    private ConsumtionApiService apiService;

    /**
     * The service is created once per model instance, here in the constructor, so every method can
     * use it straight away.
     */
    public ConsumptionModlue() {
        if (apiService==null)
            apiService = ApiClient.getInstance().create(ConsumtionApiService.class);
    }

    public Observable<ExchangeListBean> getExchangeList(int page, int pageSize,int status){
        return apiService.getExchangeList(page,pageSize,status);
    }

    public Observable<RemindSetResultBean> setActivityRemind(int activityId){
        // The reminder calls send activityId as a one-entry string map, turned into a request body
        // by BaseModel.getRequestBody.
        Map<String, String> map=new HashMap<>(1);
        map.put("activityId",String.valueOf(activityId));
        return apiService.setActivityRemind(getRequestBody(map));
    }

    /**
     * Builds the same body as setActivityRemind but sends it to the cancel endpoint.
     */
    public Observable<RemindSetResultBean> cancleActivityRemind(int activityId){
        Map<String, String> map=new HashMap<>(1);
        map.put("activityId",String.valueOf(activityId));
        return apiService.cancleActivityRemind(getRequestBody(map));
    }

    public Observable<ActivityBannerBean> getActivityBanner(String type,String location){
        return apiService.getActivityBanner(type,location);
    }
}

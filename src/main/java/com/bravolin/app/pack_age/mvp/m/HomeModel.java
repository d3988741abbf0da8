/*
 * Builds the home-screen requests on one tab API service: the tab menu, the remote app menu, the
 * cart count, a CMS config string, a user event entry and binding a push client id. Maps meant as
 * POST bodies are turned into a request body by the inherited getRequestBody.
 */
package com.bravolin.app.pack_age.mvp.m;

import com.bravolin.app.pack_age.activitys.splash.model.VTNTabBean;
import com.bravolin.app.pack_age.api.HomeTabApiService;
import com.bravolin.app.pack_age.entity.CMSResp;
import com.bravolin.app.pack_age.entity.GetCartNumResp;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.library.tabbar.bean.TabMenuBean;
import com.dc.cache.SPFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class HomeModel extends BaseModel {
    private HomeTabApiService tabApiServer;

    public HomeModel() {
        tabApiServer = ApiClient.getInstance().create(HomeTabApiService.class);
    }


    public Observable<TabMenuBean> getMenu() {
        // Sends the stored user token together with fixed platform, group and version values.
        return tabApiServer.getMenu(SPFactory.createUserSP().getToken(),"android","ABM","704");
    }
    public Observable<TabMenuBean<VTNTabBean>> getOSSAPPMenu(String token) {
        // "7.0.4" becomes "7_0_4" for the platform parameter. The current time in milliseconds
        // goes as the last argument, so each call sends a distinct value.
        String platform = "7.0.4".replace(".", "_");
        return tabApiServer.getOSSAPPMenu(token,platform,ACGAppProduct.current().getMenuAppTag(),System.currentTimeMillis()+"");
    }
    public Observable<WrapperRespEntity<GetCartNumResp>> getCartNum() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("scene", "PLATFORM");
        return tabApiServer.getCartNum(getRequestBody(paramsMap));
    }
    public Observable<CMSResp> getCMSConfigStr(String currentVersion) {
        return tabApiServer.getCMSConfigStr(currentVersion);
    }
    public Observable<BaseRespEntity> getUserEventEntry(){
        return tabApiServer.getUserEventEntry();
    }


    public Observable<BaseRespEntity> pushBind(String getuiClientId) {
        Map<String, String> paramsMap = new HashMap<>();
        // The client id is sent as "registerId", together with the product's push platform id and
        // a fixed type string.
        paramsMap.put("platformId", ACGAppProduct.current().getPushPlatformId());
        paramsMap.put("type", "getui");
        paramsMap.put("registerId", getuiClientId);
        return tabApiServer.pushBind(getRequestBody(paramsMap));
    }
}

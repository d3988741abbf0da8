/*
 * Retrofit declarations for push binding, cart count, tab menu lookup, a user event entry and CMS
 * page config, each returning an Observable of its parsed response and each tagged with a
 * Domain-Name header. Paths beginning with a slash resolve from the host root, while relative ones
 * such as app_menu/management are appended to the base URL's path.
 */
package com.bravolin.app.pack_age.api;

import com.bravolin.app.pack_age.activitys.splash.model.VTNTabBean;
import com.bravolin.app.pack_age.entity.CMSResp;
import com.bravolin.app.pack_age.entity.GetCartNumResp;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.library.tabbar.bean.TabMenuBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HomeTabApiService {
    @Headers({"Domain-Name: gate"})
    @POST("/api/message-push/message/user/bind")
    Observable<BaseRespEntity> pushBind(@Body RequestBody body);

    @Headers({"Domain-Name: gate"})
    @POST("/shopping-cart/front/common/shoppingCart/count")
    Observable<WrapperRespEntity<GetCartNumResp>> getCartNum(@Body RequestBody body);

    @Headers({"Domain-Name: abm"})
    @GET("app_menu/management")
    Observable<TabMenuBean> getMenu(@Query("token") String token, @Query("device") String device, @Query("from") String from,
                                    @Query("version") String version);

    /**
     * Retrofit fills the path by placeholder name, not argument order: menuJson menus, appTag a
     * and versionStr 1.0 give appResource/menus/a-1.0.json, with time sent as the v query.
     */
    @Headers({"Domain-Name: weex-config"})
    @GET("appResource/{menus_json}/{appTag}-{versionStr}.json")
    Observable<TabMenuBean<VTNTabBean>> getOSSAPPMenu(@Path("menus_json") String menuJson,
                                                      @Path("versionStr") String versionStr,
                                                      @Path("appTag") String appTag,
                                                      @Query("v") String time);

    @GET("/member-aggregation/userEvent/entry")
    @Headers({"Domain-Name: gate"})
    Observable<BaseRespEntity> getUserEventEntry();

    /**
     * Same endpoint family as getCMSConfigStr, but the page is named by an explicit pageId query
     * instead of the fixed indexPage path.
     */
    @GET("/api/market-adcontent/cms/page/render/config")
    @Headers({"Domain-Name: gate"})
    Observable<CMSResp> getTestCMSConfigStr(@Query("currentVersion") String currentVersion, @Query("pageId") String pageId);

    @GET("/api/market-adcontent/cms/page/render/config/indexPage")
    @Headers({"Domain-Name: gate"})
    Observable<CMSResp> getCMSConfigStr(@Query("currentVersion") String currentVersion);
}

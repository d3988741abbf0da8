/*
 * Runs the splash screen's startup requests and sends each result either to the SplashView or into
 * app-wide stores. Every public method starts one request through loadNetData with a callback. Ad
 * material and a patch URL go to the view. The app config is spread across router mapping, the
 * application object, the HTTP cache interceptor, shared preferences and the data center, and the
 * error page image URL is saved to preferences. Only the ad request reports failure to the view;
 * other failures leave earlier stored values in place. The methods share no state beyond the two
 * models built in the constructor.
 */
package com.bravolin.app.pack_age.activitys.splash.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.bravolin.app.pack_age.activitys.splash.SplashView;
import com.bravolin.app.pack_age.activitys.splash.model.SplashModel;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.business.mapping.RouterMappingManager;
import com.bravolin.app.pack_age.entity.SpAppConfigBean;
import com.bravolin.app.pack_age.entity.VTNAppConfigBean;
import com.bravolin.app.pack_age.entity.VersionBean;
import com.bravolin.app.pack_age.entity.WeexBannerEntity;
import com.bravolin.app.pack_age.entity.splash.ResourcesContentBean;
import com.bravolin.app.pack_age.mvp.m.ResourcesModel;
import com.bravolin.app.pack_age.tools.AppConfigTools;
import com.dalverix.base.helper.VtnAliLogHelper;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.datacenter.febase.utils.TenantAndChannelUtils;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.httpcache.bean.DCAppConfigBean;
import com.dalverix.library.httpcache.cache.CacheDataIntercept;
import com.dalverix.library.httpcache.cache.CacheDataManager;
import com.dalverix.library.router.Router;
import com.dc.cache.SPFactory;
import com.google.gson.Gson;

import java.util.concurrent.CopyOnWriteArrayList;

public class SplashPresenter extends BasePresenter<SplashView> {

    private ResourcesModel resourcesModel;
    private SplashModel model;

    public SplashPresenter(SplashView view) {
        super(view);

        resourcesModel = new ResourcesModel();
        model = new SplashModel();
    }

    /**
     * 获取启动页广告投放信息
     */
    public void requestResADInfo() {
        // Guests get no ad: failure is reported at once, with no network call.
        boolean isLogin = SPFactory.createUserSP().isLogin();
        if (!isLogin) {
            getView().requestResADInfoFailed();
            return;
        }
        // VTN outside the China site also gets no ad, so only a China-site VTN app reaches the VTN
        // place id below.
        if (ACGAppProduct.current().isVtn() && !DataCenterManager.getInstance().getAppSiteInfo().isChinaSite()) {
            getView().requestResADInfoFailed();
            return;
        }
        // The place id is chosen by product, then by channel: VTN, then Eimele, then SEA_MY and
        // SEA_VN. Any other channel falls to the SG id, including null, because TextUtils.equals
        // accepts null. Example: a non-VTN, non-Eimele app on channel SEA_VN requests
        // vtn_sea_vn_screen_splash_2_pic.
        String placeId = ACGAppProduct.current().isVtn() ?
                "vtn_screen_splash_2_pic" :
                ACGAppProduct.current().isEimele() ? "eimele_screen_splash_2_pic" :
                        TextUtils.equals("SEA_MY", TenantAndChannelUtils.getChannel()) ? "vtn_sea_my_screen_splash_2_pic" :
                                TextUtils.equals("SEA_VN", TenantAndChannelUtils.getChannel()) ? "vtn_sea_vn_screen_splash_2_pic" : "vtn_sea_sg_screen_splash_2_pic";
        loadNetData(resourcesModel.getResourcesContent(placeId), new INetCallBack<ResourcesContentBean>() {
            @Override
            public void onSuccess(ResourcesContentBean result) {
                getView().requestResADInfoSuccess(result);
            }

            @Override
            public void onFailed(String errorCode, ResourcesContentBean result) {
                // Reporting failure here too means the view hears back on every path of this
                // method, the early exits included.
                getView().requestResADInfoFailed();
            }
        });
    }

    public void requestPatchUrl() {
        // Non-release builds skip the patch check entirely.
        if (!ApkConstant.isRelease()) {
            return;
        }
        loadNetData(model.requestPatchUrl(), new INetCallBack<VersionBean>() {
            @Override
            public void onSuccess(VersionBean result) {
                // A null body, null data or an empty patch URL is dropped silently, just like a
                // request failure below.
                if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getPatchUrl())) {
                    getView().obtainPatchUrl(result.getData().getPatchUrl());
                }
            }

            @Override
            public void onFailed(String errorCode, VersionBean result) {

            }
        });
    }

    public void getAppConfig() {
        loadNetData(model.getAppConfig(), new INetCallBack<VTNAppConfigBean>() {
            @Override
            public void onSuccess(VTNAppConfigBean result) {
                // A null body changes nothing, and neither does a failed request.
                if (result != null) {
                    // Router mapping and the application's config bean are updated before the try
                    // block. They keep the fetched values even if the gray config handling below
                    // throws.
                    RouterMappingManager.getInstance().updateRouterMapping(result.getRouterMappingStr());
                    VtnApplicationLike.getLikeInstance().setConfigBean(result);

                    Gson gson = new Gson();
                    // 接口离线配置
                    CopyOnWriteArrayList<DCAppConfigBean.InterfaceOfflineBean> interfaceOffline = result.getInterfaceOffline();
                    // Only a non-empty offline list replaces the interceptor rules and is
                    // persisted as JSON to httpCache-config. An empty or missing list keeps the
                    // earlier rules.
                    if (interfaceOffline != null && interfaceOffline.size() > 0) {
                        CacheDataIntercept.getInstance().setCenter(interfaceOffline);
                        CacheDataManager.getInstance().saveOrUpdateFile("httpCache-config", new Gson().toJson(interfaceOffline));
                    }
                    if (!ApkConstant.isRelease()) {
                        Log.d("全局配置=>", "容器开关 = " + result.isNative_webview_switch_vtn() + "==>json = " + gson.toJson(result));
                    }
                    try {
                        // A gray config saved in preferences wins when it parses and has a
                        // non-empty configUrl: its configData is bound, and the log reports true
                        // with that URL. Otherwise the fetched result is bound, and the log
                        // reports false with the address from getAppConfigUrl.
                        SpAppConfigBean bean = gson.fromJson(SPFactory.createAppConfigSP().getGrayConfigData(), SpAppConfigBean.class);
                        if (bean != null && EmptyUtil.isNotEmpty(bean.getConfigUrl())) {
                            AppConfigTools.bindConfigData(bean.getConfigData());
                            VtnAliLogHelper.sendLogToNativeWebView(true, Router.business.getNativeWebSwitch(), Router.business.getDzhNativeWebSwitch(),
                                    bean.getConfigUrl());
                        } else {
                            AppConfigTools.bindConfigData(result);
                            VtnAliLogHelper.sendLogToNativeWebView(false, Router.business.getNativeWebSwitch(), Router.business.getDzhNativeWebSwitch(),
                                    SplashModel.getAppConfigUrl());
                        }
                        // The flag is saved only when present, so a config without the field keeps
                        // the earlier stored flag.
                        if (result.getImage_ads_new_scaletype() != null) {
                            SPFactory.createOtherSP().saveBoolValue("image_ads_new_scaletype", result.getImage_ads_new_scaletype());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppConfigTools.bindConfigData(result);
                    }
                    // Runs after the try whichever config was bound, so the data center gets the
                    // fetched result rather than the gray data.
                    DataCenterManager.getInstance().saveFeBaseConfig(result);
                    // WeChat with the app id this config brings (a first install has no earlier config)
                    VtnApplicationLike.getLikeInstance().registerWeiXinAppId(result.getWeiXinAppId());
                }
            }

            @Override
            public void onFailed(String errorCode, VTNAppConfigBean result) {

            }
        });
    }

    public void getErrorPageConfig() {
        loadNetData(model.getErrorPageConfig(), new INetCallBack<WeexBannerEntity>() {
            @Override
            public void onSuccess(WeexBannerEntity result) {
                // The image URL is stored under error_page_atmosphere only when both the result
                // and its URL are non-empty. Otherwise, as on failure, the earlier stored value
                // stays.
                if (EmptyUtil.isNotEmpty(result) && EmptyUtil.isNotEmpty(result.getImageUrl())) {
                    SPFactory.createOtherSP().saveValue("error_page_atmosphere", result.getImageUrl());
                }
            }

            @Override
            public void onFailed(String errorCode, WeexBannerEntity result) {

            }
        });

    }

}

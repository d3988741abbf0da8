/*
 * Loads the home page's CMS layout from the SharedPreferences cache or from the network and turns
 * the JSON into a CMSWrapperBean (component beans plus page config) for the view. Both sources go
 * through wrapperRespData, which parses the JSON, filters components by user level and delivers
 * the result on the main thread. The network path sends the last stored version, saves the version
 * and JSON when the server reports an update, and throws CMSConfigException for every other
 * outcome so it lands in the observer's onError. mLastCMSConfigVersion and the two SP keys are the
 * state shared between these steps.
 */
package com.bravolin.app.pack_age.mvp.p;

import android.text.TextUtils;

import com.bravolin.app.pack_age.entity.CMSResp;
import com.bravolin.app.pack_age.mvp.m.HomeModel;
import com.bravolin.app.pack_age.mvp.v.HomeFragmentViewI;
import com.bravolin.app.pack_age.router.module.login.manager.AccountProviderManager;
import com.bravolin.app.pack_age.weex.CMSConfigException;
import com.dalverix.cms.component.bean.BaseCMSComponentBean;
import com.dalverix.cms.component.bean.CMSWrapperBean;
import com.dalverix.cms.component.bean.EmptyCMSComponentBean;
import com.dalverix.cms.component.bean.PageConfigBean;
import com.dalverix.cms.component.tab.bean.TabComponentBean;
import com.dalverix.cms.component.tab.bean.TabNavConfigBean;
import com.dalverix.cms.model.CountdownComponentBean;
import com.dalverix.cms.model.ImageComponentBean;
import com.dalverix.cms.model.TaskConfigComponentBean;
import com.dalverix.library.framework.base.BasePresenter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @describe：获取CMS数据
 */

public class HomeFragmentPresenter extends BasePresenter<HomeFragmentViewI> {

    public static final String CMS_SP_KEY_CONFIG_VERSION = "CMS_SP_CONFIG_VERSION";   // CMS配置版本号缓存key
    public static final String CMS_SP_KEY_CONFIG_STR = "CMS_SP_KEY_CONFIG_STR"; // CMS配置缓存key
    /**
     * Loaded from SP in the constructor, sent with each network request, replaced only when the
     * server reports an update and emptied by clearCacheVersion.
     */
    private String mLastCMSConfigVersion = ""; //上一次获取的cms配置信息字符串的版本号

    private HomeModel model = new HomeModel();

    public HomeFragmentPresenter(HomeFragmentViewI homeFragmentViewI) {
        super(homeFragmentViewI);
        // Reading the saved version here means the first request after a restart already carries
        // the version of the cached config; it is empty when nothing was saved.
        mLastCMSConfigVersion = SPUtils.getInstance().getString(CMS_SP_KEY_CONFIG_VERSION, "");
    }

    /**
     * 从缓存SP中获取CMS配置数据，使用之前缓存的配置信息来初始化页面
     */
    public void getCMSConfigFromCache() {
        String jsonStr = SPUtils.getInstance().getString(CMS_SP_KEY_CONFIG_STR);
        // With no cached config the pipeline is never started, so the view gets no callback at
        // all, not even dismissNativeCMSComponent.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        // Wrapping the cached string in Observable.just lets the cache path share the parsing,
        // filtering and threading used for network data.
        wrapperRespData(Observable.just(jsonStr));
    }

    /**
     * 从网络获取CMS配置（带上次的版本号）：有新版本时缓存并刷新页面；服务端要求降级时清除所有缓存；
     * 没有新版本或请求失败时走 wrapperRespData 的静默失败
     */
    public void getCMSConfigFromNet() {
        // This map runs before wrapperRespData's own steps; any exception thrown here skips
        // parsing and goes straight to the observer's onError.
        wrapperRespData(model.getCMSConfigStr(mLastCMSConfigVersion).map(new Function<CMSResp, String>() {
            @Override
            public String apply(CMSResp resp) throws Exception {
                // A failed or empty response leaves SP untouched, so the previously cached config
                // stays in effect.
                if (!resp.isSuccess() || resp.data == null) {
                    throw new CMSConfigException();
                }
                // The cache is cleared before throwing so that onError's hasCacheCmsFile check
                // finds nothing and tells the view to hide its CMS components; with the opposite
                // order the old config would stay on screen.
                if (resp.data.isDismissNativeComponent()) {
                    clearCache();
                    throw new CMSConfigException();
                }
                // No newer config than the version sent; onError then does nothing visible while a
                // cache exists.
                if (!resp.data.isNeedUpdate()) {
                    throw new CMSConfigException();
                }
                String jsonStr = resp.data.getStyleContent();
                // Version and JSON are saved before parsing, so the next cache load and the next
                // request use the new config even if parsing it later fails.
                mLastCMSConfigVersion = resp.data.newerVersion;
                SPUtils.getInstance().put(CMS_SP_KEY_CONFIG_VERSION, mLastCMSConfigVersion);
                SPUtils.getInstance().put(CMS_SP_KEY_CONFIG_STR, jsonStr);
                return jsonStr;
            }
        }));
    }

    /**
     * 由于是静默更新，网络获取cms文件失败时，不应该有任何提示，但要判断从缓存中取出的cms配置文件是否为空，
     * 如果cms文件数据为空，则应该隐藏所有cms对应的view；如果cms文件数据不为空，则什么都不做，用户感知不到
     */
    private boolean hasCacheCmsFile() {
        // Read from SP on each call rather than kept in a field, so it reflects a clearCache done
        // earlier in the same chain.
        String cacheStr = SPUtils.getInstance().getString(CMS_SP_KEY_CONFIG_STR);
        return !TextUtils.isEmpty(cacheStr);
    }

    /**
     * Resets the version in memory and in SP so the next getCMSConfigFromNet sends an empty
     * version; the cached JSON itself is kept.
     */
    public void clearCacheVersion() {
        mLastCMSConfigVersion = "";
        SPUtils.getInstance().put(CMS_SP_KEY_CONFIG_VERSION, "");
    }

    /**
     * 清除所有缓存（包括更新标识和配置文件）
     */
    private void clearCache() {
        clearCacheVersion();
        // Once this empty string is stored, getCMSConfigFromCache returns early and
        // hasCacheCmsFile reports false.
        SPUtils.getInstance().put(CMS_SP_KEY_CONFIG_STR, "");
    }

    /**
     * Shared by both sources: JSON errors and upstream exceptions all end in onError, and a result
     * reaches the view only through onNext.
     */
    private void wrapperRespData(Observable<String> observable) {

        observable.map(new Function<String, CMSWrapperBean>() {
                    @Override
                    public CMSWrapperBean apply(String s) throws Exception {
                        CMSWrapperBean wrapperBean = new CMSWrapperBean();
                        // A top-level string that is not a JSON object throws here; a missing
                        // componentJsonData gives an empty string, which parseItem turns into an
                        // empty list.
                        JSONObject jsonObject = new JSONObject(s);
                        ArrayList<BaseCMSComponentBean> cmsComponentBeanList =
                                parseItem(jsonObject.optString("componentJsonData"));
                        wrapperBean.cmsComponentList = cmsComponentBeanList;
                        PageConfigBean bean = GsonUtils.fromJson(jsonObject.optString("pageConfig"), PageConfigBean.class);
                        wrapperBean.mPageConfigBean = bean;
                        return wrapperBean;
                    }
                })
                .map(new Function<CMSWrapperBean, CMSWrapperBean>() {
                    @Override
                    public CMSWrapperBean apply(CMSWrapperBean cmsWrapperBean) throws Exception {
                        // Filtering runs on every delivery with the level read at that moment, so
                        // the stored JSON stays unfiltered and a level change shows on the next
                        // load.
                        cmsWrapperBean.cmsComponentList = filterCompByUserLevel(cmsWrapperBean.cmsComponentList);
                        return cmsWrapperBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CMSWrapperBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CMSWrapperBean cmsWrapperBean) {
                        // The null check drops the result when no view is attached.
                        if (getView() != null) {
                            getView().getCMSConfigSuccess(cmsWrapperBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are silent: the view is told only when no cached config exists,
                        // and then hides all CMS components; with a cache the current page is left
                        // as it is.
                        if (!hasCacheCmsFile()) {
                            if (getView() != null) getView().dismissNativeCMSComponent();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 根据用户等级，过滤组件
     */
    private List<BaseCMSComponentBean> filterCompByUserLevel(List<BaseCMSComponentBean> cmsComponentList) {
        // The level is read once per call and applied to every top-level component; nested tab
        // lists are not filtered here.
        int level = AccountProviderManager.getInstance().getUserLevel();
        List<BaseCMSComponentBean> filterResult = new ArrayList<>();
        // Order is kept and each bean decides for itself through isMatchByLevel.
        for (BaseCMSComponentBean bean : cmsComponentList) {
            if (bean.isMatchByLevel(level)) {
                filterResult.add(bean);
            }
        }
        return filterResult;
    }

    /**
     * 解析组件配置字符串
     */
    private ArrayList<BaseCMSComponentBean> parseItem(String jsonStr) {
        ArrayList<BaseCMSComponentBean> result = new ArrayList<>();
        try {
            // Items are converted in order and an exception ends the loop while keeping earlier
            // items; for example, in a four-element array whose third element is not an object,
            // the first two beans are returned. Invalid JSON returns an empty list.
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                result.add(convertToCompBean(jsonArray.optJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 转成APP中的组件配置bean
     *
     * @param object 某个组件的JSON数据
     * @return 对应的组件配置bean
     */
    private BaseCMSComponentBean convertToCompBean(final JSONObject object) {
        // A missing type becomes an empty string and falls to the default branch.
        String type = object.optString("type");
        switch (type) {
            case "access-nav-tab":
                // tab
                return convertTabBean(object);
            case "access-marketing-task":
                // 任务组件
                return GsonUtils.fromJson(object.toString(), TaskConfigComponentBean.class);
            case "access-marketing-countdown":
                //倒计时组件
                return GsonUtils.fromJson(object.toString(), CountdownComponentBean.class);
            case "access-picture-v2":
                //图片组件
                return GsonUtils.fromJson(object.toString(), ImageComponentBean.class);
            // Unknown types become EmptyCMSComponentBean placeholders instead of being dropped, so
            // the list has one entry per JSON item.
            default:
                EmptyCMSComponentBean compBean = new EmptyCMSComponentBean();
                return compBean;
        }
    }

    /**
     * Tab components carry a component list per tab; each list is written back to JSON and run
     * through parseItem, so nested tabs are expanded recursively through convertToCompBean.
     */
    private TabComponentBean convertTabBean(JSONObject object) {
        TabComponentBean tabComponentBean = GsonUtils.fromJson(object.toString(), TabComponentBean.class);
        // Nothing to expand when Gson yields null or the tab has no details, so the bean is
        // returned as it is.
        if (tabComponentBean == null || tabComponentBean.details == null) {
            return tabComponentBean;
        } else {
            List<TabNavConfigBean.TabInfo> tabList = tabComponentBean.details;
            for (TabNavConfigBean.TabInfo info : tabList) {
                if (info.list != null) {
                    String json = GsonUtils.toJson(info.list);
                    info.cmsBeanList = parseItem(json);
                }
            }
            return tabComponentBean;
        }

    }
}

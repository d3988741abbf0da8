/*
 * Loads a Weex template for a module and hands it to the view. When local caching is on and a
 * target md5 is given, loadWX first tries a cached copy that must match that md5. If that fails,
 * it downloads from sourceUrl, writes the result to the cache and shows it. In every other case
 * the view is asked to request the module config. requestWXContent fetches a URL directly with no
 * caching. The cache helpers at the end delegate to WXCacheManager for file content and to
 * WXDBManager for the stored config record.
 */
package com.dalverix.library.weex.mvp.p;

import android.text.TextUtils;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.framework.utils.MD5Util;
import com.dalverix.library.weex.db.WXDBManager;
import com.dalverix.library.weex.entity.WXConfigEntity;
import com.dalverix.library.weex.entity.WeexContentRespWrapper;
import com.dalverix.library.weex.mvp.m.WXModel;
import com.dalverix.library.weex.mvp.v.IWXView;
import com.dalverix.library.weex.util.WXCacheManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/*Weex模块P*/
public class WXPresenter extends BasePresenter<IWXView> implements IWXCachePresenter {

    private WXModel model = new WXModel();

    public WXPresenter(IWXView view) {
        super(view);
    }

    public void loadWX(final String moduleId, final String destModuleMd5,final String sourceUrl) {
        // The presenter can outlive its page, so nothing starts once the view is detached.
        if (getView() == null) {
            return;
        }
        // Without local caching or a target md5 there is nothing to check a cache against, so
        // control goes straight to a config request.
        if (!getView().isOpenWXLocal() || TextUtils.isEmpty(destModuleMd5)) {
            getView().requestConfig(moduleId);
        } else {
            // Cache first. getCacheFile errors when no valid cached copy exists, and
            // onErrorResumeNext then swaps in a network fetch from sourceUrl that also writes the
            // cache.
            loadNetData(getCacheFile(moduleId, destModuleMd5)
                            .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends WeexContentRespWrapper>>() {
                                @Override
                                public ObservableSource<? extends WeexContentRespWrapper> apply(Throwable throwable) throws Exception {
                                    return getWeexCodeFromSourceUrlAndWriteCache(moduleId, destModuleMd5, sourceUrl);
                                }
                            })
                    , new INetCallBack<WeexContentRespWrapper>() {
                        @Override
                        public void onSuccess(WeexContentRespWrapper wrapper) {
                            if (getView() == null) {
                                return;
                            }
                            // Empty content means both sources gave nothing. For example, an empty
                            // sourceUrl yields a wrapper with null content, and the view falls
                            // back to requesting config.
                            if (TextUtils.isEmpty(wrapper.content)) {
                                getView().requestConfig(moduleId);
                            } else {
                                getView().getWXContent(true, wrapper.isFromCache, wrapper.content);
                            }
                        }

                        @Override
                        public void onFailed(String message, WeexContentRespWrapper obj) {
                            if (getView() == null) {
                                return;
                            }
                            // A failed network fallback also ends in a config request, so the page
                            // always gets one of the two outcomes.
                            getView().requestConfig(moduleId);
                        }
                    });
        }
    }

    /**
     * 从本地加载模板内容
     *
     * @param moduleId       页面标志
     * @param desModuleMd5   模板唯一标示
     */
    private Observable<WeexContentRespWrapper> getCacheFile(final String moduleId, final String desModuleMd5) {
        return Observable.create(new ObservableOnSubscribe<WeexContentRespWrapper>() {
            @Override
            public void subscribe(ObservableEmitter<WeexContentRespWrapper> emitter) throws Exception {
                // 获取模板内容 如果模板内容存在直接显示
                String weexCodeContent = getWeexCodeContent(moduleId, desModuleMd5);
                // Throwing here makes Observable.create deliver onError, which is what triggers
                // the sourceUrl fallback in loadWX. A valid hit emits one wrapper flagged as from
                // cache and then completes.
                if (TextUtils.isEmpty(weexCodeContent)) {
                    throw new IllegalArgumentException("load cache failed");
                } else {
                    emitter.onNext(new WeexContentRespWrapper(true, weexCodeContent));
                    emitter.onComplete();
                }
            }
        });
    }


    /**
     * 加载sourceUrl的内容，并以moduleId和destModuleMd5 存入数据库和缓存
     */
    private Observable<WeexContentRespWrapper> getWeexCodeFromSourceUrlAndWriteCache(final String moduleId, final String destModuleMd5, final String sourceUrl) {
        // With no URL to fetch, this emits a wrapper with null content instead of erroring, so
        // loadWX routes it to a config request.
        if(TextUtils.isEmpty(sourceUrl)){
            return Observable.just(new WeexContentRespWrapper(false, null));
        }
        return model.getWXContent(sourceUrl)
                .map(new Function<String, WeexContentRespWrapper>() {
                    @Override
                    public WeexContentRespWrapper apply(String content) throws Exception {
                        return new WeexContentRespWrapper(false,content);
                    }
                })
                .map(new Function<WeexContentRespWrapper, WeexContentRespWrapper>() {
                    @Override
                    public WeexContentRespWrapper apply(WeexContentRespWrapper wrapper) throws Exception {
                        // Only non-empty downloads are stored. The config keeps module id, url and
                        // md5 so that getWeexCodeContent can validate the copy later, but saveFile
                        // skips writing if the view is gone or caching is off.
                        if (!TextUtils.isEmpty(wrapper.content)) {
                            WXConfigEntity config = new WXConfigEntity();
                            config.setModule_id(moduleId);
                            config.setSource_url(sourceUrl);
                            config.setMd5(destModuleMd5);
                            saveFile(config, wrapper.content);
                        }
                        return wrapper;
                    }
                });
    }

    /**
     * 获取模板内容 如果模板内容存在 返回, 如果不存在， 返回null
     * @param moduleId 页面标志
     * @param destModuleMd5 模板唯一标示
     * @return 有效模板的内容
     */
    private String getWeexCodeContent(String moduleId, String destModuleMd5) {
        // Every check must pass, or the method returns null. destModuleMd5 must be non-null
        // because it is lower-cased below, and loadWX only calls this path with a non-empty md5.
        if (!hasCacheFile(moduleId)) {
            return null;
        }
        WXConfigEntity cacheConfig = getCacheConfig(moduleId);
        if (cacheConfig == null) {
            return null;
        }
        // This comparison against the DB record is case-sensitive, unlike the content check below.
        if (!TextUtils.equals(destModuleMd5, cacheConfig.getMd5())) {
            // 若存储的模板md5与目的模板的md5不一致，则返回空
            return null;
        }
        String cacheContent = getCacheContent(moduleId);
        if (TextUtils.isEmpty(cacheContent)) {
            return null;
        }
        // The value MD5Util.decode derives from the cached text must match the target md5 as well.
        // This catches a cache file whose content no longer agrees with its DB record.
        String decodedString = MD5Util.decode(cacheContent);
        if (TextUtils.isEmpty(decodedString)) {
            return null;
        }
        // md5全部转小写对比
        if (!TextUtils.equals(decodedString.toLowerCase(), destModuleMd5.toLowerCase())) {
            // 若存储的模板内容解析的MD5与目的模板的md5不一致，则返回空
            return null;
        }
        return cacheContent;
    }

    /**
     * This is a direct fetch that never reads or writes the cache. Success is reported with
     * isCache false, and failure as getWXContent(false, false, null).
     */
    public void requestWXContent(String url, String moduleId, String wxMd5) {
        LogUtils.d("component-weex", "requestWXContent>>>url = " + url + ">>>moduleId = " + moduleId + ">>>wxMd5 = " + wxMd5);
        loadNetData(model.getWXContent(url), new INetCallBack<String>() {
            @Override
            public void onSuccess(String content) {
                if (getView() != null) {
                    getView().getWXContent(true, false, content);
                }
            }

            @Override
            public void onFailed(String message, String obj) {
                if (getView() != null) {
                    getView().getWXContent(false, false, null);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public WXConfigEntity getCacheConfig(String moduleId) {
        // Returns the record saved by WXCacheManager.saveFile, or null when the module was never
        // cached.
        return WXDBManager.getInstance().query(moduleId);
    }

    @Override
    public boolean hasCacheFile(String moduleId) {
        return WXCacheManager.getInstance().hasCacheFile(moduleId);
    }

    @Override
    public String getCacheContent(String moduleId) {
        return WXCacheManager.getInstance().getCacheContent(moduleId);
    }

    @Override
    public void saveFile(WXConfigEntity config, String content) {
        // Skipping when the view is detached or local caching is off means a download that
        // finishes after the page closes is not cached.
        if (getView() == null) {
            return;
        }
        if (!getView().isOpenWXLocal()) {
            return;
        }
        WXCacheManager.getInstance().saveFile(config, content);
    }
}

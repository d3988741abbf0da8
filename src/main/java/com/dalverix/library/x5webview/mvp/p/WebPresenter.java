/*
 * Fetches share data for a web page: live, special and article share info, mini-program QR codes,
 * an invite response and a short link. Every method except the short-link one hands a request
 * built by the shared WebModel to the inherited loadNetData, together with an INetCallBack that
 * relays the outcome to the caller's WCallback. The short-link method subscribes to the model's
 * observable itself: the work runs on the RxJava io scheduler and results arrive on the Android
 * main thread. The WView given to the constructor goes to BasePresenter, and no method here uses
 * it.
 */
package com.dalverix.library.x5webview.mvp.p;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.x5webview.bean.SpecialInviteResponse;
import com.dalverix.library.x5webview.mvp.m.WebModel;
import com.dalverix.library.x5webview.mvp.v.IShareParams;
import com.dalverix.library.x5webview.mvp.v.WView;
import com.dalverix.library.x5webview.share.bean.ShareArticleInfo;
import com.dalverix.library.x5webview.share.bean.ShareConfig;
import com.dalverix.library.x5webview.share.bean.ShareLiveInfo;
import com.dalverix.library.x5webview.share.bean.ShareQrCodeBean;
import com.dalverix.library.x5webview.share.bean.ShareQrCodeWeexBean;
import com.dalverix.library.x5webview.share.bean.ShareSpecialInfo;
import com.dalverix.library.x5webview.share.interfaces.WCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class WebPresenter extends BasePresenter<WView> {

    /**
     * One model is created with each presenter and supplies the request for every method below.
     */
    private final WebModel webModel = new WebModel();

    public WebPresenter(WView viewCall) {
        super(viewCall);
    }

    /**
     * 获取直播分享数据
     */
    public void getLiveShare(int liveId, final WCallback<ShareLiveInfo> callback) {
        // The live id goes to the model unchanged. The callback may be null, and then both results
        // and failures are dropped.
        loadNetData(webModel.getLiveShare(liveId), new INetCallBack<ShareLiveInfo>() {
            @Override
            public void onSuccess(ShareLiveInfo info) {
                // If EmptyUtil.isNotEmpty rejects the info, the success is dropped and the
                // callback gets neither getResult nor failResult.
                if (EmptyUtil.isNotEmpty(info)) {
                    if (callback != null) {
                        callback.getResult(info);
                    }
                }
            }

            @Override
            public void onFailed(String s, ShareLiveInfo info) {
                // Every failure that loadNetData reports becomes failResult, and the message and
                // body passed in here are discarded.
                if (callback != null) {
                    callback.failResult();
                }
            }

            @Override
            public void onNetErrorType(String s) {

            }
        });
    }

    /**
     * 获取专题分享参数
     */
    public void getSpecialShare(String specialId, final WCallback<ShareSpecialInfo> callback) {
        // This follows the same flow as getLiveShare, but the key is the special id string.
        loadNetData(webModel.getSpecialShare(specialId), new INetCallBack<ShareSpecialInfo>() {
            @Override
            public void onSuccess(ShareSpecialInfo info) {
                if (EmptyUtil.isNotEmpty(info)) {
                    if (callback != null) {
                        callback.getResult(info);
                    }
                }
            }

            @Override
            public void onFailed(String s, ShareSpecialInfo info) {
                if (callback != null) {
                    callback.failResult();
                }
            }

            @Override
            public void onNetErrorType(String s) {

            }
        });

    }

    /**
     * 获取文章分享参数
     */
    public void getArticleShare(String pageId, final WCallback<ShareArticleInfo> callback) {
        // This follows the same flow as getLiveShare, but the key is the page id string.
        loadNetData(webModel.getArticleShare(pageId), new INetCallBack<ShareArticleInfo>() {
            @Override
            public void onSuccess(ShareArticleInfo info) {
                if (EmptyUtil.isNotEmpty(info)) {
                    if (callback != null) {
                        callback.getResult(info);
                    }
                }
            }

            @Override
            public void onFailed(String s, ShareArticleInfo info) {
                if (callback != null) {
                    callback.failResult();
                }
            }

            @Override
            public void onNetErrorType(String s) {

            }
        });
    }

    /**
     * 获取微信小程序分享码信息
     */
    public void getMiniProQrUrl(String monitorId, ShareConfig.ShareType type, String bizId, String page, final WCallback<ShareQrCodeBean> callback) {
        // The monitor id, share type, biz id and page are handed to the model unchanged.
        loadNetData(webModel.getMiniProQrUrl(monitorId, type, bizId, page), new INetCallBack<ShareQrCodeBean>() {
            // Unlike the three share lookups above, this anonymous callback does not override
            // onNetErrorType.
            @Override
            public void onSuccess(ShareQrCodeBean bean) {
                if (EmptyUtil.isNotEmpty(bean)) {
                    if (callback != null) {
                        callback.getResult(bean);
                    }
                }
            }

            @Override
            public void onFailed(String s, ShareQrCodeBean shareQrCodeBean) {
                if (callback != null) {
                    callback.failResult();
                }
            }
        });
    }

    /**
     * 获取通用网页http短连接
     */
    public void getHttpShareShotLink(int id, boolean isRefresh, IShareParams params, final WCallback<String> callback) {
        // This subscribes directly instead of going through loadNetData. The request runs on the
        // io scheduler and is observed on the main thread, so the callback runs on the main
        // thread.
        webModel.getHttpShareShotLink(id, isRefresh, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // The callback is used here without a null check, so this method needs a
                        // non-null callback. Each emitted string goes to getResult.
                        callback.getResult(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in the chain, including one raised by the model's observable,
                        // becomes failResult, and the Throwable is dropped.
                        callback.failResult();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 通过weex获取微信小程序分享码信息
     */
    public void getMiniProQrUrlByWeex(final WCallback<ShareQrCodeWeexBean> callback) {
        // This takes no arguments, so what is requested depends only on the model.
        loadNetData(webModel.getMiniProQrUrlByWeex(), new INetCallBack<ShareQrCodeWeexBean>() {
            @Override
            public void onSuccess(ShareQrCodeWeexBean bean) {
                if (EmptyUtil.isNotEmpty(bean)) {
                    if (callback != null) {
                        callback.getResult(bean);
                    }
                }
            }

            @Override
            public void onFailed(String s, ShareQrCodeWeexBean shareQrCodeBean) {
                if (callback != null) {
                    callback.failResult();
                }
            }
        });
    }

    /**
     * 获取 邀请码 数据
     */
    public void getInviteParam(Map<String, String> map, final WCallback<SpecialInviteResponse> callback) {
        // The parameter map is passed to the model as given.
        loadNetData(webModel.getInviteParam(map), new INetCallBack<SpecialInviteResponse>() {
            @Override
            public void onSuccess(SpecialInviteResponse specialInviteResponse) {
                // Unlike the other lookups, the response is forwarded without an EmptyUtil check.
                if (callback != null) {
                    callback.getResult(specialInviteResponse);
                }
            }

            @Override
            public void onFailed(String s, SpecialInviteResponse specialInviteResponse) {
                if (callback != null) {
                    callback.failResult();
                }
            }
        });
    }

}

/*
 * Turns two ShareModel requests into plain strings for a CallBack supplied by the caller.
 * generateShortLink requests a short link for a value and saveOrigin sends a key; each passes its
 * request to the inherited loadNetData with an INetCallBack that unwraps the response bean. A
 * failed request is reported as an empty string, so callers tell success from failure by checking
 * for an empty result. One model instance is created with the presenter and serves both requests.
 */
package com.dalverix.library.sharewidget.mvp.p;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.IView;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.sharewidget.bean.resp.ShortLinkBean;
import com.dalverix.library.sharewidget.bean.resp.ShotSaveOriginBean;
import com.dalverix.library.sharewidget.mvp.m.ShareModel;

public class SharePresenter extends BasePresenter<IView> {

    private ShareModel mModel = new ShareModel();

    public SharePresenter(IView view) {
        super(view);
    }

    public void generateShortLink(String vaule, CallBack callBack) {
        loadNetData(mModel.generateShortLink(vaule), new INetCallBack<ShortLinkBean>() {
            @Override
            public void onSuccess(ShortLinkBean bean) {
                // Only a non-empty mini-program short link reaches the callback. A null bean, null
                // data or an empty link produces no call at all, unlike the failure path.
                if (null != bean && null != bean.getData() && EmptyUtil.isNotEmpty(bean.getData().getWeChatMiniShortLink())) {
                    callBack.onApiResult(bean.getData().getWeChatMiniShortLink());
                }
            }

            @Override
            public void onFailed(String message, ShortLinkBean errorBean) {
                callBack.onApiResult("");
            }
        });
    }


    public void saveOrigin(String key, CallBack callBack) {
        loadNetData(mModel.shotSaveOrigin(key), new INetCallBack<ShotSaveOriginBean>() {
            @Override
            public void onSuccess(ShotSaveOriginBean bean) {
                // A null bean or empty data is reported as the same empty string as a failed
                // request.
                if (null != bean && EmptyUtil.isNotEmpty(bean.getData())) {
                    callBack.onApiResult(bean.getData());
                } else {
                    callBack.onApiResult("");
                }
            }

            @Override
            public void onFailed(String message, ShotSaveOriginBean errorBean) {
                callBack.onApiResult("");
            }
        });
    }

    public interface CallBack {
        void onApiResult(String result);
    }

}

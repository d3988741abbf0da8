/*
 * Loads Weex page content from a URL for a WXView by passing the model's Observable to
 * loadNetData. The view receives requestWXContent(true, body) on success or
 * requestWXContent(false, null) on failure.
 */
package com.bravolin.app.pack_age.mvp.p;

import com.bravolin.app.pack_age.mvp.m.WXModel;
import com.bravolin.app.pack_age.mvp.v.WXView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;

public class WXPresenter extends BasePresenter<WXView> {
    private WXModel model;

    public WXPresenter(WXView view) {
        super(view);
        model = new WXModel();
    }

    public void getWXWithUrl(String url) {
        loadNetData(model.getWXContent(url), new INetCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (getView() != null) {
                    getView().requestWXContent(true, s);
                }
            }

            @Override
            public void onFailed(String msg, String s) {
                // The failure message is discarded; the view only learns that the request failed.
                if (getView() != null) {
                    getView().requestWXContent(false, null);
                }
            }
        });
    }
}

/*
 * Network access for sharing: wraps two calls of ShareApiService, which is obtained once per model
 * from ApiClient.getInstance() when the model is created, and returns their Observables unchanged.
 */
package com.dalverix.library.sharewidget.mvp.m;

import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.library.sharewidget.api.ShareApiService;
import com.dalverix.library.sharewidget.bean.resp.ShortLinkBean;
import com.dalverix.library.sharewidget.bean.resp.ShotSaveOriginBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ShareModel extends BaseModel {
    private ShareApiService mService = ApiClient.getInstance().create(ShareApiService.class);

    /**
     * 生成短链接
     *
     * @param shareLink 页面链接
     * @return 短链接结果
     */
    public Observable<ShortLinkBean> generateShortLink(String shareLink) {
        Map<String, String> param = new HashMap<>();
        // The link is sent under the key pageUrl; a null link is still put in, since HashMap
        // allows null values.
        param.put("pageUrl", shareLink);
        return mService.generateShortLink(param);
    }

    /**
     * 保存数据
     *
     * @param params 请求参数
     * @return 保存结果
     */
    public Observable<ShotSaveOriginBean> shotSaveOrigin(String params) {
        return mService.saveOrigin(params);
    }
}

/*
 * Builds backend requests for the web-view screens and returns each one as an Observable from a
 * single API proxy. Most methods pass their arguments straight through to that proxy. The QR-code
 * method also builds its own request: it reads the current user id and page, serializes share
 * parameters to JSON with Gson, and sends them in a string map.
 */
package com.dalverix.dzhwebivew.mvp;

import android.app.Activity;

import com.dalverix.dzhwebivew.api.DzhWebApi;
import com.dalverix.dzhwebivew.bean.QrCodeResp;
import com.dalverix.dzhwebivew.bean.ShortLinkReq;
import com.dalverix.dzhwebivew.bean.ShortLinkResp;
import com.dalverix.dzhwebivew.bean.WelFareShareRep;
import com.dalverix.dzhwebivew.bean.WelFareTagRep;
import com.dalverix.dzhwebivew.bean.XiaMenAccountBalanceResp;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.library.x5webview.interfaces.IX5User;
import com.dalverix.library.x5webview.manager.X5WebViewManager;
import com.dalverix.library.x5webview.share.bean.ShareQrCodeBean;
import com.dalverix.library.x5webview.share.bean.ShareShortLinkParamBean;
import com.google.gson.Gson;
import com.lib.sharedialog.bean.BirthdayInfoBean;
import com.elbevik.widget.share.model.VipProductShareBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class DzhWebModel {

    private final DzhWebApi apiServer;

    public DzhWebModel() {
        // The proxy is created once per model instance, and every method below shares it.
        apiServer = ApiClient.getInstance().create(DzhWebApi.class);
    }

    public Observable<BirthdayInfoBean> getBirthdayShareInfo(boolean needBirthdaySubmitDate) {
        return apiServer.getBirthdayShareInfo(needBirthdaySubmitDate);
    }

    public Observable<WelFareShareRep> getMarketShareInfo(Map<String, Object> map) {
        return apiServer.getMarketShareInfo(map);
    }

    public Observable<VipProductShareBean> getVipProductShareInfo(int shareType) {
        return apiServer.getVipProductShareInfo(shareType);
    }

    public Observable<QrCodeResp> getMiniProgramQrUrl(Map<String, String> map) {
        return apiServer.getMiniProgramQrUrl(map);
    }
    
    public Observable<ShareQrCodeBean> getMiniProQrUrl(String url, String fromWhere, String businessParams) {
        ShareShortLinkParamBean shareParams = new ShareShortLinkParamBean();
        shareParams.setShare_plat_from(2);

        // Stays 0 when the user id is missing or not numeric. Long.valueOf throws on null or
        // non-digit text, and a null user object throws too; either way the exception is caught
        // and only printed.
        long shareIdCard = 0;
        try {
            shareIdCard = Long.valueOf(X5WebViewManager.getInstance().getIX5User().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both id fields are set only for a positive id, so an unparsable id leaves them at the
        // bean's defaults.
        if (shareIdCard > 0) {
            shareParams.setShare_idcode(shareIdCard);
            shareParams.setSource_share_idcode(shareIdCard);
        }

        IX5User ix5user=X5WebViewManager.getInstance().getIX5User();
        // Prefers the first entry of the user's top-page info. If the user is null or that info is
        // empty, it falls back to the class name of the last activity on the UI stack, and with no
        // activity the page id stays unset.
        if(ix5user!=null && EmptyUtil.isNotEmpty(ix5user.getTaskTopPageInfo())){
            shareParams.setShare_page_id(ix5user.getTaskTopPageInfo()[0]);
        }else{
            Activity currentActivity = UIStackHelper.getInstance().getLastActivity();
            if (null != currentActivity) {
                shareParams.setShare_page_id(currentActivity.getClass().getName());
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put("page", url);
        // The id is appended even when it is 0, so businessParams "a=1" with no usable id becomes
        // "a=1&c=0". A null businessParams becomes "null&c=0" through string concatenation.
        map.put("businessParams", businessParams + "&c=" + shareIdCard);
        shareParams.setBiz_id("default");
        shareParams.setBiz_type(fromWhere);
        // The whole parameter bean travels as a single JSON string under one map key.
        String activityParams = new Gson().toJson(shareParams);
        map.put("shortLinkParams", activityParams);
        return apiServer.getMiniProQrUrl(map);
    }

    public Observable<WrapperRespEntity<ShortLinkResp>> getMiniProgramShortLink(String url) {
        // Unlike the other calls, this one returns a WrapperRespEntity envelope, so callers must
        // unwrap the ShortLinkResp themselves.
        ShortLinkReq shortLinkReq = new ShortLinkReq(url);
        return apiServer.getMiniProShortLink(shortLinkReq);
    }

    public Observable<WelFareTagRep> getTagId(Map<String, Object> map) {
        return apiServer.getTagId(map);
    }

    public Observable<XiaMenAccountBalanceResp> queryXiaMenAccountBalance() {
        return apiServer.queryXiaMenAccountBalance();
    }
}

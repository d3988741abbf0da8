/*
 * Runs each request of the web page's DzhWebModel through BasePresenter.loadNetData and passes the
 * results to the DzhView. Each public method starts one request. Most success callbacks drop null
 * or empty payloads before calling the view. Failures are ignored except in the mini-program QR
 * code, balance and short-link requests, which notify the view. getView() is read when the
 * callback runs, and only the market-share and tag callbacks check it for null.
 */
package com.dalverix.dzhwebivew.mvp;

import android.text.TextUtils;

import com.dalverix.dzhwebivew.bean.QrCodeResp;
import com.dalverix.dzhwebivew.bean.ShortLinkResp;
import com.dalverix.dzhwebivew.bean.ShortLinkShareParams;
import com.dalverix.dzhwebivew.bean.WelFareShareRep;
import com.dalverix.dzhwebivew.bean.WelFareTagRep;
import com.dalverix.dzhwebivew.bean.XiaMenAccountBalanceResp;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.library.x5webview.share.bean.ShareQrCodeBean;
import com.lib.sharedialog.bean.BirthdayInfoBean;
import com.elbevik.widget.share.model.VipProductShareBean;

import java.util.Map;

public class DzhWebPresenter extends BasePresenter<DzhView> {
    /**
     * Created in the constructor and shared by every request this presenter starts.
     */
    private final DzhWebModel webModel;

    public DzhWebPresenter(DzhView iView) {
        super(iView);
        this.webModel = new DzhWebModel();
    }

    public void getBirthdayShareInfo(boolean refreshCoupon) {
        // Passes refreshCoupon to the model. The result reaches the view without a null check, and
        // failures are dropped.
        loadNetData(webModel.getBirthdayShareInfo(refreshCoupon), new INetCallBack<BirthdayInfoBean>() {
            @Override
            public void onSuccess(BirthdayInfoBean birthdayInfoBean) {
                getView().getBirthdayShareInfo(birthdayInfoBean);
            }

            @Override
            public void onFailed(String msg, BirthdayInfoBean data) {


            }
        });
    }

    public void getMarketShareInfo(Map<String, Object> param) {
        // Passes on only the inner data, and only when the view, the response and its data are all
        // present.
        loadNetData(webModel.getMarketShareInfo(param), new INetCallBack<WelFareShareRep>() {
            @Override
            public void onSuccess(WelFareShareRep welFareShareRep) {
                if (getView() != null && welFareShareRep != null && welFareShareRep.data != null) {
                    getView().getWelfareShareInfo(welFareShareRep.data);
                }
            }

            @Override
            public void onFailed(String msg, WelFareShareRep data) {

            }
        });
    }

    public void getTagId(Map<String, Object> param) {
        // Hands the whole tag response to the view, after checking both the response and the view.
        loadNetData(webModel.getTagId(param), new INetCallBack<WelFareTagRep>() {
            @Override
            public void onSuccess(WelFareTagRep welFareTagRep) {
                if (welFareTagRep != null){
                    if (getView() != null) {
                        getView().getWelfareTagInfo(welFareTagRep);
                    }
                }
            }

            @Override
            public void onFailed(String msg, WelFareTagRep data) {

            }
        });
    }

    public void getVipProductShareInfo() {
        // The model is always called with the argument 4 here.
        loadNetData(webModel.getVipProductShareInfo(4), new INetCallBack<VipProductShareBean>() {
            @Override
            public void onSuccess(VipProductShareBean vipProductShareResp) {
                // EmptyUtil checks both the wrapper and its data. An empty result leaves the view
                // uncalled, just as a failure does.
                if (EmptyUtil.isNotEmpty(vipProductShareResp) && EmptyUtil.isNotEmpty(vipProductShareResp.getData()))
                    getView().getVipProductShareInfo(vipProductShareResp.getData());
            }

            @Override
            public void onFailed(String msg, VipProductShareBean data) {

            }
        });
    }

    public void getMiniProgramQrUrl(Map<String, String> param) {
        loadNetData(webModel.getMiniProgramQrUrl(param), new INetCallBack<QrCodeResp>() {
            @Override
            public void onSuccess(QrCodeResp qrImgResp) {
                // Only a non-empty response with non-empty data reaches the view, and a failed
                // call is ignored.
                if (EmptyUtil.isNotEmpty(qrImgResp) && EmptyUtil.isNotEmpty(qrImgResp.getData()))
                    getView().getMiniProgramQrUrl(qrImgResp.getData());
            }

            @Override
            public void onFailed(String msg, QrCodeResp data) {

            }
        });
    }

    public void getMiniProQrUrl(String shareUrl, String path, String scene) {
        // A missing payload and a failed call both reach the view as getMiniProQrUrlFail, so
        // either outcome produces a view callback.
        loadNetData(webModel.getMiniProQrUrl(shareUrl, path, scene), new INetCallBack<ShareQrCodeBean>() {
            @Override
            public void onSuccess(ShareQrCodeBean shareQrCodeBean) {
                if (shareQrCodeBean != null && shareQrCodeBean.getData() != null)
                    getView().getMiniProQrUrl(shareQrCodeBean.getData());
                else {
                    getView().getMiniProQrUrlFail();
                }
            }

            @Override
            public void onFailed(String msg, ShareQrCodeBean data) {
                getView().getMiniProQrUrlFail();
            }
        });
    }

    public void queryXiaMenAccountBalanceApi() {
        loadNetData(webModel.queryXiaMenAccountBalance(), new INetCallBack<XiaMenAccountBalanceResp>() {
            @Override
            public void onSuccess(XiaMenAccountBalanceResp s) {
                // A response without data is dropped, which is what lets xiaMenBalanceSuccess read
                // getData without its own check.
                if (s != null && s.getData() != null)
                    getView().xiaMenBalanceSuccess(s);

            }

            @Override
            public void onFailed(String msg, XiaMenAccountBalanceResp data) {
                // The response's own message is preferred over msg. When both are empty, the view
                // is not notified and shows nothing.
                if (EmptyUtil.isNotEmpty(data) && EmptyUtil.isNotEmpty(data.getMsg()))
                    getView().xiaMenBalanceFail(data.getMsg());
                else if (EmptyUtil.isNotEmpty(msg))
                    getView().xiaMenBalanceFail(msg);
            }
        });
    }

    public void getMiniProgramShortLink(String miniApi){
        // Every outcome goes to the view through getMiniProgramShortLinkSuccess. A null wrapper or
        // a failure is turned into the empty-link params, as if no link came back.
        loadNetData(webModel.getMiniProgramShortLink(miniApi), new INetCallBack<WrapperRespEntity<ShortLinkResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<ShortLinkResp> shareQrCodeBean) {
                if (shareQrCodeBean != null)
                    getView().getMiniProgramShortLinkSuccess(generateShortLinkShareParams(shareQrCodeBean.data));
                else {
                    getView().getMiniProgramShortLinkSuccess(generateShortLinkShareParams(null));
                }
            }

            @Override
            public void onFailed(String msg, WrapperRespEntity<ShortLinkResp> data) {
                getView().getMiniProgramShortLinkSuccess(generateShortLinkShareParams(null));
            }
        });
    }

    /**
     * Returns ShortLinkShareParams("") for a null response or an empty weChatMiniShortLink.
     * Otherwise it returns the two-argument form with 1 and the link.
     */
    private ShortLinkShareParams generateShortLinkShareParams(ShortLinkResp shortLinkResp){
        if (shortLinkResp == null) return new ShortLinkShareParams("");
        if (TextUtils.isEmpty(shortLinkResp.weChatMiniShortLink)) return new ShortLinkShareParams("");
        return new ShortLinkShareParams(1, shortLinkResp.weChatMiniShortLink);
    }
}

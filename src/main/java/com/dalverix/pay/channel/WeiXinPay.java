/*
 * Starts a WeChat app payment and passes its outcome to an IPayResult callback. The constructor
 * subscribes the object to SDEventManager. startPay stores the callback, parses the JSON order
 * text into WeXinPayInfo, checks that the installed WeChat can pay, then builds a PayReq and sends
 * it. The outcome arrives later as an event on the main thread and becomes a PayCompleteInfo with
 * code "1" or "0". onActivityDestroyed ends the subscription.
 */
package com.dalverix.pay.channel;

import android.content.Intent;

import com.dalverix.base.constant.EnumEventTag;
import com.dalverix.library.framework.utils.GsonUtil;
import com.dalverix.pay.IPayResult;
import com.dalverix.pay.bean.PayCompleteInfo;
import com.dalverix.pay.bean.WeXinPayInfo;
import com.dalverix.sdk.wechat.wxapi.WXApiImpl;
import com.blankj.utilcode.util.Utils;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;
import com.sunday.eventbus.SDEventObserver;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WeiXinPay implements IPay, SDEventObserver {
    /**
     * Callback for the current payment. Only startPay sets it, and onEventMainThread calls it, so
     * startPay has to run before a result event comes.
     */
    private IPayResult mIPayResult;

    public WeiXinPay() {
        SDEventManager.register(this);
    }

    @Override
    public String getPayType() {
        return "weiXinPay";
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void startPay(String outInfo, IPayResult iPayResult) {
        mIPayResult = iPayResult;
        WeXinPayInfo weXinPayInfo = GsonUtil.gsonToBean(outInfo, WeXinPayInfo.class);
        // A null bean is reported as missing parameters, and nothing is sent to WeChat.
        if (weXinPayInfo == null) {
            iPayResult.payParamsMissing(); // 参数缺失
            return;
        }

        //1.判断微信是否支持支付
        boolean supportPay = WXApiImpl.getInstance().isSupportPay();
        // If WeChat can't pay, the attempt ends at once with code "0" and a user message, and no
        // request is sent.
        if (!supportPay) {
            mIPayResult.payComplete(new PayCompleteInfo("0",
                    "\u60a8\u624b\u673a\u5b89\u88c5\u7684\u5fae\u4fe1\u6682\u4e0d\u652f\u6301\u652f\u4ed8\uff0c\u8bf7\u68c0\u67e5\u5fae\u4fe1\u540e\u91cd\u65b0\u652f\u4ed8")); // 支付失败，微信不支持支付
            return;
        }

        // The order's app id is registered before the request that carries it is sent.
        WXApiImpl.getInstance().registerApp(Utils.getApp(), weXinPayInfo.getAppid());
        PayReq req = new PayReq();
        //微信开放平台审核通过的应用APPID
        req.appId = weXinPayInfo.getAppid();
        //微信支付分配的商户号
        req.partnerId = weXinPayInfo.getPartnerid();
        //微信返回的支付交易会话ID
        req.prepayId = weXinPayInfo.getPrepayid();
        //随机字符串
        req.nonceStr = weXinPayInfo.getNoncestr();
        //时间戳
        req.timeStamp = weXinPayInfo.getTimestamp();
        //扩展字段,这里固定填写Sign=WXPay
        req.packageValue = "Sign=WXPay";
        //签名
        req.sign = weXinPayInfo.getSign();
        req.extData = "app data";
        //最后调用api方法向微信发送请求
        WXApiImpl.getInstance().sendReq(req);

    }

    @Override
    public void onActivityDestroyed() {
        SDEventManager.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onEvent(SDBaseEvent event) {
    }

    @Override
    public void onEventMainThread(SDBaseEvent baseMessage) {
        // Only the success and fail tags reach the callback; every other tag falls to default and
        // is ignored.
        EnumEventTag tag = EnumEventTag.valueOf(baseMessage.getTagInt());
        switch (tag) {
            case WECHAT_PAY_SUCCESS:
                mIPayResult.payComplete(new PayCompleteInfo("1", "")); // 支付成功
                break;
            case WECHAT_PAY_FAIL:
                mIPayResult.payComplete(new PayCompleteInfo("0", "")); // 支付失败
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventAsync(SDBaseEvent event) {

    }

    @Override
    public void onEventBackgroundThread(SDBaseEvent event) {

    }
}

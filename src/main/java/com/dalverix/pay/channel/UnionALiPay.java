/*
 * UnionPay variant that pays through Alipay via UnionPayManager.payAliPay. The SDK callback is
 * acted on only for code 1003, which reports "0" with an install prompt. Otherwise the outcome
 * comes from onActivityResume, which reports "-1" once while a payment is pending. Activity-result
 * forwarding and cleanup are inherited from UnionPay.
 */
package com.dalverix.pay.channel;

import android.text.TextUtils;

import com.dalverix.pay.IPayResult;
import com.dalverix.pay.bean.PayCompleteInfo;
import com.dalverix.sdk.unionpay.UnionPayFactory;
import com.blankj.utilcode.util.ActivityUtils;

public class UnionALiPay extends UnionPay {

    private boolean isPayInProgress;

    @Override
    public String getPayType() {
        return "unionPay_aliPay";
    }

    @Override
    public void startPay(String payInfo, IPayResult iPayResult) {
        mIPayResult = iPayResult;
        // Replaces any manager from an earlier call with a new one bound to the current top
        // activity.
        unionPayManager = UnionPayFactory.createUnionPay(ActivityUtils.getTopActivity());
        unionPayManager.payAliPay(payInfo, (code, message) -> {
                    // Every code other than 1003 is ignored here.
                    if (TextUtils.equals(code, "1003")) {
                        //1003 未安装支付宝
                        iPayResult.payComplete(new PayCompleteInfo("0", "请安装支付宝"));
                    }
                }
        );

        // Set unconditionally after the request is issued, so the next resume reports "-1" once,
        // even after a 1003 report.
        isPayInProgress = true;
    }

    @Override
    public void onActivityResume() {
        if (mIPayResult == null || !isPayInProgress)
            return;
        // returning to the page while a payment is pending reports it as failed
        mIPayResult.payComplete(new PayCompleteInfo("-1", ""));
        isPayInProgress = false;
    }
}

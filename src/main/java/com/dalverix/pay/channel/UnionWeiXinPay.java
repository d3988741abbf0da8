/*
 * UnionPay variant that pays through WeChat via UnionPayManager.payWX. It passes the SDK
 * callback's code and message straight to the caller, and also reports "-1" once on the first
 * resume while the payment is pending. Activity-result forwarding and cleanup are inherited from
 * UnionPay.
 */
package com.dalverix.pay.channel;

import com.dalverix.pay.IPayResult;
import com.dalverix.pay.bean.PayCompleteInfo;
import com.dalverix.sdk.unionpay.UnionPayFactory;
import com.blankj.utilcode.util.ActivityUtils;

public class UnionWeiXinPay extends UnionPay {

    private boolean isPayInProgress;

    @Override
    public String getPayType() {
        return "unionPay_weiXin";
    }

    @Override
    public void startPay(String payInfo, IPayResult iPayResult) {
        mIPayResult = iPayResult;
        unionPayManager = UnionPayFactory.createUnionPay(ActivityUtils.getTopActivity());
        unionPayManager.payWX(payInfo, (code, message) -> {
            // Code and message pass through unchanged, so the caller receives the SDK's own codes.
            iPayResult.payComplete(new PayCompleteInfo(code, message));
        });
        // Set after the request, so the first resume that follows reports "-1" and clears the
        // flag.
        isPayInProgress = true;
    }

    @Override
    public void onActivityResume() {
        if (mIPayResult != null && isPayInProgress) {
            mIPayResult.payComplete(new PayCompleteInfo("-1", ""));
            isPayInProgress = false;
        }
    }
}

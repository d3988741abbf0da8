/*
 * Base UnionPay channel: startPay creates a UnionPayManager for the top activity and starts a
 * cloud quick-pay from the last activity on the UI stack. Every listener result is reported as
 * "-1" with the SDK's resultInfo. onActivityResult forwards to the manager and onActivityDestroyed
 * clears it. Subclasses replace startPay and onActivityResume and inherit this forwarding.
 */
package com.dalverix.pay.channel;

import android.content.Intent;

import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.pay.IPayResult;
import com.dalverix.pay.bean.PayCompleteInfo;
import com.dalverix.sdk.unionpay.UnionPayFactory;
import com.dalverix.sdk.unionpay.UnionPayManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.chinaums.pppay.unify.UnifyPayListener;

public class UnionPay implements IPay {

    /**
     * Protected so subclasses can assign their own manager in startPay; it stays null until
     * startPay runs, which is why the lifecycle hooks check it.
     */
    protected UnionPayManager unionPayManager;
    protected IPayResult mIPayResult;

    @Override
    public String getPayType() {
        return "unionPay";
    }

    @Override
    public void startPay(String payInfo, IPayResult iPayResult) {
        mIPayResult = iPayResult;
        unionPayManager = UnionPayFactory.createUnionPay(ActivityUtils.getTopActivity());
        unionPayManager.payCloudQuickPay(UIStackHelper.getInstance().getLastActivity(), payInfo, new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String resultInfo) {
                // resultCode is not read; every result, whatever its code, is passed on as "-1"
                // with the SDK's info text.
                iPayResult.payComplete(new PayCompleteInfo("-1", resultInfo));
            }
        });
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result without filtering by request code.
        if (unionPayManager!=null)unionPayManager.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onActivityDestroyed() {
        if (unionPayManager!=null)unionPayManager.clear();
    }
}

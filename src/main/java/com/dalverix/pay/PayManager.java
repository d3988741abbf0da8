/*
 * Picks a payment channel by the payType parameter of a JavaScript bridge request and hands it the
 * payParams string, reporting early failures to the IPayResult. The chosen channel is kept in a
 * field shared by the lifecycle callbacks registered on the top activity and by onActivityResult,
 * so resume, destroy and activity results reach whichever channel last started a payment. Until
 * startPay has matched a channel, forwarding does nothing.
 */
package com.dalverix.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.x5webview.jshandler.JsHandleBean;
import com.dalverix.pay.channel.ALiPay;
import com.dalverix.pay.channel.IPay;
import com.dalverix.pay.channel.LianLianALiPay;
import com.dalverix.pay.channel.TNGPay;
import com.dalverix.pay.channel.UnionALiPay;
import com.dalverix.pay.channel.UnionPay;
import com.dalverix.pay.channel.UnionWeiXinPay;
import com.dalverix.pay.channel.WeiXinMiniPay;
import com.dalverix.pay.channel.WeiXinPay;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PayManager {
    private IPay payChannel;

    /**
     * Parameters are checked before channel lookup, so a request missing both values reports only
     * payParamsMissing.
     */
    public void startPay(JsHandleBean jsHandleBean,  IPayResult iPayResult) {
        String payParams = jsHandleBean.getParamsByKey("payParams");
        String payType = jsHandleBean.getParamsByKey("payType");
        if (TextUtils.isEmpty(payParams) || TextUtils.isEmpty(payType)) {
            iPayResult.payParamsMissing();
            return;
        }
        IPay foundChannel = findPayChannel(payType);
        if (foundChannel == null) {
            iPayResult.noFindPayChannel();
            return;
        }
        // Assigned only after a match, so a failed request leaves any previously chosen channel in
        // place.
        payChannel = foundChannel;
        addActivityLifeCycleListener();
        payChannel.startPay(payParams, iPayResult);
    }

    private IPay findPayChannel(String payType) {
        List<IPay> channelList = getPayChannelList();
        for (IPay pay : channelList) {
            // The first match in list order wins; a null or empty payType never reaches here
            // because it returns earlier.
            if (TextUtils.equals(pay.getPayType(), payType)) return pay;
        }
        return null;
    }

    /**
     * Builds fresh channel instances on every call, so no channel state carries over between
     * payments.
     */
    private List<IPay> getPayChannelList() {
        List<IPay> channelList = new ArrayList<>();
        channelList.add(new UnionPay());
        channelList.add(new UnionALiPay());
        channelList.add(new UnionWeiXinPay());
        channelList.add(new WeiXinMiniPay());
        channelList.add(new WeiXinPay());
        channelList.add(new ALiPay());
        channelList.add(new LianLianALiPay());
        channelList.add(new TNGPay());
        return channelList;
    }

    /***
     * 添加回调的声明周期监听
     */
    private void addActivityLifeCycleListener() {
        Activity activity = UIStackHelper.getInstance().getLastActivity();
        ActivityUtils.addActivityLifecycleCallbacks(activity, new Utils.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if(null!=payChannel)  payChannel.onActivityResume();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if(null!=payChannel)  payChannel.onActivityDestroyed();
                // Drops the callbacks registered for that activity once it is destroyed.
                ActivityUtils.removeActivityLifecycleCallbacks(activity);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != payChannel) payChannel.onActivityResult(requestCode, resultCode, data);
    }
}

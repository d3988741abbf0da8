/*
 * Contract for a payment channel. startPay begins a payment from an info string and reports the
 * outcome through IPayResult. The lifecycle methods let the hosting Activity pass its resume,
 * result and destroy events to the channel.
 */
package com.dalverix.pay.channel;

import android.content.Intent;

import com.dalverix.pay.IPayResult;

/**
 * @Name: IPay
 * @Description:
 * 支付渠道接口
 */
public interface IPay {

    /**
     * String keys naming each channel; the union entries split one combined type into separate
     * Alipay and WeChat variants.
     */
    String PAY_TYPE_WEI_XIN_MINI_PAY = "weiXinMiniPay"; // 微信
    String PAY_TYPE_Wei_XIN_PAY = "weiXinPay"; // 微信
    String PAY_TYPE_ALI_PAY = "aliPay"; // 支付宝
    String PAY_TYPE_LI_LI_PAY = "lianLianPay"; // 连连支付
    String PAY_TYPE_TNG_PAY = "TNGPay"; // TNG支付
    String PAY_TYPE_UNION_PAY = "unionPay"; // 银联支付宝snd微信
    String PAY_TYPE_UNION_ALI_PAY = "unionPay_aliPay"; // 银联支付宝
    String PAY_TYPE_UNION_WEI_XIN_PAY = "unionPay_weiXin"; // 银联微信

    void startPay(String payInfoContent, IPayResult payResult);
    /*生命周期函数*/
    void onActivityResume();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    String getPayType();
    void onActivityDestroyed();

}

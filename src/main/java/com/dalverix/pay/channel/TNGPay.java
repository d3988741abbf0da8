/*
 * TNG wallet channel that reuses LianLianALiPay's fields and its resume and destroy handling, but
 * opens the URL directly instead of using a WebView. startPay decodes the JSON and reads "url",
 * and this class's own private doPay opens that URL through the wallet app or the router. Either
 * way it sets isWaitingPayResult, so the next onActivityResume reports "-1" once. The parent's
 * WebView is never created on this path.
 */
package com.dalverix.pay.channel;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalverix.library.router.CRouterHelper;
import com.dalverix.pay.IPayResult;
import com.dalverix.pay.bean.PayCompleteInfo;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import java.net.URLDecoder;

import org.json.JSONObject;

public class TNGPay extends LianLianALiPay {
    @Override
    public String getPayType() {
        return "TNGPay";
    }

    @Override
    public void startPay(String payInfo, IPayResult iPayResult) {
        mIPayResult = iPayResult;
        try {
            JSONObject jsonObject = new JSONObject(URLDecoder.decode(payInfo, "UTF-8"));
            // getString throws if "url" is missing, so a missing key lands in the catch and
            // reports "0".
            String gatewayUrl = jsonObject.getString("url");
            doPay(gatewayUrl);

        } catch (Exception e) {
            e.printStackTrace();
            iPayResult.payComplete(new PayCompleteInfo("0", "支付信息异常"));
            return;
        }
    }

    private void doPay(String gatewayUrl) {
        // An empty URL is reported as "0" before any app is launched, and the waiting flag stays
        // unset.
        if(TextUtils.isEmpty(gatewayUrl)) {
            mIPayResult.payComplete(new PayCompleteInfo("0", "支付信息异常"));
            return;
        }
        // If neither wallet package name is installed, the URL is handed to the router's
        // multiple-intent provider.
        if(!AppUtils.isAppInstalled("com.iap.linker_portal")&&
                !AppUtils.isAppInstalled("my.com.tngdigital.ewallet")){
            // no wallet app installed: hand the url to the router
            CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(Utils.getApp(), gatewayUrl);
        }else{
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setData(Uri.parse(gatewayUrl));
            ActivityUtils.getTopActivity().startActivity(intent);
        }
        // Set on both branches, so returning to the host activity reports "-1" once through the
        // inherited onActivityResume.
        isWaitingPayResult = true;
    }
}

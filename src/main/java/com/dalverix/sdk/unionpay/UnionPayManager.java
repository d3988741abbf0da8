/*
 * Starts payments through two SDKs: three channel methods set the shared plugin's listener and
 * send a UnifyPayRequest carrying a channel code and the caller's raw payData, while
 * payCloudQuickPay launches a separate payment screen whose outcome arrives through
 * onActivityResult. The plugin is obtained once in the constructor and released by clear.
 */
package com.dalverix.sdk.unionpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPayManager {

    private UnifyPayPlugin mUnifyPayPlugin;

    private UnifyPayListener mCloudQuickPay;

    UnionPayManager(Context context) {
        mUnifyPayPlugin = UnifyPayPlugin.getInstance(context);
    }


    /**
     * Setting the listener on each call means the latest caller's listener receives the plugin
     * result, replacing any earlier one.
     */
    public void payWX(String payData, UnifyPayListener unifyPayListener) {
        mUnifyPayPlugin.setListener(unifyPayListener);
        final UnifyPayRequest payRequest = new UnifyPayRequest();
        payRequest.payChannel = "01";

        try {
            // Only this channel parses payData: a non-empty appid initialises the plugin first,
            // and malformed JSON is only logged, so the request is still sent.
            JSONObject object = new JSONObject(payData);
            String appId = object.optString("appid", "");
            if (!TextUtils.isEmpty(appId)) {
                mUnifyPayPlugin.initialize(appId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        payRequest.payData = payData;
        mUnifyPayPlugin.sendPayRequest(payRequest);
    }

    public void payAliPay(String payData, UnifyPayListener unifyPayListener) {

        mUnifyPayPlugin.setListener(unifyPayListener);
        final UnifyPayRequest payRequest = new UnifyPayRequest();
        payRequest.payChannel = "02";
        payRequest.payData = payData;
        mUnifyPayPlugin.sendPayRequest(payRequest);
    }

    private void payUMSPay(String payData, UnifyPayListener unifyPayListener) {

        mUnifyPayPlugin.setListener(unifyPayListener);
        UnifyPayRequest payRequest = new UnifyPayRequest();
        payRequest.payChannel = "03";
        payRequest.payData = payData;
        mUnifyPayPlugin.sendPayRequest(payRequest);
    }

    //快捷支付
    public void payCloudQuickPay(Context context, String payData, UnifyPayListener unifyPayListener) {
        // Kept in a field because the result comes back later through onActivityResult rather than
        // through the plugin.
        mCloudQuickPay = unifyPayListener;
        try {
            JSONObject jsonData = new JSONObject(payData);
            // A missing tn or invalid JSON reports 2003 at once and never starts the payment.
            String tradeNo = jsonData.getString("tn");
            UPPayAssistEx.startPay(context, null, null, tradeNo, "00");
        } catch (JSONException e) {
            e.printStackTrace();
            mCloudQuickPay.onResult("2003", "数据异常");
        }
    }

    /**
     * Must be forwarded from the host activity; requestCode and resultCode are not checked. A
     * pay_result of success gives 0000, fail gives 2003 and cancel gives 1000, in any letter case;
     * other or empty values produce no callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCloudQuickPay != null && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String payResult = bundle.getString("pay_result", "");
                if (!TextUtils.isEmpty(payResult)) {
                    if (payResult.equalsIgnoreCase("success")) {
                        mCloudQuickPay.onResult("0000", "");
                    } else if (payResult.equalsIgnoreCase("fail")) {
                        mCloudQuickPay.onResult("2003", "");
                    } else if (payResult.equalsIgnoreCase("cancel")) {
                        mCloudQuickPay.onResult("1000", "");
                    }
                }
            }
        }
    }


    /**
     * After clear the plugin field is null, so the channel methods would throw; only
     * payCloudQuickPay and onActivityResult still work.
     */
    public void clear() {
        if (mUnifyPayPlugin != null) {
            mUnifyPayPlugin.clean();
            mUnifyPayPlugin = null;
        }
    }
}

/*
 * Routes payment requests from a Weex page to a union-pay manager and sends each result back
 * through the JS callback saved from the latest request. The manager is created on first use and
 * reused. The route path picks WeChat, Alipay or cloud quick pay, and the URL-decoded paymentInfo
 * string is passed on. For WeChat and Alipay, a flag set before paying lets onActivityResume
 * report an "unknow" result if the user comes back before a result callback clears it. Activity
 * results are forwarded to the manager, and the manager is cleared when the activity is destroyed.
 */
package com.bravolin.app.pack_age.module.router;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.sdk.unionpay.UnionPayFactory;
import com.dalverix.sdk.unionpay.UnionPayManager;
import com.taobao.weex.bridge.JSCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UnionPayModule extends BaseRouterModule {

    private UnionPayManager unionPayManager;

    private JSCallback callback;

    private boolean isAliPay=false;

    private boolean isWXPay=false;

    @Override
    void doPathWithBundle(String path, Bundle bundle, JSCallback callback) {
        // A null bundle returns before the callback is replaced, so any earlier saved callback
        // stays in place.
        if(bundle == null) return;
        if(unionPayManager==null){
            unionPayManager=UnionPayFactory.createUnionPay(mWXSDKInstance.getContext());
        }
        this.callback=callback;
        String paymentInfo = bundle.getString("paymentInfo");
        // If decoding fails, the exception is printed and the undecoded string is sent to the SDK.
        try {
            paymentInfo= URLDecoder.decode(paymentInfo,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Both flags are reset before each request, so a flag left pending by an earlier payment
        // cannot trigger a resume report for this one; the cloudpay path leaves both false.
        isAliPay=false;
        isWXPay=false;
        switch (path) {
            case "/umsppay/wechat":
                // Set before paying so returning to this page reports "unknow". The payWX callback
                // clears this flag, so only the first of the two reports reaches JS.
                isWXPay=true;
                unionPayManager.payWX(paymentInfo, (code, msg) -> {
                    if(isWXPay){
                        isWXPay=false;
                        invokeJs(code,msg);
                    }
                });
                break;
            case "/umsppay/alipay":
                isAliPay=true;
                unionPayManager.payAliPay(paymentInfo, (code, msg) -> {
                    // Only code "1003" is reported here. Any other code leaves isAliPay set, so
                    // the next resume reports "unknow" instead.
                    if(TextUtils.equals("1003",code)){
                        isAliPay=false;
                        invokeJs(code,msg);
                    }
                });
                break;
            case "/umsppay/cloudpay":
                // No flag is set for cloud pay, so onActivityResume never reports it; every SDK
                // result goes straight to JS.
                unionPayManager.payCloudQuickPay(mWXSDKInstance.getContext(), paymentInfo, (code, msg) -> invokeJs(code, msg));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(unionPayManager!=null){
            unionPayManager.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (unionPayManager != null) unionPayManager.clear();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        //如果是云闪付或者状态为false 则视为不需要查询支付结果
        if(isAliPay){
            // Each flag is cleared before invoking, so a later resume does not report the same
            // payment twice.
            isAliPay=false;
            if(callback!=null){
                Map<String,Object> map=new HashMap();
                Map<String,Object> result=new HashMap<>();
                map.put("success",true);
                result.put("data",map);
                result.put("result","unknow");
                callback.invoke(result);
            }
        }else if(isWXPay){
            isWXPay=false;
            if(callback!=null){
                Map<String,Object> map=new HashMap();
                Map<String,Object> result=new HashMap<>();
                map.put("success",true);
                result.put("data",map);
                result.put("result","unknow");
                callback.invoke(result);
            }
        }
    }

    /**
     * Every SDK result is wrapped with result "success", failure codes included; the code and
     * message are nested under "data".
     */
    private void invokeJs(String errorCode,String resultInfo){
        if(callback!=null){
            Map<String,Object> map=new HashMap();
            Map<String,Object> result=new HashMap<>();
            map.put("errorCode",errorCode);
            map.put("resultInfo",resultInfo);
            result.put("data",map);
            result.put("result","success");
            callback.invoke(result);
        }
    }
}

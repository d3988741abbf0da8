/*
 * Opens a wallet payment URL taken from the script's paymentInfo and reports back when the app
 * resumes. doPathWithBundle decodes the URL-encoded JSON and passes its url field to doPay. doPay
 * opens the link directly when either of two wallet packages is installed, and otherwise hands it
 * to the router helper's intent provider. Both branches set isWaitingPayResult, and the next
 * onActivityResume reports success once and clears the flag.
 */
package com.bravolin.app.pack_age.module.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.dalverix.library.router.CRouterHelper;
import com.blankj.utilcode.util.AppUtils;
import com.taobao.weex.bridge.JSCallback;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TngPayModule extends BaseRouterModule {

    private JSCallback mCallback;
    private boolean isWaitingPayResult = false;
    private static final String LL_LOGGER_PAY_ERROR = "PAY_ERROR";
	private static final String LL_LOGGER_RESP_ERROR = "RESP_ERROR";
	private static final int KEY_PAY_RESULT_UNKNOW = 0;

    @Override
    void doPathWithBundle(String path, Bundle bundle, JSCallback jsCallback) {
        mCallback = jsCallback;
        if (bundle != null && bundle.containsKey("paymentInfo")) {
            String encodedPaymentInfo = bundle.getString("paymentInfo");
			if (!TextUtils.isEmpty(encodedPaymentInfo)) {
				try {
					JSONObject jsonObject = new JSONObject(URLDecoder.decode(encodedPaymentInfo, "UTF-8"));
					// Exceptions thrown inside doPay, including a failed startActivity, are caught
					// below and reported as a JSON error with code 0.
					doPay(jsonObject.getString("url"));
				} catch (Exception e) {
					e.printStackTrace();
					returnPayResultToJs("json串异常", KEY_PAY_RESULT_UNKNOW);
					addLogger(LL_LOGGER_RESP_ERROR, e.getMessage());
				}
			} else {
				returnPayResultToJs("paymentInfo is null", -1);
			}
            return;
        } else {
			returnPayResultToJs("未找到字段 paymentInfo", -1);
        }
    }

    private void doPay(String payUrl) {
        if (TextUtils.isEmpty(payUrl)) {
            returnPayResultToJs("payUrl is null", -1);
            return;
        }
        // Either package is enough. FLAG_ACTIVITY_NEW_TASK lets the view intent start from the
        // instance's context even when that context is not an activity.
        if (AppUtils.isAppInstalled("my.com.tngdigital.ewallet") || AppUtils.isAppInstalled("com.iap.linker_portal")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(payUrl));
            mWXSDKInstance.getContext().startActivity(intent);
        } else {
            // Without either package the URL goes to the multiple-intent provider. The flag below
            // is still set, so the next resume reports success in both branches.
            CRouterHelper.getInstance()
                    .findMultipleIntentProvider()
                    .executeIntent(mWXSDKInstance.getContext(), payUrl);
        }
        isWaitingPayResult = true;
    }

    private void returnPayResultToJs(String message, int errorCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", "unknow");
        map.put("errorCode", errorCode);
        map.put("message", message);
        mCallback.invoke(map);
    }

	/**
	 * ALI 日志收集
	 *
	 * @param keyword key
	 */
	public static void addLogger(String keyword, String result) {
		AliLogStore.Builder builder = new AliLogStore.Builder();
		builder.setKeyword(keyword);
		Map<String, String> other = new HashMap<>();
		other.put("result", result);
		builder.setOther(other);
		builder.setLogType("business-native");
		AliLogManager.sendLog(builder);
	}

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Reporting needs a stored callback and a pending launch. Clearing the flag afterwards
        // sends the success message at most once per launch.
        if (mCallback == null) return;
        if (!isWaitingPayResult) return;
        returnPayResultToJs("支付成功", KEY_PAY_RESULT_UNKNOW);
        isWaitingPayResult = false;
    }
}

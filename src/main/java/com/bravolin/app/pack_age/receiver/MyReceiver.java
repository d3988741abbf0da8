/*
 * Receives push-SDK broadcasts and turns them into in-app actions. onReceive dispatches on the
 * intent action. Custom messages and arriving notifications go to processCustomMessage, which
 * relays a local broadcast only while MainActivity is in the foreground. Opened notifications go
 * to openNotification, which parses the JSON extra with Gson into a JpushActModel and picks a
 * screen by push type, sending logged-out users to LoginActivity first. Every activity launch sets
 * FLAG_ACTIVITY_NEW_TASK because a receiver's context has no activity task of its own.
 */
package com.bravolin.app.pack_age.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.activitys.MainActivity;
import com.dalverix.login.login.LoginActivity;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.entity.JpushActModel;
import com.bravolin.app.pack_age.library.AccountConfig;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bravolin.app.pack_age.utils.SDPackageUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.weex.BaseWxActivity;
import com.google.gson.Gson;

/**
 * 1.点击透传消息
 * 2.点击通知消息
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Cached on this receiver instance and fetched lazily on the first broadcast that arrives with
     * a non-null context.
     */
    private NotificationManager nm;
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onReceive(Context context, Intent intent) {
        if(context == null){
            return;
        }
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // A broadcast without extras is dropped before any action is checked, so even a
        // connection-change broadcast needs a bundle to get past this point.
        Bundle bundle = intent.getExtras();
        if(bundle == null){
            return;
        }
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {//透传消息
            processCustomMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {//通知
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            // Arriving notifications are relayed the same way as custom messages.
            processCustomMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {//点击通知
            openNotification(context, bundle);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            // rich push callbacks are ignored
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
        }
    }

    /**
     * 处理点击通知事件
     *
     * @param context
     * @param bundle
     */
    private void openNotification(Context context, Bundle bundle) {
        // This extra holds the JSON payload. A missing or empty one means no navigation happens at
        // all.
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        if (StringUtils.isEmpty(extras)) {
            return;
        }
        Log.e("extras", extras);
        JpushActModel model = new Gson().fromJson(extras, JpushActModel.class);
        // Types 2, 3 and 4 all return from inside the switch. Any other type falls through to the
        // generic login-or-main launch below.
        switch (model.getPush_type()) {
            case 2:
                if (!AccountConfig.isLogin()) {
                    startLoginActivity(context, LoginActivity.class, "is_msg", true);
                } else {
                    String url = model.getData();
                    String token = SharedPreferencesUtil.gettoken();
                    // The token is appended with "&", so the pushed URL must already carry a query
                    // string. For example, "p?id=1" with token "abc" becomes "p?id=1&token=abc".
                    url = url + "&token=" + token;
                    startActivity(context, ABM_GoodsWBActivity.class,
                            "extra_url", url,
                            "extra_title", model.getObjTitle());
                }
                return;
            case 3://商品详情
                if (!AccountConfig.isLogin()) {
                    startLoginActivity(context, LoginActivity.class, "is_msg", true);
                } else {
                    // goods_id arrives as a string and is converted by StringUtils.toInt before
                    // being passed to jumpGD.
                    jumpGD(context, model.getData(), StringUtils.toInt(model.getGoods_id()));
                }
                return;
            // For a logged-in user, type 4 opens nothing.
            case 4:
                if (!AccountConfig.isLogin()) {
                    startLoginActivity(context, LoginActivity.class, "is_msg", true);
                    return;
                }
                return;
            default:
                break;
        }
        if (!AccountConfig.isLogin()) {
            startLoginActivity(context, LoginActivity.class, "is_msg", true);
        } else {
            // Reuses the launch helper, so MainActivity receives only a false boolean stored under
            // an empty key.
            startLoginActivity(context, MainActivity.class, "", false);
        }
    }

    /**
     * 商品详情
     */
    public void jumpGD(Context context, String webUrl, int goodsId) {
        // Chooses the screen by this app's own installed version code. Below 37 it opens the
        // web-view goods page with share and URL-interception extras; otherwise it opens
        // BaseWxActivity.
        if (SDPackageUtil.getCurrentPackageInfo().versionCode < 37) {
            Intent intent = new Intent(context, ABM_GoodsWBActivity.class);
            intent.putExtra("extra_url", webUrl);
            intent.putExtra("goodsID", goodsId);
            intent.putExtra("extra_title", "商品详情");
            intent.putExtra("extra_intercept", true);//需要拦截URL
            intent.putExtra("extra_right_img", R.drawable.icon_white_share);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, BaseWxActivity.class);
            // The page URL is the weexApi base followed by the goodDetail string resource
            // formatted with goodsId.
            intent.putExtra("url", ApkConstant.weexApi() + context.getResources().getString(R.string.goodDetail, goodsId));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Despite its name, this launches any given activity class with a single boolean extra stored
     * under the caller's key.
     */
    private void startLoginActivity(Context context, Class<?> cls, String value, boolean is_msg) {
        Intent mainActivity = new Intent(context, cls);
        mainActivity.putExtra(value, is_msg);
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mainActivity);
    }

    /**
     * Adds two string extras under caller-supplied keys: webUrl and extras are the keys, while url
     * and webTitle are their values.
     */
    private void startActivity(Context context, Class<?> cls, String webUrl, String url, String extras, String webTitle) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(webUrl, url);
        intent.putExtra(extras, webTitle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 透传消息
     *
     * @param context
     * @param bundle
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        // Nothing is sent when MainActivity is not in the foreground, so those messages go no
        // further than this receiver.
        if (MainActivity.isForeground) {
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent("com.bravolin.app.MESSAGE_RECEIVED_ACTION");
            if (!StringUtils.isEmpty(extras)) {
                // Only a boolean flag marks that extras exist; the JSON text itself is not
                // forwarded.
                msgIntent.putExtra("extras", true);
            }
            // LocalBroadcastManager keeps this relay inside the app's own process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }

}

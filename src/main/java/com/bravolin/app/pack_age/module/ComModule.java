/*
 * Gives Weex pages native helpers that answer through a JSCallback: device, install-state, token,
 * host, height and MD5 queries, plus clipboard, page-finishing, activity-stack, payment and
 * exposure-tracking actions. For payment, pay stores the page callback and the hosting WXActivity
 * in fields, because the Alipay result comes back later on mHandler. Constant.is_continue records
 * whether the payment continues an order, and the event helpers use it to choose which event to
 * post. Exposure tracking stores each pending runnable by ref in buryArrayMap and posts it on
 * buryHandler after 500 ms. viewCancelExposure or onActivityDestroy can drop a runnable before it
 * runs.
 */
package com.bravolin.app.pack_age.module;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bravolin.app.pack_age.activitys.base.BaseActivity;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.PayBean;
import com.bravolin.app.pack_age.entity.PayResult;
import com.bravolin.app.pack_age.getui.GTNotificationMessage;
import com.bravolin.app.pack_age.utils.CopytextUtil;
import com.bravolin.app.pack_age.utils.MD5;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.bravolin.app.pack_age.weex.WXConfigManager;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.base.constant.EnumEventTag;
import com.dalverix.library.bigdata.buriedpoint.bean.weex.base.BaseWeexBean;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.upload.analyze.PageSendAnalyze;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.hostconfig.log.HostLogGather;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.sdk.wechat.wxapi.WXApiImpl;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dc.cache.SPFactory;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.sunday.eventbus.SDEventManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXViewUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.elbevik.widget.toast.VTNToast;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ComModule extends WXModule{

    private static final String TAG = "ComModule";
    /**
     * Serves both as the pay_type that selects the Alipay branch in pay and as the Message.what
     * that mHandler matches for its result.
     */
    private static final int ALIPAY_PAY = 2;
    /**
     * Only copy and pay set this, and only when the context is a WXActivity; it keeps the last
     * value, and mHandler reads it for toasts.
     */
    private WXActivity weexActivity = null;
    /**
     * Holds the latest pay call's callback so mHandler can answer the page later; each new pay
     * call replaces it.
     */
    private JSCallback payCallBack = null;
    /**
     * Maps an exposure ref to its pending runnable; both the bridge methods and the runnables
     * remove entries from it.
     */
    private Map<String, Runnable> buryArrayMap = new ConcurrentHashMap<>();
    /**
     * Created with the looper of the thread that builds the module, so exposure runnables run on
     * that thread.
     */
    Handler buryHandler = new Handler();



    /**
     * 返回设备信息
     *
     * @param param
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void printLog(String param, JSCallback callback) {

        // The capacity of 4 fits the four Build fields; param is not read.
        Map<String,String> map = new HashMap<>(4);
        map.put("board",android.os.Build.BOARD);
        map.put("brand",android.os.Build.BRAND);
        map.put("device",android.os.Build.DEVICE);
        map.put("model",android.os.Build.MODEL);
        callback.invoke(map);
    }

    /**
     * TNG交易 查询手机是否安装
     *
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void getTNGPayInstallStatus(JSCallback callback) {
        // If either package is installed, the page gets "1"; otherwise it gets "0".
        boolean isTngInstalled = AppUtils.isAppInstalled("my.com.tngdigital.ewallet");
        boolean isLinkerPortalInstalled = AppUtils.isAppInstalled("com.iap.linker_portal");
        String isInstalled = "0";
        if (isTngInstalled || isLinkerPortalInstalled) {
            isInstalled = "1";
        }
        Map<String, String> map = new HashMap<>(1);
        map.put("isInstall", isInstalled);
        callback.invoke(map);
    }

    /**
     * 获取用户标签
     *
     * @param param
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void getAcgUserTag(String param, JSCallback callback) {
        Map<String, String> map = new HashMap<>(1);
        String userTag = WXConfigManager.getInstance().getUserTags();
        map.put("tag", userTag);
        callback.invoke(map);
    }


    @JSMethod(uiThread = false)
    public void getHeight(String param, JSCallback callback) {
        Map<String, String> map = new HashMap<>(5);
        map.put("navigationBar", "0");
        // barHeight, statusHeight and topHeight are fixed values, where 148 = 88 + 60. Only
        // realStatusHeight, converted from real pixels to Weex pixels, and buttomBarHeight, 50 dp
        // in pixels, are measured.
        map.put("barHeight", String.valueOf(88));
        map.put("statusHeight", String.valueOf(60));
        map.put("realStatusHeight", String.valueOf(WXViewUtils.getWeexPxByReal(BarUtils.getStatusBarHeight())));
        map.put("topHeight", String.valueOf(148));
        map.put("buttomBarHeight", String.valueOf(SDViewUtil.dp2px(50f)));
        callback.invoke(map);
    }

    /**
     * 获取 token
     *
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void getToken(String param, JSCallback callback) {
        Map<String, String> map = new HashMap<>(3);
        map.put("token", SPFactory.createUserSP().getToken());
        map.put("ip", ApkConstant.serverApi());
        // A failure reading the user only leaves out idCode; token, ip and env are still sent.
        try {
            UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
            // With no current user, the idCode key is absent, not empty.
            if (userInfoBean != null) {
                map.put("idCode", String.valueOf(userInfoBean.getIdCode()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        map.put("env", getEnvByServerType());
        callback.invoke(map);
    }

    /**
     * Always returns "product".
     */
    private String getEnvByServerType() {
        return "product";
    }

    @JSMethod(uiThread = false)
    public void setToken(String param) {
    }

    /**
     * 获取 Host
     *
     * @param param
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void getHost(String param, JSCallback callback) {
        // param must be a JSON object with a "key" field; any other parse result fails the cast.
        Map<String, String> paramsMap = (Map<String, String>) JSON.parse(param);
        String key = paramsMap.get("key");
        Map<String, String> hostMap = HostConfigManager.getInstance().getHostMap();
        // On a miss, the page gets an empty string instead of a map, and the key is logged through
        // HostLogGather, so callers must handle both shapes.
        if (hostMap.containsKey(key)) {
            String host = hostMap.get(key);
            Log.d(TAG, "key = " + key + ">>>host = " + host);
            Map<String, String> map = new HashMap<>(1);
            map.put("host", host);
            callback.invoke(map);

        } else {
            Log.d(TAG, "缓存中没匹配到key = " + key);
            HostLogGather.weexKeyValueDontMatch(key);
            callback.invoke("");
        }

    }

    /**
     * 复制文本
     *
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void copy(String params, JSCallback callback) {
        // The cast to Activity comes first, so a non-Activity context throws here; if the context
        // is not a WXActivity, any earlier weexActivity is reused.
        if (((Activity) mWXSDKInstance.getContext()) instanceof WXActivity) {
            weexActivity = (WXActivity) mWXSDKInstance.getContext();
        }
        if (weexActivity == null) {
            return;
        }
        // Copies the "value" field and shows a toast; callback is never invoked.
        Map<String, String> paramsMap = (Map<String, String>) JSON.parse(params);
        String copy = paramsMap.get("value");
        CopytextUtil.copy(copy, weexActivity);
        weexActivity.showSuccessToast("复制成功");
    }

    /**
     * item 跳转 PageGo
     *
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void goActivity(String params, JSCallback callback) {
        Map<String, String> paramsMap = (Map<String, String>) JSON.parse(params);
        String type = paramsMap.get("type");
        // Only type "1" acts: it posts the coupon event, then finishes the hosting page unless it
        // is already finishing.
        if ("1".equals(type)) {
            //兑换优惠券成功
            SDEventManager.post(EnumEventTag.CLICK_COUPON_SUCCESS.ordinal());
            BaseActivity baseActivity = (BaseActivity) mWXSDKInstance.getContext();
            if (CommonUtil.pageIsFinished(baseActivity)) return;
            baseActivity.finish();
        }
    }

    /**
     * 刷新islogin
     *
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void upDate(String params, JSCallback callback) {
        // Only logs and answers {"result":"ok"}.
        LogUtils.e("request_", "refresh");
        Map<String, String> map = new HashMap<>(1);
        map.put("result", "ok");
        callback.invoke(map);
    }

    /**
     * 获取md5
     */
    @JSMethod(uiThread = false)
    public void getMD5(String param, JSCallback callback) {
        try {
            Map<String, String> paramsMap = (Map<String, String>) JSON.parse(param);
            String value = paramsMap.get("value");
            Map<String, String> map = new HashMap(2);
            // An empty value leaves out the md5 key, but register_id is always sent.
            if (!StringUtils.isEmpty(value)) {
                value = MD5.getMD5ofStr(value).toLowerCase(Locale.getDefault());
                map.put("md5", value);
            }
            String cid = GTNotificationMessage.getInstance().getCid();
            // Prefers the id from GTNotificationMessage and asks PushManager only when that id is
            // empty; a null id becomes "".
            if (TextUtils.isEmpty(cid)) {
                cid = PushManager.getInstance().getClientid(mWXSDKInstance.getContext());
            }
            if (cid == null) {
                cid = "";
            }
            map.put("register_id", cid);
            LogUtils.d("CID-个推", "getMD5>>>clientid:" + cid);

            callback.invoke(map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * weex底部的返回按钮
     *
     */
    @JSMethod(uiThread = false)
    public void killActivity(String param) {
        Map<String, Object> paramsMap = (Map<String, Object>) JSON.parse(param);
        // index is how many activities to close from the top of the stack; zero or a negative
        // value closes none.
        int index = StringUtils.toInt(paramsMap.get("index"));
        Stack<Activity> activitys = UIStackHelper.getInstance().getAll();
        while (index > 0) {
            index--;
            try {
                // If pop or finish throws, for example because the stack is empty, the loop stops
                // and the remaining activities stay open.
                Activity activity = activitys.pop();
                activity.finish();
                // Passing 0, 0 turns off the closing animation.
                activity.overridePendingTransition(0, 0);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    @JSMethod(uiThread = true)
    public void uploadVideo(JSCallback callback) {
    }

    @JSMethod(uiThread = false)
    public void setDefaultWxAppId() {
    }

    /**
     * 支付
     *
     * @param params
     * @param invoke
     */
    @JSMethod(uiThread = false)
    public void pay(String params, JSCallback invoke) {
        Map<String, Object> paramsMap = (Map<String, Object>) JSON.parse(params);
        // pay_source must be present, since equals is called on it; json is parsed into
        // PayBean.DataBean for the chosen channel.
        String json = (String) paramsMap.get("json");
        String dataType = "";
        if (paramsMap.get("type") != null) {
            dataType = (String) paramsMap.get("type");
        }
        int type = StringUtils.toInt(paramsMap.get("pay_type"));
        String pay_source = (String) paramsMap.get("pay_source");
        PayBean.DataBean data = new Gson().fromJson(json, PayBean.DataBean.class);
        // Stored before the WXActivity check so mHandler can answer even a later Alipay result.
        payCallBack = invoke;
        final Activity context = ((Activity) mWXSDKInstance.getContext());
        if ((Activity) mWXSDKInstance.getContext() instanceof WXActivity) {
            weexActivity = (WXActivity) mWXSDKInstance.getContext();
        }
        if (weexActivity == null) {
            return;
        }
        // "pay" marks a fresh order; any other source sets is_continue, which selects
        // CONTINUE_PAY_SUCCESS and is cleared after use.
        if (pay_source.equals("pay")) {
            Constant.is_continue = false;
        } else {
            Constant.is_continue = true;
        }
        switch (type) {
            // pay_type 1 builds a WeChat PayReq from the order data. The WXActivity keeps invoke
            // for the WeChat result, and the order number is saved in Constant.OutTradeNo.
            case PAY_FAIL:
                if (data == null) return;
                // Returns with a toast before isPay or the callback are set.
                boolean supportWX = WXApiImpl.getInstance().isSupportPay();
                if (!supportWX) {
                    VTNToast.showToast("您手机安装的微信暂不支持支付，请检查微信后重新支付");
                    return;
                }
                Constant.isPay = true;
                weexActivity.setWxCallBack(invoke);
                PayReq payReq = new PayReq();
                payReq.appId = data.getAppid();
                payReq.partnerId = data.getPartnerid();
                payReq.prepayId = data.getPrepayid();
                payReq.nonceStr = data.getNoncestr();
                payReq.timeStamp = data.getTimestamp();
                Constant.OutTradeNo = data.getOut_trade_no();//订单号回传
                payReq.packageValue = "Sign=WXPay";
                payReq.sign = data.getSign();
                payReq.extData = "app data";
                //向微信平台发送支付请求
                WXApiImpl.getInstance().sendReq(payReq);
                break;

            // pay_type 0 makes no payment call: it posts the matching success event and answers
            // success immediately.
            case 0:
                if (!Constant.is_continue) {
                    SDEventManager.post(EnumEventTag.ORDER_ALIPAY_PAY_SUCCESS.ordinal());
                } else {
                    SDEventManager.post(EnumEventTag.CONTINUE_PAY_SUCCESS.ordinal());
                    Constant.is_continue = false;
                }
                Map<String, String> map = new HashMap<>();
                map.put("result", "success");
                invoke.invoke(map);
                break;
            // pay_type 2 needs order data with a non-empty alipay string; otherwise it shows a
            // toast and the page gets no answer.
            case ALIPAY_PAY:
                if (data == null) {
                    VTNToast.showToast("支付信息异常");
                    return;
                }
                if (TextUtils.isEmpty(data.getAlipay())) {
                    VTNToast.showToast("支付信息异常");
                    return;
                }

                // For "tl_alipay", the string is a URI opened in the Alipay app, and the result
                // returns through eventResultListener instead of mHandler.
                if (data.getType_title().equals("tl_alipay")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(data.getAlipay());
                    intent.setData(content_url);
                    intent.setClassName("com.eg.android.AlipayGphone", "com.alipay.mobile.quinox.LauncherActivity");
                    weexActivity.eventResultListener(invoke);
                    weexActivity.startActivity(intent);
                } else {
                    // PayTask.pay blocks, so it runs on a new thread and passes the result string
                    // to mHandler.
                    Runnable payRunnable = () -> {
                        PayTask alipay = new PayTask(context);
                        String result = alipay.pay(data.getAlipay(), true);
                        Message msg = new Message();
                        msg.what = ALIPAY_PAY;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
                break;
        }
    }

    /**
     * Status 9000 shows a success toast, answers "success" and posts the success event. Status
     * 8000 shows a wait toast and the error event but still answers "success". Any other status
     * shows the memo and answers "failed".
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_PAY: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getMemo();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Each branch returns without answering when no WXActivity was stored.
                        if (weexActivity == null) return;
                        weexActivity.showListenerSuccessToast("支付成功");
                        Map<String, String> map = new HashMap<>();
                        map.put("result", "success");
                        if (payCallBack != null) {
                            payCallBack.invoke(map);
                        }
                        sendSuccessEventBus();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        if (weexActivity == null) return;
                        weexActivity.showListenerErrToast("支付结果确认中,请等待5分钟");
                        sendErrEventBus(weexActivity);
                        Map<String, String> map = new HashMap<>(1);
                        map.put("result", "success");
                        if (payCallBack != null) {
                            payCallBack.invoke(map);
                        }
                    } else {
                        if (weexActivity == null) return;
                        weexActivity.showListenerErrToast(resultInfo);
                        sendErrEventBus(weexActivity);
                        Map<String, String> map = new HashMap<>(1);
                        map.put("result", "failed");
                        if (payCallBack != null) {
                            payCallBack.invoke(map);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * context is unused; for a continue payment, no event is posted and only the flag is cleared.
     */
    public void sendErrEventBus(Activity context) {
        if (!Constant.is_continue) {
            SDEventManager.post(EnumEventTag.ORDER_ALIPAY_PAY_ERR.ordinal());
        } else {

            Constant.is_continue = false;
        }


    }

    /**
     * After a continue payment, the flag is cleared so the next pay call decides it again.
     */
    public void sendSuccessEventBus() {
        if (!Constant.is_continue) {
            SDEventManager.post(EnumEventTag.ORDER_ALIPAY_PAY_SUCCESS.ordinal());
        } else {
            SDEventManager.post(EnumEventTag.CONTINUE_PAY_SUCCESS.ordinal());
            Constant.is_continue = false;
        }
    }

    /**
     * 获取订单失败页，banner图和图片宽高
     */
    @JSMethod(uiThread = false)
    public void getErrorPageBannerToWeex(String params, JSCallback callback) {
        // Nothing is answered without an instance, when the page is finishing, or when no banner
        // URL is stored.
        if (mWXSDKInstance == null) {
            return;
        }
        final Activity activity = (Activity) mWXSDKInstance.getContext();
        if (CommonUtil.pageIsFinished(activity)) return;
        String bannerUrl = SPFactory.createOtherSP().getValue("error_page_atmosphere");
        if (EmptyUtil.isNotEmpty(bannerUrl)) {
            // Loads the bitmap only to read its size; the page gets the URL with width and height
            // in pixels, and a failed load sends no answer.
            AccessWebImage.with(activity).load(bannerUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Map<String, Object> banner = new HashMap<>();
                            banner.put("imageUrl", bannerUrl);
                            banner.put("width", resource.getWidth());
                            banner.put("height", resource.getHeight());
                            Map<String, Object> paramsMap = new HashMap<>();
                            paramsMap.put("banner", banner);
                            callback.invoke(paramsMap);
                        }
                    });
        }
    }

    @JSMethod(uiThread = false)
    public void viewExposure(String params) {
        // A missing ref or data key throws JSONException; it is printed and nothing is scheduled.
        if (TextUtils.isEmpty(params)) return;
        try {
            JSONObject jsonObject = new JSONObject(params);
            String ref = jsonObject.getString("ref");
            String data = jsonObject.getString("data");

            if (buryArrayMap == null) return;
            // A ref that is already pending is ignored, so repeated calls within 500 ms send one
            // event.
            if (buryArrayMap.containsKey(ref)) {
                return;
            }
            Runnable runnable = new ExposureRunnable(ref, data);
            buryArrayMap.put(ref, runnable);
            // The 500 ms delay lets viewCancelExposure drop the event if the view leaves before
            // then.
            buryHandler.postDelayed(runnable, 500);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod(uiThread = false)
    public void viewCancelExposure(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            String ref = jsonObject.getString("ref");
            // Cancelling an unknown or already-sent ref does nothing.
            Runnable runnable = buryArrayMap.get(ref);
            if (runnable != null) {
                buryArrayMap.remove(ref);
                buryHandler.removeCallbacks(runnable);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void reData(String data) {
        try {
            // A parse failure is logged to BuriedPointLogger and the exposure is dropped.
            BaseWeexBean baseWeexBean = BaseWeexBean.jsonMessage(data);
            if (baseWeexBean != null) {
                PageSendAnalyze.getInstance()
                        .sendExpEventToWeex(baseWeexBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BuriedPointLogger.d("weex==>异常：" + e.getMessage());
        }
    }

    class ExposureRunnable implements Runnable {
        private final String mExposureContent;
        private final String refStr;

        public ExposureRunnable(String refStr, String exposureContent) {
            mExposureContent = exposureContent;
            this.refStr = refStr;
        }

        @Override
        public void run() {
            reData(mExposureContent);
            // Removing its own entry after sending lets the same ref be tracked again.
            buryArrayMap.remove(refStr);
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Passing null removes all pending exposure runnables; the map is then emptied to match.
        buryHandler.removeCallbacksAndMessages(null);
        buryArrayMap.clear();

    }

    /**
     * Value 1 selects the WeChat branch in pay.
     */
    public static final int PAY_FAIL = 1;
    public static final int PAY_SUCCESS = 2;
}

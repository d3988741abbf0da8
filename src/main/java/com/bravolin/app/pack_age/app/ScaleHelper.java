/*
 * Bridges JavaScript requests from a web page to the HealthDeviceManager SDK for scale search,
 * binding, weighing, status and Bluetooth checks. handleJsScaleRequest takes the "arguments"
 * string from the bean's params JSON and dispatches on the bean's "func" key. Each handler replies
 * through JsHandlerApi, using the bean's success callback or CODE_10009 on failure. Search and
 * weigh first pass through attemptInitSDK. They then hook the top activity's destruction so that
 * leaving the page stops the SDK.
 */
package com.bravolin.app.pack_age.app;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bravolin.app.pack_age.utils.LocationUtils;
import com.dalverix.library.health.HealthDeviceManager;
import com.dalverix.library.health.callback.IMeasureResult;
import com.dalverix.library.health.device.bean.DCDeviceInfo;
import com.dalverix.library.health.device.bean.DeviceStatusInfo;
import com.dalverix.library.health.device.bean.DynamicMeasureResult;
import com.dalverix.library.health.device.bean.MeasureResultInfo;
import com.dalverix.library.health.device.bean.StartMeasureInfo;
import com.dalverix.library.health.device.bean.filter.SearchFilter;
import com.dalverix.library.health.device.callback.IBindResultCallback;
import com.dalverix.library.health.device.callback.ISearchResultCallback;
import com.dalverix.library.health.device.callback.SdkInitCallback;
import com.dalverix.library.health.utils.BluetoothUtils;
import com.dalverix.library.health.utils.LogUtils;
import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.dalverix.library.x5webview.constant.CallHandleConstant;
import com.dalverix.library.x5webview.jshandler.JsHandleBean;
import com.dalverix.library.x5webview.jshandler.JsHandlerApi;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elbevik.widget.toast.VTNToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ScaleHelper {
    public static void handleJsScaleRequest(Context context, JsHandlerApi api, JsHandleBean jsHandleBean) {
        String params = "";
        try {
            // Malformed params JSON is rethrown as an unchecked exception, so no JS callback is
            // invoked for it.
            JSONObject jsonObject = new JSONObject(jsHandleBean.getParams());
            // optString gives "" when "arguments" is absent, and the search, bind and weigh
            // handlers then return without any reply.
            params = jsonObject.optString("arguments");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        String func = jsHandleBean.getParamsByKey("func");
        switch (func) {
            case "startSearch":
                handleStartSearch(context, api, jsHandleBean, params);
                break;
            case "stop":
                //停止扫描
                stopSearchAndMeasure(api, jsHandleBean);
                break;
            case "bind":
                startBindDevice(api, jsHandleBean, params);
                break;
            case "weigh":
                startWeighAction(api, jsHandleBean, params);
                break;
            case "getDevicesStatus":
                getDevicesStatusAction(api, jsHandleBean);
                break;
            case "unbind":
                startUnbindDevice(api, jsHandleBean, params);
                break;
            case "bluetooth":
                //开启蓝牙
                handleBluetooth(context, api, jsHandleBean);
                break;
            // An unrecognized func gets no reply at all.
            default:
                break;
        }
    }

    /**
     * Always answers through the success callback with {"enable": bool}. The value is false when
     * Bluetooth is off, when location is off below Android 12, or when the permission request is
     * denied.
     */
    private static void handleBluetooth(Context context, JsHandlerApi api, JsHandleBean jsHandleBean) {
        final Map<String, Object> result = new HashMap<>();
        if(!isOpenLocationServiceAndBluetoothService(context)){
            result.put("enable", false);
            api.invokeHandle(jsHandleBean.getOnSuccess(), GsonUtils.toJson(result));
            return;
        }

        result.put("enable", true);
        //判断是否拥有权限
        if (BluetoothUtils.hasBluetoothPermission()) {
            // With permission already held, the SDK is initialized in the background (only if not
            // yet initialized), and the reply is sent without waiting for it.
            attemptInitSDK(null);
            api.invokeHandle(jsHandleBean.getOnSuccess(), GsonUtils.toJson(result));
        } else {
            DCPermissionUtil.request(context, BluetoothUtils.getBluetoothPermissionList(), new PermissionListener() {
                @Override
                public void granted() {
                    // After a fresh grant, init is called directly without an isInit check, and
                    // the reply is sent only once initSuccess fires.
                    HealthDeviceManager.getInstance().init(new SdkInitCallback() {
                        @Override
                        public void initSuccess() {
                            api.invokeHandle(jsHandleBean.getOnSuccess(), GsonUtils.toJson(result));
                        }
                    });
                }

                @Override
                public void denied() {
                    // The shared result map is flipped to false before replying, so a denial
                    // reports {"enable": false}.
                    result.put("enable", false);
                    api.invokeHandle(jsHandleBean.getOnSuccess(), GsonUtils.toJson(result));

                }
            });
        }
    }

    private static void handleStartSearch(Context context, JsHandlerApi api, JsHandleBean jsHandleBean, String params) {
        attemptInitSDK(new SdkInitCallback() {
            @Override
            public void initSuccess() {
                startSearch(api, jsHandleBean, params);
                // Registered only after init succeeds; each call adds another destroy listener to
                // whatever activity is on top at that moment.
                addActivityLifecycleCallbacks(api, jsHandleBean);
            }
        });
    }

    private static void startWeighAction(JsHandlerApi api, JsHandleBean jsHandleBean, String params) {
        attemptInitSDK(() -> {
            startMeasure(api, jsHandleBean, params);
            addActivityLifecycleCallbacks(api, jsHandleBean);
        });
    }


    /**
     * Turns the SDK's key-to-status map into a list of DeviceStatusInfo and sends it as JSON; an
     * empty map yields "[]".
     */
    private static void getDevicesStatusAction(JsHandlerApi api, JsHandleBean jsHandleBean) {
        Map<String, Integer> deviceStatusList = HealthDeviceManager.getInstance().getDeviceStatusList();
        List<DeviceStatusInfo> statusInfoList = new ArrayList<>();
        for (String key : deviceStatusList.keySet()) {
            DeviceStatusInfo info = new DeviceStatusInfo(key, deviceStatusList.get(key));
            statusInfoList.add(info);
        }
        api.invokeHandle(jsHandleBean.getOnSuccess(), GsonUtils.toJson(statusInfoList));
    }

    /**
     * @description 尝试初始化SDK；参数可空
     */
    public static void attemptInitSDK(SdkInitCallback sdkInitCallback) {
        if (BluetoothUtils.hasBluetoothPermission()) {
            if (!HealthDeviceManager.getInstance().isInit()) {
                HealthDeviceManager.getInstance().init(new SdkInitCallback() {
                    @Override
                    public void initSuccess() {
                        if (sdkInitCallback != null) {
                            sdkInitCallback.initSuccess();
                        }
                    }
                });
                // Returning here keeps the callback from also firing synchronously below, so it
                // runs exactly once.
                return;
            }
        }

        if(sdkInitCallback != null){
            sdkInitCallback.initSuccess();
        }
    }

    private static boolean isOpenLocationServiceAndBluetoothService(Context context) {
        if (!HealthDeviceManager.getInstance().isBluetoothEnabled()) {
            return false;
        }

        // From API 31 (Android 12) on, only Bluetooth is checked. Below that, the location service
        // must also be on, and the user gets a toast when it is not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return true;
        } else {
            boolean locationServiceEnable = LocationUtils.isLocationServiceEnable(context);
            if (!locationServiceEnable) {
                VTNToast.showToast("请打开手机【位置信息】服务，用于查找附近体脂秤！");
            }
            return locationServiceEnable;
        }
    }

    private static void stopSearchAndMeasure(JsHandlerApi api, JsHandleBean jsHandleBean) {
        HealthDeviceManager.getInstance().stop();
        // Replies with an empty string right after asking the SDK to stop, without waiting for any
        // confirmation.
        api.invokeHandle(jsHandleBean.getOnSuccess(), "");
    }

    private static void startMeasure(JsHandlerApi api, JsHandleBean jsHandleBean, String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        //开始测量
        StartMeasureInfo info = GsonUtils.fromJson(params, StartMeasureInfo.class);
        HealthDeviceManager.getInstance().startMeasure(info, new IMeasureResult() {
            @Override
            public void measureResult(MeasureResultInfo measureInfo) {
                // A null measurement is reported as failure CODE_10009, while any other result is
                // serialized to JSON for the success callback.
                if (measureInfo == null) {
                    api.invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10009);
                } else {
                    api.invokeHandle(jsHandleBean.getOnSuccess(), GsonUtils.toJson(measureInfo));
                }
            }

            @Override
            public void dynamicMeasureResult(DynamicMeasureResult dynamicMeasureResult) {

            }

            @Override
            public void offlineMeasureResult(List<MeasureResultInfo> list) {

            }
        });
    }

    private static void startUnbindDevice(JsHandlerApi api, JsHandleBean jsHandleBean, String params) {
        // The arguments must be a flat JSON object of strings, from which only "macAddress" and
        // "sdkSource" are read.
        Map<String, String> deviceInfo = new Gson().fromJson(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        HealthDeviceManager.getInstance().unbind(deviceInfo.get("macAddress"), deviceInfo.get("sdkSource"));
        // Success is reported immediately after calling unbind, regardless of the SDK's outcome.
        api.invokeHandle(jsHandleBean.getOnSuccess(), "");
    }

    private static void startBindDevice(JsHandlerApi api, JsHandleBean jsHandleBean, String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        //开始绑定
        DCDeviceInfo info = GsonUtils.fromJson(params, DCDeviceInfo.class);
        HealthDeviceManager.getInstance().bind(info, new IBindResultCallback() {
            @Override
            public void bindResult(boolean success, String code) {
                if (success) {
                    // On success, the page gets back its own arguments string rather than SDK
                    // output.
                    api.invokeHandle(jsHandleBean.getOnSuccess(), params);
                } else {
                    api.invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10009);
                }
            }
        });
    }

    private static void startSearch(JsHandlerApi api, JsHandleBean jsHandleBean, String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        //开始搜索
        SearchFilter searchFilter = GsonUtils.fromJson(params, SearchFilter.class);
        // Each searchResult callback becomes a separate reply: a device as JSON on success, or
        // CODE_10009 when the SDK passes null.
        HealthDeviceManager.getInstance().startSearch(searchFilter, new ISearchResultCallback() {
            @Override
            public void searchResult(DCDeviceInfo deviceInfo) {
                if (deviceInfo == null) {
                    api.invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10009);
                } else {
                    api.invokeHandle(jsHandleBean.getOnSuccess(), GsonUtils.toJson(deviceInfo));
                }
            }
        });
    }

    //当页面被销毁时，则需要停止测量
    private static void addActivityLifecycleCallbacks(JsHandlerApi api, JsHandleBean jsHandleBean) {
        // Binds to the activity on top at registration time, which is assumed to be the page that
        // made the request.
        ActivityUtils.addActivityLifecycleCallbacks(ActivityUtils.getTopActivity(), new Utils.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                // On destroy, the SDK is stopped and an empty success reply is sent through the
                // original bean once more. The activity's lifecycle callbacks are then removed so
                // the listener does not outlive it.
                stopSearchAndMeasure(api, jsHandleBean);
                ActivityUtils.removeActivityLifecycleCallbacks(activity);
            }
        });
    }

    public static void unbindAll() {
        HealthDeviceManager.getInstance().unbindAll();
    }

    public static void init(SdkInitCallback callback) {
        // Unlike attemptInitSDK, these init overloads check neither permission nor isInit and
        // simply forward to the SDK.
        HealthDeviceManager.getInstance().init(callback);
    }

    public static void init(SdkInitCallback callback, boolean isOnePiece) {
        HealthDeviceManager.getInstance().init(callback, isOnePiece);
    }

    public static void sendLog(String tag, String msg, Map<String, String> extra) {
        // Forwards tag, message and extra fields unchanged to the SDK's log sender.
        LogUtils.sendLog(tag, msg, extra);
    }
}

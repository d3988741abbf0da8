/*
 * Connects JavaScript running in an X5 WebView page to native Android features. H5 sends a JSON
 * request to callHandle naming a handler, its params and the names of its success and fail
 * callbacks. callHandle wraps these in a JsHandleBean and invokes, by reflection, the method of
 * that name. The handler answers through invokeHandle, which posts a javascript: URL calling
 * JSBridge.invokeHandle on the main thread, or through invokeHandleOnFail, which also logs the
 * failure. The host must set the context and WebView before calls arrive, and must forward
 * onActivityResult for file picking to work. Subclasses supply toasts, login, navigation and media
 * pieces through abstract methods and the three listener interfaces.
 */
package com.dalverix.library.x5webview.jshandler;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;

import com.dalverix.library.cloud.bean.CloudFileBean;
import com.dalverix.library.cloud.bean.FileUploadInfo;
import com.dalverix.library.cloud.callback.CloudCallBack;
import com.dalverix.library.cloud.enums.ValidPeriod;
import com.dalverix.library.cloud.manager.CloudTransManager;
import com.dalverix.library.errpage.utils.UploadLogUtils;
import com.dalverix.library.filemanager.utils.FileOperateUtil;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.BitmapUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.GsonUtil;
import com.dalverix.library.framework.utils.NetWorkUtil;
import com.dalverix.library.framework.utils.NotificationPermissionUtil;
import com.dalverix.library.framework.utils.PackageUtil;
import com.dalverix.library.framework.utils.SaveMediaUtils;
import com.dalverix.library.framework.utils.ScreenUtil;
import com.dalverix.library.framework.utils.StatusBarUtil;
import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.dalverix.library.mq.ACGMsgManager;
import com.dalverix.library.mq.adapter.ACGMessageQueueWebAdapter;
import com.dalverix.library.mq.subscriber.NativeMsgResultCallback;
import com.dalverix.library.mq.subscriber.NativeSubscriber;
import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.dalverix.library.toast.ToastUtils;
import com.dalverix.library.webimage.AccessWebImage;
import com.bravolin.app.pack_age.module.WXHybridModule;
import com.dalverix.library.widget.VideoCustomCenterPopup;
import com.dalverix.library.x5webview.R;
import com.dalverix.library.x5webview.bean.CacheParamsBean;
import com.dalverix.library.x5webview.bean.LeftTitleBean;
import com.dalverix.library.x5webview.bean.PagePerformanceInfo;
import com.dalverix.library.x5webview.bean.RightTitleBean;
import com.dalverix.library.x5webview.constant.CallHandleConstant;
import com.dalverix.library.x5webview.interfaces.IResultCallback;
import com.dalverix.library.x5webview.jshandler.download.ImageDownloadUtil;
import com.dalverix.library.x5webview.manager.H5TxDataManager;
import com.dalverix.library.x5webview.manager.X5WebViewManager;
import com.dalverix.library.x5webview.utils.AddWatermarkUtil;
import com.dalverix.library.x5webview.utils.H5FileUtil;
import com.dalverix.library.x5webview.utils.HandlerUtil;
import com.dalverix.library.x5webview.utils.WebUtils;
import com.dalverix.library.x5webview.utils.WebViewShareUtil;
import com.dalverix.library.x5webview.utils.X5BitmapUtil;
import com.dalverix.library.x5webview.utils.X5ClipboardUtil;
import com.dalverix.library.x5webview.utils.X5CommonUtil;
import com.dalverix.library.x5webview.utils.filemanager.FileDownloadManager;
import com.dalverix.library.x5webview.utils.filemanager.FileUtils;
import com.dalverix.library.x5webview.utils.filemanager.ThreadPoolManager;
import com.dalverix.library.x5webview.x5.X5Activity;
import com.dalverix.library.x5webview.x5.X5WebView;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.dalverix.sdk.wechat.wxapi.WXApiImpl;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lxj.xpopup.XPopup;
import com.taobao.weex.WXSDKInstance;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Bridge between H5 pages in the X5 WebView and native features.
 * Handler methods are looked up by name through {@link #callHandle(String)}.
 */

public abstract class JsHandlerApi {
    /**
     * SP file holding the site info
     */
    public static final String FILE_NAME_SITE_INFO = "SITE_INFO";
    /**
     * SP key of the site info
     */
    public static final String KEY_SITE_INTO = "siteInfo";
    /**
     * Accepted values of the permissionKey param in hasPermission and requestPermission.
     * convertToAndroidPermissionStrList maps camera, audio and album, while both callers handle
     * notification themselves before that mapping.
     */
    private static final String PERMISSION_TYPE_CAMERA = "camera";
    private static final String PERMISSION_TYPE_AUDIO = "audio";
    private static final String PERMISSION_TYPE_ALBUM = "album";
    private static final String PERMISSION_TYPE_NOTIFICATION = "notification";

    /**
     * Set by the host through setmContext. Permission requests, startActivityForResult, finishing
     * pages and the video download need it to be an Activity, and several handlers silently do
     * nothing when it is not.
     */
    protected Context mContext;
    /**
     * Used by invokeHandle to reach H5, which posts nothing while this is null, and by the
     * navigation, sizing and performance handlers.
     */
    protected X5WebView mWebView;
    /**
     * Request kept by selectFile once the read permission is granted. After the picker returns,
     * uploadSelectFile reads maxFileSize, private and onSuccess from it, so a later selectFile
     * replaces the pending one.
     */
    protected JsHandleBean mJsHandleBean;
    private IH5ParamsCall ih5ParamsCall;
    private OnWebUiListener onWebUiListener;
    private OnNativeCallback onNativeCallback;
    /**
     * Starts true and is cleared only by uploadPreloadLog. While it is true, h5CollectWithBigData
     * queues its payloads in waitReportLog instead of uploading them.
     */
    protected boolean isPreloadStatus = true;
    protected List<String> waitReportLog = new ArrayList<>();


    /**
     * Main-looper handler. Reflected handlers run on the thread that called callHandle, so WebView
     * calls and UI changes are posted here.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Most recent download started by innerSaveVideo. It is held here so the cancel message
     * subscribed in the constructor can reach it.
     */
    private BaseDownloadTask videoDownloadTask;

    public JsHandlerApi() {
        // Subscribes once per instance, using this.toString() as the subscriber id, to the
        // cancel_save_current_video native message. Any native code that sends this message can
        // cancel the video save in progress.
        ACGMsgManager.getInstance().subscribe(new NativeSubscriber(this.toString(), "cancel_save_current_video", new NativeMsgResultCallback() {
            @Override
            public void result(String json) {
                // Only a task that is still running is cleared through FileDownloader with its id
                // and target path. A completed task, or no task at all, is left untouched.
                if (videoDownloadTask != null && videoDownloadTask.isRunning()) {
                    FileDownloader.getImpl().clear(videoDownloadTask.getId(), videoDownloadTask.getPath());
                }
            }
        }));
    }

    public void setmContext(Context context) {
        mContext = context;
    }

    public void setmWebView(X5WebView mWebView) {
        this.mWebView = mWebView;
    }

    public void setOnWebUiListener(OnWebUiListener listener) {
        this.onWebUiListener = listener;
    }

    public void setOnNativeCallback(OnNativeCallback onNativeCallback) {
        this.onNativeCallback = onNativeCallback;
    }

    public void setH5ParamsCall(IH5ParamsCall call) {
        this.ih5ParamsCall = call;
    }


    /**
     * Parses the HTML with Jsoup and forces every img element to width 100%, height auto and a
     * -1px top margin. It then returns the re-serialized document. hasImage ends up true when at
     * least one img was found, and resize reads that flag later.
     */
    public String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);

        // Reset first so that content without images clears the flag left by an earlier call.
        hasImage = false;
        Elements eles = doc.getElementsByTag("img");
        for (Element p : eles) {
            hasImage = true;
            p.attr("width", "100%").attr("height", "auto").attr("style", "margin-top:-1px");
        }
        return doc.toString();
    }

    /**
     * Written by getNewContent and read inside the resize runnable to decide whether the reported
     * height is scaled.
     */
    private boolean hasImage = false;

    /**
     * Reports whether a permission is granted: open = 1 granted, 0 not granted.
     *
     * @param jsHandleBean JsHandleBean
     */
    public void hasPermission(JsHandleBean jsHandleBean) {
        // Answers with {"open":1} or {"open":0} through the success callback. Unknown keys are
        // answered with 0 rather than a fail code.
        String permissionKey = jsHandleBean.getParamsByKey("permissionKey");
        if (PERMISSION_TYPE_NOTIFICATION.equals(permissionKey)) {
            // Notification permission is checked through NotificationPermissionUtil, because it
            // has no runtime permission string in convertToAndroidPermissionStrList.
            invokeHandleWrapper(jsHandleBean.getOnSuccess(), NotificationPermissionUtil.isNotificationPermissionOpen(mContext) ? 1 : 0);
            return;
        }
        String[] strings = convertToAndroidPermissionStrList(permissionKey);
        if (strings != null) {
            // Reports 1 only when checkPermission passes for the whole array, for example both
            // media permissions for album on API 33 and up.
            invokeHandleWrapper(jsHandleBean.getOnSuccess(), DCPermissionUtil.checkPermission(mContext, strings) ? 1 : 0);
        } else {
            invokeHandleWrapper(jsHandleBean.getOnSuccess(), 0);

        }
    }

    /**
     * Wraps the result in a one-entry map before serializing, so a value of 1 is sent to H5 as
     * {"open":1}.
     */
    private void invokeHandleWrapper(String method, int permissionResult) {
        Map<String, Integer> resultMap = new HashMap<>(1);
        resultMap.put("open", permissionResult);
        invokeHandle(method, GsonUtils.toJson(resultMap));
    }

    /**
     * Requests a permission, or opens the notification settings.
     *
     * @param jsHandleBean JsHandleBean
     */
    public void requestPermission(JsHandleBean jsHandleBean) {
        String permissionKey = jsHandleBean.getParamsByKey("permissionKey");
        if (PERMISSION_TYPE_NOTIFICATION.equals(permissionKey)) {
            // Opens the system notification settings and immediately reports 1. The user has not
            // acted yet, so the 1 does not mean notifications were enabled.
            NotificationPermissionUtil.openPermissionSetting(mContext);
            invokeHandleWrapper(jsHandleBean.getOnSuccess(), 1);
            return;
        }
        String[] strings = convertToAndroidPermissionStrList(permissionKey);
        if (strings != null) {
            // The answer arrives asynchronously from the permission listener, 1 on granted and 0
            // on denied, and in both cases through the success callback.
            DCPermissionUtil.request(mContext, strings, new PermissionListener() {
                @Override
                public void granted() {
                    invokeHandleWrapper(jsHandleBean.getOnSuccess(), 1);
                }

                @Override
                public void denied() {
                    invokeHandleWrapper(jsHandleBean.getOnSuccess(), 0);
                }
            });
        } else {
            invokeHandleWrapper(jsHandleBean.getOnSuccess(), 0);

        }
    }

    /**
     * Maps an H5 permission type to Android permissions.
     *
     * @param type H5 permission type
     * @return Android permissions, or null for unknown types
     */
    private String[] convertToAndroidPermissionStrList(String type) {
        // Returns a new array on each call. A null type falls through every TextUtils.equals check
        // and yields null, which both callers treat as "not granted".
        if (TextUtils.equals(PERMISSION_TYPE_CAMERA, type)) {
            return new String[]{Manifest.permission.CAMERA};
        } else if (TextUtils.equals(PERMISSION_TYPE_AUDIO, type)) {
            return new String[]{Manifest.permission.RECORD_AUDIO};
        } else if (TextUtils.equals(PERMISSION_TYPE_ALBUM, type)) {
            // From API 33 the album maps to the two media-read permissions. Below that it maps to
            // the legacy write and read external storage pair.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return new String[]{android.Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
            }
            return new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            return null;
        }
    }

    public void checkNotificationAuthorization(JsHandleBean handleBean) {
        // Answers {"open":1|0} using NotificationUtils.areNotificationsEnabled rather than the
        // NotificationPermissionUtil check used by hasPermission.
        Map<String, Object> map = new HashMap<>();
        map.put("open", NotificationUtils.areNotificationsEnabled() ? 1 : 0);
        invokeHandle(handleBean.getOnSuccess(), GsonUtil.gsonToString(map));
    }

    public void openApplicationSettings(JsHandleBean handleBean) {
        // Opens the app details settings only while the context is a live activity. It sends no
        // callback either way.
        if (!ActivityUtils.isActivityAlive(mContext)) return;
        AppUtils.launchAppDetailsSettings();
    }

    /**
     * Simulates a tap at the given point of the WebView.
     *
     * @param jsHandleBean JsHandleBean
     */
    public void monitorClick(JsHandleBean jsHandleBean) {
        try {
            float pointX = 0;
            float pointY = 0;
            // Missing or empty params leave both coordinates at 0, so the tap lands at the
            // WebView's top-left corner.
            String params = jsHandleBean.getParams();
            if(EmptyUtil.isNotEmpty(params)) {
                JSONObject object = new JSONObject(params);
                pointX = (float) object.optDouble("pointX", 0);
                pointY = (float) object.optDouble("pointY", 0);
            }

            float finalPointX = pointX;
            float finalPointY = pointY;
            // Dispatches an ACTION_DOWN and then an ACTION_UP at the same point, in the WebView's
            // own view coordinates. Because both are posted to the main thread, the tap happens
            // after this method returns. For example, params {"pointX":100,"pointY":200} tap at
            // (100, 200).
            handler.post(() -> {
                if (mWebView != null) {
                    MotionEvent downEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, finalPointX, finalPointY, 0);
                    mWebView.dispatchTouchEvent(downEvent);
                    MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, finalPointX, finalPointY, 0);
                    mWebView.dispatchTouchEvent(upEvent);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Big data collection from H5; queued while the page is still preloading.
     *
     * @param topic
     * @param data
     */
    public void h5CollectWithBigData(String topic, String data) {
        // The topic is quoted, but data is inserted raw, so it must already be JSON text. For
        // example, topic a with data {"k":1} gives
        // {"type":"bigData","topic":"a","data":{"k":1},"from":"h5"} after a leading newline.
        String jsonStr = "{\n" +
                "\"type\":\"bigData\",\"topic\":" + JSONObject.quote(topic) + ",\"data\":" + data +
                ",\"from\":\"h5\"}";
        // While the page is preloading, payloads are held in memory in arrival order until
        // uploadPreloadLog flushes them.
        if (isPreloadStatus) {
            waitReportLog.add(jsonStr);
        } else {
            uploadLogData(jsonStr);
        }
    }

    public void isInstallApp(JsHandleBean jsHandleBean) {
        Map<String, Object> resultMap = new HashMap<>();
        try {
            String params = jsHandleBean.getParams();
            // Empty or malformed params make the JSONObject constructor throw, which ends in
            // CODE_10005.
            JSONObject object = new JSONObject(params);
            String pkgName = object.optString("pkgName", "");
            if (TextUtils.isEmpty(pkgName)) {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                return;
            }
            boolean isInstalled = AppUtils.isAppInstalled(pkgName);
            // Answers {"isInstallApp":1} or {"isInstallApp":0} through the success callback.
            resultMap.put("isInstallApp", isInstalled ? 1 : 0);
            invokeHandle(jsHandleBean.getOnSuccess(), GsonUtil.gsonToString(resultMap));
        } catch (Exception e) {
            e.printStackTrace();
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005);
        }

    }

    /**
     * Opens another app by package name or scheme.
     */
    public void openApp(JsHandleBean jsHandleBean) {
        Map<String, Object> resultMap = new HashMap<>();
        try {
            String params = jsHandleBean.getParams();
            JSONObject object = new JSONObject(params);
            String scheme = object.optString("scheme", "");
            String pkgName = object.optString("pkgName", "");
            if (TextUtils.isEmpty(scheme) && TextUtils.isEmpty(pkgName)) {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                return;
            }
            Intent intent;
            // A package name takes precedence over a scheme when both are given. The scheme is
            // used only when pkgName is empty, as an ACTION_VIEW intent on the parsed URI.
            if (!TextUtils.isEmpty(pkgName)) {
                intent = IntentUtils.getLaunchAppIntent(pkgName);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(scheme));
            }
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            // opened 1 only means startActivity returned without throwing. A missing target is
            // still reported as a success, but with opened 0.
            resultMap.put("opened", 1);
            invokeHandle(jsHandleBean.getOnSuccess(), GsonUtil.gsonToString(resultMap));
        } catch (ActivityNotFoundException ne) {
            // the target app is not installed
            resultMap.put("opened", 0);
            invokeHandle(jsHandleBean.getOnSuccess(), GsonUtil.gsonToString(resultMap));
        } catch (Exception e) {
            e.printStackTrace();
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005);
        }

    }

    /**
     * Uploads the logs queued during preloading.
     */
    public void uploadPreloadLog() {
        // Runs its body at most once, because isPreloadStatus is cleared before draining. Any
        // later h5CollectWithBigData call therefore uploads directly.
        if (!isPreloadStatus) {
            return;
        }
        isPreloadStatus = false;
        // Each entry is removed before it is uploaded, so the queue is empty afterwards and no
        // payload is sent twice.
        Iterator<String> listIterator = waitReportLog.listIterator();
        while (listIterator.hasNext()) {
            String jsonStr = listIterator.next();
            listIterator.remove();
            uploadLogData(jsonStr);
        }
    }

    private void uploadLogData(String jsonStr) {
        // Builds a fresh hybrid module and SDK instance for every payload, then passes the JSON to
        // doActionWithParams with a null callback. Upload results are therefore not observed here.
        WXHybridModule wxHybridModule  = new WXHybridModule();
        WXSDKInstance wxsdkInstance = new WXSDKInstance(mContext);
        wxHybridModule.mWXSDKInstance = wxsdkInstance;
        wxHybridModule.doActionWithParams(jsonStr, null);
    }

    /**
     * Stores H5 data in memory, on disk or in the shared store.
     *
     * @param jsHandleBean JsHandleBean
     */
    public void setStorageData(JsHandleBean jsHandleBean) {
        // Params need storageKey, an optional storageValue (default empty) and an optional type of
        // memory, disk or share. Missing params or key give CODE_10001.
        if (EmptyUtil.isEmpty(jsHandleBean)) {
            return;
        }
        try {
            String params = jsHandleBean.getParams();
            if (EmptyUtil.isEmpty(params)) {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                return;
            }
            JSONObject jsonObject = new JSONObject(params);
            String key = jsonObject.optString("storageKey", "");
            if (EmptyUtil.isEmpty(key)) {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                return;
            }
            String value = jsonObject.optString("storageValue", "");
            // type defaults to memory, so a request without it stores in memory only.
            String type = jsonObject.optString("type", "memory");
            if ("memory".equals(type)) {
                // Memory entries are wrapped in a CacheParamsBean that also carries the type,
                // while disk and share receive the raw string.
                CacheParamsBean cacheParamsBean = new CacheParamsBean(key, value, type);
                H5TxDataManager.getInstance().h5TxPutValueToMemory(key, cacheParamsBean);
                invokeHandle(jsHandleBean.getOnSuccess(), "{}");
            } else if ("disk".equals(type)) {
                H5TxDataManager.getInstance().h5TxPutValueToDisk(key, value);
                invokeHandle(jsHandleBean.getOnSuccess(), "{}");
            } else if ("share".equals(type)) {
                H5TxDataManager.getInstance().h5TxPutValueToShare(key, value);
                invokeHandle(jsHandleBean.getOnSuccess(), "{}");
            } else {
                // Any other type, for example "file", gets CODE_10004 and nothing is stored.
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10004);
            }
        } catch (Exception e) {
            e.printStackTrace();
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005);
        }
    }


    /**
     * Takes the same storageKey and type params as setStorageData, removes the key from the chosen
     * store and reports {} on success.
     */
    public void removeStorageData(JsHandleBean jsHandleBean) {
        if (EmptyUtil.isEmpty(jsHandleBean)) {
            return;
        }
        try {
            String params = jsHandleBean.getParams();
            if (EmptyUtil.isEmpty(params)) {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                return;
            }
            JSONObject jsonObject = new JSONObject(params);
            String key = jsonObject.optString("storageKey", "");
            if (EmptyUtil.isEmpty(key)) {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                return;
            }
            // As with setStorageData, a missing type means memory, and an unknown type gives
            // CODE_10004.
            String type = jsonObject.optString("type", "memory");
            if ("memory".equals(type)) {
                H5TxDataManager.getInstance().h5TxDelValueFrmMemory(key);
                invokeHandle(jsHandleBean.getOnSuccess(), "{}");
            } else if ("disk".equals(type)) {
                H5TxDataManager.getInstance().h5TxDelValueFrmDisk(key);
                invokeHandle(jsHandleBean.getOnSuccess(), "{}");
            } else if ("share".equals(type)) {
                H5TxDataManager.getInstance().h5TxDelValueFrmShare(key);
                invokeHandle(jsHandleBean.getOnSuccess(), "{}");
            } else {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10004);
            }
        } catch (Exception e) {
            e.printStackTrace();
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005);
        }

    }

    /**
     * Reads storageKey from the chosen store. An empty result gives CODE_10006, and an unknown
     * type gives CODE_10004.
     */
    public void getStorageData(JsHandleBean jsHandleBean) {
        if (EmptyUtil.isEmpty(jsHandleBean)) {
            return;
        }
        try {
            String params = jsHandleBean.getParams();
            if (EmptyUtil.isEmpty(params)) {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                return;
            }
            JSONObject jsonObject = new JSONObject(params);
            String key = jsonObject.optString("storageKey", "");
            if (EmptyUtil.isEmpty(key)) {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                return;
            }
            String type = jsonObject.optString("type", "memory");
            if ("memory".equals(type)) {
                String value = H5TxDataManager.getInstance().h5TxGetValueToMemory(key);
                if (EmptyUtil.isEmpty(value)) {
                    invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10006);
                } else {
                    // The stored value is handed to invokeHandle unquoted, so H5 receives it as a
                    // JavaScript expression: a stored {"a":1} arrives as an object.
                    invokeHandle(jsHandleBean.getOnSuccess(), value);
                }

            } else if ("disk".equals(type)) {
                String value = H5TxDataManager.getInstance().h5TxGetValueFrmDisk(key);
                if (EmptyUtil.isEmpty(value)) {
                    invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10006);
                } else {
                    invokeHandle(jsHandleBean.getOnSuccess(), value);
                }
            } else if ("share".equals(type)) {
                String value = H5TxDataManager.getInstance().h5TxGetValueFrmShare(key);
                if (EmptyUtil.isEmpty(value)) {
                    invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10006);
                } else {
                    invokeHandle(jsHandleBean.getOnSuccess(), value);
                }
            } else {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10004);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other storage handlers, this one also passes the exception message on to
            // the failure log.
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
        }
    }

    /**
     * Forwards a native request from H5 to the registered callback.
     *
     * @param type request type
     * @param data request data
     */
    @JavascriptInterface
    public void startNative(final String type, final String data) {
        // The first check skips the post when no callback is registered. The second, inside the
        // runnable, covers a callback removed between the post and the run. onRequest always
        // executes on the main thread.
        if (onNativeCallback == null) {
            return;
        }
        handler.post(() -> {
            if (onNativeCallback != null) {
                onNativeCallback.onRequest(type, data);
            }
        });
    }

    @JavascriptInterface
    public void callHandle(final String jsonParams) {
        // Logs the complete raw request at info level before parsing.
        Log.i("hhhhhhhhhhhhhh", jsonParams);
        // Registers this handler as the current one in X5WebViewManager before dispatching, even
        // when the name later turns out to be empty or unknown.
        X5WebViewManager.getInstance().setCurrentJsHandler(this);
        JsHandleBean jsHandleBean = new JsHandleBean();
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            String handleName = jsonObject.optString("name", "");
            jsHandleBean.setName(handleName);
            // optString returns a nested JSON object or array as its JSON text, so params arrives
            // as a string and handlers parse it again.
            jsHandleBean.setParams(jsonObject.optString("params", ""));
            jsHandleBean.setOnSuccess(jsonObject.optString("onSuccess", ""));
            jsHandleBean.setOnFail(jsonObject.optString("onFail", ""));
            jsHandleBean.setAsync(jsonObject.optBoolean("async", false));
            // A request without a name does nothing and sends no callback.
            if (!TextUtils.isEmpty(handleName)) {
                // the handler method is resolved by the name sent from H5
                Method method = getDeclaredMethod(this, handleName, JsHandleBean.class);
                if (method != null) {
                    method.setAccessible(true);
                    // The handler runs synchronously on the calling thread. That is why handlers
                    // that touch the WebView or the UI post their work to the main handler.
                    method.invoke(this, jsHandleBean);
                } else {
                    // An unknown name, or a method whose parameter list differs, is answered with
                    // CODE_10000.
                    invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10000);
                }
            }
        } catch (Exception e) {
            // Parse errors and anything the handler throws end here, reported as CODE_10005.
            // Exceptions from the invoked method arrive wrapped by reflection, so the message may
            // be that of the wrapper.
            e.printStackTrace();
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
        }
    }

    /**
     * Finds a declared method on the object's class or one of its superclasses.
     *
     * @param object         target object
     * @param methodName     method name
     * @param parameterTypes parameter types
     */
    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        // Walks from the object's runtime class up to, but excluding, Object. At each level it
        // tries getDeclaredMethod, and the lookup exception moves the loop to the superclass. The
        // first match is returned, and if no class declares the method the result is null.
        Method method = null;

        for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                if (clazz != null) {
                    method = clazz.getDeclaredMethod(methodName, parameterTypes);
                }
                return method;
            } catch (Exception e) {
                // not declared here, try the superclass
            }
        }

        return null;
    }

    /**
     * Calls back into H5 through JSBridge.invokeHandle.
     *
     * @param methodName
     * @param data
     */
    public void invokeHandle(String methodName, String data) {
        // Nothing is posted unless the WebView, the callback name and the data are all non-null.
        // An empty onSuccess still produces a call with an empty name.
        try {
            if (mWebView != null && methodName != null && data != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The name is quoted and data is inserted verbatim, so data must be valid
                        // JavaScript. For example, cb1 with {} loads
                        // javascript:JSBridge.invokeHandle("cb1",{}).
                        mWebView.loadUrl("javascript:JSBridge.invokeHandle(" + JSONObject.quote(methodName) + "," + data + ")");
                        Log.i("rrrrrrrrrr", methodName);
                        Log.i("rrrrrrrrrr", data);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls a JSBridge method without arguments.
     *
     * @param methodName
     */
    public void invokeHandle(final String methodName) {
        // Calls a function property of JSBridge by its quoted name, without arguments. For
        // example, onShow becomes javascript:JSBridge["onShow"](), posted on the main thread.
        try {
            if (mWebView != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:JSBridge[" + JSONObject.quote(methodName) + "]()");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves images given as URLs or as base64 data to the album.
     *
     * @param jsHandleBean JsHandleBean
     */
    public void savePicture(final JsHandleBean jsHandleBean) {
        if (jsHandleBean != null) {
            String params = jsHandleBean.getParams();
            // Params need imageUrlArray, imageData or both. The URL array is tried first, and
            // imageData is used only when the array yields no usable string.
            if (TextUtils.isEmpty(params)) {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(params);
                boolean water = jsonObject.optBoolean("watermark", false);
                if (!jsonObject.has("imageUrlArray") && !jsonObject.has("imageData")) {
                    invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                    return;
                }

                if (jsonObject.has("imageUrlArray")) {
                    Object imageUrl = jsonObject.opt("imageUrlArray");
                    // silent defaults to false. When it is false, the downloader is told to show
                    // its UI (third argument) and a toast follows the result.
                    final boolean silent = jsonObject.optBoolean("silent", false);
                    // Only a JSON array is accepted, and only its string entries are kept. For
                    // example, ["a.jpg",3] downloads just a.jpg, while a plain string value or an
                    // array without strings falls through to imageData.
                    if (imageUrl instanceof JSONArray) {
                        List<String> urlList = new ArrayList<>();
                        JSONArray jsonArray = (JSONArray) imageUrl;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Object obj = jsonArray.get(i);
                            if (obj instanceof String) {
                                urlList.add((String) obj);
                            }
                        }
                        if (EmptyUtil.isNotEmpty(urlList)) {
                            FileUtils.downloadMultiplePic(urlList, mContext, !silent, new IResultCallback() {
                                @Override
                                public void onSuccess() {
                                    handler.post(() -> {
                                        invokeHandle(jsHandleBean.getOnSuccess(), "{}");
                                        if (!silent) {
                                            showAppToast(StringUtils.getString(R.string.web_pic_save_success));
                                        }
                                    });
                                }

                                @Override
                                public void onFail() {
                                    handler.post(() -> {
                                        invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, "\u4fdd\u5b58\u5931\u8d25");
                                        if (!silent) {
                                            showAppToast(StringUtils.getString(R.string.web_save_failed));
                                        }
                                    });
                                }

                                @Override
                                public void noPermission() {
                                    invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10002);
                                }
                            });
                            // Returning here means imageData is ignored whenever the URL list was
                            // used.
                            return;
                        }
                    }
                }
                if (jsonObject.has("imageData")) {
                    String imageData = jsonObject.optString("imageData", "");
                    imgBase64 = "";
                    imgBase64 = imageData;
                    // An empty imageData returns without any callback to H5.
                    if (!EmptyUtil.isNotEmpty(imageData)) {
                        return;
                    }
                    // Base64 saving runs only with an Activity context; otherwise the request ends
                    // without a callback.
                    if (mContext instanceof Activity) {
                        // Decoding and saving run on the pool thread. The save callbacks switch
                        // back to the UI thread for the H5 reply and the toast.
                        ThreadPoolManager.getInstance().execute(() -> {
                            String imgBase64 = imageData;
                            try {
                                // Strips a data-URL prefix by taking the part after the first
                                // comma. For example, data:image/png;base64,AAAA becomes AAAA.
                                if (imgBase64.contains("base64,")) {
                                    String[] base64Splite = imgBase64.split(",");
                                    imgBase64 = base64Splite[1];
                                }


                                Bitmap dstbmp;
                                // A watermark drawable, scaled using the lib_x5_dp_60 dimension,
                                // is composed only when watermark is true and the running package
                                // matches one fixed name. Every other case decodes the image
                                // without a watermark.
                                if (water) {
                                    if ("com.bravolin.app".equals(PackageUtil.getPackageName(mContext))) {
                                        int width = mContext.getResources().getDimensionPixelSize(R.dimen.lib_x5_dp_60);
                                        Bitmap bottomBitmap = AddWatermarkUtil.drawable2Bitmap(mContext.getResources().getDrawable(R.drawable.lib_x5_vtn_watermark));
                                        dstbmp = AddWatermarkUtil.imgBase64ToBitmap(mContext, imgBase64, bottomBitmap, width, water);
                                    } else {
                                        dstbmp = AddWatermarkUtil.imgBase64ToBitmap(imgBase64);
                                    }
                                } else {
                                    dstbmp = AddWatermarkUtil.imgBase64ToBitmap(imgBase64);
                                }
                                AddWatermarkUtil.saveScreenShot(mContext, dstbmp, new AddWatermarkUtil.ICallBack() {
                                    @Override
                                    public void saveSuccess() {
                                        HandlerUtil.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                invokeHandle(jsHandleBean.getOnSuccess(), "{}");
                                                showAppToast(StringUtils.getString(R.string.web_pic_save_success));
                                            }
                                        });
                                    }

                                    @Override
                                    public void saveFail(final String errMessage) {
                                        HandlerUtil.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, errMessage);
                                                showAppToast(StringUtils.getString(R.string.web_save_failed));
                                            }
                                        });
                                    }

                                    @Override
                                    public void noPermission() {
                                        invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10002);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
            }
        }
    }

    /**
     * Subclass hooks. saveImage, openImageBrowser and takeAndUploadMedia take a JsHandleBean, so
     * H5 can reach them by name through callHandle. showAppToast is the toast used by the handlers
     * in this class.
     */
    protected abstract void saveImage(JsHandleBean jsHandleBean);

    protected abstract void showAppToast(String message);

    private String imgBase64;


    protected abstract void openImageBrowser(JsHandleBean jsHandleBean);

    protected abstract void takeAndUploadMedia(JsHandleBean jsHandleBean);

    /**
     * Private, but still reachable by name through callHandle. It passes title to the registered
     * IH5ParamsCall and replies {}. Empty params give no reply at all.
     */
    private void setHeaderTitle(JsHandleBean jsHandleBean) {
        String params = jsHandleBean.getParams();
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String title = jsonObject.optString("title", "");
                if (ih5ParamsCall != null) {
                    ih5ParamsCall.resetTitle(title);
                }
                invokeHandle(jsHandleBean.getOnSuccess(), "{}");
            } catch (Exception e) {
                e.printStackTrace();
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
            }
        }
    }

    /**
     * Reports an H5 page error.
     *
     * @param jsHandleBean
     */
    private void monitorPageError(JsHandleBean jsHandleBean) {
        if (jsHandleBean != null) {
            String params = jsHandleBean.getParams();

            // Params are required. errorType and page are forwarded to UploadLogUtils with the
            // fixed source H5, and success is reported once the upload call returns.
            if (EmptyUtil.isEmpty(params)) {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(params);
                String errorType = jsonObject.optString("errorType", "");
                String url = jsonObject.optString("page", "");
                UploadLogUtils.getInstance().uploadLog(errorType, "H5", url);
                invokeHandle(jsHandleBean.getOnSuccess(), "{}");
            } catch (Exception e) {
                e.printStackTrace();
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
            }
        }
    }

    /**
     * Closes the WebView page.
     *
     * @param jsHandleBean JsHandleBean
     */
    public void close(JsHandleBean jsHandleBean) {
        // Finishes the WebView's host activity. The success reply is queued on the main thread
        // before finish is requested. Without a WebView or host, it fails with CODE_10005.
        if (mWebView != null && mWebView.getHostActivity() != null) {
            Activity activity = mWebView.getHostActivity();
            if (EmptyUtil.isNotEmpty(jsHandleBean.getOnSuccess())) {
                invokeHandle(jsHandleBean.getOnSuccess(), "{}");
            }
            activity.finish();
        } else {
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, "\u7a7a\u5bf9\u8c61");
        }

    }

    /**
     * Goes back in the WebView history, or closes the page when there is none.
     *
     * @param jsHandleBean JsHandleBean
     */
    public void back(JsHandleBean jsHandleBean) {
        if (mWebView != null && mWebView.getHostActivity() != null) {
            Activity activity = mWebView.getHostActivity();
            if (EmptyUtil.isNotEmpty(jsHandleBean.getOnSuccess())) {
                invokeHandle(jsHandleBean.getOnSuccess(), "{}");
            }
            // Queued after the success reply, so H5 gets the reply first. Navigation then goes one
            // step back in history, or finishes the host activity when there is no history left.
            handler.post(() -> {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    activity.finish();
                }
            });
        } else {
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, "\u7a7a\u5bf9\u8c61");
        }
    }


    /**
     * Closes the given number of containers, always keeping the bottom one.
     *
     * @param jsHandleBean JsHandleBean
     */
    private void popContainers(JsHandleBean jsHandleBean) {
        // Requires an int num of at least 1, otherwise CODE_10001. It finishes activities taken
        // from the top of the UIStackHelper stack without transition animation.
        if (jsHandleBean != null) {
            String params = jsHandleBean.getParams();
            if (EmptyUtil.isEmpty(params)) {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(params);
                if (!jsonObject.has("num")) {
                    invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                    return;
                }
                int num = jsonObject.optInt("num", 0);
                if (num <= 0) {
                    invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                    return;
                }
                Stack<Activity> activities = UIStackHelper.getInstance().getAll();
                if (activities != null && activities.size() > 0) {
                    int maxPopCount = activities.size();
                    // The count is capped at size minus one, so the bottom activity stays. For
                    // example, with 3 activities, num 5 gives 2 pops, num 3 gives 2 and num 1
                    // gives 1.
                    maxPopCount = maxPopCount <= num ? maxPopCount - 1 : num;
                    while (maxPopCount > 0) {
                        maxPopCount--;

                        Activity activity = activities.pop();
                        if (activity != null) {
                            activity.finish();
                            activity.overridePendingTransition(0,0);
                        }
                    }
                    // Success is reported only when the stack was non-empty. An empty or null
                    // stack ends the call with no reply.
                    invokeHandle(jsHandleBean.getOnSuccess(), "{}");
                }
            } catch (Exception e) {
                e.printStackTrace();
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
            }
        }
    }

    /**
     * Places a phone call.
     *
     * @param jsHandleBean
     */
    protected void call(JsHandleBean jsHandleBean) {
        // Needs params with number. It asks for CALL_PHONE and, once granted, dials and replies
        // {}. Denial gives CODE_10002. A non-Activity context gets no reply, and empty params get
        // no reply either.
        String params = jsHandleBean.getParams();
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String number = jsonObject.optString("number", "");
                if (mContext == null) {
                    invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, "\u7a7a\u5bf9\u8c61");
                    return;
                }
                if (mContext instanceof Activity) {
                    String[] permissions = new String[]{android.Manifest.permission.CALL_PHONE};
                    DCPermissionUtil.request(mContext, permissions, new PermissionListener() {
                        @Override
                        public void granted() {
                            callPhone(number);
                            invokeHandle(jsHandleBean.getOnSuccess(), "{}");
                        }

                        @Override
                        public void denied() {
                            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10002);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
            }
        }
    }

    /**
     * Opens a url in an external browser.
     *
     * @param jsHandleBean JsHandleBean
     */
    protected void openBrowser(JsHandleBean jsHandleBean) {
        // Opens the url param with ACTION_VIEW through a system chooser. Success means only that
        // the chooser was started, and a null context gives CODE_10005.
        String params = jsHandleBean.getParams();
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String broserUrl = jsonObject.optString("url", "");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(broserUrl);
                intent.setData(uri);
                if (mContext != null) {
                    mContext.startActivity(Intent.createChooser(intent, "\u8bf7\u9009\u62e9\u6d4f\u89c8\u5668"));
                    invokeHandle(jsHandleBean.getOnSuccess(), "{}");
                } else {
                    invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, "\u7a7a\u5bf9\u8c61");
                }
            } catch (Exception e) {
                e.printStackTrace();
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
            }
        }
    }

    /**
     * Copies text to the clipboard.
     *
     * @param jsHandleBean
     */
    protected void setClipboardData(JsHandleBean jsHandleBean) {
        String params = jsHandleBean.getParams();
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String text = jsonObject.optString("text", "");
                X5ClipboardUtil.copy(text);
                // showToast defaults to true, so the copy toast appears unless H5 explicitly
                // passes false.
                boolean showToast = jsonObject.optBoolean("showToast", true);
                if (showToast) {
                    showAppToast(Utils.getApp().getString(R.string.web_copy_successful));
                }
                invokeHandle(jsHandleBean.getOnSuccess(), "{}");
            } catch (Exception e) {
                e.printStackTrace();
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
            }
        }
    }

    /**
     * Reads the clipboard text.
     *
     * @param jsHandleBean
     */
    protected void getClipboardData(JsHandleBean jsHandleBean) {
        // Replies with {"text":...} built by JSONObject, so the clipboard text is escaped
        // properly. A null clipboard result gives CODE_10005.
        try {
            String text = X5ClipboardUtil.getClipContent();
            if (text != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("text", text);
                invokeHandle(jsHandleBean.getOnSuccess(), jsonObject.toString());
            } else {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, "\u7a7a\u5bf9\u8c61");
            }
        } catch (Exception e) {
            e.printStackTrace();
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
        }

    }

    /**
     * Goes back the given number of history steps, or closes the page.
     *
     * @param jsHandleBean JsHandleBean
     */
    public void goBackToIndex(JsHandleBean jsHandleBean) {
        // Params need an int index counting steps back. No success reply is sent on either path.
        if (jsHandleBean == null) {
            return;
        }

        String params = jsHandleBean.getParams();
        if (EmptyUtil.isEmpty(params)) {
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(params);
            if (jsonObject.has("index")) {
                int index = jsonObject.getInt("index");

                handler.post(() -> {
                    // The index is negated before use. For example, index 2 becomes
                    // goBackOrForward(-2), and when that is not possible the context activity is
                    // finished instead.
                    if (mWebView != null && mWebView.canGoBackOrForward(-index)) {
                        mWebView.goBackOrForward(-index);
                    } else {
                        if (mContext instanceof Activity) {
                            Activity activity = (Activity) mContext;
                            activity.finish();
                        }
                    }
                });
            } else {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
            }
        } catch (Exception e) {
            e.printStackTrace();
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
        }


    }

    /**
     * Goes forward the given number of history steps.
     *
     * @param jsHandleBean JsHandleBean
     */
    public void goForwardToIndex(JsHandleBean jsHandleBean) {
        // Moves forward by index steps, for example index 1 goes one page forward. The success
        // reply is sent only when the move was possible; otherwise H5 gets no reply.
        if (jsHandleBean != null) {
            String params = jsHandleBean.getParams();
            if (EmptyUtil.isEmpty(params)) {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.has("index")) {
                    int index = jsonObject.getInt("index");
                    handler.post(() -> {
                        if (mWebView != null && mWebView.canGoBackOrForward(index)) {
                            mWebView.goBackOrForward(index);
                            invokeHandle(jsHandleBean.getOnSuccess(), "{}");
                        }
                    });

                } else {
                    invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                }
            } catch (Exception e) {
                e.printStackTrace();
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
            }
        }
    }

    /**
     * Shows the message param, or an empty string when it is missing, through showAppToast, then
     * replies {}.
     */
    protected void toast(JsHandleBean jsHandleBean) {
        String params = jsHandleBean.getParams();
        if (EmptyUtil.isEmpty(params)) {
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(params);
            String msg = jsonObject.optString("message", "");
            showAppToast(msg);
            invokeHandle(jsHandleBean.getOnSuccess(), "{}");
        } catch (Exception e) {
            e.printStackTrace();
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
        }
    }

    /**
     * Returns device, app and network information to H5.
     *
     * @param jsHandleBean
     */
    protected void getDeviceInfo(JsHandleBean jsHandleBean) {
        try {
            // Density comes from the system resources, not from the activity, so it is the
            // device's display density.
            float density = Resources.getSystem().getDisplayMetrics().density;
            String phoneVersion = android.os.Build.MODEL;
            String osVersion = android.os.Build.VERSION.RELEASE;
            String language = Locale.getDefault().getLanguage();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("osVersion", osVersion);
            jsonObject.put("phoneVersion", phoneVersion);
            jsonObject.put("language", language);
            jsonObject.put("system", "android");
            jsonObject.put("pixelRatio", density);

            // Window size is the WebView's current view size, which is 0 by 0 if it has not been
            // laid out yet.
            if (mWebView != null && mWebView.getView() != null) {
                int windowWidth = mWebView.getView().getWidth();
                int windowHeight = mWebView.getView().getHeight();
                jsonObject.put("windowWidth", windowWidth);
                jsonObject.put("windowHeight", windowHeight);
            }

            if (mContext != null) {
                String pkgName = PackageUtil.getPackageName(mContext);
                int statusBarHeight = X5CommonUtil.getStatusBarHeight(mContext);

                jsonObject.put("statusBarHeight", statusBarHeight);
                jsonObject.put("appName", pkgName);
                jsonObject.put("appVersion", PackageUtil.getVersionName(mContext));

                // Maps the network type to a label. Both mobile network kinds become WWAN, and
                // anything other than none, mobile or wifi becomes Unknown.
                NetWorkUtil.NetType netType = NetWorkUtil.getAPNType(mContext);
                if (NetWorkUtil.NetType.NONE_NET == netType) {
                    jsonObject.put("netType", "None");
                } else if (NetWorkUtil.NetType.CMNET == netType || NetWorkUtil.NetType.CMWAP == netType) {
                    jsonObject.put("netType", "WWAN");
                } else if (NetWorkUtil.NetType.WIFI == netType) {
                    jsonObject.put("netType", "WiFi");
                } else {
                    jsonObject.put("netType", "Unknown");
                }
                // Three fixed package names map to short platform tags, and any other app reports
                // its app name.
                if ("com.dt.abm".equals(pkgName)) {
                    jsonObject.put("platform", "abm");
                } else if ("com.bravolin.app".equals(pkgName)) {
                    jsonObject.put("platform", "vtn");
                } else if ("com.tengju.app".equals(pkgName)) {
                    jsonObject.put("platform", "tengju");
                } else {
                    jsonObject.put("platform", AppUtils.getAppName());
                }

                // Screen width and height are added only when the context is an Activity.
                if (mContext instanceof Activity) {
                    int screenHeight = ScreenUtil.getScreenHeight(mContext);
                    jsonObject.put("screenWidth", ScreenUtil.getScreenWidth(mContext));
                    jsonObject.put("screenHeight", screenHeight);
                }
            }
            // Subclasses add their own keys here, after all base keys are set and just before the
            // reply is sent.
            appendBusinessParamsToDeviceInfo(jsonObject);
            invokeHandle(jsHandleBean.getOnSuccess(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
        }


    }

    /**
     * Empty by default. Keys put here by overrides can overwrite base keys of the same name,
     * because JSONObject.put replaces them.
     */
    protected void appendBusinessParamsToDeviceInfo(JSONObject jsonObject) {

    }

    /**
     * Loads a new url and clears the history once it has started loading.
     *
     * @param jsHandleBean JsHandleBean
     */
    protected void resetUrl(final JsHandleBean jsHandleBean) {
        // Loads the url param. After a one-second delay it clears the WebView history and replies
        // {}, so H5 gets the reply only after that second. Null params, a missing url or a null
        // WebView end without a reply.
        if (jsHandleBean != null) {
            final String params = jsHandleBean.getParams();
            if (params == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.has("url")) {
                    final String url = jsonObject.optString("url", "");
                    if (!TextUtils.isEmpty(url)) {
                        if(mWebView == null){
                            return;
                        }

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl(url);
                                // The delay gives the new page time to become the current history
                                // entry before clearHistory runs.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWebView.clearHistory();
                                        invokeHandle(jsHandleBean.getOnSuccess(), "{}");
                                    }
                                }, 1000);
                            }
                        });

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
            }
        }
    }

    /**
     * Sets the status bar style: 1 light text, 0 dark text.
     *
     * @param jsHandleBean JsHandleBean
     */
    protected void setStatusBarStyle(JsHandleBean jsHandleBean) {
        // Only style 1 and style 0 act, and only with an Activity context. Other values, such as
        // 2, are ignored. No success reply is ever sent.
        if (jsHandleBean != null && jsHandleBean.getParams() != null) {
            String params = jsHandleBean.getParams();
            if (params != null) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    if (jsonObject.has("style")) {
                        int style = jsonObject.optInt("style", 0);
                        if (mContext instanceof Activity) {
                            Activity activity = (Activity) mContext;
                            // style 1 passes false to setStatusBarDarkMode and style 0 passes
                            // true, each posted to the main thread.
                            if (style == 1) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        StatusBarUtil.setStatusBarDarkMode(activity, false);
                                    }
                                });
                            } else if (style == 0) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        StatusBarUtil.setStatusBarDarkMode(activity, true);
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
                }
            }
        }
    }

    /**
     * ACTION_CALL dials at once instead of opening the dialer. It needs CALL_PHONE, which call()
     * requests before invoking this.
     */
    private void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri uri = Uri.parse("tel:" + phone);
        intent.setData(uri);
        if (mContext != null) {
            mContext.startActivity(intent);
        }
    }

    /**
     * These abstract methods take a JsHandleBean, so callHandle can dispatch to them by name. For
     * H5 requests named h5CollectWithBigData, this overload is the one found, not the two-string
     * one above.
     */
    public abstract void videoPreview(JsHandleBean jsHandleBean);

    public abstract void h5CollectWithBigData(JsHandleBean jsHandleBean);

    public abstract void getUserInfo(final JsHandleBean handleBean);

    public abstract void h5Login(JsHandleBean handleBean);

    /**
     * Opens the goods detail page.
     * @param goodsId
     * @param extraData
     */
    public abstract void startGoodsDetail(String goodsId, String extraData);

    /**
     * Login outcome hooks without parameters. callHandle cannot reach these by name, because it
     * only looks up single-JsHandleBean methods.
     */
    public abstract void h5LoginSuccess();

    public abstract void h5LoginFail();

    /**
     * Shares to WeChat as mini program, picture, text or web page.
     *
     * @param handleBean JsHandleBean
     */
    public void wxShare(JsHandleBean handleBean) {
        // The WeChat install check runs before anything else, so without WeChat the request fails
        // with CODE_10010 even when params are missing.
        if (!WXApiImpl.getInstance().isWXAppInstalled()) {
            invokeHandleOnFail(handleBean, CallHandleConstant.CODE_10010);
            return;
        }
        if (handleBean == null || handleBean.getParams() == null) {
            return;
        }
        String params = handleBean.getParams();

        if (EmptyUtil.isEmpty(params)) {
            invokeHandleOnFail(handleBean, CallHandleConstant.CODE_10001);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(params);
            String appid = jsonObject.optString("appId", "");
            String shareType = jsonObject.optString("shareType", "");  // session or friend
            // Missing title or desc fall back to the literal words title and desc.
            String title = jsonObject.optString("title", "title");
            String content = jsonObject.optString("desc", "desc");
            String url = jsonObject.optString("link", "");
            String imgUrl = jsonObject.optString("imgUrl", "");
            String type = jsonObject.optString("type", "");
            JSONObject miniProgram = jsonObject.optJSONObject("miniPrograms");
            String dataUrl = jsonObject.optString("dataUrl", "");

            // Chooses a share routine by type. An empty or missing type is treated as link, and
            // any unknown type gets CODE_10004. The share routines do not report success back to
            // H5.
            if ("miniProgram".equals(type)) {
                shareMiniProgram(handleBean, miniProgram, title, content, appid);
            } else if ("picture".equals(type)) {
                sharePic(handleBean, title, content, imgUrl, shareType);
            } else if ("text".equals(type)) {
                shareText(handleBean, title, content, shareType);
            } else if (EmptyUtil.isEmpty(type) || "link".equals(type)) {
                shareWeb(handleBean, appid, title, content, imgUrl, url, shareType);
            } else {
                invokeHandleOnFail(handleBean, CallHandleConstant.CODE_10004);
            }
        } catch (Exception e) {
            e.printStackTrace();
            invokeHandleOnFail(handleBean, CallHandleConstant.CODE_10005, e.getMessage());
        }

    }

    /**
     * Opens a WeChat mini program.
     *
     * @param handleBean JsHandleBean
     */
    public void openMiniPrograms(JsHandleBean handleBean) {
        // Reads appId, userName and path and opens the mini program. No success reply is sent, and
        // failures while parsing give CODE_10005.
        if (handleBean == null || handleBean.getParams() == null) {
            return;
        }
        String params = handleBean.getParams();
        if (params != null) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String appId = jsonObject.optString("appId", "");
                String userName = jsonObject.optString("userName", "");
                String path = jsonObject.optString("path", "");
                int miniProgramType = jsonObject.optInt("miniProgramType", 0);

                jumpMiniProgram(mContext, appId, userName, path);

            } catch (Exception e) {
                e.printStackTrace();
                invokeHandleOnFail(handleBean, CallHandleConstant.CODE_10005, e.getMessage());
            }
        } else {
            invokeHandleOnFail(handleBean, CallHandleConstant.CODE_10001);
        }
    }

    /**
     * Opens a mini program.
     *
     * @param context
     * @param mpAppId  app id to open with; the default WeChat api is used when empty
     * @param userName mini program user name
     * @param mpPath   page path inside the mini program
     */
    public void jumpMiniProgram(Context context, String mpAppId, String userName, String mpPath) {
        // An empty app id uses the app's shared WeChat API object, while any other id gets a new
        // API object created for it.
        IWXAPI api;
        if (EmptyUtil.isEmpty(mpAppId)) {
            api = WXApiImpl.getInstance().getWXApi();
        } else {
            api = WXAPIFactory.createWXAPI(context, mpAppId);
        }
        // An empty userName is replaced by a fixed default before the jump.
        if (!EmptyUtil.isNotEmpty(userName)) {
            userName = "gh_000000000000"; // default mini program user name
        }

        WXManager.getInstance().jumpMiniProgram(api, userName, mpPath);
    }

    /**
     * Parses params into a LeftTitleBean and hands it to IH5ParamsCall. No reply is sent.
     * Malformed JSON throws out through callHandle, which answers CODE_10005.
     */
    protected void setLeftHeader(JsHandleBean handleBean) {
        if (handleBean != null) {
            String params = handleBean.getParams();
            String onSuccess = handleBean.getOnSuccess();
            if (!TextUtils.isEmpty(params)) {
                Gson gson = new Gson();
                LeftTitleBean data = gson.fromJson(params, LeftTitleBean.class);
                if (ih5ParamsCall != null) {
                    ih5ParamsCall.resetTitleLeft(data);
                }
            }
        }
    }

    /**
     * Params must be a JSON array, which is parsed into a list of RightTitleBean for the right
     * side of the title bar. As with the left header, no reply is sent.
     */
    protected void setRightHeader(JsHandleBean handleBean) {
        if (handleBean != null) {
            String params = handleBean.getParams();
            String onSuccess = handleBean.getOnSuccess();
            if (!TextUtils.isEmpty(params)) {
                Gson gson = new Gson();
                List<RightTitleBean> rightBean = gson.fromJson(params, new TypeToken<List<RightTitleBean>>() {
                }.getType());
                if (ih5ParamsCall != null) {
                    ih5ParamsCall.resetTitleRight(rightBean);
                }
            }
        }
    }

    /**
     * Shares text; WX type 4352 is the chat session, 4353 the timeline.
     *
     * @param jsHandleBean JsHandleBean
     * @param title        title
     * @param content      text to share
     */
    private void shareText(final JsHandleBean jsHandleBean, String title, String content, String shareType) {
        // Empty content gives CODE_10001. A null title becomes title. Any shareType other than
        // friend, including an empty one, uses the 4352 WX type.
        if (EmptyUtil.isEmpty(content)) {
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
            return;
        }
        WXManager.Builder builder = WXManager.getInstance().builder().setTitle(title == null ? "title" : title).setDesc(content);
        if ("session".equals(shareType)) {
            builder.setWXType(4352);
        } else if ("friend".equals(shareType)) {
            builder.setWXType(4353);
        } else {
            builder.setWXType(4352);
        }
        builder.setShareType(4098);
        builder.share();
    }

    /**
     * Shares a mini program card; the thumbnail is compressed when larger than 128 KB.
     *
     * @param jsHandleBean  JsHandleBean
     * @param miniProgram   mini program parameters
     * @param title         title
     * @param content       description
     * @param miniprogramId app id
     */
    private void shareMiniProgram(final JsHandleBean jsHandleBean, JSONObject miniProgram, String title, String content, String miniprogramId) {
        // A missing miniPrograms object gives CODE_10001. The thumbnail is loaded asynchronously,
        // and the share starts only when the bitmap is ready.
        if (miniProgram == null) {
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
            return;
        }
        String url = miniProgram.optString("webpageUrl", "https://www.baidu.com");
        String userName = miniProgram.optString("userName", "");
        String path = miniProgram.optString("path", "");

        int miniProgramType = miniProgram.optInt("miniProgramType", 0);
        String thumbData = miniProgram.optString("thumbData", "");
        String thumbBase64 = miniProgram.optString("thumbDataBase64", "");
        if (!EmptyUtil.isNotEmpty(userName)) {
            userName = "gh_000000000000"; // default mini program user name
        }
        final String miniUrl = url;
        final String miniUserName = userName;
        final String miniPath = path;
        final int type = miniProgramType;
        final String miniAppId = miniprogramId;
        // thumbDataBase64 takes precedence, and thumbData is used only when the base64 field is
        // empty.
        AccessWebImage.with(mContext).load(!TextUtils.isEmpty(thumbBase64) ? thumbBase64 : thumbData).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                try {
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, resource.getWidth(), resource.getHeight(), true);
                    byte[] thumb = BitmapUtil.bmpToByteArray(thumbBmp, false);
                    // Thumbnails above 131072 bytes are recompressed. For example, a 200 KB
                    // encoding is recompressed, while a 100 KB one is sent as is.
                    if (thumb.length > 128 * 1024) {
                        thumb = BitmapUtil.compressImageToMiniProgram(thumbBmp);
                    }
                    // The scaled bitmap is recycled once its bytes are taken, and the share gets a
                    // new bitmap decoded from those bytes.
                    if (thumbBmp != null && !thumbBmp.isRecycled()) {
                        thumbBmp.recycle();
                    }

                    // The mini program card always goes to WX type 4352 and share type 4100,
                    // whatever shareType H5 passed.
                    WXManager.getInstance().builder()
                            .setShareType(4100)
                            .setMiniProgramWebUrl(miniUrl)
                            .setMiniProgramType(type)
                            .setMiniProgramUsername(miniUserName)
                            .setMiniPath(miniPath)
                            .setWxAppId(miniAppId)
                            .setTitle(title)
                            .setDesc(content)
                            .setBitmap(BitmapFactory.decodeByteArray(thumb, 0, thumb.length))
                            .setWXType(4352).share();

                } catch (Exception e) {
                    e.printStackTrace();
                    invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed thumbnail load ends the share with CODE_10005 and the message
                // onLoadFailed.
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, "onLoadFailed");
            }
        });

    }

    /**
     * Shares a picture given as url or base64 data.
     *
     * @param jsHandleBean JsHandleBean
     * @param title        title
     * @param content      description
     * @param imgUrl       image url or base64 data
     */
    private void sharePic(final JsHandleBean jsHandleBean, String title, String content, String imgUrl, String shareType) {
        // Needs imgUrl. Values starting with http are passed as an image URL, and anything else is
        // decoded here as base64.
        if (EmptyUtil.isEmpty(imgUrl)) {
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
            return;
        }

        WXManager.Builder builder = WXManager.getInstance().builder().setTitle(title == null ? "title" : title).setDesc(content == null ? "desc" : content);

        if (imgUrl.startsWith("http") || imgUrl.startsWith("https")) {
            builder.setImageUrl(imgUrl);
        } else {
            String base64Str = null;
            // For example, data:image/jpeg;base64,XYZ keeps XYZ, while a bare base64 string is
            // used whole.
            if (imgUrl.contains("base64,")) {
                String[] base64Splite = imgUrl.split(",");
                base64Str = base64Splite[1];
            } else {
                base64Str = imgUrl;
            }
            Bitmap bitmap = X5BitmapUtil.imgBase64ToBitmap(base64Str);
            builder.setBitmap(bitmap);
        }
        if ("session".equals(shareType)) {
            builder.setWXType(4352);
        } else if ("friend".equals(shareType)) {
            builder.setWXType(4353);
        } else {
            builder.setWXType(4352);
        }
        builder.setShareType(4099);
        builder.share();
    }

    /**
     * Shares a web page link.
     *
     * @param jsHandleBean
     * @param title
     * @param content
     * @param imgUrl
     * @param url
     */
    private void shareWeb(final JsHandleBean jsHandleBean, String appid, String title, String content, String imgUrl, String url, String shareType) {
        // Needs both imgUrl and link, otherwise CODE_10001. A custom app id is set only when appId
        // is non-empty.
        if (EmptyUtil.isEmpty(imgUrl) || EmptyUtil.isEmpty(url)) {
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
            return;
        }


        WXManager.Builder builder = WXManager.getInstance().builder()
                .setTitle(title == null ? "title" : title)
                .setDesc(content == null ? "content" : content)
                .setImageUrl(imgUrl)
                .setWebUrl(url);
        if (EmptyUtil.isNotEmpty(appid)) {
            builder.setWxAppId(appid);
        }
        // Only friend selects the 4353 WX type. session, an empty value or any other value use
        // 4352.
        if ("friend".equals(shareType)) {
            builder.setWXType(4353);
        } else {
            builder.setWXType(4352);
        }
        builder.setShareType(4097);
        builder.share();
    }

    /**
     * Passes the page ready time reported by H5 to the WebView.
     * @param handleBean
     */
    private void setPageReady(JsHandleBean handleBean) {
        // Reads the pageReady number as a long and passes it to the WebView on the calling thread.
        // No reply is sent, and a missing key is ignored.
        if (handleBean != null) {
            String params = handleBean.getParams();
            if (params != null) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(params, JsonObject.class);
                JsonElement pageReadyData = jsonObject.get("pageReady");
                if (pageReadyData != null) {
                    long pageReady = pageReadyData.getAsLong();
                    mWebView.pageReady(pageReady);
                }
            }
        }
    }

    /**
     * Passes the page performance info reported by H5 to the WebView.
     * @param handleBean
     */
    private void setPagePerformanceInfo(JsHandleBean handleBean) {
        // Parses params into PagePerformanceInfo on the calling thread, then uploads it from the
        // UI thread. No reply is sent.
        if (handleBean != null) {
            String params = handleBean.getParams();
            if (params != null) {
                Gson gson = new Gson();
                PagePerformanceInfo performanceInfo = gson.fromJson(params, PagePerformanceInfo.class);

                ThreadUtils.runOnUiThread(() -> {
                    mWebView.pagePerformanceUpload(performanceInfo);
                });
            }
        }
    }

    /**
     * Sends a log with keyword, content and a flattened info map. failIsAddDb counts as true only
     * for the exact string 1. Parse errors are swallowed, and H5 never gets a reply.
     */
    private void reportLog(JsHandleBean jsHandleBean) {
        if (jsHandleBean != null) {
            String params = jsHandleBean.getParams();
            if (params != null) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String keyword = jsonObject.optString("keyword");
                    JSONObject other = jsonObject.optJSONObject("info");
                    String content = jsonObject.optString("content");
                    String failIsAddDb = jsonObject.optString("failIsAddDb");

                    AliLogStore.Builder builder = new AliLogStore.Builder();
                    if (keyword != null) {
                        builder.setKeyword(keyword);
                    }

                    if (content != null) {
                        builder.setContent(content);
                    }

                    if (failIsAddDb != null && "1".equals(failIsAddDb)) {
                        builder.setFailIsAddDb(true);
                    }

                    // Each info value is turned into a string with optString, so a nested object
                    // is stored as its JSON text.
                    if (other != null) {
                        Map<String, String> otherMap = new HashMap<>();
                        Iterator<String> keysIterator = other.keys();
                        while (keysIterator.hasNext()) {
                            String key = keysIterator.next();
                            String value = other.optString(key);
                            if (key != null && value != null) {
                                otherMap.put(key, value);
                            }
                        }
                        builder.setOther(otherMap);
                    }
                    AliLogManager.sendLogI(builder);
                } catch (JSONException exception) {

                }
            }
        }
    }


    /**
     * Reports the content height measured by H5; scaled down when the content has images.
     *
     * @param height
     */
    @JavascriptInterface
    public void resize(final float height) {
        // Runs only when a UI listener is set. The listener gets the WebView's current width and
        // the reported height, adjusted and truncated to int.
        if (onWebUiListener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    float h = height;
                    if (hasImage) {
                        // When the last getNewContent call found images, the height is divided by
                        // 1.3. For example, 650 becomes 500, and 100 becomes 76 after the int
                        // cast.
                        h = height / 1.3f;
                    }
                    if (mWebView != null) {
                        onWebUiListener.measure(mWebView.getView().getWidth(), (int) (h));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Stores a label on the current container.
     *
     * @param jsHandleBean JsHandleBean
     */
    public void recordLabel(JsHandleBean jsHandleBean) {
        // Stores the name param as the container label, but only when the context is an
        // X5Activity; otherwise no reply is sent. A missing name gives CODE_10001.
        if (jsHandleBean != null) {
            String params = jsHandleBean.getParams();
            if (EmptyUtil.isEmpty(params)) {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.has("name")) {
                    String label = jsonObject.optString("name", "");
                    if (mContext instanceof X5Activity) {
                        ((X5Activity) mContext).containerLabel = label;
                        invokeHandle(jsHandleBean.getOnSuccess(), "{}");
                    }
                } else {
                    invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                }
            } catch (Exception e) {
                e.printStackTrace();
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
            }
        }
    }

    /**
     * Closes containers until the one with the given label is on top.
     *
     * @param jsHandleBean JsHandleBean
     */
    public void backContainerByLabel(JsHandleBean jsHandleBean) {
        // Finishes activities from the top of the stack until the top one is an X5Activity with
        // the given label, then replies {}. If no activity has that label, nothing is finished and
        // CODE_10007 is returned.
        if (jsHandleBean != null) {
            String params = jsHandleBean.getParams();
            if (EmptyUtil.isEmpty(params)) {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.has("name")) {
                    Stack<Activity> activities = UIStackHelper.getInstance().getAll();
                    String label = jsonObject.optString("name", "");
                    // The check over the whole stack runs first, so the loop below starts only
                    // when an activity with that label exists.
                    if (queryActivityByLabel(label, activities)) {
                        while (true) {
                            // Non-X5 activities on top are finished as well, each without
                            // transition animation, until the labelled container is reached.
                            Activity activity = activities.peek();
                            if (activity instanceof X5Activity) {
                                if (((X5Activity) activity).containerLabel.equals(label)) {
                                    invokeHandle(jsHandleBean.getOnSuccess(), "{}");
                                    return;
                                }
                                activities.pop();
                                activity.finish();
                                activity.overridePendingTransition(0, 0);
                            } else if (activity != null) {
                                activities.pop();
                                activity.finish();
                                activity.overridePendingTransition(0, 0);
                            }
                        }
                    }
                    invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10007);
                } else {
                    invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                }
            } catch (Exception e) {
                e.printStackTrace();
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
            }
        }
    }

    /**
     * True when any X5Activity in the stack has a non-empty label equal to the given one. An empty
     * label or an empty stack gives false.
     */
    private boolean queryActivityByLabel(String label, Stack<Activity> activities) {
        if (!EmptyUtil.isEmpty(label) && !EmptyUtil.isEmpty(activities)) {
            for (Activity activity : activities) {
                if (activity instanceof X5Activity) {
                    X5Activity x5Activity = (X5Activity) activity;
                    if (EmptyUtil.isNotEmpty(x5Activity.containerLabel) && x5Activity.containerLabel.equals(label)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * These take plain strings, so H5 cannot call them by name through callHandle, which looks up
     * single-JsHandleBean methods only.
     */
    public abstract void startWeb(String url, String extra, String extra2, String extra3, String extra4);

    public abstract void startWeex(String url, boolean isPreload);

    /**
     * Takes a JsHandleBean, so H5 can dispatch to it by name through callHandle.
     */
    public abstract void forward(final JsHandleBean jsHandleBean);

    /**
     * Empty default. uploadSelectFile calls it on every path after showLoadingDialog.
     */
    public void dismissLoadingDialog() {

    }

    /**
     * Reports a failed handler call to H5 and logs it.
     *
     * @param handleBean JsHandleBean
     * @param errMessage optional extra error message for the log
     */
    public void invokeHandleOnFail(JsHandleBean handleBean, CallHandleConstant errHandle, String... errMessage) {
        // Does nothing when either the request or the error constant is null. Otherwise it passes
        // the constant's string form unquoted to the fail callback, then logs the failure.
        if (handleBean != null) {
            if (errHandle != null) {
                invokeHandle(handleBean.getOnFail(), errHandle.toString());
                failLogReport(handleBean, errHandle, errMessage);
            }
        }
    }

    /**
     * Reports a failed handler call to H5 with extra data and logs it.
     *
     * @param handleBean JsHandleBean
     * @param dataMap    extra data for H5
     * @param errMessage optional extra error message for the log
     */
    public void invokeHandleOnFail(JsHandleBean handleBean, CallHandleConstant errHandle, Map<String, String> dataMap, String... errMessage) {
        // Like the plain overload, except the fail callback receives the error code as JSON from
        // errHandle.toJson(dataMap), carrying H5-specific data.
        if (handleBean != null) {
            if (errHandle != null) {
                invokeHandle(handleBean.getOnFail(), errHandle.toJson(dataMap));
                failLogReport(handleBean, errHandle, errMessage);
            }
        }
    }

    /**
     * Reports a failed handler call to H5 with a custom json and logs it.
     *
     * @param handleBean JsHandleBean
     * @param errHandle  json sent to H5
     * @param errMessage optional extra error message for the log
     */
    public void invokeHandleOnFail(JsHandleBean handleBean, String errHandle, String... errMessage) {
        // Sends errHandle unquoted as the fail argument, so it must already be JSON text such as
        // {"code":1}.
        if (handleBean != null) {
            if (errHandle != null) {
                invokeHandle(handleBean.getOnFail(), errHandle);
                failLogReport(handleBean, errHandle, errMessage);
            }
        }
    }


    /**
     * The host must forward its results here. Only RESULT_OK with REQUEST_CODE_SELECT_FILE reaches
     * the upload; cancellations are ignored, and H5 gets no reply.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_SELECT_FILE) {
            uploadSelectFile(intent);
        }
    }

    /**
     * Request code used by selectFile and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_FILE = 20001;

    /**
     * Reads the picked file's display name and size from the content resolver. It checks size
     * against maxFileSize and uploads the file with permanent validity. H5 then gets the URL of
     * the first uploaded file together with the display name.
     */
    private void uploadSelectFile(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null || mJsHandleBean == null) {
            return;
        }
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return;
        }
        // From here on, every path ends with dismissLoadingDialog, including read failures and the
        // size limit.
        showLoadingDialog();
        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
        String finalFileName;
        int finalSize;
        try {
            cursor.moveToFirst();
            finalFileName = cursor.getString(nameIndex);
            finalSize = cursor.getInt(sizeIndex);
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
            return;
        } finally {
            // The cursor is closed in finally, so it is released even when reading the row throws.
            cursor.close();
        }

        String maxFileSize = mJsHandleBean.getParamsByKey("maxFileSize");

        // maxFileSize is a byte count. For example, a limit of 1048576 stops a 2000000-byte file
        // with a toast and no H5 reply.
        if (!TextUtils.isEmpty(maxFileSize) && finalSize > Integer.parseInt(maxFileSize)) {
            showAppToast(StringUtils.getString(R.string.web_select_file_exceeds_limit));
            dismissLoadingDialog();
            return;
        }

        ArrayList<FileUploadInfo> cloudFiles = new ArrayList<>();

        File file = UriUtils.uri2File(uri);
        String filePath = file.getPath();

        cloudFiles.add(new FileUploadInfo(filePath, WebUtils.getFileTypeByPath(finalFileName)));
        // private=1 uploads the file as private
        boolean isPrivate = TextUtils.equals(mJsHandleBean.getParamsByKey("private"), "1");
        CloudTransManager.getInstance().uploadFileByFileInfo(cloudFiles, ValidPeriod.PERMANENT, new CloudCallBack() {
            @Override
            public void progress(int progress) {

            }

            @Override
            public void finish(List<CloudFileBean> successList, List<CloudFileBean> failedList) {
                // Only a non-empty success list produces a reply. A failed upload just dismisses
                // the dialog and tells H5 nothing.
                if (mJsHandleBean != null && !successList.isEmpty()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("url", successList.get(0).getFileUrl());
                    map.put("fileName", finalFileName);
                    invokeHandle(mJsHandleBean.getOnSuccess(), GsonUtils.toJson(map));
                }
                dismissLoadingDialog();
            }
        }, isPrivate);
    }

    /**
     * Empty default. uploadSelectFile calls it before reading the picked file.
     */
    public void showLoadingDialog() {

    }

    @JavascriptInterface
    public void customAjax(String requestKey, String requestBody) {
        // Called from JavaScript to store a request body under requestKey in the WebView.
        mWebView.addAjaxRequestBody(requestKey, requestBody);
    }

    /**
     * Logs a failed bridge call.
     *
     * @param handleBean JsHandleBean
     * @param errHandle  error code
     * @param errMessage optional extra error message
     */
    public void failLogReport(JsHandleBean handleBean, CallHandleConstant errHandle, String... errMessage) {
        // Builds a business-native log with keyword jsBridgeException. The log holds the handler
        // name, the whole request as JSON, the code and message of the constant, and the first
        // extra message when it is non-empty. Errors while logging are only printed.
        if (handleBean != null) {
            try {
                AliLogStore.Builder builder = new AliLogStore.Builder();
                builder.setLogType("business-native");
                builder.setKeyword("jsBridgeException");
                Map<String, String> otherMap = new HashMap<>();
                otherMap.put("method", handleBean.getName());
                otherMap.put("originalData", GsonUtil.gsonToString(handleBean));
                if (errHandle != null) {
                    otherMap.put("code", errHandle.code);
                    otherMap.put("message", errHandle.message);
                }
                if (errMessage != null && errMessage.length > 0) {
                    String extraErrorMsg = errMessage[0];
                    if (EmptyUtil.isNotEmpty(extraErrorMsg)) {
                        otherMap.put("extraErrorMsg", extraErrorMsg);
                    }
                }
                builder.setOther(otherMap);
                AliLogManager.sendLogI(builder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs a failed bridge call.
     *
     * @param handleBean JsHandleBean
     * @param errHandle  error json
     * @param errMessage optional extra error message
     */
    public void failLogReport(JsHandleBean handleBean, String errHandle, String... errMessage) {
        // Same as the overload above, except the raw error string is logged as message and no code
        // field is written.
        if (handleBean != null) {
            try {
                AliLogStore.Builder builder = new AliLogStore.Builder();
                builder.setLogType("business-native");
                builder.setKeyword("jsBridgeException");
                Map<String, String> otherMap = new HashMap<>();
                otherMap.put("method", handleBean.getName());
                otherMap.put("originalData", GsonUtil.gsonToString(handleBean));
                if (errHandle != null) {
                    otherMap.put("message", errHandle);
                }
                if (errMessage != null && errMessage.length > 0) {
                    String extraErrorMsg = errMessage[0];
                    if (EmptyUtil.isNotEmpty(extraErrorMsg)) {
                        otherMap.put("extraErrorMsg", extraErrorMsg);
                    }
                }
                builder.setOther(otherMap);
                AliLogManager.sendLogI(builder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Receives sizes from resize, on the main thread.
     */
    public interface OnWebUiListener {
        void measure(int width, int height);
    }

    /**
     * Receives the type and data passed to startNative, on the main thread.
     */
    public interface OnNativeCallback {
        void onRequest(String type, String data);
    }

    /**
     * Receives title bar changes from setHeaderTitle, setLeftHeader and setRightHeader.
     */
    public interface IH5ParamsCall {

        /**
         * Resets the page title.
         *
         * @param title new title
         */
        void resetTitle(String title);

        void resetTitleLeft(LeftTitleBean leftTitle);

        void resetTitleRight(List<RightTitleBean> rightTitle);

    }

    /**
     * Saves the raw params JSON under KEY_SITE_INTO in the SITE_INFO preferences. No reply is
     * sent.
     */
    public void setAppSiteInfo(JsHandleBean jsHandleBean) {
        if (jsHandleBean != null && !TextUtils.isEmpty(jsHandleBean.getParams())) {
            SPUtils.getInstance(FILE_NAME_SITE_INFO).put(KEY_SITE_INTO, jsHandleBean.getParams());
        }
    }

    /**
     * Empty params give CODE_10001. Otherwise the images are downloaded and shared with the text
     * through the system share sheet, or the text is shared alone when there are no images.
     */
    public void systemShare(final JsHandleBean jsHandleBean) {
        if (jsHandleBean != null) {
            String params = jsHandleBean.getParams();
            if (EmptyUtil.isEmpty(params)) {
                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                return;
            }
            SystemShareBean systemShareBean = GsonUtils.fromJson(params, SystemShareBean.class);
            // When images are given, the share waits for every download, and a failed download
            // shares nothing.
            if (!systemShareBean.getImageList().isEmpty()) {
                ImageDownloadUtil.startDownloadImage(systemShareBean.getImageList(), new ImageDownloadUtil.DownloadResult() {
                    @Override
                    public void progress(float progress) {
                    }
                    @Override
                    public void downloadSuccess(List<String> localImageList) {
                        WebViewShareUtil.startSystemShare(mContext, systemShareBean.text, localImageList);
                    }
                    @Override
                    public void downloadFail() {
                    }
                });
            } else {
                WebViewShareUtil.startSystemShare(mContext, systemShareBean.text, Collections.EMPTY_LIST);
            }
        }
        // The success reply is sent immediately, before the download or the share has finished.
        invokeHandle(jsHandleBean.getOnSuccess(), "{}");
    }

    /**
     * Sends a message to the native message queue.
     *
     * @param jsonStr JsHandleBean with msgType and msgStr
     */
    public void sendMessage(JsHandleBean jsonStr) {
        // msgType is required. msgStr and the onSuccess name go to the message-queue adapter along
        // with the WebView. Parse errors are only printed, and no fail reply is sent.
        if (jsonStr != null) {
            if (!TextUtils.isEmpty(jsonStr.getParams())) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr.getParams());
                    String messageType = jsonObject.optString("msgType");
                    String messageStr = jsonObject.optString("msgStr");
                    String onSuccess = jsonStr.getOnSuccess();
                    if (TextUtils.isEmpty(messageType)) {
                        return;
                    }
                    ACGMessageQueueWebAdapter.sendMessage(mWebView, messageType, messageStr, onSuccess);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Subscribes H5 to a native message type.
     *
     * @param jsonStr JsHandleBean with msgType and desc
     */
    public void subscribe(JsHandleBean jsonStr) {
        // Requires both msgType and an onSuccess callback, since the adapter delivers messages to
        // H5 through that callback name. justOnceAnswer is read from options.
        if (jsonStr != null) {
            if (!TextUtils.isEmpty(jsonStr.getParams())) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr.getParams());
                    String messageType = jsonObject.optString("msgType");
                    String onSuccess = jsonStr.getOnSuccess();
                    String desc = jsonObject.optString("desc");
                    if (TextUtils.isEmpty(messageType) || TextUtils.isEmpty(onSuccess)) {
                        return;
                    }
                    ACGMessageQueueWebAdapter.subscribe(mContext, mWebView, messageType, desc, onSuccess, getJustOnceAnswer(jsonObject));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads options.justOnceAnswer.
     *
     * @param jsonObject
     * @return
     */
    private boolean getJustOnceAnswer(JSONObject jsonObject) {
        // Defaults to false when options is missing or not an object. For example,
        // {"options":{"justOnceAnswer":true}} gives true.
        if (!jsonObject.has("options")) {
            return false;
        }
        JSONObject options = jsonObject.optJSONObject("options");
        if (options == null) {
            return false;
        }
        return options.optBoolean("justOnceAnswer");
    }

    /**
     * Unsubscribes H5 from a native message type.
     *
     * @param jsonStr JsHandleBean with msgType and desc
     */
    public void unsubscribe(JsHandleBean jsonStr) {
        // Removes the subscription for msgType and desc. An empty msgType returns quietly.
        if (jsonStr != null) {
            if (!TextUtils.isEmpty(jsonStr.getParams())) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr.getParams());
                    String messageType = jsonObject.optString("msgType");
                    String desc = jsonObject.optString("desc");
                    if (TextUtils.isEmpty(messageType)) {
                        return;
                    }
                    ACGMessageQueueWebAdapter.unsubscribe(mContext, messageType, desc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Runs on the UI thread. It needs videoUrl, otherwise CODE_10001. Up to API 29 it first asks
     * for write storage permission. Exceptions are only printed, and H5 gets no reply for them.
     */
    public void saveVideo(JsHandleBean jsHandleBean) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String params = jsHandleBean.getParams();
                    JSONObject jsonObject = new JSONObject(params);
                    String url = jsonObject.optString("videoUrl");
                    boolean silent = jsonObject.optBoolean("silent", false);
                    if (TextUtils.isEmpty(url)) {
                        invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10001);
                        return;
                    }
                    // Above API 29 no storage permission is requested, and the download starts
                    // directly.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        DCPermissionUtil.request(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                            @Override
                            public void granted() {
                                innerSaveVideo(url, !silent, jsHandleBean);
                            }

                            @Override
                            public void denied() {
                                invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10002);
                            }
                        });
                    } else {
                        innerSaveVideo(url, !silent, jsHandleBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Downloads the video into a public material_video folder and adds it to the album when
     * complete. When isNeedShowLoading is true, a progress popup is shown and a toast reports the
     * result.
     */
    private void innerSaveVideo(String url, boolean isNeedShowLoading, JsHandleBean jsHandleBean) {
        String filePath = null;
        try {
            filePath = FileOperateUtil.createPublicFilePath("material_video", H5FileUtil.fileNameFormat(url, "video"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
            return;
        }
        // Stored in the shared field so the cancel message handled in the constructor can clear
        // this task. setForceReDownload makes it download again even if the file was already
        // fetched.
        videoDownloadTask = FileDownloadManager.getManager().obtainDownloadTask(url, filePath);
        videoDownloadTask.setForceReDownload(true);
        VideoCustomCenterPopup popCenter = new VideoCustomCenterPopup(mContext, videoDownloadTask);
        // The popup can only be closed by the code itself, since back and outside touches are
        // disabled.
        if (isNeedShowLoading) {
            new XPopup.Builder(mContext).dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false).hasShadowBg(false).asCustom(popCenter).show();
        }
        String finalFileDir = filePath;
        videoDownloadTask.setListener(new FileDownloadSampleListener() {
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                if (isNeedShowLoading) {
                    float progress = 0;
                    if (soFarBytes > 0 && totalBytes > 0) {
                        // Progress is a percentage. For example, 5000000 of 20000000 bytes gives
                        // 25. Unknown totals leave it at 0.
                        progress = (float) soFarBytes / totalBytes * 100F;
                    }
                    popCenter.setProgress((int) progress);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                if (isNeedShowLoading) {
                    popCenter.setProgress(100);
                    popCenter.dismiss();
                    ToastUtils.showIconDoubleMsg(R.layout.lib_x5_toast_video_success);
                }
                // The album save comes after the popup is closed, and success is reported to H5
                // once saveVideoToAlbum returns.
                SaveMediaUtils.saveVideoToAlbum(finalFileDir);
                invokeHandle(jsHandleBean.getOnSuccess(), "{}");
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                if (isNeedShowLoading) {
                    ToastUtils.show(StringUtils.getString(R.string.web_save_download_failed));
                    popCenter.dismiss();
                }
                // A download error sends {} to the fail callback directly, bypassing
                // invokeHandleOnFail and its logging.
                invokeHandle(jsHandleBean.getOnFail(), "{}");
            }
        });
        // The download is run with mContext as an Activity.
        FileDownloadManager.getManager().executeDownload((Activity) mContext, videoDownloadTask);
    }

    /**
     * Lets the user pick a file, which is then uploaded in onActivityResult.
     *
     * @param handleBean
     */
    private void selectFile(JsHandleBean handleBean) {
        // Asks for read storage permission. On grant it opens the system content picker, and the
        // chosen file is handled in onActivityResult. On denial nothing is sent to H5.
        final JsHandleBean jsHandleBean = handleBean;
        String[] strings = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        DCPermissionUtil.request(mContext, strings, new PermissionListener() {
            @Override
            public void granted() {
                // Stored before the picker starts, because uploadSelectFile needs the request's
                // params and callback after the result comes back.
                mJsHandleBean = jsHandleBean;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                appendSpecifyMIMEType(intent, jsHandleBean);
                ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
            }

            @Override
            public void denied() {

            }
        });
    }

    private void appendSpecifyMIMEType(Intent intent, JsHandleBean handleBean) {
        String fileTypeAndroid;
        try {
            JSONObject jsonObject = new JSONObject(handleBean.getParams());
            fileTypeAndroid = jsonObject.optString("fileTypeAndroid");
        } catch (Exception e) {
            e.printStackTrace();
            fileTypeAndroid = "";
        }
        if (!TextUtils.isEmpty(fileTypeAndroid)) {
            String[] fileTypeArray = GsonUtils.fromJson(fileTypeAndroid, String[].class);
            intent.putExtra(Intent.EXTRA_MIME_TYPES, fileTypeArray);
        }
    }


    /**
     * Exits the app.
     *
     * @param jsHandleBean
     */
    public void exit(JsHandleBean jsHandleBean) {
        // Exits the whole app through AppUtils. No reply is sent.
        AppUtils.exitApp();

    }


}

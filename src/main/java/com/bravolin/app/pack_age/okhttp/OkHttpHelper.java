/*
 * Sends HTTP requests through one shared OkHttp client and hands every result to a BaseCallBack on
 * the main thread. The public request methods turn a RequestModel into a Request: a query string
 * for GET, a multipart form for POST, and a url-encoded form for PUT and DELETE. doRequest checks
 * connectivity, enqueues the call, and then either passes the raw body through or parses it with
 * Gson into the callback's type. The client, Gson and Handler are static fields set by the
 * constructor, so getInstance must run before any request. Results reach listeners only through
 * callbackSuccess, callbackError and callbackFailure, which post to the main looper.
 */
package com.bravolin.app.pack_age.okhttp;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.helps.InitToggleDao;
import com.bravolin.app.pack_age.library.AccountConfig;
import com.bravolin.app.pack_age.netstate.TANetWorkUtil;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.FileUtils;
import com.bravolin.app.pack_age.utils.SDToast;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.dalverix.library.framework.dialog.OneBtnDialog;
import com.dalverix.library.framework.dialog.factory.DialogFactory;
import com.dalverix.library.framework.toast.DCToastUtils;
import com.dalverix.router.RouterHelper;
import com.dalverix.router.provider.module.login.inout.IAccountProvider;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class OkHttpHelper {

    /**
     * Shared by every static method. Each construction overwrites the client, Gson and Handler for
     * all callers, because they are static.
     */
    private static OkHttpHelper okHttpHelper;
    private static OkHttpClient okHttpClient;
    private static Gson gson;
    private static Handler mHandler;
    /**
     * The marker includes the key's closing quote and colon, so only values that directly follow
     * a key match. An element such as "list":[{}] is left unchanged.
     */
    private static final String STRING_EMPTY_OBJECT = "\":{}";
    /**
     * Holds the forced-logout dialog while it exists, so repeated code 9001 responses reuse one
     * dialog instead of stacking several. It is reset to null when its button is pressed or when
     * showing it throws.
     */
    private static OneBtnDialog logoutDialog;

    /**
     * buildRequest compares only the constant itself; the string passed to the constructor is not
     * kept.
     */
    public enum HttpMethod {
        GET("GET"),
        POST("POST"),
        PUT("PUT"),
        DELETE("DELETE");

        HttpMethod(String get) {

        }
    }

    /**
     * 构造方法
     */
    public OkHttpHelper() {
        //初始化okHttpClient
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // Connecting may take up to 30 seconds, while each read or write may wait up to 15
        // seconds.
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        okHttpClient = builder.build();
        //初始化Gson对象
        gson = new Gson();
        // Callbacks are posted through this main-looper Handler so listeners can touch the UI
        // directly.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 单例
     *
     * @return
     */
    public static OkHttpHelper getInstance(Context ctx) {
        // The context argument is not used. The first call builds the instance, and later calls
        // return that same instance.
        if (okHttpHelper == null) {
            okHttpHelper = new OkHttpHelper();
        }
        return okHttpHelper;
    }

    /**
     * @param context
     * @param certificateName
     * @return
     */
    private static SSLSocketFactory getSSLSocketFactory(Context context, String certificateName) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        SSLContext sslContext = null;
        InputStream certificate = null;
        try {
            AssetManager assetManager = context.getResources().getAssets();
            // If the asset can't be opened, the exception is only printed and the stream stays
            // null.
            certificate = assetManager.open(certificateName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Certificate ca = certificateFactory.generateCertificate(certificate);
            // 创建一个默认类型的KeyStore，存储我们信任的证书
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null arguments gives an empty keystore, so the certificate added next
            // is its only entry.
            keyStore.load(null, null);
            // The certificate is stored under the asset's name as its alias.
            keyStore.setCertificateEntry(certificateName, ca);

            // 创建一个TrustManager，仅信任我们的证书
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // 用我们之前的KeyStore实例初始化TrustManagerFactory，这样tmf就会信任keyStore中的证书
            sslContext = SSLContext.getInstance("TLS");
            // These trust managers accept only server chains that validate against the single
            // certificate loaded above.
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure while building the factory yields null, so a caller must handle null.
            return null;
        }
    }

    /**
     * 通过url请求数据
     *
     * @param request
     * @param baseCallBack 回调
     * @param <T>
     */
    public static <T> void doRequest(final Request request, final BaseCallBack<T> baseCallBack) {

        // onStart runs before the network check, so it fires even when the device is offline.
        baseCallBack.onStart(request);
        //先判断网络连接情况
        if (!TANetWorkUtil.isNetworkAvailable(ZXApplication.getInstance())) {
            SDToast.showToast("网络不可用");
            callbackError(baseCallBack, null, -200, new NetworkErrorException("网络异常"));
            callbackFailure(baseCallBack, null, null);
            return;
        }

        // When no client has been built, the method returns after onStart and no further callback
        // follows.
        if (okHttpClient == null) {
            return;
        }

        //发起请求
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callbackFailure(baseCallBack, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                //请求成功
                if (response.isSuccessful()) {

                    //获取请求到的字符串
                    String result = response.body().string();

                    printResult(result);

                    //请求返回的数据本身就是String
                    if (baseCallBack.type == Object.class) {

                        callbackSuccess(baseCallBack, result, result);
                        return;

                    } else if (baseCallBack.type == String.class) {

                        callbackSuccess(baseCallBack, result, result);
                        return;
                    }

                    //json数据转javabean
                    try {
                        // Every object member holding an empty object becomes null before parsing,
                        // so a field holding an empty object deserializes as null rather than as an empty
                        // instance. For example, {"code":0,"data":{}} becomes
                        // {"code":0,"data":null}. onSuccess receives this rewritten string, not
                        // the original body.
                        if (result.contains(STRING_EMPTY_OBJECT)) { //替换{}为null
                            JsonElement tree = new JsonParser().parse(result);
                            nullEmptyObjects(tree);
                            result = tree.toString();
                        }
                        // If the type is a BaseEntity subtype and the code is 9001,
                        // callbackSuccess replaces onSuccess with a logout.
                        T mBean = gson.fromJson(result, (Type) baseCallBack.type);
                        //请求成功回调
                        callbackSuccess(baseCallBack, result, mBean);
                    } catch (JsonParseException e) {
                        //联网成功，但解析数据错误
                        SDToast.showToast("解析错误");
                        // Gson's JsonSyntaxException is a subclass of JsonParseException, so
                        // malformed JSON also lands here and is reported with the local code -100.
                        callbackError(baseCallBack, response, -100, e);
                    }
                } else {
                    // For a non-2xx status, onError gets the HTTP status code and a null
                    // exception. The body is closed here because it was never read.
                    callbackError(baseCallBack, response, response.code(), null);
                    response.body().close();
                }
            }
        });
    }

    public static void downFile(String url, final BaseCallBack baseCallBack) {

        // The request is a plain GET with no headers, and the URL is used exactly as given,
        // without the server prefix that buildRequest adds.
        Request request = new Request.Builder().url(url).build();
        baseCallBack.onStart(request);
        //先判断网络连接情况
        if (!TANetWorkUtil.isNetworkAvailable(ZXApplication.getInstance())) {
            SDToast.showToast("网络不可用");
            // Unlike doRequest, being offline here reports only onError, with -200 and a null
            // exception, and never onFailure.
            callbackError(baseCallBack, null, -200, null);
            return;
        }

        if (okHttpClient == null) {
            return;
        }

        //发起请求
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callbackFailure(baseCallBack, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                //请求成功
                if (response.isSuccessful()) {
                    // The body is saved under the URL's file name in the "download" folder of the
                    // app's cache. onSuccess gets the file's path and the file; a failed write
                    // reports onFailure.
                    File file = new File(FileUtils.getCacheDirectory(ZXApplication.getInstance(), "download"),
                            new File(call.request().url().encodedPath()).getName());
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(response.body().source());
                    } catch (IOException e) {
                        callbackFailure(baseCallBack, call, e);
                        return;
                    } finally {
                        // The body is closed whether the write succeeded or failed.
                        response.body().close();
                    }
                    callbackSuccess(baseCallBack, file.getAbsolutePath(), file);
                } else {
                    //请求失败
                    SDToast.showToast("解析错误");
                    callbackError(baseCallBack, response, response.code(), null);
                    response.body().close();
                }
            }
        });
    }

    /**
     * mModel must not be null, because buildRequest reads its data map for the query string.
     */
    public static void requestInterface_GET(String uri, RequestModel mModel, BaseCallBack mCallBack) {
        Request request = buildRequest(uri, mModel, HttpMethod.GET);
        doRequest(request, mCallBack);
    }

    /**
     * The URL is used as given, with no server prefix and no parameters added.
     */
    public static void requestInter_Get(String url, BaseCallBack mCallBack) {
        Request request = buildRequest(url, HttpMethod.GET);
        doRequest(request, mCallBack);
    }

    public static void requestInterface_POST(String url, RequestModel mModel, BaseCallBack mCallBack) {
        Request request = buildRequest(url, mModel, HttpMethod.POST);
        doRequest(request, mCallBack);
    }

    public static void requestInterface_PUT(String url, RequestModel mModel, BaseCallBack mCallBack) {
        Request request = buildRequest(url, mModel, HttpMethod.PUT);
        doRequest(request, mCallBack);
    }

    public static void requestInterface_DELETE(String url, RequestModel mModel, BaseCallBack mCallBack) {
        Request request = buildRequest(url, mModel, HttpMethod.DELETE);
        doRequest(request, mCallBack);
    }

    /**
     * 构建请求示例
     *
     * @param url
     * @param method
     * @return
     */
    private static Request buildRequest(String url, HttpMethod method) {

        Request.Builder builder = new Request.Builder();
        //加入请求头
        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("Accept", "application/json");

        // The only caller passes GET, which is the one method this overload gives a URL.
        if (method == HttpMethod.GET) {
            builder.url(url);
            builder.get();
        }
        Request request = builder.build();

        return request;
    }

    /**
     * 构造请求
     *
     * @param url
     * @param model
     * @param method
     * @return
     */
    private static Request buildRequest(String url, RequestModel model, HttpMethod method) {
        Request.Builder builder = new Request.Builder();
        //加入请求头
        builder.addHeader("Content-Type", "application/json");
        // For POST, PUT and DELETE, OkHttp sets Content-Type from the body's own multipart or form
        // type when sending, replacing this value.
        builder.addHeader("Accept", "application/json");

        // A relative path such as "index/paySet" is resolved against the server base by
        // ApkConstant. Absolute http or https URLs pass through unchanged.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = ApkConstant.getServerApiUrl(url);
        }

        if (method == HttpMethod.GET) {
            String paramsGet = setGetUrlParams(model.getmData());
            if (!StringUtils.isEmpty(paramsGet)) {
                // A URL that already ends in "?" is not given a second one.
                if (url.endsWith("?")) {
                    url = url + paramsGet;
                } else {
                    url = url + "?" + paramsGet;
                }
            }
            builder.url(url);
            builder.get();

            printRequestUrl(method, url);
        } else if (method == HttpMethod.POST) {
            builder.url(url);
            builder.post(getRequestParams(method, url, model));
        } else if (method == HttpMethod.PUT) {
            // Parameters travel in the form body, so the URL gets only a bare trailing "?".
            builder.url(url + "?");
            builder.put(putRequestParams(method, url, model));
        } else if (method == HttpMethod.DELETE) {
            builder.url(url + "?");
            builder.delete(putRequestParams(method, url, model));
        }

        Request request = builder.build();

        return request;
    }

    /**
     * Each pair is prefixed with '&' and appended with its value URL encoded. A null value
     * becomes "null". For example, {a=1,b=x} gives "&a=1&b=x", so the final URL reads
     * "path?&a=1&b=x".
     */
    public static String setGetUrlParams(Map<String, Object> mData) {
        String url = "";
        if (mData != null) {
            Set<Map.Entry<String, Object>> entries = mData.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                // Only the value is URL-encoded; the key is inserted as it is.
                url = url + "&" + next.getKey() + "=" + Uri.encode(String.valueOf(next.getValue()));
            }
        }

        return url;
    }

    /**
     * model must not be null. Each value is sent as String.valueOf, so a null value is sent as the
     * text "null".
     */
    public static RequestBody putRequestParams(HttpMethod method, String url, RequestModel model) {
        FormBody.Builder builder = new FormBody.Builder();
        //input params
        Map<String, Object> mData = model.getmData();

        StringBuilder sb = new StringBuilder();
        sb.append("----params:");
        if (mData != null) {
            Set<Map.Entry<String, Object>> entries = mData.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                String val = String.valueOf(next.getValue());
                // FormBody encodes both the name and the value, so callers pass them unencoded.
                builder.add(next.getKey(), val);
                sb.append(next.getKey() + "=" + val + "&");
            }
        }

        printRequestUrl(method, url + sb.toString());

        RequestBody requestBody = builder.build();
        return requestBody;
    }

    /**
     * 获取请求参数
     *
     * @param method
     * @param url
     * @param model
     * @return
     */
    public static RequestBody getRequestParams(HttpMethod method, String url, RequestModel model) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        //input params
        Map<String, Object> mData = model.getmData();
        //input file
        Map<String, File> mDataFile = model.getmDataFile();

        StringBuilder sb = new StringBuilder();
        sb.append("----params:");
        if (mData != null) {
            Set<Map.Entry<String, Object>> entries = mData.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                String val = String.valueOf(next.getValue());
                builder.addFormDataPart(next.getKey(), val);
                sb.append(next.getKey() + "=" + val + "&");
            }
        }
        if (mDataFile != null) {
            if (mDataFile.size() > 0) {
                sb.append("file:");
            }
            Set<Map.Entry<String, File>> entries = mDataFile.entrySet();
            Iterator<Map.Entry<String, File>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, File> next = iterator.next();
                // Every file part uses the model's single file type, whatever each file holds.
                // Files are read only here, on the POST path.
                RequestBody fileBody = RequestBody.create(MediaType.parse(model.getFileType()), next.getValue());
                // The part's file name is the File's own name, not the map key.
                builder.addFormDataPart(next.getKey(), next.getValue().getName(), fileBody);
                sb.append(next.getKey() + "=" + next.getValue().getName());
            }
        }

        printRequestUrl(method, url + sb.toString());

        RequestBody requestBody = builder.build();
        return requestBody;
    }

    private static void printResult(String result) {
    }

    /**
     * Walks arrays and objects depth first. An empty object is replaced only when it is an object
     * member's value; an empty object sitting directly in an array stays. For example,
     * {"a":{"b":{}}} becomes {"a":{"b":null}}, and "a" is kept because it still had a member when
     * checked.
     */
    private static void nullEmptyObjects(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                nullEmptyObjects(item);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonObject() && value.getAsJsonObject().entrySet().isEmpty()) {
                    entry.setValue(JsonNull.INSTANCE);
                } else {
                    nullEmptyObjects(value);
                }
            }
        }
    }

    private static void printRequestUrl(HttpMethod method, String url) {
    }

    /**
     * 成功回调
     *
     * @param baseCallBack
     * @param response
     * @param mBean
     */
    private static void callbackSuccess(final BaseCallBack baseCallBack, final String response, final Object mBean) {
        // The Handler is recreated if it is missing, so callbacks still reach the main thread.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //账号登录信息被修改，移除账号
                if (mBean instanceof BaseEntity) {
                    // For code 9001, onSuccess is never called for this response. The user is
                    // logged out through the dialog, or at once if the dialog fails.
                    if (((BaseEntity) mBean).getCode() == 9001) {
                        try {
                            if (logoutDialog == null) {
                                // The dialog needs the current activity from DCToastUtils. If
                                // building or showing it throws, the catch block logs out
                                // immediately without asking.
                                logoutDialog = DialogFactory.getOneBtnDialog(DCToastUtils.getInstance().getActivity())
                                        .buildTitle("账号被修改")
                                        .buildContent("当前账号修改了登录信息，账号将被移除")
                                        .buildEnsureText("确定")
                                        .buildCanCancel(false)
                                        .setPositiveButton(dialog -> {
                                            dialog.cancel();
                                            logoutDialog = null;
                                            RouterHelper.getInstance().findRouterServer(IAccountProvider.class).logout();
                                            // Login data is cleared but the saved "mobile" value
                                            // is carried over, and the toggle models are deleted
                                            // next.
                                            AccountConfig.saveLoginData(false, -1, ""
                                                    , "", "", "", 0, ""
                                                    , SharedPreferencesUtil.getString
                                                            ("mobile", ""), "", "");
                                            InitToggleDao.deleteAllModel();
                                        });
                            }
                            if (!logoutDialog.isShowing()) {
                                logoutDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            logoutDialog = null;
                            RouterHelper.getInstance().findRouterServer(IAccountProvider.class).logout();
                            AccountConfig.saveLoginData(false, -1, ""
                                    , "", "", "", 0, ""
                                    , SharedPreferencesUtil.getString
                                            ("mobile", ""), "", "");
                            InitToggleDao.deleteAllModel();
                        }
                        return;
                    }
                }
                baseCallBack.onSuccess(response, mBean);
            }
        });
    }

    /**
     * 失败回调
     *
     * @param callBack
     * @param response
     */
    private static void callbackError(final BaseCallBack callBack, final Response response, final int errorCode, final Exception e) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // response is null on the offline path, and e is null for HTTP status errors.
        mHandler.post(() -> callBack.onError(response, errorCode, e));
    }

    private static void callbackFailure(final BaseCallBack callBack, final Call call, final IOException e) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // On doRequest's offline path, both call and e are null.
        mHandler.post(() -> callBack.onFailure(call, e));
    }

}

/*
 * Builds one shared OkHttp client and Retrofit instance for the app's main API, whose base URL is
 * the host registered for scheme "globe". init must run once before getInstance. After that,
 * create hands out Retrofit services, while syncCall and asyncCall send raw JSON POST or GET
 * requests through the same OkHttp client, so all traffic shares its dispatcher, TLS setup, cookie
 * jar and interceptor chain. Accelerated-host settings go straight to the RequestUrlInterceptor
 * singleton, which sits in that chain.
 */
package com.dalverix.library.network;

import android.text.TextUtils;

import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.httpcache.bean.DCAppConfigBean;
import com.dalverix.library.httpcache.cache.CacheDataIntercept;
import com.dalverix.library.network.accelerateapi.IAccelerate;
import com.dalverix.library.network.interceptor.AppendToken;
import com.dalverix.library.network.interceptor.CommonHeaderInterceptor;
import com.dalverix.library.network.interceptor.HeaderAddSignatureInterceptor;
import com.dalverix.library.network.interceptor.LoggingInterceptor;
import com.dalverix.library.network.interceptor.RequestUrlInterceptor;
import com.dalverix.library.network.interceptor.SLSLogInterceptor;
import com.dalverix.library.network.interceptor.SetACGUserAgentInterceptor;
import com.dalverix.library.network.listener.RequestEventListener;
import com.dalverix.library.network.manager.CustomTrustManager;
import com.dalverix.library.network.manager.NetworkIdleManager;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    private static final String TAG = "ApiClient";

    private Retrofit mBaseRetrofit;
    /**
     * Set once by init and stays null until then, in which state getInstance throws.
     */
    private static volatile ApiClient instance;
    private OkHttpClient okHttpClient;

    public static ApiClient getInstance() {
        if (instance == null) {
            throw new RuntimeException("No invoke RequestManager create");
        }
        return instance;
    }

    /**
     * Only the first call made while no instance exists builds the client; later calls are
     * ignored, so their interceptor lists and flags never take effect.
     */
    public static void init(Map<String, String> DOMAIN_NAME_HUB, List<Interceptor> mInterceptors, List<Interceptor> mNetILnterceptors, boolean closeLogUpload) {
        if (instance == null) {
            instance = new ApiClient(mInterceptors, mNetILnterceptors, closeLogUpload);
        }
    }

    /**
     * Application interceptors run in the order they are added, so the common-header interceptor
     * runs first and CacheDataIntercept runs last, just before the network layer.
     */
    private ApiClient(List<Interceptor> interceptors, List<Interceptor> networkInterceptors, boolean closeLogUpload) {
        String BASE_SERVER_URL = HostConfigManager.getInstance().obtainHostByScheme("globe");
        Logger.w(TAG, "globalDomain = " + BASE_SERVER_URL);
        // A missing "globe" host aborts construction and leaves instance null.
        if (TextUtils.isEmpty(BASE_SERVER_URL) || BASE_SERVER_URL == null) {
            throw new NullPointerException("OkHttp ServerUrl not has global url");
        }
        CustomTrustManager customTrustManager = new CustomTrustManager();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Release builds bypass any system proxy, while debug builds keep the system proxy
        // setting.
        if (!NetContext.getInstance().isDebug()) {
            builder.proxy(Proxy.NO_PROXY);
        }
        // The dispatcher comes from NetworkIdleManager, so queueing limits are whatever that
        // manager configured; every timeout is 30 seconds.
        builder.dispatcher(NetworkIdleManager.getInstance().getDispatcher())
                .sslSocketFactory(getSSLSocketFactory(customTrustManager), customTrustManager)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);


        //全局头部
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request commonRequest = chain.request();
                // addHeader appends a Content-Type even if the request already has one, while
                // header replaces any existing device value.
                return chain.proceed(commonRequest.newBuilder().addHeader("Content-Type", "application/json").header("device", "android").build());
            }
        });
        builder.addInterceptor(RequestUrlInterceptor.getInstance());
        // Caller-supplied interceptors sit after RequestUrlInterceptor and before the signing,
        // common-header, log and cache interceptors added below.
        if (interceptors != null && interceptors.size() > 0) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        // Caller network interceptors run before the user-agent and token interceptors, and, like
        // all OkHttp network interceptors, only on requests that reach the network.
        if (networkInterceptors != null && networkInterceptors.size() > 0) {
            for (Interceptor interceptor : networkInterceptors) {
                builder.addNetworkInterceptor(interceptor);
            }
        }

        // Cookies live in this client's own in-memory jar, separate from the one CiApiClient
        // creates.
        builder.cookieJar(new CookieJarImpl());
        builder.addNetworkInterceptor(new SetACGUserAgentInterceptor());
        //添加是否登录header
        builder.addNetworkInterceptor(new AppendToken());
        builder.addInterceptor(new HeaderAddSignatureInterceptor());
        builder.addInterceptor(new CommonHeaderInterceptor());
        builder.addInterceptor(new SLSLogInterceptor());
        if (NetContext.getInstance().isDebug()) {
            builder.addInterceptor(new LoggingInterceptor());
        }

        //设置Cache缓存
        builder.addInterceptor(CacheDataIntercept.getInstance());
        builder.eventListenerFactory(RequestEventListener.FACTORY);
        okHttpClient = builder.build();
        // Retrofit tries converters in the order they are registered, so String bodies and results
        // use the scalars converter and other types fall through to Gson. Retrofit also rejects a
        // base URL that does not end in a slash.
        mBaseRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_SERVER_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Builds a TLS context around CustomTrustManager and returns its socket factory, or null after
     * printing the stack trace if the algorithm is missing or initialization fails.
     */
    private static SSLSocketFactory getSSLSocketFactory(CustomTrustManager customTrustManager) {
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{customTrustManager}, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sslSocketFactory;
    }

    /**
     * Returns the platform's default HttpsURLConnection verifier; the client built here keeps
     * OkHttp's own verifier.
     */
    public static HostnameVerifier getHostnameVerifier() {
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        return hostnameVerifier;

    }

    /**
     * Passes the main host and its accelerate settings to the RequestUrlInterceptor singleton that
     * sits in this client's chain.
     */
    public void addAccelerateHost(String mainHost, DCAppConfigBean.AccelerateBean bean) {
        RequestUrlInterceptor.getInstance().addAccelerateHost(mainHost, bean);
    }


    public <T> T create(Class<T> service) {
        return mBaseRetrofit.create(service);
    }

    public void setIAccelerate(IAccelerate iAccelerate) {
        RequestUrlInterceptor.getInstance().setIAccelerate(iAccelerate);
    }

    /**
     * Any non-null content, even an empty string, makes a JSON POST, and null makes a GET. Returns
     * null when execution throws IOException; otherwise it returns an open response that the
     * caller must close.
     */
    public Response syncCall(String url, String content, Map<String, String> headers) {
        Request.Builder builder;
        if (content != null) {
            MediaType mediaTypeJson = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(mediaTypeJson, content);
            builder = new Request.Builder()
                    .url(url)
                    .post(requestBody);
        } else {
            builder = new Request.Builder()
                    .url(url)
                    .get();
        }
        if (headers != null) {
            for (Map.Entry<String, String> E : headers.entrySet()) {
                builder.addHeader(E.getKey(), E.getValue());
            }
        }
        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        Response response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Builds the request the same way as syncCall, but enqueues it on the shared dispatcher and
     * returns at once.
     */
    public void asyncCall(String url, String content, Map<String, String> headers, Callback callback) {
        Request.Builder builder;
        if (content != null) {
            MediaType mediaTypeJson = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(mediaTypeJson, content);
            builder = new Request.Builder()
                    .url(url)
                    .post(requestBody);
        } else {
            builder = new Request.Builder()
                    .url(url)
                    .get();
        }
        if (headers != null) {
            for (Map.Entry<String, String> E : headers.entrySet()) {
                builder.addHeader(E.getKey(), E.getValue());
            }
        }
        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        // Without a caller callback, failures are dropped and each response is closed so its
        // connection can be released.
        if (callback == null) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    response.close();

                }
            });
        } else {
            call.enqueue(callback);
        }
    }

}

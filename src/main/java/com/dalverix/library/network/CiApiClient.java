/*
 * Builds a second, smaller Retrofit client for a configuration host, separate from ApiClient. It
 * has its own OkHttp client, cookie jar and OkHttp's default dispatcher, and it has no signing,
 * token, cache or URL-rewriting interceptors. One of the init methods must run before getInstance,
 * and the base URL is read from HOST at the moment the instance is built.
 */
package com.dalverix.library.network;

import com.dalverix.library.network.interceptor.LoggingInterceptor;
import com.dalverix.library.network.interceptor.SLSLogInterceptor;
import com.dalverix.library.network.interceptor.SetACGUserAgentInterceptor;
import com.dalverix.library.network.manager.CustomTrustManager;

import java.io.IOException;
import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CiApiClient {
    private static final String TAG = "ApiClient";

    private Retrofit mBaseRetrofit;
    /**
     * Default base URL; the two-argument init replaces it before the instance is built.
     */
    private static String HOST = "https://config.example/";
    private static volatile CiApiClient instance;

    /**
     * Throws until one of the init methods has built the instance.
     */
    public static CiApiClient getInstance() {
        if (instance == null) {
            throw new RuntimeException("No init CiApiClient");
        }
        return instance;
    }


    public static void init(Interceptor interceptor) {
        if (instance == null) {
            instance = new CiApiClient(interceptor);
        }
    }

    /**
     * HOST is overwritten on every call, but once an instance exists its Retrofit keeps the base
     * URL it was built with.
     */
    public static void init(Interceptor interceptor, String BASE_SERVER_URL) {
        HOST = BASE_SERVER_URL;
        if (instance == null) {
            instance = new CiApiClient(interceptor);

        }
    }

    private CiApiClient(Interceptor interceptor) {
        CustomTrustManager customTrustManager = new CustomTrustManager();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Release builds bypass the system proxy, as in ApiClient.
        if(!NetContext.getInstance().isDebug()){
            builder.proxy(Proxy.NO_PROXY);
        }

        // Unlike ApiClient, no dispatcher is set here, so this client uses OkHttp's default
        // dispatcher.
        builder.sslSocketFactory(getSSLSocketFactory(customTrustManager), customTrustManager)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);


        //全局头部
        Interceptor commonHeaderInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request commonRequest = chain.request();
                // header replaces any existing Content-Type and device values instead of appending
                // them.
                return chain.proceed(commonRequest.newBuilder()
                        .header("Content-Type", "application/json")
                        .header("device", "android")
                        .build());
            }
        };
        builder.cookieJar(new CookieJarImpl());
        builder.addInterceptor(commonHeaderInterceptor);
        // The optional caller interceptor runs after the common headers and before the log
        // interceptor.
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        // Release and debug builds get different log interceptors and never both, whereas
        // ApiClient adds SLSLogInterceptor in both.
        if (!NetContext.getInstance().isDebug()) {
            builder.addInterceptor(new SLSLogInterceptor());
        }else {
            builder.addInterceptor(new LoggingInterceptor());
        }
        builder.addNetworkInterceptor(new SetACGUserAgentInterceptor());
        OkHttpClient okHttpClient = builder.build();
        // Only the Gson converter is registered, so every body and result type, String included,
        // goes through Gson.
        mBaseRetrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();


    }


    /**
     * Same TLS setup as ApiClient: returns null if the context cannot be created or initialized.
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

    public static HostnameVerifier getHostnameVerifier() {
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        return hostnameVerifier;

    }

    public <T> T create(Class<T> service) {
        return mBaseRetrofit.create(service);
    }

}

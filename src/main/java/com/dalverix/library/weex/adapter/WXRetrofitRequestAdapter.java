/*
 * Serves Weex HTTP requests through a Retrofit service and turns each reply into a WXResponse.
 * sendRequest takes the content type, body and headers from the request and picks the service
 * method by HTTP verb. It runs the call on the IO scheduler and delivers results on the main
 * thread. Emitted responses and HttpException failures both report headers and then data to the
 * listener. Any other failure finishes with status and error code "-1". The listener is told
 * onHttpStart before the call is built.
 */
package com.dalverix.library.weex.adapter;

import android.text.TextUtils;

import com.dalverix.library.framework.tools.FrameWorkLogger;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.weex.api.WXRetrofitApiService;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * <pre>
 *     desc   : weex 网络请求适配器，以retrofit代替okhttp
 * </pre>
 */
public class WXRetrofitRequestAdapter implements IWXHttpAdapter {

    /**
     * Created once per adapter instance from the shared ApiClient, then reused for every request.
     */
    private WXRetrofitApiService apiService = ApiClient.getInstance().create(WXRetrofitApiService.class);
    private static final String TAG = "WXRetrofitRequestAdapte";
    private static final String DEFAULT_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=utf-8";

    @Override
    public void sendRequest(WXRequest request, final OnHttpListener listener) {
        FrameWorkLogger.d(TAG, "method = " + request.method + "->>>>url = " + request.url);
        if (listener != null) {
            listener.onHttpStart();
        }
        final Map<String, String> params = request.paramMap;
        String contentType = "";
        // paramMap serves two roles: it supplies the Content-Type and, below, it is sent whole as
        // the header map.
        if (params != null && params.containsKey("Content-Type")) {
            contentType = params.get("Content-Type");
        }

        // A missing or empty Content-Type falls back to form-urlencoded UTF-8.
        if (TextUtils.isEmpty(contentType)) {
            contentType = DEFAULT_CONTENT_TYPE;
        }

        String body = "";
        if (request.body != null) {
            body = request.body;
        }

        // A null paramMap becomes an empty map, so the service always receives a non-null header
        // map.
        Map<String, String> headers = params;
        if (headers == null) {
            headers = new HashMap<>();
        }

        // Writes the default back into the request object itself.
        if (TextUtils.isEmpty(request.method)) {
            request.method = "GET";
        }

        Observable<Response<String>> observable;
        // The match is exact and case-sensitive. Any method not listed here, including lowercase
        // "post", is sent as a POST with the body. GET is the only branch that sends no body.
        switch (request.method) {
            case "POST":
                observable = apiService.postRequest(request.url, RequestBody.create(MediaType.parse(contentType), body), headers);
                break;
            case "PUT":
                observable = apiService.putRequest(request.url, RequestBody.create(MediaType.parse(contentType), body), headers);
                break;
            case "DELETE":
                observable = apiService.deleteRequest(request.url, RequestBody.create(MediaType.parse(contentType), body), headers);
                break;
            case "GET":
                observable = apiService.getRequest(request.url, headers);
                break;
            case "PATCH":
                observable = apiService.patchRequest(request.url, RequestBody.create(MediaType.parse(contentType), body), headers);
                break;
            default:
                observable = apiService.postRequest(request.url, RequestBody.create(MediaType.parse(contentType), body), headers);
                break;
        }

        // The network call and its disposal run on the IO scheduler, while the Observer callbacks
        // run on the Android main thread, where the listener is called.
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<String> response) {
                        // Without a listener the reply is dropped, but the request has still been
                        // sent.
                        if (null == listener) {
                            return;
                        }
                        WXResponse wxResponse = new WXResponse();
                        // Headers are reported before onHttpFinish, and the numeric status code is
                        // stored as a string.
                        listener.onHeadersReceived(response.code(), response.headers().toMultimap());
                        wxResponse.statusCode = String.valueOf(response.code());
                        if (response.body() != null) {
                            // A successful string body is converted to bytes with the platform
                            // default charset.
                            wxResponse.originalData = response.body().getBytes();
                        } else if (response.errorBody() != null) {
                            try {
                                wxResponse.errorMsg = response.errorBody().string();
                                wxResponse.originalData = wxResponse.errorMsg.getBytes(Charset.defaultCharset());
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        listener.onHttpFinish(wxResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null == listener) {
                            return;
                        }
                        WXResponse wxResponse = new WXResponse();
                        // For an HttpException, headers and data come from the attached response
                        // if there is one. onHttpFinish is called either way.
                        if (e instanceof HttpException) {
                            HttpException error = (HttpException) e;
                            Response response = error.response();
                            if (response != null) {
                                listener.onHeadersReceived(response.code(), response.headers().toMultimap());
                                if (response.body() != null) {
                                    // The body's toString() text, not raw bytes, is stored as the
                                    // data.
                                    wxResponse.originalData = (response.body().toString().getBytes(Charset.defaultCharset()));
                                }
                                if (response.errorBody() != null) {
                                    try {
                                        wxResponse.errorMsg = (response.errorBody().string());
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                }
                                // When there is no body, the error text doubles as the data so the
                                // caller still receives a payload.
                                if (wxResponse.originalData == null && !TextUtils.isEmpty(wxResponse.errorMsg)) {
                                    wxResponse.originalData = wxResponse.errorMsg.getBytes(Charset.defaultCharset());
                                }
                            }
                            listener.onHttpFinish(wxResponse);
                        } else {
                            // Any non-HTTP throwable finishes with "-1" codes and the throwable's
                            // message.
                            wxResponse.statusCode = "-1";
                            wxResponse.errorCode = "-1";
                            wxResponse.errorMsg = e.getMessage();
                            listener.onHttpFinish(wxResponse);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}

/*
 * Adapts an RxJava Observer to INetCallBack. Each emitted value goes to onSuccess or onFailed:
 * non-String values are serialized with Gson and reparsed as a JSONObject, where a top-level code
 * of 0, or no code at all, means success and any other code means failure with its msg. Stream
 * errors are mapped by HTTP status or exception type to a user-facing string resource plus a
 * NetErrorType category. A null callback turns every event into a no-op.
 */
package com.dalverix.library.framework.base.impl;

import android.text.TextUtils;

import com.dalverix.library.framework.LibFrameWorkManager;
import com.dalverix.library.framework.R;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.tools.FrameWorkLogger;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * <p>Description: 将接口响应和异常分发给 INetCallBack
 */
public class BaseSubscriber<T> implements Observer<T> {
    private static final String TAG = "API RESPONSE->>>";
    /**
     * Resolved from the string resource once, when this subscriber is constructed, and reused for
     * every generic network failure.
     */
    private final String NETWORK_ERROR =
            StringUtils.getString(R.string.module_framework_network_err);
    private INetCallBack<T> callBack;
    private Gson mGson = new Gson();

    public BaseSubscriber(INetCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T value) {
        if (callBack == null) {
            return;
        }

        try {
            // String values skip the code check and always count as success, even if the text
            // itself holds an error code.
            if (value instanceof String) {
                if (LibFrameWorkManager.isIsLookApiLog()) {
                    FrameWorkLogger.d(TAG,"响应信息："+value);
                }

                callBack.onSuccess(value);

            } else {
                String backStr = mGson.toJson(value);
                // Throws when the serialized form is not a JSON object; a List value, for example,
                // becomes a JSON array and ends in the catch block.
                JSONObject obj = new JSONObject(backStr);
                if (LibFrameWorkManager.isIsLookApiLog()) {
                    FrameWorkLogger.d(TAG,"响应信息："+obj.toString());
                }
                // Gson leaves out null fields by default, so a value whose code field is null
                // counts as having no code and succeeds.
                if (obj.has("code")) {
                    // A code that cannot be read as an int throws here and is reported through the
                    // catch block.
                    int code = obj.getInt("code");
                    if (code == 0) {
                        callBack.onSuccess(value);
                    } else {
                        String msg = obj.optString("msg", "");
                        callBack.onFailed(msg, value);
                    }
                } else {
                    callBack.onSuccess(value);
                }
            }
        } catch (Exception e) {
            // Exceptions thrown by the callback's own onSuccess or onFailed are caught here too,
            // so a callback that throws in onSuccess then receives onFailed for the same value.
            e.printStackTrace();
            if (LibFrameWorkManager.isIsLookApiLog()) {
                FrameWorkLogger.e(TAG,"解析信息："+e.getMessage());
            }

            callBack.onFailed(e.getMessage(), value);
            callBack.onNetErrorType(NetErrorType.SERVICE_EXCEPTION);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callBack != null) {
            if (LibFrameWorkManager.isIsLookApiLog()) {
                FrameWorkLogger.e(TAG,"onError："+e.getMessage());
            }

            try {
                if (e == null) {
                    callBack.onFailed(NETWORK_ERROR, null);
                    callBack.onNetErrorType(NetErrorType.SERVICE_EXCEPTION);
                } else if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    Response response = httpException.response();
                    if (response != null) {
                        int errorCode = response.code();
                        if (errorCode == 429) {
                            try {
                                // For 429 the error type is reported before onFailed, the reverse
                                // of the other branches.
                                callBack.onNetErrorType(NetErrorType.SERVICE_LIMIT);
                                if (response.errorBody() == null) {
                                    callBack.onFailed(StringUtils.getString(R.string.module_framework_server_busy), null);
                                } else {
                                    // string() consumes the body, so it can be read only once.
                                    String errorBody = response.errorBody().string();
                                    if (EmptyUtil.isEmpty(errorBody)) {
                                        callBack.onFailed(StringUtils.getString(R.string.module_framework_server_busy), null);
                                    } else {
                                        JSONObject object = new JSONObject(errorBody);
                                        String msg = object.optString("msg", "");
                                        int shortCode = object.optInt("shortCode", -1);
                                        // For a body {"msg":"wait","shortCode":2012} the user sees
                                        // the busy text instead of wait; a missing shortCode reads
                                        // as -1 and keeps msg.
                                        if (TextUtils.isEmpty(msg)||shortCode==2012) {
                                            msg = StringUtils.getString(R.string.module_framework_server_busy);
                                        }
                                        callBack.onFailed(msg, null);
                                    }
                                }
                            } catch (Exception ee) {
                                // Reached when the body is not valid JSON, such as plain text;
                                // SERVICE_LIMIT has already been sent.
                                ee.printStackTrace();
                                callBack.onFailed(StringUtils.getString(R.string.module_framework_server_busy), null);
                            }
                        } else if (errorCode == 418) {
                            callBack.onFailed(StringUtils.getString(R.string.module_framework_server_busy_418), null);
                        } else {
                            //把官方错误文案隐藏，显示此文案
                            callBack.onFailed(NETWORK_ERROR, null);
                            callBack.onNetErrorType(NetErrorType.SERVICE_EXCEPTION);
                        }
                    } else {
                        callBack.onFailed(NETWORK_ERROR, null);
                        callBack.onNetErrorType(NetErrorType.SERVICE_EXCEPTION);
                    }
                } else if (e instanceof SocketTimeoutException) {
                    callBack.onFailed(NETWORK_ERROR, null);
                    callBack.onNetErrorType(NetErrorType.NETWORK_TIMEOUT);
                } else if (e instanceof UnknownHostException || e instanceof SocketException) {
                    // ConnectException is a SocketException subclass, so refused connections also
                    // land here as NO_NETWORK.
                    callBack.onFailed(NETWORK_ERROR, null);
                    callBack.onNetErrorType(NetErrorType.NO_NETWORK);
                } else if (e instanceof SSLException) {
                    callBack.onFailed(NETWORK_ERROR, null);
                    callBack.onNetErrorType(NetErrorType.SSL_ERROR);
                } else {
                    callBack.onFailed(NETWORK_ERROR, null);
                    callBack.onNetErrorType(NetErrorType.SERVICE_EXCEPTION);
                }
            } catch (Exception e2) {
                // Reached if the callback throws inside one of the branches above, so it can
                // receive onFailed a second time.
                e2.printStackTrace();
                callBack.onFailed(NETWORK_ERROR, null);
                callBack.onNetErrorType(NetErrorType.SERVICE_EXCEPTION);
            }
        }
    }

    /**
     * No completion signal is forwarded; callers learn the outcome only from onSuccess or
     * onFailed.
     */
    @Override
    public void onComplete() {
    }
}

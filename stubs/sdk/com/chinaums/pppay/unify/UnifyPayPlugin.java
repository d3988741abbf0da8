// STAND-IN for the ChinaUMS unified pay SDK (com.chinaums.pppay.unify), a vendor jar that is not served:
// only the members the app calls. It reaches no wallet: each request is kept and answered "unpaid"
// (code 1000, cancelled) unless a test's own call has set the next result with setNextResult.
package com.chinaums.pppay.unify;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UnifyPayPlugin {
    private static UnifyPayPlugin sInstance;
    private static String sNextCode;
    private static String sNextInfo;

    private final List<UnifyPayRequest> mRequests = new ArrayList<>();
    private UnifyPayListener mListener;
    private String mAppId;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UnifyPayPlugin();
        }
        return sInstance;
    }

    /** Test hook of the stand-in: the result the next request reports (then back to unpaid). */
    public static void setNextResult(String code, String info) {
        sNextCode = code;
        sNextInfo = info;
    }

    public void initialize(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setListener(UnifyPayListener listener) {
        mListener = listener;
    }

    public List<UnifyPayRequest> getRequests() {
        return new ArrayList<>(mRequests);
    }

    public void sendPayRequest(UnifyPayRequest request) {
        mRequests.add(request);
        String code = sNextCode != null ? sNextCode : "1000";
        String info = sNextCode != null ? sNextInfo : "unpaid";
        sNextCode = null;
        sNextInfo = null;
        if (mListener != null) {
            mListener.onResult(code, info);
        }
    }

    public void clean() {
        mListener = null;
    }
}

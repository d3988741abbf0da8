/*
 * Holds process-wide configuration for the share widget library. A lazily created singleton stores
 * the context, app name and debug flag passed to init. It also holds three bridge objects that
 * callers plug in for WeChat calls, tracking points and general handling. Getters return null or
 * false until the matching init or setter has been called.
 */
package com.dalverix.library.sharewidget;

import android.content.Context;

import com.dalverix.library.sharewidget.bridge.BuriedPointBridge;
import com.dalverix.library.sharewidget.bridge.NormalBridge;
import com.dalverix.library.sharewidget.bridge.WechatBridge;

public class LibShareWidgetManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static LibShareWidgetManager sInstance;
    private Context mContext;
    private String mAppName;
    private boolean mIsDebug;
    private WechatBridge mWechatBridge;     // 微信api调用
    private BuriedPointBridge mPointBridge;   // 埋点处理
    private NormalBridge mNormalBridge;     // 普通处理

    private LibShareWidgetManager() {

    }

    public static LibShareWidgetManager getInstance(){
        if (sInstance == null) {
            synchronized (LibShareWidgetManager.class) {
                if (sInstance == null) {
                    sInstance = new LibShareWidgetManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, String appName, boolean debug) {
        this.mContext = context;
        this.mAppName = appName;
        this.mIsDebug = debug;
    }

    public Context getContext() {
        return mContext;
    }

    public String getAppName() {
        return mAppName;
    }



    public boolean isDebug() {
        return mIsDebug;
    }

    public WechatBridge wechatBridge() {
        return mWechatBridge;
    }

    public LibShareWidgetManager setWechatBridge(WechatBridge wechatBridge) {
        mWechatBridge = wechatBridge;
        // Returns the shared instance so calls can be chained. The buried-point setter also
        // chains, but setNormalBridge returns void.
        return sInstance;
    }




    public LibShareWidgetManager setBuriedPointBridge(BuriedPointBridge pointBridge){
        mPointBridge = pointBridge;
        return sInstance;
    }

    public BuriedPointBridge getBuriedPointBridge(){
        return mPointBridge;
    }


    public NormalBridge getNormalBridge() {
        return mNormalBridge;
    }

    public void setNormalBridge(NormalBridge normalBridge) {
        mNormalBridge = normalBridge;
    }
}

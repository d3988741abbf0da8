/*
 * Wraps the Zhuge analytics SDK. init builds a single instance that configures and initializes the
 * SDK once, and identify and track pass a model's JSON to it. In debug mode the SDK gets debug
 * logging, but identify and track send nothing. Before init, getInstance returns null.
 */
package com.dalverix.library.zhugeio;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dalverix.library.zhugeio.model.BuriedPointModel;
import com.dalverix.library.zhugeio.model.IdentifyModel;
import com.zhuge.analysis.stat.ZhugeSDK;

/**
 * 埋点sdk管理器
 */
public class BuriedPointManager {

    private boolean isDebug;
    private Context mApplicationContext;
    /** sdk实例 */
    private static BuriedPointManager sBuriedPointManager;

    private BuriedPointManager(Context context, boolean consumeMode) {
        this.mApplicationContext = context;
        this.isDebug = consumeMode;
        if (consumeMode) {
            ZhugeSDK.getInstance().openDebug();
        }
        ZhugeSDK.getInstance().setLogLevel(consumeMode ? Log.DEBUG : Log.INFO);
        ZhugeSDK.getInstance().init(context);
    }

    /**
     * Not synchronized. Once an instance exists, further calls are ignored, including ones with a
     * different consumeMode.
     */
    public static void init(Application application, boolean consumeMode) {
        if (null == sBuriedPointManager) {
            sBuriedPointManager = new BuriedPointManager(application.getApplicationContext(), consumeMode);
        }
    }

    public static BuriedPointManager getInstance() {
        return sBuriedPointManager;
    }

    /**
     * 标识用户
     * @param model 用户信息
     */
    public void identify(IdentifyModel model){
        if(null == mApplicationContext){
            return;
        }

        if(null == model){
            return;
        }

        // Debug mode drops every identify call before it reaches the SDK; track below does the
        // same.
        if (isDebug) {
            return;
        }

        // The user id is read from the model's "用户id" key and is an empty string if absent; the
        // whole JSON goes along as properties.
        ZhugeSDK.getInstance().identify(mApplicationContext, model.getUserId(), model.toJson());
    }

    /**
     * 跟踪
     * @param eventName 事件名称
     * @param model     事件属性
     */
    public void track(String eventName, BuriedPointModel model) {
        if (null == mApplicationContext) {
            return;
        }

        if (null == model) {
            return;
        }

        if (isDebug) {
            return;
        }

        ZhugeSDK.getInstance().track(mApplicationContext, eventName, model.toJson());
    }
}

/*
 * Process-wide holder for the application Context, the debug flag and an optional
 * OutParamsListener. RequestManager.with fills it, and the API clients read it when they build.
 */
package com.dalverix.library.network;

import android.content.Context;

import com.dalverix.library.network.listener.OutParamsListener;

public class NetContext {
    private static NetContext instance;
    private Context context;
    private boolean debug;
    private OutParamsListener outParamsListener;

    private NetContext() {
    }

    public static NetContext getInstance() {
        if (instance == null) {
            synchronized (NetContext.class) {
                if (instance == null) {
                    instance = new NetContext();
                }
            }
        }
        return instance;
    }

    /**
     * Throws NullPointerException if no setContext call has run yet.
     */
    public Context getContext() {
        return context.getApplicationContext();
    }

    /**
     * Leaves the debug flag unchanged.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * The debug flag decides proxy use and which log interceptors the clients add.
     */
    public void setContext(Context context, boolean debug) {
        this.context = context;
        this.debug = debug;
    }

    public OutParamsListener getOutParamClient(){
        return this.outParamsListener;
    }

    public void setOutParamsListener(OutParamsListener outParamsListener){
        this.outParamsListener = outParamsListener;
    }

}

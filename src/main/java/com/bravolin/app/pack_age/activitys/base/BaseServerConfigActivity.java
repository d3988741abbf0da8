/*
 * Opens a server-configuration dialog when the device is shaken. onCreate first calls the subclass
 * hook setServerConfigListener and then creates the shake detector. The detector is registered in
 * onResume and unregistered in onPause, so shakes only count while the activity is in the
 * foreground. Choices made in the dialog are written to ServerUtil and the host preferences, user
 * preferences may be cleared, and the optional OnServerResultListener is told which kind of choice
 * was made.
 */
package com.bravolin.app.pack_age.activitys.base;

import android.os.Bundle;
import android.util.Log;

import com.bravolin.app.pack_age.activitys.BaseActivity;
import com.dalverix.library.framework.dialog.serverconfig.ServerConfigDialog;
import com.dalverix.library.framework.utils.ShakeUtil;
import com.dalverix.library.hostconfig.cache.SPHostFactory;
import com.dc.cache.SPFactory;
import com.dc.sconfig.ServerUtil;

public abstract class BaseServerConfigActivity extends BaseActivity {

    private ShakeUtil mShakeUtils;
    private ServerConfigDialog mDialog;
    public OnServerResultListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initShakeFunc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        shakeOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        shakeOnPause();
    }

    /**
     * Called from onCreate before shake detection starts; subclasses can register their result
     * listener here with setOnServerResultListener.
     */
    protected abstract void setServerConfigListener();

    private void initShakeFunc() {
        setServerConfigListener();
        mShakeUtils = new ShakeUtil(this);
        mShakeUtils.setOnShakeListener(this::onShakeDetected);
    }

    private void shakeOnResume(){
        mShakeUtils.registerListener();
    }
    private void shakeOnPause(){
        mShakeUtils.unRegisterListener();
    }
    private void onShakeDetected(){
        showServerConfigDialog();
    }

    private void showServerConfigDialog() {
        // The saved server type and the custom type values are read again on each shake, so the
        // dialog reflects the latest saved state.
        int serverType = SPHostFactory.createServerApiSP().serverType();
        // The dialog is created on the first shake and reused afterwards.
        if (mDialog == null) {
            mDialog = new ServerConfigDialog(this);
        }
        int zdyServerApiType = ServerUtil.getInstance().getZdyServerApiType();
        int zdyModuleApiType = ServerUtil.getInstance().getZdyModuleApiType();
        int zdyWeexApiType = ServerUtil.getInstance().getZdyWeexApiType();

        int zdyUserApiType = ServerUtil.getInstance().getZdyUserApiType();
        Log.d("服务器地址",
                "serverTypeSP = " + serverType +
                        "->serverApiType = " + zdyServerApiType +
                        "->moduleApiType = " + zdyModuleApiType +
                        "->weexApiType = " + zdyWeexApiType +
                        "->userApiType = " + zdyUserApiType);
        mDialog.setServerType(serverType, zdyServerApiType, zdyModuleApiType, zdyWeexApiType, zdyUserApiType);
        mDialog.show();

        // 500 marks a manually entered address
        if (zdyServerApiType == 500) {
            // Manual slots 1 to 4 match the server, module, weex and user values in the order
            // passed to setServerType.
            mDialog.setManualValue(1, ServerUtil.getInstance().getZdyServerApi());
        }
        if (zdyModuleApiType == 500) {
            mDialog.setManualValue(2, ServerUtil.getInstance().getZdyModuleApi());
        }
        if (zdyWeexApiType == 500) {
            mDialog.setManualValue(3, ServerUtil.getInstance().getZdyWeexApi());
        }
        if (zdyUserApiType == 500) {
            mDialog.setManualValue(4, ServerUtil.getInstance().getZdyUserApi());
        }
        mDialog.setListener(new ServerConfigDialog.OnSelListener() {
            // the dialog first tells the chosen environment, then confirms it (selectNormalType) or the custom one
            private int serverType;

            @Override
            public void refreshCurrServerType(int index) {
                serverType = index;
            }

            @Override
            public void selectNormalType() {
                ServerUtil.getInstance().setServerType(serverType);
                // the environment the host configuration reads (through the app's DevConfigProviderI)
                SPHostFactory.createServerApiSP().setServerType(serverType);
                // The stored user preferences are cleared whenever a standard environment is
                // confirmed.
                SPFactory.createUserSP().clearAll();

                if (mListener != null){
                    mListener.normalType();
                }
            }

            @Override
            public void selectZdy(boolean isServerType, int manualServerValue, int manualModuleValue, int manualWeexValue, int manualUserValue) {
                // All custom values are saved first. Only when isServerType is true is the server
                // value saved separately and the user preferences cleared.
                ServerUtil.getInstance().saveAllZdyApi(mDialog, manualServerValue, manualModuleValue, manualWeexValue, manualUserValue);
                if (isServerType) {
                    ServerUtil.getInstance().saveZdyServerApi(manualServerValue);
                    SPFactory.createUserSP().clearAll();
                }
                if (mListener != null){
                    mListener.zdyType(isServerType);
                }
            }
        });
    }


    public void setOnServerResultListener(OnServerResultListener listener){
        mListener = listener;
    }


    public interface OnServerResultListener{
        void normalType();
        void zdyType(boolean isServer);
    }
}

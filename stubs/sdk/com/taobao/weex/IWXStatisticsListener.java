/* Stand-in for the Weex SDK (com.taobao.weex, not served; its JS engine and layout core are native): only the members the app calls. */
package com.taobao.weex;

public interface IWXStatisticsListener {
    void onSDKEngineInitialize();

    void onJsFrameworkStart();

    void onJsFrameworkReady();

    void onFirstView();

    void onFirstScreen();

    void onHttpStart();

    void onHeadersReceived();

    void onHttpFinish();

    void onException(String instanceId, String errCode, String msg);
}

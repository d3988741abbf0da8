package com.bravolin.app.pack_age.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;

public class Weex_HttpAdapter implements IWXHttpAdapter {
    /**
     * onHttpListener is never called, so no request gets any response.
     */
    @Override
    public void sendRequest(WXRequest wxRequest, OnHttpListener onHttpListener) {
        // Requests are not handled by this adapter.
    }
}

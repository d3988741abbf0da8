package com.bravolin.app.pack_age.module;

import android.text.TextUtils;

import com.dalverix.library.framework.utils.LogUtils;
import com.alibaba.fastjson.JSON;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class EventModule extends WXModule{

    // Not a @JSMethod: the engine keys module methods by name, so a second "sendEvent" would hide
    // the one below, which also serves a page's one-argument call (params null).
    public void sendEvent(String id){
        sendEvent(id, null);
    }

    @JSMethod(uiThread = true)
    public void sendEvent(String eventName, String params){
        //将params转化为Map<String, Object>类型，因为接下来的 fireEvent 方法必须传输这种类型
        Map<String,Object> map = null;
        if(!TextUtils.isEmpty(params)){
            map = (Map<String,Object>) JSON.parse(params);
        }
        //第一个参数必须为_root，第二个参数eventName是自定义的事件名称，要与 weex 端监听的事件名称保持一致
        mWXSDKInstance.fireEvent("_root", eventName, map, null);
        LogUtils.d("---", "sendEvent:" + eventName);
    }
}

/*
 * Bridges JavaScript calls from a page into Java. The page passes a JSON string naming a handler,
 * its params and callback names; callHandle parses it into a JsHandleBean and reflectively invokes
 * a same-named method of this object that takes one JsHandleBean. Handlers report back through
 * invokeHandle, which runs a javascript: URL calling JSBridge.invokeHandle with a callback name
 * and a JSON argument. Failures go through invokeHandleOnFail. The web view given to the
 * constructor is shared by every handler and is the only target of callbacks.
 */
package com.dalverix.library.x5webview.standard;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.mq.adapter.ACGMessageQueueWebAdapter;
import com.dalverix.library.x5webview.constant.CallHandleConstant;
import com.dalverix.library.x5webview.jshandler.JsHandleBean;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.lang.reflect.Method;
import java.util.Stack;

import org.json.JSONObject;

public class StandardJsHandler {
    private StandardWebView mWebView;

    public StandardJsHandler(StandardWebView webView) {
        this.mWebView = webView;
    }

    /**
     * Exposed to the page through the interface name the host registers. Missing keys become empty
     * strings, or false for async. An empty name, or a name with no matching method, does nothing
     * and fires no callback. Any exception, including malformed JSON or one thrown inside the
     * handler (wrapped by invoke), fires onFail with CODE_10005.
     */
    @JavascriptInterface
    public void callHandle(String jso) {
        Log.i("hhhhhhhhhhhhhh",jso);
        JsHandleBean jsHandleBean = new JsHandleBean();
        try {
            JSONObject data = new JSONObject(jso);
            String handleName = data.optString("name", "");
            jsHandleBean.setName(handleName);
            jsHandleBean.setParams(data.optString("params", ""));
            jsHandleBean.setOnSuccess(data.optString("onSuccess", ""));
            jsHandleBean.setOnFail(data.optString("onFail", ""));
            jsHandleBean.setAsync(data.optBoolean("async", false));
            if (!TextUtils.isEmpty(handleName)) {
                // The lookup needs an exact (JsHandleBean) signature, so {"name":"close"} reaches
                // close(JsHandleBean). setAccessible below lets private handlers such as
                // popContainers be called too.
                Method method = getDeclaredMethod(this, handleName, JsHandleBean.class);
                if (method != null) {
                    method.setAccessible(true);
                    method.invoke(this, jsHandleBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            invokeHandleOnFail(jsHandleBean, CallHandleConstant.CODE_10005, e.getMessage());
        }
    }

    /**
     * The constant's toString() is placed unquoted into the script as the onFail argument. A null
     * bean or constant sends nothing.
     */
    public void invokeHandleOnFail(JsHandleBean jsHandleBean, CallHandleConstant callHandleConstant, String... customMsg) {
        if (jsHandleBean == null || callHandleConstant == null)
            return;
        invokeHandle(jsHandleBean.getOnFail(), callHandleConstant.toString());
    }

    /**
     * Finishes the hosting activity only if the view's context is a live Activity; no callback is
     * sent either way.
     */
    public void close(JsHandleBean jsHandleBean) {
        if (!ActivityUtils.isActivityAlive(mWebView.getContext())) {
            return;
        }
        if (mWebView.getContext() instanceof  Activity) {
            ActivityUtils.finishActivity(((Activity) mWebView.getContext()));
        }
    }
    
    /**
     * 从栈顶数n个页面销毁
     */
    private void popContainers(JsHandleBean bean) {
        // Params must be JSON with a positive "num"; a missing key, zero or a negative value fires
        // onFail with CODE_10001.
        if (bean == null) return;
        String param = bean.getParams();
        if (EmptyUtil.isEmpty(param)) {
            invokeHandleOnFail(bean, CallHandleConstant.CODE_10001);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(param);
            if (!jsonObject.has("num")) {
                invokeHandleOnFail(bean, CallHandleConstant.CODE_10001);
                return;
            }
            int num = jsonObject.optInt("num", 0);
            if (num <= 0) {
                invokeHandleOnFail(bean, CallHandleConstant.CODE_10001);
                return;
            }
            Stack<Activity> allActivity = UIStackHelper.getInstance().getAll();
            // An empty stack returns without any callback.
            if (allActivity == null || allActivity.size() <= 0) return;
            
            // Always leaves at least the bottom activity: with 5 on the stack, num 2 pops 2, while
            // num 5 or num 10 pops 4.
            int realNum = allActivity.size() > num ? num : allActivity.size() - 1;
            while (realNum > 0) {
                realNum--;
                Activity a = allActivity.pop();
                if (a != null) {
                    a.finish();
                    // Zero animations remove the exit transition of each finished page.
                    a.overridePendingTransition(0, 0);
                }
            }
            invokeHandle(bean.getOnSuccess(), "{}");
        } catch (Exception e) {
            e.printStackTrace();
            invokeHandleOnFail(bean, CallHandleConstant.CODE_10005, e.getMessage());
        }
    }

    /**
     * 发送MQ消息
     */
    public void sendMessage(JsHandleBean bean) {
        // Null bean, empty params or a missing msgType return silently, and parse errors are only
        // logged, so the page gets no onFail here.
        if (bean==null) return;
        if (TextUtils.isEmpty(bean.getParams())) return;
        try {
            JSONObject jsonObject = new JSONObject(bean.getParams());
            String msgType = jsonObject.optString("msgType");
            String msgStr = jsonObject.optString("msgStr");
            String onSuccess = bean.getOnSuccess();
            if (TextUtils.isEmpty(msgType)) return;
            ACGMessageQueueWebAdapter.sendMessage(mWebView, msgType, msgStr, onSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用JS中回调方法;
     *
     * @param name 调用的函数名
     * @param json json格式数据
     */
    public void invokeHandle(final String name, final String json) {
        // With name "cb1" and json {"a":1} the script is JSBridge.invokeHandle("cb1",{"a":1});
        // json must already be a valid JS expression, while name is quoted. The work is posted to
        // the UI thread because bridge calls do not arrive on it, and the WebView must be used
        // there.
        try {
            if (mWebView != null && name != null && json != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:" + "JSBridge.invokeHandle" + "(" + "\"" + name + "\"" +
                                "," + json + ")");
                        Log.i("rrrrrrrrrr", name);
                        Log.i("rrrrrrrrrr", json);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫描本类及父类中是否含有handleName同名方法
     *
     * @param object         this, 本类this
     * @param name           执行方法
     * @param parameterTypes 方法参数;如 String.class 注意后边加.class
     * @return method
     */
    private Method getDeclaredMethod(Object object, String name, Class<?>... parameterTypes) {
        // getDeclaredMethod sees non-public methods but only those declared by that exact class,
        // so the loop climbs superclasses, stopping before Object, and returns the first match or
        // null.
        for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                return (clazz != null ? clazz.getDeclaredMethod(name, parameterTypes) : null);
            } catch (Exception e) {
                //这里的异常不能抛出，否则不会继续查找父类
            }
        }
        return null;
    }

}

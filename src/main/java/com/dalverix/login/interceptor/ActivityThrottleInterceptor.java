/*
 * Router interceptor that drops repeated navigations to the same page within one second. process
 * derives a page sign from the route path and asks isCanJump. For the weex container path the url
 * parameter is added to the sign, so different weex pages count as different targets. Allowed
 * jumps continue and record their sign and time; blocked ones are interrupted.
 */
package com.dalverix.login.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

/**
 * 功能描述：阿里路由跳转拦截器
 */
public class ActivityThrottleInterceptor implements IInterceptor {

    /**跳转的时间间隔 ms**/
    private static final int ROUTER_JUMP_INTERVAL = 1000;
    /**上次跳转的时间**/
    private long mLastJumpTime = 0;
    /**上次跳转的页面标识**/
    private String mLastJumpPageSign = "";

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        String curPageSign = generatePageSignStr(postcard);
        if (isCanJump(curPageSign)) {
            callback.onContinue(postcard);
            // Sign and time are recorded only for allowed jumps, so blocked repeats do not extend
            // the window. For example, /a at 0 ms passes, /a at 500 ms is blocked, and /a at 1200
            // ms passes.
            mLastJumpPageSign = curPageSign;
            mLastJumpTime = System.currentTimeMillis();
        } else {
            callback.onInterrupt(null);
        }
    }

    private boolean isCanJump(String curPageSign) {
        long now = System.currentTimeMillis();
        if (now - mLastJumpTime > ROUTER_JUMP_INTERVAL) {
            return true;
        }else {
            // Inside the window a different page is still allowed, e.g. /b at 300 ms after /a.
            if(!TextUtils.equals(mLastJumpPageSign, curPageSign)){
                return true;
            }
        }
        return false;
    }

    @Override
    public void init(Context context) {

    }

    /**
     * 生成页面的标识 path
     */
    private String generatePageSignStr(Postcard postcard) {
        String pageSign = postcard.getPath();
        if ("/weex/weex".equals(pageSign)) {
            pageSign = pageSign + getUrlParams(postcard);
        }
        return pageSign;
    }

    private String getUrlParams(Postcard postcard) {
        String url = "";
        if (postcard.getUri() != null) {
            url = postcard.getUri().getQueryParameter("url");
        }
        if (TextUtils.isEmpty(url) && postcard.getExtras() != null) {
            url = postcard.getExtras().getString("url");
        }
        return url;

    }
}

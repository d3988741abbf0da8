/*
 * Runs as an ARouter interceptor that cancels a jump to the same page repeated within
 * ROUTER_JUMP_INTERVAL milliseconds. Jumps to different pages always pass. The last allowed page
 * sign and its time are kept in fields and updated only when a jump passes.
 */
package com.dalverix.library.router.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

public class PageThrottleInterceptor implements IInterceptor {

    private static final int ROUTER_JUMP_INTERVAL = 1000;

    private long mLastJumpTime = 0L;
    private String mLastJumpPageSign = "";

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // A weex route is identified by its path plus its "url" value, a native web route by its
        // "link" extra, and anything else by its path alone.
        String pageSign = generatePageSignStr(postcard);
        if(isCanJump(pageSign)){
            callback.onContinue(postcard);
            // Updated only for allowed jumps, so blocked repeats do not extend the window. With A
            // at 0 ms, A at 500 ms is blocked, A at 1200 ms passes, and B at 500 ms passes.
            mLastJumpPageSign = pageSign;
            mLastJumpTime = System.currentTimeMillis();
        }else {
            callback.onInterrupt(null);
        }
    }

    private boolean isCanJump(String pageSign) {
        // The test is strictly greater, so the same page exactly 1000 ms later is still blocked.
        if ((System.currentTimeMillis() - mLastJumpTime) > ROUTER_JUMP_INTERVAL) {
            return true;
        } else {
            return !TextUtils.equals(mLastJumpPageSign, pageSign);
        }
    }

    private String generatePageSignStr(Postcard postcard){
        String path = postcard.getPath();
        if("/weex/weex".equals(path)){
            return path + getUrlParams(postcard);
        }else if("/web/native".equals(path)) {
            return postcard.getExtras().getString("link");
        }else {
            return path;
        }
    }

    /**
     * The query parameter is tried first and the "url" extra after it. If neither exists, the
     * string concatenation in generatePageSignStr appends "null".
     */
    private String getUrlParams(Postcard postcard) {
        String url = "";
        if (postcard.getUri() != null) {
            url = postcard.getUri().getQueryParameter("url");
        }
        if (TextUtils.isEmpty(url) && null != postcard.getExtras()) {
            url = postcard.getExtras().getString("url");
        }
        return url;
    }


    @Override
    public void init(Context context) {

    }
}

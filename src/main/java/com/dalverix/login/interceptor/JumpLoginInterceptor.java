/*
 * Blocks ARouter routes flagged as needing login while the user is logged out, keeping the last
 * one and re-navigating it after the next route allowed through.
 */
package com.dalverix.login.interceptor;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dc.cache.SPFactory;

/**
 * 登录拦截器
 */
public class JumpLoginInterceptor implements IInterceptor {
    /**
     * 登录标志
     */
    private static final String KEY_IS_NEED_LOGIN = "a";
    /**
     * 携带的post数据
     */
    private Postcard holdPostcard;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Bundle bundle = postcard.getExtras();
        String value = bundle.getString(KEY_IS_NEED_LOGIN);
        // Only the string "1" under this key requires login; absent or other values pass.
        if ("1".equals(value) && !SPFactory.createUserSP().isLogin()) {
            //设置需要发起页面访问的数据
            holdPostcard = postcard;
            //拦截打开页面的请求
            callback.onInterrupt(null);
        } else {
            //让下一个拦截器发起页面的跳转
            callback.onContinue(postcard);
            // Clearing afterwards stops repeat replays; the replay passes through this interceptor
            // again, blocked anew if still logged out.
            if (holdPostcard != null) {
                ARouter.getInstance().build(holdPostcard.getPath()).with(holdPostcard.getExtras()).navigation();
                holdPostcard = null;
            }
        }
    }

    @Override
    public void init(Context context) {

    }
}

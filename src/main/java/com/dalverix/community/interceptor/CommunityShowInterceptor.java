/*
 * Redirects any ARouter navigation aimed at "/community/show" to "/community/mine", forwarding the
 * same extras bundle, and interrupts the original navigation. Every other path continues
 * unchanged. When the "tab" extra holds the string "1", a "from" extra of "mine" is added first,
 * so the target page can tell the request came through that tab.
 */
package com.dalverix.community.interceptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;

public class CommunityShowInterceptor implements IInterceptor {

    private static final String KEY_TAB_INDEX = "tab";
    private Context mContext;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if ("/community/show".equals(postcard.getPath())) {
            if (postcard.getExtras().containsKey(KEY_TAB_INDEX) && TextUtils.equals(postcard.getExtras().getString(KEY_TAB_INDEX), "1")){
                postcard.getExtras().putString("from", "mine");
            }
            // The redirect starts from the activity currently on top, so the new page opens from
            // the visible screen rather than from the stored context.
            Activity topActivity = ActivityUtils.getTopActivity();
            ARouter.getInstance().build("/community/mine").with(postcard.getExtras()).navigation(topActivity);
            //拦截即可
            callback.onInterrupt(null);
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
    }

}

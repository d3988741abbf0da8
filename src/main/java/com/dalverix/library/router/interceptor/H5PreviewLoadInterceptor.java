/*
 * Runs as an ARouter interceptor before each jump. When the target path is "/web/native" and a
 * non-empty "link" extra is present, it logs the current time and asks WebPools to preload that
 * page. The URL first goes through X5UrlUtils.compatAbnormalPathUrl. Navigation always continues.
 */
package com.dalverix.library.router.interceptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalverix.library.x5webview.utils.X5UrlUtils;
import com.dalverix.library.x5webview.x5.WebPools;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

public class H5PreviewLoadInterceptor implements IInterceptor {

    private Context mContext;


    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        String h5Url = getJumpH5Url(postcard);
        // 跳转H5时进行页面预加载
        if ("/web/native".equals(postcard.getPath()) && !TextUtils.isEmpty(h5Url)) {
            Log.i("H5Performance_router",String.valueOf(System.currentTimeMillis()));
            // The preload is posted to the UI thread because ARouter runs interceptors on a
            // background thread.
            ThreadUtils.runOnUiThread(() -> WebPools.getInstance().preLoadPage(Utils.getApp(), X5UrlUtils.compatAbnormalPathUrl(h5Url)));
        }
        // Called in every case, so preloading never blocks or cancels the jump.
        callback.onContinue(postcard);
    }

    /**
     * Returns null when there are no extras or no "link" key.
     */
    private String getJumpH5Url(Postcard postcard) {
        if (postcard.getExtras() == null) {
            return null;
        }
        return postcard.getExtras().getString("link");
    }
}

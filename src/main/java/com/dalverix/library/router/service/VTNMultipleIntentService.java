/*
 * Routes URLs for the vtn variant using the base class's dispatch, and adds helpers that build
 * goods and H5 links from string resources.
 */
package com.dalverix.library.router.service;

import android.content.Context;

import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.router.R;
import com.dalverix.library.router.bridge.RouterCallBack;
import com.dalverix.library.router.provider.IVTNMultipleIntentProvider;

public class VTNMultipleIntentService extends MultipleIntentService implements IVTNMultipleIntentProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void executeIntentToGoods(Context context, String goodsId) {
        if (CommonUtil.pageIsFinished(context)) {
            return;
        }
        // goodsId is formatted into the goodDetail page path, which opens as a weex page.
        String routerUrl = "weex://" + context.getResources().getString(R.string.goodDetail, goodsId);
        executeIntent(context, routerUrl);
    }

    @Override
    public void executeIntentH5WithId(Context context, String url) {
        //判断是否是拼接链接
        if (url.startsWith("http") || url.startsWith("https")) {
            //说明还是拼接的网页，可以内部直接使用
            intentToH5(context, url, null);
        } else {
            // A value not starting with "http" is formatted into the h5_special_url resource. url
            // must be non-null, and no callback is passed on either branch.
            String specialUrl = context.getResources().getString(R.string.h5_special_url, url);
            intentToH5(context, specialUrl, null);
        }
    }

    @Override
    protected void dealWithRouter(Context context, String url, int startAnim, int finishAnim, RouterCallBack callBack) {
        // Delegates unchanged, so vtn URLs follow the same intercept and scheme rules as the base
        // class.
        super.dealWithRouter(context, url, startAnim, finishAnim, callBack);
    }


}

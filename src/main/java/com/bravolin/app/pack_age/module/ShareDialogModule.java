/*
 * Turns a JSON string from Weex into a share-dialog bean with Gson and, when the bean is not
 * empty, shows the share dialog with the JS callback attached and the H5 flag set to false. Parse
 * errors are only logged, and the callback is not called for them.
 */
package com.bravolin.app.pack_age.module;

import android.content.Context;

import com.dalverix.library.framework.utils.EmptyUtil;
import com.google.gson.Gson;
import com.lib.sharedialog.ShareDialogCaller;
import com.lib.sharedialog.bean.WeexShareDialogBean;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

/**
 * <p>
 * 分享弹窗
 */
public class ShareDialogModule extends WXSDKEngine.DestroyableModule {

    private Context mContext;

    @JSMethod
    public void doActionWithParams(String jsonStr, final JSCallback callback) {

        if (mWXSDKInstance == null) {
            return;
        }
        // The context is taken again on each call, so the dialog always uses the current
        // instance's context.
        mContext = mWXSDKInstance.getContext();
        if (mContext == null) {
            return;
        }
        Gson gson = new Gson();
        try {
            WeexShareDialogBean shareDialogBean = gson.fromJson(jsonStr, WeexShareDialogBean.class);
            if (EmptyUtil.isNotEmpty(shareDialogBean)) {
                new ShareDialogCaller.Builder(mContext, shareDialogBean).setWeexCallBack(callback).setFrmH5(false).build().showDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is released here, because the module keeps no reference to the dialog it shows.
     */
    @Override
    public void destroy() {
    }
}

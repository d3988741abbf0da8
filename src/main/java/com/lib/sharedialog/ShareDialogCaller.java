/*
 * Collects what a share-dialog request needs (the Context, the parsed WeexShareDialogBean, whether
 * it came from H5, and the H5 listener or Weex callback) through a Builder, then hands the whole
 * object to the ShareDialogManager singleton. build() copies each builder field into the public
 * fields. showDialog checks the page and the bean before calling analysisTopic with this object,
 * which receives both callbacks through it.
 */
package com.lib.sharedialog;

import android.content.Context;

import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.x5webview.jshandler.JsHandleBean;
import com.taobao.weex.bridge.JSCallback;
import com.lib.sharedialog.bean.WeexShareDialogBean;
import com.lib.sharedialog.callback.InvokeHandleListener;
import com.lib.sharedialog.manager.ShareDialogManager;

public class ShareDialogCaller {

    public Context context;
    /**
     * Defaults to true here and in the Builder, so a caller built without setFrmH5 counts as
     * coming from H5.
     */
    public boolean isFrmH5 = true;
    public JsHandleBean jsHandleBean;
    public InvokeHandleListener h5Listener;
    public JSCallback weexCallBack;
    public WeexShareDialogBean bean;

    public ShareDialogCaller(Builder builder) {
        this.context = builder.context;
        this.bean = builder.bean;
        this.isFrmH5 = builder.isFrmH5;
        this.jsHandleBean = builder.jsHandleBean;
        this.h5Listener = builder.h5Listener;
        this.weexCallBack = builder.weexCallBack;
    }

    public static class Builder {
        private Context context;
        public InvokeHandleListener h5Listener;
        private JSCallback weexCallBack;
        private JsHandleBean jsHandleBean;
        private boolean isFrmH5 = true;
        private WeexShareDialogBean bean;

        /**
         * Context and bean are the only values taken at construction; every other field stays
         * null, or true for isFrmH5, unless its setter is called before build().
         */
        public Builder(Context context, WeexShareDialogBean bean) {
            this.context = context;
            this.bean = bean;
        }

        public Builder setJsHandleBean(JsHandleBean jsHandleBean) {
            this.jsHandleBean = jsHandleBean;
            return this;
        }

        public Builder setFrmH5(boolean frmH5) {
            isFrmH5 = frmH5;
            return this;
        }

        public Builder setH5Listener(InvokeHandleListener h5Listener) {
            this.h5Listener = h5Listener;
            return this;
        }

        /** The Weex page's callback (ShareDialogModule): the caller keeps it beside the H5 listener. */
        public Builder setWeexCallBack(JSCallback weexCallBack) {
            this.weexCallBack = weexCallBack;
            return this;
        }

        public ShareDialogCaller build() {
            return new ShareDialogCaller(this);
        }
    }

    public void showDialog() {
        // Returns quietly when the page behind context is finished, so the manager is never
        // reached and no callback fires.
        if (CommonUtil.pageIsFinished(context)) {
            return;
        }
        // An empty bean also ends the call silently, without telling either callback.
        if (EmptyUtil.isEmpty(bean)) {
            return;
        }

        // Passes the whole caller, so analysisTopic can read h5Listener and weexCallBack;
        // whichever was not set is still null.
        ShareDialogManager.getInstance().analysisTopic(this);
    }
}

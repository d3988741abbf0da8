/*
 * Drives two kinds of loading indicator for Weex. show and cancel go to the IWidgetProvider
 * service found through ProviderRouterHelper. showUnclickable and cancelUnclickable manage one
 * VTNUnclickableLoadingDialog that this module owns and attaches to the top activity from
 * UIStackHelper. destroy tears down both kinds.
 */
package com.bravolin.app.pack_age.module;

import android.app.Activity;

import com.bravolin.app.pack_age.activitys.MainActivity;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.router.IWidgetProvider;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.router.ProviderRouterHelper;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.elbevik.widget.dialog.VTNUnclickableLoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 加载框
 */
public class WXLoadingModule extends WXSDKEngine.DestroyableModule {

    /**
     * Created by the first showUnclickable, then reused with updated text; set to null by
     * cancelUnclickable and destroy.
     */
    private VTNUnclickableLoadingDialog unclickableLoadingDialog;

    @JSMethod
    public void show(Map<String, String> data) {
        try {
            // While MainActivity.instantRun is set, show does nothing.
            if (MainActivity.instantRun) {
                return;
            }
            String msg = data.get("msg");
            IWidgetProvider widgetProvider = ProviderRouterHelper.getInstance().findRouterServer(IWidgetProvider.class);
            // A null provider or null data throws inside the try and is only logged.
            widgetProvider.showLoading(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void cancel(final JSCallback callback) {
        // The callback gets a "dismiss" result after the provider hides the loading indicator,
        // with no check on the provider or the callback.
        IWidgetProvider widgetProvider = ProviderRouterHelper.getInstance().findRouterServer(IWidgetProvider.class);
        widgetProvider.hideLoading();
        Map<String, Object> result = new HashMap<>(2);
        result.put("result", "dismiss");
        callback.invoke(result);
    }

    @JSMethod
    public void showUnclickable(Map<String, String> data) {
        try {
            String msg = data.get("msg");
            if (unclickableLoadingDialog != null) {
                /*已经创建了*/
                unclickableLoadingDialog.setText(msg);
            } else {
                /*没有创建显示*/
                Activity lastActivity = UIStackHelper.getInstance().getLastActivity();
                if (CommonUtil.pageIsFinished(lastActivity)) {
                    return;
                }
                unclickableLoadingDialog = new VTNUnclickableLoadingDialog(lastActivity);
                unclickableLoadingDialog.show(msg);
            }
            // A reused dialog that is no longer showing is shown again with its updated text.
            if (!unclickableLoadingDialog.isShowing()) {
                unclickableLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void cancelUnclickable(final JSCallback callback) {
        try {
            if (unclickableLoadingDialog != null) {
                unclickableLoadingDialog.cancel();
            }
            unclickableLoadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "dismiss" is reported even when no dialog existed or cancelling threw.
        Map<String, Object> result = new HashMap<>(2);
        result.put("result", "dismiss");
        callback.invoke(result);
    }

    @Override
    public void destroy() {
        try {
            if (unclickableLoadingDialog != null) {
                unclickableLoadingDialog.cancel();
            }
            unclickableLoadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike show and cancel, destroy checks that a provider was found before hiding.
        IWidgetProvider widgetProvider = ProviderRouterHelper.getInstance().findRouterServer(IWidgetProvider.class);
        if (widgetProvider != null) {
            widgetProvider.hideLoading();
        }
    }
}

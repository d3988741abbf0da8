/*
 * Pushes a downloaded VTNAppConfigBean into the app's managers and preferences: the IM switch, the
 * data-center config, the WebView switches and interception flags, the accelerate host choice, the
 * Tencent UGC licence and the WebView preflight and pre-heat settings. A null config does nothing.
 * Every step runs inside one try block, so an exception in one step skips all the steps after it.
 */
package com.bravolin.app.pack_age.tools;

import android.util.Log;

import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.entity.VTNAppConfigBean;
import com.dalverix.im.manager.SwitchManager;
import com.dalverix.library.accelerate.AccelerateManager;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.x5webview.manager.X5WebViewManager;
import com.dalverix.library.x5webview.utils.WebDataUtil;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.dc.cache.SPFactory;
import com.google.gson.Gson;
import com.tencent.ugc.TXUGCBase;

import java.util.List;

/**
 * 绑定配置数据
 */
public class AppConfigTools {

    public static void bindConfigData(VTNAppConfigBean oDomain) {
        if (oDomain == null) {
            return;
        }
        if (!ApkConstant.isRelease()) {
            // Outside release builds the whole config is logged as JSON.
            Log.d("结果配置=>", "容器开关 = " + oDomain.isNative_webview_switch_vtn() + "==>json = " + new Gson().toJson(oDomain));
        }
        try {
            SwitchManager.getInstance().setSwitchToWf(oDomain.getUdesk_im());
            DataCenterManager.getInstance().saveFeBaseConfig(oDomain);
            SPFactory.createOtherSP().saveBoolValue("native_webview_switch", oDomain.isNative_webview_switch_vtn());
            SPFactory.createOtherSP().saveBoolValue("dzh_native_webview_switch", oDomain.isDzh_native_webview_switch());
            /**判断启用哪一路加速链接*/
            AccelerateManager.getInstance().accelerateJudge(oDomain.getAccelerateHostV2());
            X5WebViewManager.getInstance().setInterceptH5Request(oDomain.isWebview_http_android());
            //设置是否拦截图片
            X5WebViewManager.getInstance().setInterceptImage(oDomain.isWebview_intercept_image());
            // Runs before the WebView config block, so the licence is still updated when
            // getWebViewConfig is null.
            updateTencentUGCLicence(oDomain);
            if (oDomain.getWebViewConfig() != null) {
                //处理预请求地址
                WebDataUtil.processPreflights(oDomain.getWebViewConfig().getPreflights());
                X5WebViewManager.getInstance().setWebViewConfig(oDomain.getWebViewConfig());
                // The pre-heat pool is only built when at least one page is configured, and it is
                // built on the UI thread through ThreadUtils.
                List oPages = oDomain.getWebViewConfig().getPreHeatPages();
                if (oPages != null && oPages.size() > 0) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            VtnApplicationLike.getLikeInstance().initX5WebPool(oPages);
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-applies the licence only when the key or the URL differs from the stored value. For
     * example, if the key is unchanged but the URL is new, both are saved and setLicence is
     * called, while an identical config does nothing. A config with either value empty is ignored,
     * and the stored values are kept.
     */
    private static void updateTencentUGCLicence(VTNAppConfigBean config) {
        String udgKey = config.getUrg_key();
        String udgLicenceUrl = config.getUrg_licence_url();
        if (EmptyUtil.isNotEmpty(udgKey) && EmptyUtil.isNotEmpty(udgLicenceUrl)) {
            String oldUrgKey = SPFactory.createOtherSP().getValue("ugc_key");
            String oldLicenceUrl = SPFactory.createOtherSP().getValue("ugc_licence");
            if (!udgKey.equals(oldUrgKey) || !udgLicenceUrl.equals(oldLicenceUrl)) {
                SPFactory.createOtherSP().saveValue("ugc_key", udgKey);
                SPFactory.createOtherSP().saveValue("ugc_licence", udgLicenceUrl);
                TXUGCBase.getInstance().setLicence(Utils.getApp(), udgLicenceUrl, udgKey);
            }
        }
    }
}

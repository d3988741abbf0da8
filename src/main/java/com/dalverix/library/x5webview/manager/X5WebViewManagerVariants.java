/*
 * Extends the base initX5Core so that, after the context and user are stored, it configures the
 * TBS (QbSdk) X5 kernel and starts its initialisation; getInstance always creates this subclass.
 */
package com.dalverix.library.x5webview.manager;

import android.content.Context;
import android.util.Log;

import com.dalverix.library.x5webview.interfaces.IX5User;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;

import java.util.HashMap;

/**
 * 变体实现类
 */
public class X5WebViewManagerVariants extends X5WebViewManager {
    @Override
    public void initX5Core(Context context, IX5User user) {
        super.initX5Core(context, user);
        // 在调用TBS初始化、创建WebView之前进行如下配置
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // Allows the kernel to be downloaded over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.i("2222222222", "" + isX5Core);
                // When the X5 kernel fails to load and no download is running, resets the SDK and
                // starts a new kernel download, using the mContext stored by super.initX5Core.
                if (!isX5Core && !TbsDownloader.isDownloading()) {
                    QbSdk.reset(mContext);
                    TbsDownloader.startDownload(mContext);
                }

            }


            @Override
            public void onCoreInitFinished() {
            }
        };

        //x5内核初始化接口
        QbSdk.initX5Environment(context.getApplicationContext(), cb);
    }
}

/*
 * Starts the Weex engine once per process and registers the app's native modules and components
 * with it. init sets up the engine with the image adapter and the Retrofit-based HTTP adapter,
 * then registers each module and component under a string name. Weex pages find a module or
 * component by that name, so renaming a string here breaks any page that uses the old name.
 */
package com.bravolin.app.pack_age.weex;

import android.app.Application;

import com.bravolin.app.pack_age.component.WXBanner;
import com.bravolin.app.pack_age.component.WXCustomDiv;
import com.bravolin.app.pack_age.component.WeexCommonVideo;
import com.bravolin.app.pack_age.component.WeexEditText;
import com.bravolin.app.pack_age.component.WeexMarqueeView;
import com.bravolin.app.pack_age.component.WeexPayPswEt;
import com.bravolin.app.pack_age.component.WeexPicker;
import com.bravolin.app.pack_age.component.WeexStarView;
import com.bravolin.app.pack_age.component.WeexTextView;
import com.bravolin.app.pack_age.component.chart.WeexBrokenLine;
import com.bravolin.app.pack_age.component.chart.WeexPieChart;
import com.bravolin.app.pack_age.module.CaptchaModule;
import com.bravolin.app.pack_age.module.ComModule;
import com.bravolin.app.pack_age.module.EventModule;
import com.bravolin.app.pack_age.module.HttpsModule;
import com.bravolin.app.pack_age.module.ShareDialogModule;
import com.bravolin.app.pack_age.module.WXActionSheetModule;
import com.bravolin.app.pack_age.module.WXDialogModule;
import com.bravolin.app.pack_age.module.WXHybridModule;
import com.bravolin.app.pack_age.module.WXLoadingModule;
import com.bravolin.app.pack_age.module.WXPickerSheetModule;
import com.bravolin.app.pack_age.module.WXPromptModule;
import com.bravolin.app.pack_age.module.WXTitleBarModule;
import com.bravolin.app.pack_age.module.WXUIStackModule;
import com.bravolin.app.pack_age.module.WXUtilsModule;
import com.bravolin.app.pack_age.module.WXViewModule;
import com.dalverix.cms.component.CMSWeexComponent;
import com.dalverix.library.mq.adapter.ACGMessageQueueWeexModule;
import com.dalverix.library.weex.adapter.WXRetrofitRequestAdapter;
import com.dalverix.library.weex.module.component.ImgTxtMixtureComponent;
import com.dalverix.library.x5webview.x5.X5WeexWebView;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;

/**
 * Starts the Weex engine for the app: the image adapter and the HTTP adapter (bundles and page
 * requests go through the app's Retrofit client), then the app's modules and components under the
 * names pages ask for them by (the class names; "web" is the X5 web view, "refresh" the pull-refresh
 * container).
 */
public class WeexInit {
    /**
     * Guards init: only the first call starts the engine and registers; later calls return at
     * once.
     */
    private static boolean sInitialized;

    /**
     * synchronized, so two threads calling at once cannot both pass the flag check.
     */
    public static synchronized void init(Application application) {
        if (sInitialized) {
            return;
        }
        // Set before the engine starts, so even if initialize throws, later calls return without
        // trying again.
        sInitialized = true;
        // The adapters are passed in through InitConfig and apply engine-wide, for image loading
        // and network requests.
        WXSDKEngine.initialize(application, new InitConfig.Builder()
                .setImgAdapter(new WeexImageAdapter())
                .setHttpAdapter(new WXRetrofitRequestAdapter())
                .build());

        // Modules expose native methods to page scripts under the given name; each name here
        // matches its class's simple name.
        WXSDKEngine.registerModule("ComModule", ComModule.class);
        WXSDKEngine.registerModule("WXUtilsModule", WXUtilsModule.class);
        WXSDKEngine.registerModule("WXTitleBarModule", WXTitleBarModule.class);
        WXSDKEngine.registerModule("WXUIStackModule", WXUIStackModule.class);
        WXSDKEngine.registerModule("WXViewModule", WXViewModule.class);
        WXSDKEngine.registerModule("WXDialogModule", WXDialogModule.class);
        WXSDKEngine.registerModule("WXLoadingModule", WXLoadingModule.class);
        WXSDKEngine.registerModule("WXPromptModule", WXPromptModule.class);
        WXSDKEngine.registerModule("WXActionSheetModule", WXActionSheetModule.class);
        WXSDKEngine.registerModule("WXPickerSheetModule", WXPickerSheetModule.class);
        WXSDKEngine.registerModule("ShareDialogModule", ShareDialogModule.class);
        WXSDKEngine.registerModule("EventModule", EventModule.class);
        WXSDKEngine.registerModule("HttpsModule", HttpsModule.class);
        WXSDKEngine.registerModule("CaptchaModule", CaptchaModule.class);
        WXSDKEngine.registerModule("WXHybridModule", WXHybridModule.class);
        WXSDKEngine.registerModule("ACGMessageQueueWeexModule", ACGMessageQueueWeexModule.class);

        // Components are native views that a page's markup uses as tags; these names also match
        // their class names, except for the last two.
        WXSDKEngine.registerComponent("WXBanner", WXBanner.class);
        WXSDKEngine.registerComponent("WXCustomDiv", WXCustomDiv.class);
        WXSDKEngine.registerComponent("WeexCommonVideo", WeexCommonVideo.class);
        WXSDKEngine.registerComponent("WeexEditText", WeexEditText.class);
        WXSDKEngine.registerComponent("WeexMarqueeView", WeexMarqueeView.class);
        WXSDKEngine.registerComponent("WeexPayPswEt", WeexPayPswEt.class);
        WXSDKEngine.registerComponent("WeexPicker", WeexPicker.class);
        WXSDKEngine.registerComponent("WeexStarView", WeexStarView.class);
        WXSDKEngine.registerComponent("WeexTextView", WeexTextView.class);
        WXSDKEngine.registerComponent("WeexBrokenLine", WeexBrokenLine.class);
        WXSDKEngine.registerComponent("WeexPieChart", WeexPieChart.class);
        WXSDKEngine.registerComponent("ImgTxtMixtureComponent", ImgTxtMixtureComponent.class);
        WXSDKEngine.registerComponent("CMSWeexComponent", CMSWeexComponent.class);
        // The "web" tag is backed by the X5 web view class.
        WXSDKEngine.registerComponent("web", X5WeexWebView.class);
        // "refresh" is registered with an instance of RefreshView.Ceator instead of a class, and
        // the engine asks that instance to build each refresh component.
        WXSDKEngine.registerComponent("refresh", new RefreshView.Ceator());
    }
}

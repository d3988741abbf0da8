package com.bravolin.app.pack_age.app;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import java.io.IOException;
import java.io.InputStream;

/**
 * The application (manifest android:name). A Tinker shell: the real start-up work is done by its delegate
 * {@link VtnApplicationLike}, which Tinker creates by name. This class is also the older code's facade: fonts,
 * the WeChat pay api (msgApi) and exitApp.
 */
public class ZXApplication extends TinkerApplication {

    private static final String FONT_REGULAR = "font/BROWN-REGULAR.OTF";

    private static ZXApplication sInstance;

    /** WeChat OpenSDK api; set by registerPayWx (also through VtnApplicationLike.registerWeiXinAppId). */
    public IWXAPI msgApi;

    private Typeface mTFRegular;
    private Typeface mTFMedium;
    private Typeface mTFBold;

    public ZXApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.bravolin.app.pack_age.app.VtnApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
        sInstance = this;
    }

    public static ZXApplication getInstance() {
        return sInstance;
    }

    public Typeface getTFRegular() {
        if (mTFRegular == null) {
            mTFRegular = fromAsset(FONT_REGULAR, Typeface.DEFAULT);
        }
        return mTFRegular;
    }

    public Typeface getTFMedium() {
        if (mTFMedium == null) {
            mTFMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return mTFMedium;
    }

    public Typeface getTFBold() {
        if (mTFBold == null) {
            mTFBold = Typeface.create(getTFRegular(), Typeface.BOLD);
        }
        return mTFBold;
    }

    /** The font from the assets, or the fallback when the build ships no such asset. */
    private Typeface fromAsset(String path, Typeface fallback) {
        try (InputStream in = getAssets().open(path)) {
            return Typeface.createFromAsset(getAssets(), path);
        } catch (IOException | RuntimeException e) {
            return fallback;
        }
    }

    /** Sets up the WeChat api for an app id (pay, share, mini program). */
    public void registerPayWx(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        msgApi = WXAPIFactory.createWXAPI(this, appId, true);
        msgApi.registerApp(appId);
    }

    /**
     * Closes every activity; with killProcess also ends the process.
     */
    public void exitApp(boolean killProcess) {
        ActivityUtils.finishAllActivities();
        if (killProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}

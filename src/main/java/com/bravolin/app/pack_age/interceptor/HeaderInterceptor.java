/*
 * Adds client, device, locale, user and tracing headers to each outgoing OkHttp request before
 * passing it down the chain. It reads site info, Weex config and stored user data at call time, so
 * the headers follow whatever those hold when the request is sent. Request.Builder.header replaces
 * any existing value, so these headers override same-named ones on the original request. The token
 * is the exception: it is filled in only when the request has none.
 */
package com.bravolin.app.pack_age.interceptor;

import android.text.TextUtils;

import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.weex.WXConfigManager;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.core.util.ACGDeviceUtils;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.datacenter.febase.bean.AppSiteInfo;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.network.Utils;
import com.dalverix.library.network.utils.TokenUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.dc.cache.SPFactory;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private static final String TAG = "HeaderInterceptor>>>";
  
    private final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRACE_APP_ID = "dc";
    private static final String TRACE_PLATFORM_ID = "Android";

    private static final String METHOD_POST = "POST";
    private static final String METHOD_GET = "GET";

    @Override
    public Response intercept(Chain chain) throws IOException {
       Request oldRequest = chain.request();
        Request.Builder builder = oldRequest.newBuilder();
        String token = oldRequest.headers().get("token");
        builder
                .header("from", "ABM")
                .header("version", "7.0.4")
                .header("deviceType", DeviceUtils.getModel())
                .header("acg-tenant-code", ACGAppProduct.current().getTenantCode())
                .header("deviceVersion", DeviceUtils.getSDKVersionName())
                .header("deviceId", ACGDeviceUtils.getDeviceId());
        //语言，渠道，币种
        AppSiteInfo appSiteInfo = DataCenterManager.getInstance().getAppSiteInfo();
        // Language, channel and currency headers are sent only once site info is available.
        if (appSiteInfo != null) {
            builder.header("access-lang", appSiteInfo.lang);
            builder.header("acg-biz-channel-code", appSiteInfo.channel);
            builder.header("access-currency", appSiteInfo.currency);
        }
        //Weex 最新版
        if (!TextUtils.isEmpty(WXConfigManager.getInstance().getLastLoadWeexSuccessVersion())) {
            builder.header("weex-version", WXConfigManager.getInstance().getLastLoadWeexSuccessVersion());
        }
        //用户标签
        if (!TextUtils.isEmpty(WXConfigManager.getInstance().getUserTags())) {
            builder.header("DC-USER-TAG", WXConfigManager.getInstance().getUserTags());
        }
        // The stored token is added only when the request carries none and its host either lacks
        // "api" or contains "-api"; a host with "api" but not "-api" is left without it.
        if (TextUtils.isEmpty(token) && (!oldRequest.url().host().contains("api") || oldRequest.url().host().contains("-api"))) {
            builder.header("token", SPFactory.createUserSP().getToken());
        }

        // Seconds, not milliseconds, since the epoch.
        builder.header("Timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        if (!ApkConstant.isRelease()) {
            builder.header("Compile-Type", "Debug");
        }
        attemptAppendUserId(builder);

        builder.header("DC-TRACE-ID", generateTraceId());
        builder.header("sw8", Utils.createSkyWalkingTraceId(SPFactory.createUserSP().getCurrentUserIdCode()));
        return chain.proceed(builder.build());
    }


    /**
     * Derives the id code from the stored token and sends its encrypted MD5 form as acg-user; with
     * no id code the header is left off.
     */
    private void attemptAppendUserId(Request.Builder builder) {
        String userId = SPFactory.createUserSP().getToken();

        String idCode = TokenUtils.getIdCodeFromToken(userId);
        if (!TextUtils.isEmpty(idCode)) {
            String encryptedIdCode = TokenUtils.generateEncryptMD5IdCode(idCode);
            builder.header("acg-user", encryptedIdCode);
        }
    }

    /**
     * Trace-id 添加
     */
    private String generateTraceId() {
        // With no current user the trace id is an empty string, so the DC-TRACE-ID header is still
        // sent but blank.
        UserInfoBean user = SPFactory.createUserSP().getCurrentUser();
        if (user == null)
            return "";
        return CommParamManager.getInstance().getUniqueId(
                "", String.valueOf(user.getIdCode()));
    }
}

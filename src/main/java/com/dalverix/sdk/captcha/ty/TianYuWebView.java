/*
 * A transparent WebView that loads the captcha page from the captcha.html asset after writing the
 * language, encrypted aid, app id and business state into it as window globals. init must come
 * before startLoad so that JavaScript is on and the bridge is registered under the name jsBridge
 * before the page runs. Each value is embedded as a single-quoted JavaScript string through
 * toJsString.
 */
package com.dalverix.sdk.captcha.ty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalverix.sdk.captcha.ITianYuJsBridgeCallback;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.ResourceUtils;

import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public class TianYuWebView extends WebView {

    public TianYuWebView(Context context) {
        this(context, null);
    }

    public TianYuWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(ITianYuJsBridgeCallback callback) {
        initSetting();
        addJavascriptInterface(new JsBridge(callback), "jsBridge");
    }

    private void initSetting() {
        // Remote debugging is turned on only in debuggable builds.
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }
        setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = getSettings();
        settings.setUseWideViewPort(true);//启用viewport支持
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不从缓存中加载资源
        settings.setJavaScriptEnabled(true);//开启JavaScript支持
    }

    public void startLoad(String aidEncrypted, boolean isLocalLanguage, String bizState) {
        String html = ResourceUtils.readAssets2String("captcha.html");
        String params = "";
        params += "window.language='" + (isLocalLanguage ? "zh-cn" : "en") + "';";
        params += "window.aidEncrypted=" + toJsString(aidEncrypted) + ";";
        params += "window.appId=" + toJsString(MetaDataUtils.getMetaDataInApp("TY_APP_ID")) + ";";
        params += "window.bizState=" + toJsString(bizState) + ";";
        // Replaces every occurrence of PARAMS_PLACEHOLDER in the asset with the script
        // assignments.
        html = html.replace("PARAMS_PLACEHOLDER", params);
        loadData(html, "text/html", "utf-8");
    }

    private static String toJsString(String value) {
        // String.valueOf turns null into the text null, so a missing value reaches the page as
        // 'null'.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Escapes control characters, quotes, backslash, the HTML characters, % and #, and the
            // U+2028 and U+2029 line separators, so a value cannot close the string literal or the
            // surrounding script and adds no raw % or # to the HTML given to loadData.
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '&'
                    || c == '%' || c == '#' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('\'');
        return sb.toString();
    }
}

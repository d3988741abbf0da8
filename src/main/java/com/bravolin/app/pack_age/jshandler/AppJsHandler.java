/*
 * Exposes methods that page JavaScript can call through @JavascriptInterface, and turns those
 * calls into launches of WXActivity carrying a "url" extra. startWeb picks one of four URL shapes
 * from substrings of its first argument, while startInterceptWeb always builds the generic
 * web-view URL and adds an "intercept" extra. Every URL built here starts with
 * ApkConstant.weexApi().
 */
package com.bravolin.app.pack_age.jshandler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.dalverix.library.framework.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class AppJsHandler extends BaseJsHandler {

    /**
     * Name handed to the base handler when the one-argument constructor is used.
     */
    private static final String DEFAULT_NAME = "abm";

    public AppJsHandler(Activity activity) {
        this(DEFAULT_NAME, activity);
    }

    public AppJsHandler(String name, Activity activity) {
        super(name, activity);
    }

    @JavascriptInterface
    public void startApp(String className, String param) {
        LogUtils.i("startApp", "startApp: " + className+"-------method:"+param);
    }

    @JavascriptInterface
    public void startGoodsDetail(String title, String url) {
    }

    @JavascriptInterface
    public void startWeb(String infoid, String flag, String title, String img, String desc) {
        // infoid must not be null, since contains is called on it before any branch is chosen.
        LogUtils.e("---url",infoid);

        if (infoid.contains("app/new_confirm")){
            String[] splitGoodsId = infoid.split("\\&");
            String goodsId = "";
            // The last "&" segment containing "type=" wins: for "…new_confirm?id=3&type=7" the
            // segments are "…?id=3" and "type=7", giving goodsId "7"; with no match goodsId stays
            // empty.
            for (String s : splitGoodsId) {
                if (s.contains("type=")) {
                    goodsId = s.split("\\=", -1)[1];
                }
            }
            Intent intent = new Intent(mActivity, WXActivity.class);
            intent.putExtra("url", ApkConstant.weexApi() + mActivity.getResources().getString(R.string.confirmOrder, goodsId));
            startActivity(intent);
        } else if (infoid.contains("app/new_search")) {
            // Only the text after "?" can hold the keyword, and the value is what lies between its
            // first and second "=", so "…new_search?keyword=shoes" yields "shoes".
            String[] splitGoodsId = infoid.split("\\?");
            String goodsId = "";
            for (String s : splitGoodsId) {
                if (s.contains("keyword=")) {
                    goodsId = s.split("\\=", -1)[1];
                }
            }
            Intent intent = new Intent(mActivity, WXActivity.class);
            intent.putExtra("url", ApkConstant.weexApi() + mActivity.getResources().getString(R.string.search_index, goodsId));
            startActivity(intent);
        }else if (infoid.contains("weex://")){
            String[] splitGoodsId = infoid.split("weex://");
            Intent intent = new Intent(mActivity, WXActivity.class);
            intent.putExtra("url", ApkConstant.weexApi()+splitGoodsId[1]);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(mActivity, WXActivity.class);
            // Fallback for any other address: infoid and flag are URL-encoded into the url and
            // title parameters of the generic web-view page.
            StringBuilder url = new StringBuilder(ApkConstant.weexApi() + "web/webView.weex.js?");
            try {
                url.append("url=").append(URLEncoder.encode(infoid, "UTF-8"));
                // String.valueOf(StandardCharsets.UTF_8) gives the charset name "UTF-8", the same
                // as the literal used on the line above.
                url.append("&title=").append(URLEncoder.encode(flag, String.valueOf(StandardCharsets.UTF_8)));
                // The three share parameters are appended only when both title and desc are
                // non-empty; img being set alone never adds them.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
                    url.append("&share_link=").append(URLEncoder.encode(title, String.valueOf(StandardCharsets.UTF_8)));
                    url.append("&share_img=").append(URLEncoder.encode(desc, String.valueOf(StandardCharsets.UTF_8)));
                    url.append("&share_desc=").append(URLEncoder.encode(img, String.valueOf(StandardCharsets.UTF_8)));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent.putExtra("url", url.toString());
            mActivity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void startInterceptWeb(String infoid, String flag, String title, String img, String desc) {
        // Builds the same URL as the last branch of startWeb, without its routing; the "intercept"
        // extra is the only difference in the Intent.
        Intent intent = new Intent(mActivity, WXActivity.class);
        StringBuilder url = new StringBuilder(ApkConstant.weexApi() + "web/webView.weex.js?");
        try {
            url.append("url=").append(URLEncoder.encode(infoid, "UTF-8"));
            url.append("&title=").append(URLEncoder.encode(flag, String.valueOf(StandardCharsets.UTF_8)));
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
                url.append("&share_link=").append(URLEncoder.encode(title, String.valueOf(StandardCharsets.UTF_8)));
                url.append("&share_img=").append(URLEncoder.encode(desc, String.valueOf(StandardCharsets.UTF_8)));
                url.append("&share_desc=").append(URLEncoder.encode(img, String.valueOf(StandardCharsets.UTF_8)));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        intent.putExtra("url", url.toString());
        intent.putExtra("intercept", "intercept");
        mActivity.startActivity(intent);
    }
}

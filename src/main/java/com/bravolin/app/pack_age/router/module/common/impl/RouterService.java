package com.bravolin.app.pack_age.router.module.common.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravolin.app.pack_age.activitys.MainActivity;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.router.provider.IRouterProvider;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lidroid.xutils.http.client.util.URIBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Router服务
 */
public class RouterService implements IRouterProvider {
    private Context context;
    /**
     * The callback from the last call that set one; nextNavigation reuses whatever is stored here.
     */
    private NavigationCallback callback;
    private static final String ACCESS_SCHEME_HOST="wap.shop.example";

    @Override
    public void navigation(String path) {
        this.navigation(path, null);
    }

    @Override
    public void navigation(String path, Bundle data) {
        this.navigation(path, data, null);
    }

    @Override
    public void navigation(String path, Bundle data, NavigationCallback callback) {
        // Stored even when null, so a later nextNavigation sees no callback.
        this.callback = callback;
        //旧的首页路由映射到主页
        if (TextUtils.equals(path, "dc://home/show")) {
            path = "dc://app/main";
        }
        if (TextUtils.isEmpty(path)) return;

        //去掉scheme部分
        if (path.contains(":/")) {
            String[] split = path.split(":/");

            if (split.length <= 1) return;

            path = split[1];
        }

        Bundle bundle = data;
        if (bundle == null) {
            bundle = new Bundle();
        }

        // When the path has a query, the incoming data bundle is replaced by one built from the
        // query, not merged with it.
        if (path.contains("?")) {
            StringBuilder routerUrl = new StringBuilder(path);
            int index = path.indexOf("?");
            path = routerUrl.substring(0, index);
            String params = routerUrl.substring(index + 1, routerUrl.length());
            bundle = getBundle(params);
        }

        navigationRouter(path, bundle);
    }

    @Override
    public void nextNavigation(String path){
        if (TextUtils.isEmpty(path)||!path.startsWith("dc://")) {
            return;
        }
        Uri routerInfoUri=this.generateAccessUri(path);
        if (routerInfoUri==null){
            // When the rewritten URI can't be built, the link falls back to the plain navigation
            // path.
            navigation(path);
        }else{
            ARouter.getInstance().build(routerInfoUri).navigation(context, callback);
        }
    }

    @Override
    public void nextOpenWeexPage(String weexPage) {
        nextOpenWeexPage(weexPage,null);
    }

    @Override
    public void nextOpenWeexPage(String weexPage, NavigationCallback callback) {
        this.callback=callback;
        String weexPageUrl;
        // A relative page name gets the Weex host in front; a full http URL is used as is.
        if (!weexPage.startsWith("http")){
            weexPageUrl = ApkConstant.weexApi() + weexPage;
        }else{
            weexPageUrl=weexPage;
        }
        // Encoded so the page URL's own query stays inside the url parameter; the one-argument
        // encode uses the platform's default charset.
        weexPageUrl = URLEncoder.encode(weexPageUrl);
        String openNextWeexPagePath="dc://weex/weex?url="+weexPageUrl;
        nextNavigation(openNextWeexPagePath);
    }

    private Uri generateAccessUri(String originalUri){
        URIBuilder targetURIBuilder=new URIBuilder(originalUri);
        targetURIBuilder.setHost(ACCESS_SCHEME_HOST);
        targetURIBuilder.setPath(generateAccessPath(originalUri));
        try {
            return Uri.parse(targetURIBuilder.build(StandardCharsets.UTF_8).toString());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String generateAccessPath(String originalUri){
        Uri temporaryUri=Uri.parse(originalUri);
        // The old host becomes the first path segment: host "goods" and path "/detail" give
        // "/goods/detail".
        return "/"+temporaryUri.getHost()+temporaryUri.getPath();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    private void navigationRouter(String path, Bundle bundle) {
        if(context==null) return;
        if (path.equals("/app/main")) {
            //凡是请求app/main时，回到主页并切换到第一个页面
            try {
                // The stack is first unwound to MainActivity, and then its first tab is selected
                // if the activity is found.
                UIStackHelper.getInstance().popToFirst(MainActivity.class);
                MainActivity mainActivity = (MainActivity) UIStackHelper.getInstance().obtainActivityByClass(MainActivity.class);
                if(mainActivity!=null){
                    mainActivity.setCurrentPage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        ARouter.getInstance().build(path).with(bundle).navigation(context, callback);
    }


    private Bundle getBundle(String str) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(str)) return bundle;

        String[] params = str.split("&");
        for (String item : params) {
            if (TextUtils.isEmpty(item)) continue;

            String[] value = item.split("=");
            // A pair with an empty value or more than one "=" is skipped: "id=3&a=b=c&n=" keeps
            // only id.
            if (value.length != 2 || TextUtils.isEmpty(value[1])) continue;
            try {
                // Values are URL-decoded, so "name=a%20b" stores "a b"; on a bad escape the raw
                // text is stored instead.
                bundle.putString(value[0], URLDecoder.decode(value[1], "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
                bundle.putString(value[0], value[1]);
            }
        }

        return bundle;
    }
}

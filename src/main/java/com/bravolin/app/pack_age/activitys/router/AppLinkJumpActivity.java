/*
 * Routes an incoming view intent to an in-app page. If the intent's URI resolves back to this same
 * activity as a browsable link, the last path segment is sent to the splash model on an IO thread.
 * The JSON share data that comes back is parsed, and on the main thread the user is sent to login,
 * an invite-code dialog or the redirect target. Any other launch sends logged-out users to login
 * and then closes. The stored subscription is disposed in onDestroy, and the overridden finish
 * keeps every close free of a transition animation.
 */
package com.bravolin.app.pack_age.activitys.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.MainActivity;
import com.bravolin.app.pack_age.activitys.splash.model.SplashModel;
import com.bravolin.app.pack_age.entity.splash.ParamsConvertResp;
import com.bravolin.app.pack_age.entity.splash.WhatsAppShareParams;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.login.coupon.BindCouponCodeActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dc.cache.SPFactory;
import com.lidroid.xutils.http.client.util.URIBuilder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;

/**
 * app links 跳转处理器
 */
public class AppLinkJumpActivity extends Activity {

    /**
     * Created in the constructor and used once per launch to fetch the original share data.
     */
    private SplashModel model;

    /**
     * Set in onSubscribe so that onDestroy can cancel a request that is still running.
     */
    private Disposable disposable;

    public AppLinkJumpActivity() {
        this.model = new SplashModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the trampoline opens without an animation, matching the
        // finish override.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        Uri data = getIntent().getData();
        // Only a URI that resolves to this exact component starts a request, and it passes false
        // so the delayed runnable runs with no wait; a missing or foreign URI goes to the else
        // branch.
        if (data != null && isDeclaredAppLink(data)) {
            getAppJumpLink(data.toString(), false);
        } else {
            //深度链接跳转
            if (!SPFactory.createUserSP().isLogin()) {
                //未登录需要跳转到登录页面
                CRouterHelper.getInstance().build("/login/login").navigation();
                // The trampoline is closed here too, before returning.
                finish();
                return;
            }
            // A logged-in user with no matching link just leaves without any navigation.
            finish();
        }
    }

    private boolean isDeclaredAppLink(Uri uri) {
        // The intent is limited to this package and to the browsable category, and
        // MATCH_DEFAULT_ONLY accepts only activities that also declare the default category.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(getPackageName());
        ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (null != resolveInfo && null != resolveInfo.activityInfo) {
            ComponentName resolvedComponent = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            // Returns true only when the resolved activity is this one; no resolution gives false.
            return getComponentName().equals(resolvedComponent);
        }
        return false;
    }


    /**
     * 获取app links的原始数据
     */
    private void getAppJumpLink(String shareUrl, boolean hasSplashPic) {
        // With an empty URL there is no id to look up, so the activity closes without a request.
        if (TextUtils.isEmpty(shareUrl)) {
            finish();
            return;
        }
        String moduleId = shareUrl.substring(shareUrl.lastIndexOf("/") + 1);
        model.getOriginData(moduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRespEntity<ParamsConvertResp>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(WrapperRespEntity<ParamsConvertResp> baseRespEntity) {
                        // Code 0 is treated as success; any other code shows a not-found toast and
                        // falls back to the main screen.
                        if (baseRespEntity.getCode() == 0) {
                            if (!TextUtils.isEmpty(baseRespEntity.data.originalInfo)) {
                                WhatsAppShareParams params = GsonUtils.fromJson(baseRespEntity.data.originalInfo, WhatsAppShareParams.class);
                                // The delay is 4000 ms only when hasSplashPic is true, otherwise
                                // 0. The runnable finishes first and then navigates with the
                                // application context.
                                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                        if (!SPFactory.createUserSP().isLogin()) {
                                            //未登录需要跳转到登录页面
                                            URIBuilder uriBuilder = new URIBuilder(params.getRedirectUrl());
                                            uriBuilder.setScheme("dc").setHost("login");
                                            // Uses the bind-coupon path when that screen is
                                            // already in the UI stack.
                                            if (UIStackHelper.getInstance().containClass(BindCouponCodeActivity.class)) {
                                                uriBuilder.setPath("/bindCoupon");
                                            } else {
                                                uriBuilder.setPath("/login");
                                            }
                                            jumpPageByURIBuilder(uriBuilder, "/login/login");
                                        } else {
                                            // This is a plain substring test, so "/login/login"
                                            // anywhere in the URL matches, including inside the
                                            // query.
                                            if (params.getRedirectUrl().contains("/login/login")) {
                                                //已登录用户打开登录链接时,改为跳转 bindInviteCode 弹窗
                                                URIBuilder uriBuilder = new URIBuilder(params.getRedirectUrl());
                                                uriBuilder.setScheme("dc").setHost("bindInviteCode").setPath("/alreadyDialog");
                                                // With null as the fallback, a malformed URL only
                                                // prints its stack trace.
                                                jumpPageByURIBuilder(uriBuilder, null);
                                            } else {
                                                // Opens the main screen first when it is absent, so
                                                // it sits beneath the redirect target.
                                                if (!UIStackHelper.getInstance().containClass(MainActivity.class)) {
                                                    ARouter.getInstance().build("/app/main").navigation(AppLinkJumpActivity.this);
                                                }
                                                CRouterHelper.getInstance().findMultipleIntentProvider()
                                                        .executeIntent(Utils.getApp(), params.getRedirectUrl());
                                            }
                                        }
                                    }
                                }, hasSplashPic ? 4000 : 0);
                            } else {
                                finish();
                            }
                        } else {
                            ToastUtils.showLong(R.string.app_no_found_page);
                            if (!UIStackHelper.getInstance().containClass(MainActivity.class)) {
                                ARouter.getInstance().build("/app/main").navigation(AppLinkJumpActivity.this);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network or parsing failures simply close the activity without a message.
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void jumpPageByURIBuilder(URIBuilder uriBuilder, String loginDefault) {
        // Builds the URI with UTF-8 encoding and hands it to the intent provider. If the build
        // fails, it opens loginDefault, but only when that route is not empty.
        try {
            String url = uriBuilder.build(StandardCharsets.UTF_8).toString();
            CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(Utils.getApp(), url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(loginDefault)) {
                CRouterHelper.getInstance().build(loginDefault).navigation();
            }
        }
    }


    /**
     * 判断是否有激活绑定邀请码的页面
     */
    private boolean isContainerBindCouponActivity() {
        // Returns on the first BindCouponCodeActivity found, and returns false for an empty list.
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (activity instanceof BindCouponCodeActivity) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Placed after super.finish so the exit animation is suppressed for every finish call in
        // this class.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // The field is still null when no request was started, as in the non-link branch.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}

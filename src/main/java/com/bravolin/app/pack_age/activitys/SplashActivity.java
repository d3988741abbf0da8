/*
 * Shows the launch screen, may fetch and display a promotional image, then opens the home screen
 * for a logged-in user or the login screen otherwise. init requests config and then either waits a
 * fixed 2 seconds (after logout) or sends the ad request alongside a 5-second polling timer. The
 * timer and the request callbacks share the showAd, isTimeOut and isRequestFinish flags to choose
 * between loadImage and startApp. Once an image loads, a second countdown, the skip label or a
 * click on the image all lead into startApp, which navigates only once.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.AdModel;
import com.bravolin.app.pack_age.library.AccountConfig;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.RequestModelManager;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDFileUtil;
import com.bravolin.app.pack_age.utils.SDToast;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.weex.BaseWxActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {


    /**
     * Fixed pause of 2000 ms, used instead of the ad request when arriving after logout.
     */
    private static final long ADVS_DISPLAY_TIME_DEFAULT = 1000L * 2;

    /**
     * Holds whichever display countdown is running (the logout pause or the ad countdown) so
     * onDestroy can cancel it.
     */
    private CountDownTimer timer;
    /**
     * Polling timer for the ad request; it is set to null once handled, and loadImage and onFinish
     * treat null as already handled.
     */
    private CountDownTimer requestTimer;
    private RequestModelManager requestModelManager = RequestModelManager.getInstance();
    /**
     * Time of the last back press; it starts at 0 so the first press always shows the hint.
     */
    private long exitTime = 0;

    /**
     * Set only by a successful ad response with an image to display; read when the request timer
     * decides.
     */
    private boolean showAd = false;

    /**
     * Upper bound of 5000 ms on waiting for the ad request before deciding anyway.
     */
    private static final long ADVS_DISPLAY_TIME = 1000L * 5;
    private boolean isTimeOut = false;//是否已过最短等待时间
    private boolean isRequestFinish = false;//广告请求是否完成


    @BindView(R.id.iv_ad_img)
    ImageView iv_ad_img;
    @BindView(R.id.tv_ad_skip)
    TextView tv_ad_skip;
    /**
     * Ad data copied from the response; jumpWeb reads jumpUrl, title and the share fields when the
     * image is clicked.
     */
    private String adUrl = "";
    private String jumpUrl = "";
    private String title = "";//标题
    private String sharetitle = "";//分享标题
    private String sharedes = "";//分享描述
    private String shareurl = "";//分享链接
    private String shareimg = "";//分享图片


    /**
     * One-shot guard so that several triggers (timer end, skip, image click) navigate only once.
     */
    private boolean isStartApp = false;

    // 源名称
    public static final String DEFAULT_ICON = "com.bravolin.app.pack_age.DefaultLauncher";
    //目标名称
    public static final String ACTIVE_ICON = "com.bravolin.app.pack_age.ActiveLauncher";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_splash);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);  //不可滑动
        SwipeBackHelper.getCurrentPage(this).setDisallowInterceptTouchEvent(true);//不拦截滑动
        // init reads out_login, so baseGetIntentData must have filled it before this point.
        init();
        // Skip becomes visible only in loadImage; like every other exit, it goes through startApp.
        tv_ad_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startApp();
            }
        });
    }

    private boolean out_login = false;

    @Override
    protected void baseGetIntentData() {
        out_login = getIntent().getBooleanExtra("out_login", false);
    }


    private void init() {

        //请求配置信息，默认内容，开关 等信息
        requestModelManager.requestConfigInfo();

        // After logout no ad is requested, and the fixed pause leads straight to startApp.
        if (out_login) {
            startAdvsDisplayTimer();
        } else {
            // The ad request and the timer start together; the timer polls the flags that the
            // request callbacks set.
            showAd();
            startRequestTimer();
        }
    }


    /**
     * 启动查询5秒的倒计时
     */
    private void startRequestTimer() {
        requestTimer = new CountDownTimer(ADVS_DISPLAY_TIME, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The first tick arrives with about 5000 ms left, so the flag flips on the next
                // one, giving a minimum splash of roughly one second even if the ad response is
                // instant.
                if (millisUntilFinished <= ADVS_DISPLAY_TIME - 1000) {
                    isTimeOut = true;
                }
                // Both conditions are needed: a fast response waits out the minimum time, and a
                // slow one is waited for until onFinish.
                if (isTimeOut && isRequestFinish) {
                    if (showAd) {
                        loadImage();
                    } else {
                        startApp();
                    }
                }

            }

            @Override
            public void onFinish() {
                // Null means loadImage or startApp already cancelled this timer, so the decision
                // is not made twice.
                if (requestTimer == null) return;
                // At 5000 ms the decision uses whatever showAd holds; an unanswered request leaves
                // it false and the app starts.
                if (showAd) {
                    loadImage();
                } else {
                    startApp();
                }
            }
        };
        requestTimer.start();
    }

    /**
     * 退出登录后进入下一页前的等待倒计时
     */
    private void startAdvsDisplayTimer() {
        timer = new CountDownTimer(ADVS_DISPLAY_TIME_DEFAULT, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                startApp();
            }
        };
        timer.start();
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }

    private void exitApp() {
        // Example: a press at t followed by one at t+1500 ms exits, but a second press at t+2500
        // ms only shows the hint again, because exitTime is updated on every press.
        if (System.currentTimeMillis() - exitTime > 2000) {
            SDToast.showToastShort("再按一次退出");
        } else {
            ZXApplication.getInstance().exitApp(true);
        }
        exitTime = System.currentTimeMillis();
    }

    /**
     * synchronized plus the isStartApp flag make the first caller win; later calls return
     * immediately.
     */
    private synchronized void startApp() {
        if (isStartApp) return;
        isStartApp = true;
        // Stopping the polling timer keeps its later ticks from calling loadImage after navigation
        // has begun.
        if (requestTimer != null) {
            requestTimer.cancel();
            requestTimer = null;
        }
        // A logged-in user goes to HomeActivity and the splash finishes; otherwise the login
        // screen opens on top while this activity stays.
        if (AccountConfig.isLogin()) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, ABM_LoginActivity.class));
        }

    }

    @Override
    protected void onDestroy() {
        if (timer != null) timer.cancel();
        if (requestTimer != null) requestTimer.cancel();
        super.onDestroy();
    }

    private void showAd() {
        RequestModel model = new RequestModel();
        model.put("token", SharedPreferencesUtil.gettoken());
        OkHttpHelper.requestInterface_GET("start_app", model, new BaseCallBack<AdModel>() {
            @Override
            public void onStart(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Every outcome marks the request as finished, so the timer can proceed without
                // waiting for onFinish.
                isRequestFinish = true;
            }

            @Override
            public void onSuccess(String result, AdModel model) {
                // An ad is shown only when a URL is present and display_img equals 1; otherwise
                // showAd stays false.
                if (model != null && !TextUtils.isEmpty(model.getData().getUrl()) && model.getData().getDisplay_img() == 1) {
                    showAd = true;
                    adUrl = model.getData().getUrl();
                    jumpUrl = model.getData().getJump_link();
                    title = model.getData().getTitle();
                    sharetitle = model.getData().getSharetitle();
                    sharedes = model.getData().getSharedes();
                    shareurl = model.getData().getShareurl();
                    shareimg = model.getData().getShareimg();
                }
                isRequestFinish = true;
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                isRequestFinish = true;
            }

        });
    }

    /**
     * 载入图片
     */
    private void loadImage() {
        // This guard loads the image at most once, since both onTick and onFinish may call this
        // method.
        if (requestTimer == null) return;
        requestTimer.cancel();
        requestTimer = null;

        tv_ad_skip.setVisibility(View.VISIBLE);

        RequestOptions options = new RequestOptions().placeholder(R.color.white).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        RequestManager requestManager = Glide.with(this);
        if (SDFileUtil.isGif(adUrl)) {
            requestManager.asGif();
        } else {
            requestManager.asBitmap();
        }
        // Clicks navigate only when jumpWeb finds a logged-in user and a jump link.
        iv_ad_img.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                jumpWeb();
            }
        });

        requestManager.load(adUrl).apply(options).listener(new RequestListener<Drawable>() {
            int count = 3;

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failed image load skips the ad and moves on immediately.
                startApp();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                String skipTextFormat = getResources().getString(R.string.splash_ad_skip_text);
                // The ad countdown starts only once the image is ready and replaces timer, which
                // onDestroy cancels. With count at 3 the label shows 3, 2, 1, and later ticks
                // leave it unchanged.
                timer = new CountDownTimer(3300L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (count <= 0) return;
                        tv_ad_skip.setText(String.format(skipTextFormat, String.valueOf(count)));
                        count--;
                    }

                    @Override
                    public void onFinish() {
                        startApp();
                    }
                };
                timer.start();

                // Returning false lets Glide put the drawable into iv_ad_img as usual.
                return false;
            }
        }).into(iv_ad_img);
    }

    //点击广告跳转
    private void jumpWeb() {
        if (!AccountConfig.isLogin() || StringUtils.isEmpty(jumpUrl)) {
            return;
        }
        // startApp runs first, so the ad target opens on top of the next screen.
        startApp();
        if (jumpUrl.contains("weex://")) {
            String urls[] = jumpUrl.split("weex://");
            Intent intent = new Intent(this, BaseWxActivity.class);
            intent.putExtra("url", ApkConstant.weexApi() + urls[1]);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ABM_GoodsWBActivity.class);
            intent.putExtra("extra_url", jumpUrl);
            intent.putExtra("extra_title", title);
            // Share extras are added only when both the share link and the share image exist.
            if (!StringUtils.isEmpty(shareurl) && !StringUtils.isEmpty(shareimg)) {
                intent.putExtra("extra_right_img", R.drawable.icon_white_share);
                intent.putExtra("extra_img", shareimg);
                intent.putExtra("extra_intro", sharedes);
                intent.putExtra("extra_share_url", shareurl);
                intent.putExtra("extra_share_title", sharetitle);
            }
            startActivity(intent);
        }

    }


}

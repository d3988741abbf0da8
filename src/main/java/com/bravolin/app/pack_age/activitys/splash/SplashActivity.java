/*
 * Runs the launch screen and decides where the user goes next. It logs startup analytics, reads
 * push extras from the launch intent, and holds SDK setup and network requests until the privacy
 * policy has been accepted. It then either plays a one-time intro video or runs one-second
 * countdowns while presenters fetch app config, a patch URL, a splash ad and the tab menu.
 * Presenter callbacks set flags such as showAd and hasResponse, and each countdown tick reads
 * them. Most exits go through startApp, guarded by isStartApp, or showHomeAct(bean), guarded by
 * isPerformStartMainActivity, and both reach intentToUri, which routes to login or replays the
 * intent's deep link.
 */
package com.bravolin.app.pack_age.activitys.splash;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.MainActivity;
import com.bravolin.app.pack_age.activitys.splash.model.VTNTabBean;
import com.bravolin.app.pack_age.activitys.splash.presenter.SplashPresenter;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.business.RouterUtils;
import com.bravolin.app.pack_age.entity.splash.ResourcesContentBean;
import com.bravolin.app.pack_age.getui.GTNotificationMessage;
import com.bravolin.app.pack_age.getui.GeTuiPushModel;
import com.bravolin.app.pack_age.mvp.p.MenuPresenter;
import com.bravolin.app.pack_age.mvp.v.MenuView;
import com.bravolin.app.pack_age.policy.FirstInstallPolicyHelper;
import com.bravolin.app.pack_age.router.module.login.manager.AccountProviderManager;
import com.bravolin.app.pack_age.utils.MD5;
import com.bravolin.app.pack_age.utils.SDFileUtil;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.widget.SplashAdLayout;
import com.dalverix.base.utils.ThreadUtil;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.bigdata.upload.analyze.EventSendAnalyze;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.GsonUtil;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.framework.utils.NotificationPermissionUtil;
import com.dalverix.library.hotfix.AccessHotfixManager;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.router.bridge.RouterCallBack;
import com.dalverix.library.router.provider.IMultipleIntentProvider;
import com.dalverix.library.tabbar.LibTabBarManager;
import com.dalverix.library.tabbar.bean.TabMenuBean;
import com.dalverix.library.x5webview.x5.WebPools;
import com.dalverix.login.eventbus.JumpToLoginPageSuccessEvent;
import com.alibaba.android.arouter.facade.Postcard;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dc.cache.SPFactory;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.elbevik.widget.toast.VTNToast;
import com.youth.banner.Banner;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseBuriedPointActivity<SplashPresenter> implements SplashView, MenuView, View.OnClickListener {
    /**
     * Preference key that controls the intro video. isShowVideo treats a missing value (-1) as
     * "not yet seen", and onClick writes 1, so the video stops appearing once the user taps
     * through it.
     */
    private final String SP_INSTALL_VTN_KEY = "isFirstInstallVTN";
    private Button mSkipBtn;

    private Banner banner;
    /**
     * Time of the last back press, used by onBackPressed to detect a second press within 2000 ms.
     */
    private long exitTime = 0;
    private ImageView adsIv;
    private FrameLayout webContainer;
    private SplashAdLayout mSplashAdLayout;
    private ResourcesContentBean mResourcesContentBean;
    /**
     * Set to true once an ad will be shown. From then on the first countdown ignores its ticks and
     * leaves the exit to the ad flow.
     */
    private boolean showAd = false;
    private boolean showVideo = false;
    Disposable disposable;
    /**
     * Makes startApp take effect only once, even though timers, clicks and Glide callbacks can all
     * call it.
     */
    private boolean isStartApp = false;
    /**
     * Set once the ad request finishes, whether it succeeds or fails. The first countdown uses it
     * to send logged-in users home before the countdown ends.
     */
    private boolean hasResponse = false;
    /**
     * Set in initData and onDestroy; onDestroy logs the difference as the splash duration.
     */
    private long mStart = 0, mEnd = 0;
    /**
     * Push payload parsed in initData. Both showHomeAct overloads replay it after MainActivity has
     * been started.
     */
    private GeTuiPushModel mGTModel;
    /**
     * Mute state toggled by btnVolume; it also selects the icon to show.
     */
    private boolean isQuiet = false;
    private int maxCount = 3;
    //视频播放
    private VideoView videoView;
    private View frameVideo;
    private ImageButton btnVolume;
    private TextView tvVTNWelcome;
    /**
     * Captured in the prepared listener and null until then, so taps on the volume button do
     * nothing before the video is ready.
     */
    private MediaPlayer mVideoMediaPlayer;
    //最大倒计时时间（秒）
    private final static int MAX_SHOW_TIME = 4;
    //广告时间，固定为5秒
    private final static int MAX_SHOW_AD_TIME = 5;
    //跳过按钮显示时长，超过则隐藏，不再显示
    private final static int MAX_SKIP_TIME = 4;
    //是否已经启动过MainActivity
    private boolean isPerformStartMainActivity = false;

    @Override
    protected PageBean getPageBean() {
        // Builds the page descriptor lazily on the first call; later calls return the same
        // instance.
        if (mPage == null) {
            mPage = new PageBean();
            mPage.setPage_id(PageEnum.OPEN_SCREEN.getPageId());
            mPage.setPage_name(PageEnum.OPEN_SCREEN.getPageName());
        }
        return mPage;
    }

    @Override
    public void initView() {
        adsIv = findViewById(R.id.iv_ad_img);
        mSplashAdLayout = findViewById(R.id.rel_adArea);
        mSplashAdLayout.setVisibility(View.VISIBLE);
        // The ad layout's skip action goes to onClick, which starts the app and also marks the
        // intro video as seen.
        mSplashAdLayout.setOnSkipClick(this);
        mSplashAdLayout.setOnJumpClick(view -> jumpWebByClickAd());
        banner = findViewById(R.id.banner);
        mSkipBtn = findViewById(R.id.btn_skip);

        //视频播放相关
        frameVideo = findViewById(R.id.frame_video);
        videoView = findViewById(R.id.video_view);
        btnVolume = findViewById(R.id.btn_video_volume);
        tvVTNWelcome = findViewById(R.id.tv_vtn_welcome);
        webContainer = (FrameLayout)findViewById(R.id.splash_web_container);
        //点击此按钮可直接跳转首页
        tvVTNWelcome.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sent before super.onCreate, so this event comes before anything the base class does
        // while the activity is being created.
        if (CommParamManager.logIsCanUse()) {
            EventSendAnalyze.getInstance().sendEventToOss("startover");
        }
        super.onCreate(savedInstanceState);
        ACGSystemBarUtils.setSystemBarTransparent(this);

        if (CommParamManager.logIsCanUse()) {
            Map<String, Object> params = new HashMap<>(1);
            // Reported as 1 when notifications are allowed and 0 otherwise.
            int isNotificationPermissionOpen = NotificationPermissionUtil.isNotificationPermissionOpen(this) ? 1 : 0;
            params.put("allow", isNotificationPermissionOpen);
            EventSendAnalyze.getInstance().sendEventToOss("power", params);
        }

        // Needed for the login-success event handled in onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }


    /**
     * Shared by the welcome text and the ad skip action. Saving 1 makes isShowVideo return false
     * on every later launch.
     */
    @Override
    public void onClick(View view) {
        startApp(false);
        SPFactory.createDataSP().saveIntValue(SP_INSTALL_VTN_KEY, 1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mStart = System.currentTimeMillis();
        // If other activities exist and MainActivity is already in the stack, the app is already
        // running. Only the intent's deep link is routed, and the splash closes at once.
        if (ActivityUtils.getActivityList().size() != 1 && UIStackHelper.getInstance().containClass(MainActivity.class)) {
            intentToUri(false);
            finish();
            return;
        }
        try {
            Intent intent = getIntent();
            String gttask = intent.getStringExtra("gttask");
            String gtaction = intent.getStringExtra("gtaction");
            String gspayload = intent.getStringExtra("payload");
            String clientId = PushManager.getInstance().getClientid(this);
            // Feedback id is the MD5 of task id, push client id and current time, so repeated
            // launches produce different ids.
            String messageid = MD5.getMD5ofStr(gttask + clientId + System.currentTimeMillis());
            if (gtaction != null) {
                // A non-numeric gtaction throws here. The catch below then also skips payload
                // parsing, so mGTModel stays null.
                int action = Integer.parseInt(gtaction);
                PushManager.getInstance().sendFeedbackMessage(this, gttask, messageid, action);
            }
            if (!TextUtils.isEmpty(gspayload)) {
                Gson gson = new Gson();
                mGTModel = gson.fromJson(gspayload, GeTuiPushModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Computed before any network work, because the first countdown, the ad callback and
        // loadVideo all depend on it.
        showVideo = isShowVideo();

        // If the user is logged in, the policy must already have been accepted. Either condition
        // lets setup start now; otherwise it waits for the consent dialog's callback.
        if (FirstInstallPolicyHelper.isAgreePolicy() || SPFactory.createUserSP().isLogin()) {
            //如果已同意用户协议，直接初始化SDK，后续回调不作处理
            //如果用户已经登陆，说明之前一定同意了用户隐私协议
            AccountProviderManager.getInstance().preGetPhone();
            requestApiHost();
        } else {
            FirstInstallPolicyHelper.showFirstInstallPolicy(this, new FirstInstallPolicyHelper.InitSdkCallBack() {
                @Override
                public void onAgreePolicyCallback() {
                    //点击同意后，初始化各种SDK
                    VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
                    AccountProviderManager.getInstance().preGetPhone();
                    requestApiHost();
                }
            });
        }

        // Runs on both paths, so the intro video can start while the policy dialog is still open.
        loadVideo();
    }

    /**
     * 是否显示视频
     */
    private boolean isShowVideo() {
        //海外暂时不显示视频
        if (ACGAppProduct.current().isOverseas()) {
            return false;
        }
        //视频只显示一次，所以需要记录
        return SPFactory.createDataSP().getIntValue(SP_INSTALL_VTN_KEY, -1) == -1;
    }

    /**
     * initPresenter returns null, so the presenter is created here on first use. init must come
     * after this, because it does nothing when mPresenter is null.
     */
    private void requestApiHost() {
        if (mPresenter == null) {
            mPresenter = new SplashPresenter(this);
        }
        mPresenter.getAppConfig();
        mPresenter.getErrorPageConfig();
        this.init();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A push tapped while MainActivity is alive jumps straight to the pushed content and
        // finishes the splash. A layout id is still returned because the base class needs one.
        if (intent.hasExtra("payload") && UIStackHelper.getInstance().containClass(MainActivity.class)) {
            String payload = intent.getStringExtra("payload");
            LogUtils.d("透传", "payload数据：" + payload);
            if (!TextUtils.isEmpty(payload)) {

                Gson gson = new Gson();
                GeTuiPushModel model = null;
                try {
                    model = gson.fromJson(payload, GeTuiPushModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    GTNotificationMessage.getInstance()
                            .jumpLocal(this, model);
                }
            }
            finish();
        }
        return R.layout.abm_activity_splash;
    }

    private void init() {
        // Stops here when the activity is already finishing, for example after getLayoutId called
        // finish.
        if (CommonUtil.pageIsFinished(this))
            return;

        if (mPresenter != null) {
            mPresenter.requestPatchUrl();
            mPresenter.requestResADInfo();
            requestMenu();
            if (!showVideo) {
                // Emits 0..3 once per second, mapped to 3, 2, 1, 0. The first value arrives after
                // 1 s and v reaches 0 at 4 s. Ticks do nothing once an ad is shown. A logged-in
                // user goes home on the first tick after the ad response arrives, and at v == 0
                // the user goes home if logged in or to startApp if not.
                bindDisposable(Observable.interval(1, TimeUnit.SECONDS, Schedulers.io()).take(MAX_SHOW_TIME)
                        .map(mapper -> MAX_SHOW_TIME - (mapper + 1))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(v -> {
                            if (showAd) {
                                return;
                            }
                            if (hasResponse) {
                                //已经接收到返回的数据，判断是否需要展示广告
                                if (SPFactory.createUserSP().isLogin()) {
                                    showHomeAct(null);
                                    return;
                                }
                            }
                            if (v == 0) {
                                if (SPFactory.createUserSP().isLogin()) {
                                    showHomeAct(null);
                                } else {
                                    startApp(false);
                                }

                            }

                        }));
            }
        }
    }

    /**
     * Auto-exit for a displayed ad: 5 ticks give v = 4..0, and startApp runs when v reaches 0, 5 s
     * after the image is ready.
     */
    private void bindJump() {
        bindDisposable(Observable.interval(1, TimeUnit.SECONDS, Schedulers.io()).take(MAX_SHOW_AD_TIME)
                .map(mapper -> MAX_SHOW_AD_TIME - (mapper + 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    if (v == 0) {
                        startApp(false);
                    }
                }));
    }

    private void bindSkipView() {
        // Four ticks give v = 3, 2, 1, 0. The button is made visible with a numbered countdown
        // while v > 0, and its text switches to the plain skip label at 0.
        bindDisposable(Observable.interval(1, TimeUnit.SECONDS, Schedulers.io()).take(MAX_SKIP_TIME)
                .map(mapper -> MAX_SKIP_TIME - (mapper + 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    if (v == 0) {
                        RxTextView.text(mSkipBtn).accept(getResources().getString(R.string.skip));
                    } else {
                        mSkipBtn.setVisibility(View.VISIBLE);
                        RxTextView.text(mSkipBtn).accept(StringUtils.getString(R.string.splash_ad_skip_text, v + ""));
                    }
                }));
    }

    /**
     * 加载并播放启动视频
     */
    private void loadVideo() {
        // Plays only on the first domestic launch and only if the video is not already playing.
        if (showVideo && videoView != null && !videoView.isPlaying()) {
            //视频播放完毕
            videoView.setOnCompletionListener(mp -> {
                mSkipBtn.setVisibility(View.GONE);
                btnVolume.setVisibility(View.GONE);
                tvVTNWelcome.setVisibility(View.VISIBLE);
            });
            //2秒后，不管视频是否加载完毕，均显示 进入按钮（加载视频比较慢，显示更友好）
            ThreadUtil.runOnUiThread(() -> {
                tvVTNWelcome.setVisibility(View.VISIBLE);
                tvVTNWelcome.animate().alpha(0f).alphaBy(1f).setDuration(500).start();
            }, 2000);
            //加载视频，视频资源文件位于 res/raw目录下
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/raw/launch"));
            //加载完成，状态变为Prepared，播放视频
            videoView.setOnPreparedListener(mediaPlayer -> {
                mVideoMediaPlayer = mediaPlayer;
                //设置声音
                mVideoMediaPlayer.setVolume(1f, 1f);
                mVideoMediaPlayer.start();

                //显示
                btnVolume.setVisibility(View.VISIBLE);
            });

            //切换静音
            btnVolume.setOnClickListener(view -> {
                if (mVideoMediaPlayer != null) {
                    if (isQuiet) {
                        //开启声音
                        mVideoMediaPlayer.setVolume(1f, 1f);
                    } else {
                        //设置静音
                        mVideoMediaPlayer.setVolume(0, 0);
                    }

                    isQuiet = !isQuiet;
                    btnVolume.setImageResource(isQuiet ? R.drawable.icon_quiet : R.drawable.icon_volume);
                }
            });

            frameVideo.setVisibility(View.VISIBLE);
            videoView.requestFocus();
            videoView.start();
            //显示【跳过】
            mSkipBtn.setText(R.string.skip);
            mSkipBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits the app; otherwise a hint toast is shown. For
        // example, a press at 0 ms shows the toast and a press at 1500 ms exits. The timestamp is
        // updated on every press.
        if (System.currentTimeMillis() - exitTime <= 2000) {
            VtnApplicationLike.getLikeInstance().exitApp(true);
        } else {
            VTNToast.showToast(getString(R.string.module_user_try_again_exit));
        }
        exitTime = System.currentTimeMillis();
    }

    /**
     * synchronized plus isStartApp make only the first caller proceed. Logged-in users with a
     * token go home, and those arriving from an ad click also open the ad's link. A logged-in user
     * without a token gets a toast, has user preferences cleared and is routed to login.
     * Logged-out users go straight to login routing.
     */
    private synchronized void startApp(boolean fromAdClick) {
        if (isStartApp) {
            return;
        }
        if (fromAdClick) {
            showLoading();
        }
        isStartApp = true;
        hideLoading();
        stopPolling();
        if (SPFactory.createUserSP().isLogin()) {
            if (!TextUtils.isEmpty(SPFactory.createUserSP().getToken())) {
                showHomeAct();
                //如果跳转首页时，调用开屏广告
                if (fromAdClick) {
                    openAD();
                }
            } else {
                VTNToast.showToast("登录已过期，请重新登录");
                SPFactory.createUserSP().clearAll();
                showLoginAct();
            }
        } else {
            showLoginAct();
        }
    }

    /**
     * Called from startApp and onDestroy. It does nothing when disposable is null or already
     * disposed.
     */
    public void stopPolling() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void showHomeAct() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK is set on the intent. Unlike the bean overload, this path finishes the splash
        // itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Handles the launch intent's deep link after MainActivity has been requested, so the
        // linked page opens on top of it.
        intentToUri(false);
        if (mGTModel != null) {
            GTNotificationMessage.getInstance()
                    .jumpLocal(this, mGTModel);
        }
        finish();
    }

    /**
     * Ad-aware home jump. The ad bean travels to MainActivity as "adBean", and "beforePage" marks
     * the source as the splash. This method does not finish the activity, so the flag set at the
     * end is what blocks a second start.
     */
    private void showHomeAct(ResourcesContentBean mBean) {
        //如果已经执行过一次，不再执行
        if (isPerformStartMainActivity) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mBean != null) {
            intent.putExtra("adBean", mBean);
        }
        intent.putExtra("beforePage", "splash");
        startActivity(intent);
        //由SplashActivity跳转到MainActivity，停止跳转动画（否则空白页一闪而过）
        overridePendingTransition(0, 0);
        intentToUri(false);
        if (mGTModel != null) {
            GTNotificationMessage.getInstance()
                    .jumpLocal(this, mGTModel);
        }
        isPerformStartMainActivity = true;
    }

    /**
     * Only routes through intentToUri, which opens the login route when the user is not logged in.
     */
    private void showLoginAct() {
        intentToUri(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses rather than stops, so the video stays loaded.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            hideLoading();
            stopPolling();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (videoView != null) {
            // suspend releases the video's playback resources before the view reference is
            // cleared.
            videoView.suspend();
        }
        videoView = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        mEnd = System.currentTimeMillis();
        LogUtils.d("Host_Api", "启动页耗时：" + (mEnd - mStart) + "ms");
    }


    private void loadImage() {
        // Shows the ad only when the ad bean exists and asks for an ad.
        if (mResourcesContentBean != null && mResourcesContentBean.isNeedShowAd()) {
            // Skips the memory cache and sizes the request to the full screen; the welcome icon
            // shows until the image arrives.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.icon_welcome)
                    .skipMemoryCache(true)
                    .override(SDViewUtil.getScreenWidth(), SDViewUtil.getScreenHeight())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            RequestManager manager = Glide.with(this);
            if (SDFileUtil.isGif(mResourcesContentBean.picture)) {
                manager.asGif();
            } else {
                manager.asDrawable();
            }
            // The banner is hidden but keeps its space in the layout.
            banner.setVisibility(View.INVISIBLE);
            // Defaults to true. A stored false forces FIT_XY, so the ad image stretches over the
            // whole view instead of keeping its scale type.
            boolean isAdsNewEnable = SPFactory.createOtherSP().getBoolValue("image_ads_new_scaletype", true);
            if (!isAdsNewEnable){
                adsIv.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            manager.load(mResourcesContentBean.picture)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            //广告图加载失败，直接进入应用
                            startApp(false);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Once the image is ready, the jump area, the skip countdown and the
                            // 5-second auto-exit all start together. Returning false lets Glide
                            // still put the image into adsIv.
                            mSplashAdLayout.loadJumpView();
                            bindSkipView();
                            //跳过按钮显示，定时跳转进首页
                            bindJump();
                            return false;
                        }
                    })
                    .into(adsIv);
        }
    }

    /**
     * 点击广告后跳转
     */
    private void jumpWebByClickAd() {
        // Acts only for logged-in users who have ad data. startApp(true) then opens the ad's link
        // after going home.
        if (SPFactory.createUserSP().isLogin()) {
            if (mResourcesContentBean != null) {
                startApp(true);
            }
        }
    }

    private void openAD() {
        if (mResourcesContentBean != null) {
            RouterUtils.commonJump(this, mResourcesContentBean.getJumpUrl());
        }
    }

    @Override
    protected boolean isSplashPage() {
        return true;
    }

    @Override
    public void requestResADInfoSuccess(ResourcesContentBean adInfoBean) {
        // Ads are dropped while the intro video is in use. A logged-in user is sent home with the
        // ad bean straight away; a logged-out user sees the ad here. hasResponse is set in every
        // case so the first countdown can react.
        if (adInfoBean != null && adInfoBean.isNeedShowAd() && !showVideo) {
            showAd = true;
            mResourcesContentBean = adInfoBean;
            mSplashAdLayout.setNewSplashAdBean(adInfoBean);
            boolean isLogin = SPFactory.createUserSP().isLogin();
            if (isLogin) {
                showHomeAct(mResourcesContentBean);
            } else {
                loadImage();
            }
        }
        hasResponse = true;
    }

    @Override
    public SplashPresenter initPresenter() {
        // Returns null on purpose in effect, since requestApiHost creates the presenter lazily.
        return null;
    }

    @Override
    public void requestResADInfoFailed() {
        hasResponse = true;
    }

    @Override
    public void obtainPatchUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A current-time query parameter is appended so each patch request uses a distinct
            // URL.
            AccessHotfixManager.getInstance().loadPatch(getApplicationContext(), url + "?timestamp=" + System.currentTimeMillis(), "");
        }
    }

    private void intentToUri(boolean isLoginSuccess) {
        Intent intent = getIntent();
        Uri uri;
        uri = intent.getData();
        // Logged-out users are sent to the login route. Logged-in users have the intent's deep
        // link handled by executeOtherJUmp.
        if (!SPFactory.createUserSP().isLogin()) {
            CRouterHelper.getInstance().build("/login/login").navigation();
        } else {
            executeOtherJUmp(isLoginSuccess);
        }


    }

    @Override
    public void executeOtherJUmp(boolean isLoginSuccess) {
        // isLoginSuccess lets the jump run right after a login event even if the stored login
        // state has not been read as logged in yet.
        if (SPFactory.createUserSP().isLogin() || isLoginSuccess) {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            if (uri != null) {
                String scheme = uri.getScheme();
                if (TextUtils.isEmpty(scheme)) {
                    return;
                }
                // Web links are not routed from here.
                if (scheme.startsWith("http")) {
                    //webview加载，做处理吧,这里先不管...
                    return;
                }
                String appScheme = getString(R.string.app_scheme);
                if (!TextUtils.equals(scheme, appScheme)) {
                    return;
                }
                String key = uri.getQueryParameter("p");
                String url = uri.getQueryParameter("url");
                String host = uri.getHost();
                // With the router host, parameter p is the target route and a is passed along. For
                // example, <app_scheme>://router?p=/x/y&a=1 executes "/x/y?a=1".
                if (("router").equals(host) && !TextUtils.isEmpty(key)) {
                    String arg1 = uri.getQueryParameter("a");
                    Uri.Builder builder = Uri.parse(key).buildUpon();
                    if (!TextUtils.isEmpty(arg1)) {
                        builder.appendQueryParameter("a", arg1);
                    }
                    IMultipleIntentProvider intentProvider = CRouterHelper.getInstance().findMultipleIntentProvider();
                    intentProvider.executeIntent(this, builder.toString());
                    return;
                } else if (("native").equals(host)) {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // The native host stores the full original URI in preferences, opens the url
                    // parameter, and finishes the splash once navigation arrives.
                    SPUtils.getInstance().put("EXTRA_JUMP_TO_ABM_URL", uri.toString());
                    IMultipleIntentProvider intentProvider = CRouterHelper.getInstance().findMultipleIntentProvider();
                    intentProvider.executeIntent(this, url, new RouterCallBack() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
                    return;
                } else if (!TextUtils.isEmpty(url)) {
                    RouterUtils.commonJump(this, url);
                }
            }
            // Reached when there is no URI, or when the URI fell through the checks above or went
            // to commonJump. An extra under this key is then executed as a route as well.
            String url = getIntent().getStringExtra("we_xin_extra_data");
            if (!TextUtils.isEmpty(url)) {
                IMultipleIntentProvider intentProvider = CRouterHelper.getInstance().findRouterServer(IMultipleIntentProvider.class);
                intentProvider.executeIntent(this, url);
            }
        }
    }

    /**
     * Posted when login finishes. With isLoginSuccess set to true, the deep link is replayed and
     * the splash is closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpToLoginPageSuccessEvent event) {
        intentToUri(true);
        finish();
    }

    private MenuPresenter mMenuPresenter;

    /**
     * The menu presenter is created once, and getMenu runs only at that moment, so repeated init
     * calls do not request the menu again.
     */
    private void requestMenu() {
        if (mMenuPresenter == null) {
            mMenuPresenter = new MenuPresenter(this);
            mMenuPresenter.getMenu();
        }
    }

    @Override
    public void getMenuSuccess(TabMenuBean<VTNTabBean> tabMenuBean) {
        // A null or empty menu returns early, so the cached menu keeps its previous value.
        if (tabMenuBean == null
                || tabMenuBean.getData() == null
                || tabMenuBean.getData().size() <= 0) {
            return;
        }
        // Caches the menu as JSON under "home_menu_cache" and preloads the tab icons before
        // MainActivity needs them.
        SPUtils.getInstance().put("home_menu_cache", GsonUtil.gsonToString(tabMenuBean));
        //预加载标签栏图标
        LibTabBarManager.getInstance().preLoadTabImgUrl(tabMenuBean.getData());
        TabMenuBean.DataBean dataBean = tabMenuBean.getData().get(0);

        //如果首页是H5页且已登录，预加载首页
        if (dataBean.getNativeUrl() != null && dataBean.getNativeUrl().startsWith("http") && SPFactory.createUserSP().isLogin()){
            if (webContainer != null){
                webContainer.setTranslationX(ScreenUtils.getScreenWidth());
                WebPools.getInstance().preLoadPage(getApplicationContext(),dataBean.getNativeUrl(),webContainer);
            }
        }
    }

    @Override
    public void getMenuFailed() {

    }

}

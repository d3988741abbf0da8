/*
 * Hosts the app's home screen: a pager of tab pages driven by a bottom tab bar, with a full-screen
 * splash ad overlay on top when the screen is opened from the splash screen. On create it sets up
 * the overlay, starts a background service, builds the home dialog chain and asks the level
 * presenter for user level info. When that succeeds, the home presenter fetches the tab menu, and
 * getMenuSuccess rebuilds the pager adapter and tab bar whenever the menu changes. Hiding the
 * overlay posts RELOAD_HOME_ALERT, which onEventMainThread handles along with login,
 * account-switch, cart and site-change events. The pager item, the tab adapter's selection and
 * mShowIndex are kept in step by the tab click handler, the page listener and setCurrentPage.
 */
package com.bravolin.app.pack_age.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.base.BaseBuriedPointLinkAppActivity;
import com.bravolin.app.pack_age.activitys.splash.SplashActivity;
import com.bravolin.app.pack_age.activitys.splash.model.VTNTabBean;
import com.bravolin.app.pack_age.adapter.HomeTabViewPagerAdapter;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.app.ScaleHelper;
import com.bravolin.app.pack_age.entity.splash.ResourcesContentBean;
import com.bravolin.app.pack_age.event.NeedBindCIdEvent;
import com.bravolin.app.pack_age.mvp.p.CheckLevelPresenter;
import com.bravolin.app.pack_age.mvp.p.HomePresenter;
import com.bravolin.app.pack_age.mvp.p.ShareTaskPresenter;
import com.bravolin.app.pack_age.mvp.v.CheckIsFirstShareTodayView;
import com.bravolin.app.pack_age.mvp.v.CheckLevelView;
import com.bravolin.app.pack_age.mvp.v.HomeView;
import com.bravolin.app.pack_age.router.module.login.manager.AccountProviderManager;
import com.bravolin.app.pack_age.tcommand.TCommandService;
import com.bravolin.app.pack_age.utils.APPHomeDialogChainManager;
import com.bravolin.app.pack_age.utils.MQUtils;
import com.bravolin.app.pack_age.utils.SDFileUtil;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.Util;
import com.bravolin.app.pack_age.views.NestedViewPager;
import com.bravolin.app.pack_age.views.dialog.APPUpdateVersionDialog;
import com.bravolin.app.pack_age.weex.IHomeFragment;
import com.bravolin.app.pack_age.weex.HomeWebFragment;
import com.bravolin.app.pack_age.widget.SplashAdLayout;
import com.dalverix.base.constant.EnumEventTag;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.loading.LoadingDialog;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.MultilingualUtils;
import com.dalverix.library.hotfix.AccessHotfixManager;
import com.dalverix.library.mq.ACGMsgManager;
import com.dalverix.library.mq.subscriber.NativeMsgResultCallback;
import com.dalverix.library.mq.subscriber.NativeSubscriber;
import com.dalverix.library.mq.utils.CommonMsgUtils;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.tabbar.adapter.TabBarAdapter;
import com.dalverix.library.tabbar.bean.TabMenuBean;
import com.dalverix.library.tabbar.listener.TabItemListener;
import com.dalverix.library.tabbar.view.NoTouchRlv;
import com.dalverix.login.utils.NativeBusinessLogger;
import com.dalverix.login.utils.TokenUpgradeUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dc.cache.SPFactory;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;
import com.elbevik.widget.toast.VTNToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseBuriedPointLinkAppActivity implements CheckLevelView, HomeView, CheckIsFirstShareTodayView, View.OnTouchListener, Utils.OnAppStatusChangedListener, Runnable {
    /**
     * Intent extra read by parseParams; the value arrives as a string and is converted to an int
     * tab position.
     */
    private static final String EXTRA_KEY_TAB_INDEX = "tabIndex";
    private NestedViewPager mViewPager;
    private TabBarAdapter mTabAdapter;
    private View loadingView;
    private View errView;
    private HomePresenter homePresenter;
    private CheckLevelPresenter checkLevelPresenter;
    private ShareTaskPresenter shareTaskPresenter;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Set true in onResume and false only in onDestroy, so it stays true while the activity is
     * paused or stopped.
     */
    public static boolean isForeground;
    /**
     * Nothing in this class sets it to true, so onResume cancels AutoSize adaptation on every
     * resume.
     */
    private boolean isShowPolicy = false;
    /**
     * Tab list last applied by getMenuSuccess, indexed by tab position; a newly fetched menu is
     * compared against it to decide whether the pager must be rebuilt.
     */
    private List<VTNTabBean> menuData;
    /**
     * Tab position the user last switched to. The tab click handler uses it to detect a repeat tap
     * on the shown tab, and exitApp uses it to return to the first tab before exiting.
     */
    private int mShowIndex;
    private HomeTabViewPagerAdapter homeTabViewPagerAdapter;
    /**
     * Time of the last back press that did not switch tabs, in milliseconds; a second press within
     * 2000 ms of it leaves the app.
     */
    private long exitTime = 0;
    //宿主页面状态
    private boolean isCreated = false;
    private ImageView img_place;
    /**
     * Position of the tab whose badge shows the cart count, or -1 when no tab is marked red.
     */
    private int indexRedPosition = -1;
    private Button btn_skip;
    /**
     * Zero means no first tap is pending; otherwise it holds the time of the first tap of a
     * possible double tap.
     */
    private long mTabLastClickTimestamp = 0;
    //第一屏开机广告页相关
    public static boolean instantRun;
    private SplashAdLayout mSplashAdLayout;
    /**
     * Status bar mode keyed by tab position. The first mode recorded for a tab is kept and reused
     * on later switches to that tab.
     */
    private HashMap<Integer, Boolean> mSelectChangeStatusModeData = null;//设置状态栏字体颜色标识集合
    private boolean isChangeAccount = false;//是否切换账号
    private LoadingDialog mLoadingDialog;
    private APPHomeDialogChainManager mAppHomeDialogChainManager;
    private APPUpdateVersionDialog mAppUpdateVersionDialog;//应用更新弹框
    /**
     * Set by run() when the fallback timer fires, so an ad image that finishes loading afterwards
     * does not start a new countdown.
     */
    private boolean isCancelADShow = false;//是否关闭广告
    /**
     * Passed to the next menu request and then reset; set only by the retry button on the error
     * view.
     */
    private boolean mIsReload;//是否重新加载
    int currentTabPos = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_main);
        img_place = findViewById(R.id.iv_ad_img);
        btn_skip = findViewById(R.id.btn_skip);
        mSplashAdLayout = findViewById(R.id.rel_adArea);
        // The skip button can hide the ad area at any time, even while a countdown or timeout is
        // still pending. hideAdArea ignores any call made after the overlay is already hidden.
        mSplashAdLayout.setOnSkipClick(v -> hideAdArea());
        // Must run after mSplashAdLayout and img_place are looked up, because it shows the overlay
        // and loads the ad into them.
        dealInstantRun();


        initService();
        // initViews must come before init: init calls requestUserLevel, which sets visibility on
        // loadingView and errView, and those are only looked up here.
        initViews();
        init();
        // A logged-in flag with no stored user means a stale session: the stored user data is
        // cleared, the login route opens, and this activity finishes without the later setup. The
        // level request started by init has already gone out by then.
        if (SPFactory.createUserSP().isLogin() && SPFactory.createUserSP().getCurrentUser() == null) {
            VTNToast.showToast("登录已过期，请重新登录", 1, false);
            SPFactory.createUserSP().clearAll();
            CRouterHelper.getInstance().build("/login/login").navigation();
            finish();
            return;
        }
        UIStackHelper.getInstance().popToFirst(MainActivity.class);
        // bindDisposable may already have created the composite, so it is created here only if
        // still missing.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        //请求用户入口、帮助消息入口数据
        getPresenter().getUserEventEntry();
        //发送tokenCd
        new TokenUpgradeUtils().requestUpgradeTokenVersion();
        shareTaskPresenter = new ShareTaskPresenter(this);
        AppUtils.registerAppStatusChangedListener(this);
        // While the overlay is visible the handler ignores this post; hideAdArea posts the same
        // tag again once the overlay goes away.
        SDEventManager.post(new SDBaseEvent(0, EnumEventTag.RELOAD_HOME_ALERT.ordinal()));
        // The subscriber is keyed by this instance's toString; each message on the cart refresh
        // topic re-requests the cart count for the badge.
        ACGMsgManager.getInstance().subscribe(
                new NativeSubscriber(this.toString(), "h5_cart_refreshCart",
                        new NativeMsgResultCallback() {
                            @Override
                            public void result(String s) {
                                getNum();
                            }
                        }));
        // Registration happens at the end of create, so the sticky NeedBindCIdEvent subscription
        // can still receive an event posted before this point.
        EventBus.getDefault().register(this);
        ACGSystemBarUtils.getSystemBarHeight(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                //必须正好等于tabbar的外边距
                int bottomDimension = ACGSystemBarUtils.getNavigationBarHeight();
                // The pager sits above the 50 dp tab bar plus the navigation bar, and the tab
                // container sits directly on the navigation bar. With a 48 px navigation bar at
                // density 3, the pager gets 150 + 48 = 198 px of bottom margin and the tab bar
                // gets 48 px.
                ConstraintLayout.LayoutParams rvParam = (ConstraintLayout.LayoutParams) mViewPager.getLayoutParams();
                rvParam.bottomMargin = SizeUtils.dp2px(50) + bottomDimension;
                mViewPager.setLayoutParams(rvParam);

                FrameLayout menuBar = findViewById(R.id.id_tab_container);
                ConstraintLayout.LayoutParams Menuparam = (ConstraintLayout.LayoutParams) menuBar.getLayoutParams();
                Menuparam.bottomMargin = bottomDimension;
                menuBar.setLayoutParams(Menuparam);
                return insets;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.parseParams(intent);
    }

    /**
     * Runs only for intents delivered to an existing instance. setCurrentPage ignores the index if
     * the pager adapter does not exist yet, if the index is past the last page, or if it is the
     * page already shown.
     */
    private void parseParams(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra(EXTRA_KEY_TAB_INDEX)) {
                currentTabPos = Util.convertStrToInt(intent.getStringExtra(EXTRA_KEY_TAB_INDEX));
                this.setCurrentPage(currentTabPos);
            }
        }
    }

    private void initViews() {
        mViewPager = findViewById(R.id.viewpager);
        loadingView = findViewById(R.id.ll_loading);
        errView = findViewById(R.id.layout_err);
        // Keeps the error view above the 50 dp tab bar so the bar stays usable while the error is
        // shown.
        ViewGroup.MarginLayoutParams errParams = (ViewGroup.MarginLayoutParams) errView.getLayoutParams();
        errParams.bottomMargin = SizeUtils.dp2px(50);
        errView.setLayoutParams(errParams);
        // The activity is the click listener; onClick treats the resetLoad button as a retry.
        errView.findViewById(R.id.resetLoad).setOnClickListener(this);
        // Keeps up to five pages on each side of the current one alive, so switching between tabs
        // does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar highlight in step with the pager. The pager adapter exists
                // here because pages are only selected after getMenuSuccess has set it.
                if (mTabAdapter != null)
                    mTabAdapter.setSelect(position);
                homeTabViewPagerAdapter.refreshFragmentData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initTabBarView();
    }

    private void initTabBarView() {
        NoTouchRlv recyclerView = findViewById(R.id.tab_bar_rlv);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(null);
        // The bar starts empty and is filled by getMenuSuccess through setData.
        mTabAdapter = new TabBarAdapter(this, Collections.emptyList());
        mTabAdapter.setDefaultShowIndex(0);
        mTabAdapter.setLabelSelNeedBold(true);
        // Paired with unregisterEventBus in onDestroy.
        mTabAdapter.registerEventBus();
        recyclerView.setAdapter(mTabAdapter);
        mTabAdapter.setOnTabItemListener(new TabItemListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // A tap on the tab already shown is not a switch; it goes to the single or double
                // tap handling instead.
                if (mShowIndex == pos) {
                    onTabClickAction(null, pos);
                    return;
                }
                // If the menu is not loaded yet or the position is out of range, the highlight the
                // adapter moved is put back on the shown tab.
                if (menuData == null || pos >= menuData.size()) {
                    mTabAdapter.setSelect(mShowIndex);
                    return;
                }
                TabMenuBean.DataBean data = menuData.get(pos);
                //没有登录，并且是游客跳转，不纳入点击统计
                if (!SPFactory.createUserSP().isLogin() && data.isVisitorLogin) {
                    //不跳转
                    mTabAdapter.setSelect(mShowIndex);
                    //跳转到登录页
                    CRouterHelper.getInstance().build("/login/login").withString("useModal", "true").withTransition(R.anim.module_framework_slide_in_from_bottom, 0).navigation();
                    return;
                }
                // mShowIndex is updated before the pager moves so that repeat-tap detection and
                // exitApp see the new tab.
                mShowIndex = pos;
                //tab 点击埋点
                tabClkAgent(pos);
                mViewPager.setCurrentItem(pos);
                if (getCurrFragment() != null) {
                    getCurrFragment().onTabChangeClick(data);
                }
                //处理状态栏颜色
                if (mSelectChangeStatusModeData == null) {
                    return;
                }
                // A tab with a recorded mode gets it again; any other tab is passed true.
                // setStatusBarDarkMode looks up the adapter's current selection, not pos, and a
                // mode already stored for that tab takes priority over the argument.
                if (mSelectChangeStatusModeData.containsKey(pos)) {
                    Boolean lightMode = mSelectChangeStatusModeData.get(pos);
                    setStatusBarDarkMode(null != lightMode && lightMode);
                } else {
                    setStatusBarDarkMode(true);
                }

            }

            @Override
            public void onItemStick(int pos) {
                // Only web tab pages with a live web view get the event; it is sent to their JS
                // handler as onAppTabSingleClick with an empty JSON object, and any exception is
                // printed and ignored.
                IHomeFragment currFragment = getCurrFragment();
                if (currFragment instanceof HomeWebFragment && ((HomeWebFragment) currFragment).getX5WebView() != null) {
                    try {
                        ((HomeWebFragment) currFragment).getX5WebView().getJsHandlerApi().invokeHandle("onAppTabSingleClick", "{}");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initService() {
        // Starts the service only when its static created flag is false; a failure to start is
        // printed and does not stop the activity's setup.
        if (!TCommandService.sIS_CREATED) {
            try {
                this.startService(new Intent(this, TCommandService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //延迟5秒后发送TCommand广播
        ThreadUtils.runOnUiThreadDelayed(() -> {
            // Five seconds after setup, a broadcast with ACTION_UI_FINISH is sent to the service's
            // action.
            Intent intent = new Intent(TCommandService.TCOMMAND_ACTION);
            intent.putExtra(TCommandService.ACTION_NAME, TCommandService.ACTION_UI_FINISH);
            sendBroadcast(intent);
        }, 5000);

    }

    private void stopService() {
        stopService(new Intent(this, TCommandService.class));
    }

    private void init() {
        APPHomeDialogChainManager.Builder appHomeDialogChainBuilder = new APPHomeDialogChainManager.Builder(this);
        // Dialog types are added to the builder in this order.
        appHomeDialogChainBuilder
                .addType(new APPHomeDialogChainManager.Type(APPHomeDialogChainManager.ACTION_SHOW_POLICY, false))
                .addType(new APPHomeDialogChainManager.Type(APPHomeDialogChainManager.ACTION_CHECK_VERSION, true))
                .addType(new APPHomeDialogChainManager.Type(APPHomeDialogChainManager.ACTION_GUIDE_USER_UPGRADE_BLACK_PLUS, false))
                .addType(new APPHomeDialogChainManager.Type(APPHomeDialogChainManager.ACTION_GUIDE_USER_UPGRADE_DIALOG, false))
                .addType(new APPHomeDialogChainManager.Type(APPHomeDialogChainManager.ACTION_INTEGRAL, false))
                .addType(new APPHomeDialogChainManager.Type(APPHomeDialogChainManager.ACTION_NOTIFICATION, false))
                .addType(new APPHomeDialogChainManager.Type(APPHomeDialogChainManager.ACTION_SHOW_AD, false))
                .addType(new APPHomeDialogChainManager.Type(APPHomeDialogChainManager.ACTION_VTN_SEA_NEW_USER_COUPON, false));
        // The chain is loaded when RELOAD_HOME_ALERT or an account switch arrives, and it is
        // destroyed in onDestroy.
        mAppHomeDialogChainManager = appHomeDialogChainBuilder.build();
        //请求用户信息
        checkLevelPresenter = new CheckLevelPresenter(this);
        // Shows the loading view; on success getLevelInfoSuccess requests the tab menu and the
        // cart count.
        requestUserLevel();
    }


    private void dealInstantRun() {
        final ResourcesContentBean adBean = getIntent().getParcelableExtra("adBean");
        // The overlay is used only when the previous page is the splash screen. With an ad to
        // show, the image is loaded and timed; otherwise the welcome image shows and run() hides
        // the overlay after 2500 ms.
        if ("splash".equals(getIntent().getStringExtra("beforePage"))) {
            instantRun = true;
            mSplashAdLayout.setVisibility(View.VISIBLE);
            if (adBean != null && adBean.isNeedShowAd()) {
                mSplashAdLayout.setNewSplashAdBean(adBean);
                loadAdImage(adBean);
            } else {
                img_place.setScaleType(ImageView.ScaleType.FIT_XY);
                img_place.setImageResource(R.drawable.icon_welcome);
                //2.5秒消失
                ThreadUtils.runOnUiThreadDelayed(this, 2500);
            }
        }
    }

    private void loadAdImage(final ResourcesContentBean adBean) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(SDViewUtil.getScreenWidth(), SDViewUtil.getScreenHeight());
        RequestManager requestBuilder = Glide.with(MainActivity.this);
        if (SDFileUtil.isGif(adBean.picture)) {
            requestBuilder.asGif();
        } else {
            requestBuilder.asDrawable();
        }
        // A 3-second fallback is armed before the load starts. If the image arrives first,
        // onResourceReady cancels it and starts the four-second countdown; if not, run() hides the
        // overlay at three seconds.
        ThreadUtils.runOnUiThreadDelayed(this, 3000);
        requestBuilder.load(adBean.getImageUrl())
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the 3-second fallback is still pending and hides the overlay
                        // first. The later call from bindJump then has no effect.
                        bindJump();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The fallback has already hidden the overlay, so no skip countdown or
                        // jump timer is started.
                        if (isCancelADShow) {
                            return false;
                        }
                        mSplashAdLayout.loadJumpView();
                        // Removes the pending run() so the fallback cannot cut the ad short once
                        // it is on screen.
                        ThreadUtils.getMainHandler().removeCallbacks(MainActivity.this);
                        bindSkipView();
                        bindJump();
                        return false;
                    }
                })
                .into(img_place);
    }

    @Override
    public void run() {
        isCancelADShow = true;
        hideAdArea();
    }


    private void bindSkipView() {
        // Emits four ticks one second apart on an IO thread, mapped to 3, 2, 1, 0 and handled on
        // the main thread. Nonzero values show the button with a countdown; zero switches its text
        // to the plain skip label. The subscription goes into the composite disposed in onDestroy.
        bindDisposable(
                Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                        .take(4)
                        .map(aLong -> 4 - (aLong + 1))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            if (aLong == 0) {
                                RxTextView.text(btn_skip).accept(getResources().getString(R.string.skip));
                            } else {
                                btn_skip.setVisibility(View.VISIBLE);
                                RxTextView.text(btn_skip).accept(StringUtils.getString(R.string.splash_ad_skip_text, aLong + ""));
                            }
                        })
        );
    }

    private void bindJump() {
        // Uses the same 3, 2, 1, 0 tick mapping as bindSkipView, so the overlay hides on the
        // fourth tick, four seconds after the call. Calls made after the overlay is already hidden
        // do nothing.
        bindDisposable(
                Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                        .take(4)
                        .map(aLong -> 4 - (aLong + 1))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            if (aLong == 0) {
                                hideAdArea();
                            }
                        })
        );
    }

    /**
     * This may be called several times (skip, timeout, countdown). Only the first call while the
     * overlay is visible pops the splash activity and posts RELOAD_HOME_ALERT, and the dialog
     * chain reacts to that post.
     */
    private void hideAdArea() {
        if (mSplashAdLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        instantRun = false;
        mSplashAdLayout.setVisibility(View.GONE);
        UIStackHelper.getInstance().pop(SplashActivity.class);
        SDEventManager.post(new SDBaseEvent(0, EnumEventTag.RELOAD_HOME_ALERT.ordinal()));
        // The menu may not have arrived yet, in which case there is no first tab page to notify.
        if (homeTabViewPagerAdapter == null) {
            return;
        }
        // The first tab's web page was covered by the overlay; if it records its resume time
        // manually, it is told to record it now that the page is visible.
        final IHomeFragment menuFragmentByPosition = homeTabViewPagerAdapter.getMenuFragmentByPosition(0);
        if (null != menuFragmentByPosition
                && menuFragmentByPosition instanceof HomeWebFragment
                && ((HomeWebFragment) menuFragmentByPosition).isManualRecordResume()) {
            //如果是第一个TAB首页 并且是webview且是手动触发生命周期
            HomeWebFragment tabWebFragment = (HomeWebFragment) menuFragmentByPosition;
            tabWebFragment.manualRecordResumeTime();

        }
    }

    @Override
    public void showLoading() {
        // Created lazily and reused; the isShowing check stops a second show call from stacking
        // dialogs.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (mLoadingDialog.isShowing()) {
            return;
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading(CharSequence message) {

    }

    @Override
    public void showLoading(CharSequence message, int firstValue, int secondValue) {

    }

    @Override
    public void showToast(String message) {
        VTNToast.showToast(message);
    }

    @Override
    public void bindDisposable(Disposable disposable) {
        // Created lazily so disposables bound before or after onCreate's own creation are still
        // tracked; all of them are disposed together in onDestroy.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getMenuSuccess(TabMenuBean<VTNTabBean> data) {
        if (isDeAttach()) {
            return;
        }
        // The loading view is hidden for any result, including one with no data.
        hideLoadingView();
        if (data == null || data.getData() == null) {
            return;
        }
        List<VTNTabBean> tabMenu = data.getData();
        if (tabMenu == null) {
            showErrView();
            return;
        }
        // The tab bar background image is loaded only when the response provides one.
        if (!TextUtils.isEmpty(data.tabBarBackgroundImage)) {
            ImageView imageView = find(R.id.iv_menu_bg);
            Glide.with(this).asDrawable().load(data.tabBarBackgroundImage).into(imageView);
        }
        // The pager is rebuilt only after an account switch or when the new list differs from
        // menuData by equals. Fetching an identical menu twice keeps the existing fragments and
        // selection.
        if (isChangeAccount || !tabMenu.equals(menuData)) {
            isChangeAccount = false;
            menuData = tabMenu;
            if (homeTabViewPagerAdapter != null) {
                // The old adapter is allowed to destroy its fragments and then cleared before the
                // new adapter replaces it.
                homeTabViewPagerAdapter.isCanDestroy(true);
                homeTabViewPagerAdapter.clear();
            }
            homeTabViewPagerAdapter = new HomeTabViewPagerAdapter(getSupportFragmentManager(), menuData);
            mViewPager.setAdapter(homeTabViewPagerAdapter);
            mTabAdapter.setData(menuData);
            // A rebuilt menu always starts on the first tab, and the badge position is found again
            // from the new list.
            mShowIndex = 0;
            indexRedPosition = -1;
            // The badge goes to the last tab marked red, since later matches overwrite earlier
            // ones, and each red tab triggers its own cart request. With red tabs at 1 and 3, two
            // requests go out and the badge lands on tab 3.
            for (int j = 0; j < tabMenu.size(); j++) {
                VTNTabBean tabBean = menuData.get(j);
                try {
                    if (tabBean.isRed) {
                        indexRedPosition = j;
                        getNum();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void getMenuFailed() {
        // The diagnostic toast appears only in non-release builds; the error view always shows.
        if (!ApkConstant.isRelease()) {
            showToast("获取menuConfig失败，请确认该版本是否有配置");
        }
        showErrView();
    }

    @Override
    public void getCartNum(String cartNum) {
        // The count is shown only when a red tab is known and still inside the current menu; a
        // null count leaves the badge as it is.
        if (indexRedPosition != -1 && indexRedPosition < menuData.size()) {
            if (cartNum != null) {
                mTabAdapter.setRefreshMsgNum(indexRedPosition, cartNum);
            }
        }
    }

    /**
     * tab 点击埋点
     */
    private void tabClkAgent(int tabPos) {
        if (EmptyUtil.isEmpty(menuData))
            return;
        // Negative positions are ignored; the callers pass positions already checked against
        // menuData.
        if (tabPos < 0) {
            return;
        }
        VTNTabBean bean = menuData.get(tabPos);
        if (null != bean) {
            try {
                Log.d("位置修复", "当前索引(tabClkAgent)：" + tabPos);
                Map<String, String> params = new HashMap<>(2);
                params.put("title", bean.getTitle());
                // Web-container tabs report their native URL; other tabs report their plain url
                // field.
                params.put("url", bean.isUseWebContainerLoad() ? bean.getNativeUrl() : bean.url);
                PageEnum pe = PageEnum.DC_HOME;
                // PageEnum constants are shared singletons, so the page type set here stays on
                // DC_HOME until the next tab click changes it.
                pe.setPageType(bean.isUseWebContainerLoad() ? "h5": "weex");
                BuriedPointAgent.onEvent(EventEnum.DC_1, pe, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void initTab() {
        // The reload flag is consumed by one request: it is true only for the first menu fetch
        // after a retry tap.
        getPresenter().getMenu(mIsReload);
        mIsReload = false;
    }

    private void getNum() {
        getPresenter().getCartNum();
    }


    /**
     * Sticky delivery lets an event posted before EventBus registration in onCreate still reach
     * this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiverNeedBindCIdEvent(NeedBindCIdEvent event) {
        //请求CId绑定
        getPresenter().bindPushId();
    }

    @Override
    protected void onRestart() {
        // Each return from the stopped state re-fetches the menu, but only for a signed-in user.
        if (SPFactory.createUserSP().isLogin()) {
            initTab();
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        isForeground = true;
        if (!isShowPolicy) {
            cancelAutoAdapter();
        }
        // Swiping between pages is turned off, so pages change only through the tab bar and
        // setCurrentPage.
        mViewPager.setCanScroll(false);
        // The cart badge is refreshed on each resume once a menu with a red tab has been applied.
        if (indexRedPosition != -1 && menuData != null && menuData.size() > 0) {
            getNum();
        }
        if (!isCreated) {
            initTab();
            isCreated = true;
        }
        ScaleHelper.init(null, false);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        isForeground = false;
        // Cancels the pending splash fallback so run() cannot fire after the activity is gone.
        ThreadUtils.getMainHandler().removeCallbacks(this);
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
        mTabAdapter.unregisterEventBus();
        stopService();
        mAppHomeDialogChainManager.destroy();
        AppUtils.unregisterAppStatusChangedListener(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置状态栏字体图标颜色
     * @param mode True是深色模式
     */
    public void setStatusBarDarkMode(boolean mode) {
        if (mSelectChangeStatusModeData == null) {
            mSelectChangeStatusModeData = new HashMap<>();
        }
        // The first mode recorded for the selected tab wins. If tab 1 was first set to false, a
        // later call with true while tab 1 is selected still applies false.
        int currentItem = mTabAdapter.getSelect();
        if (mSelectChangeStatusModeData.containsKey(currentItem)) {
            Boolean storedMode = mSelectChangeStatusModeData.get(currentItem);
            mode = storedMode == null ? false : storedMode;
        } else {
            mSelectChangeStatusModeData.put(currentItem, mode);
        }
        ACGSystemBarUtils.setAppearanceLightSystemBars(getWindow(),mode);
    }

    protected HomePresenter getPresenter() {
        // Created lazily on first use; the same presenter serves menu, cart, push binding and
        // channel calls.
        if (homePresenter == null) {
            homePresenter = new HomePresenter(this);
        }
        return homePresenter;
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }


    private void showExitToast() {
        Toast toast = new Toast(getApplication());
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View view = inflater.inflate(R.layout.layout_exit_app_toast, null);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        //设置显示时长
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public void exitApp() {
        // On a tab other than the first, a press moves to the first tab and returns without
        // updating exitTime. On the first tab, a press shows the exit toast and starts the 2000 ms
        // window. A second press within it sends the exit broadcast, cancels a showing update
        // dialog and sends the user to the launcher. For example, presses at 0 ms and 1500 ms on
        // the first tab exit, while presses at 0 ms and 2500 ms show the toast twice.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            //回到首页再关闭
            if (mShowIndex > 0) {
                setCurrentPage(0);
                return;
            }
            showExitToast();
        } else {
            //只有首页的时候执行一下发送广播操作
            AccessHotfixManager.getInstance().sendExitBroadcast(this);
            try {
                if (mAppUpdateVersionDialog != null && mAppUpdateVersionDialog.isShowing()) {
                    mAppUpdateVersionDialog.cancel();
                    mAppUpdateVersionDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            launchSystemHome();
        }
        exitTime = System.currentTimeMillis();

    }

    /**
     * Brings up the launcher instead of finishing, so this activity stays alive in the background;
     * failures are printed.
     */
    private void launchSystemHome() {

        try {
            ActivityUtils.startHomeActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void requestUserLevel() {
        // The loading view is shown and the error view hidden before each level request; the
        // result comes back through getLevelInfoSuccess.
        loadingView.setVisibility(View.VISIBLE);
        hideErrView();
        checkLevelPresenter.getLevelInfo();
    }

    private void refreshUserLevel() {
        checkLevelPresenter.refreshLevel();
    }

    @Override
    public void getLevelInfoSuccess() {
        // A successful level check is what triggers the menu fetch and then the cart badge
        // request.
        initTab();
        getNum();
    }

    public Fragment getMyFragment() {
        if (homeTabViewPagerAdapter != null) {
            // Returns the last page of the pager, or null before any menu has been applied.
            return homeTabViewPagerAdapter.getItem(homeTabViewPagerAdapter.getCount() - 1);
        }
        return null;
    }

    public IHomeFragment getCurrFragment() {
        try {
            if (homeTabViewPagerAdapter != null) {
                // Looks the page up by the tab adapter's selection rather than the pager's current
                // item; any exception gives null.
                return homeTabViewPagerAdapter.getItemByPosition(mTabAdapter.getSelect());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getTabInfo() {
        if (EmptyUtil.isNotEmpty(menuData)) {
            // Returns the selected tab's title, or an empty string when no menu is loaded or the
            // tab entry is null.
            TabMenuBean.DataBean currentTab = menuData.get(mTabAdapter.getSelect());
            if (currentTab != null) {
                return currentTab.getTitle();
            }
        }
        return "";
    }

    //隐藏LoadingView
    private void hideLoadingView() {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The loading view is hidden as well, so the two views never show together.
     */
    private void showErrView() {
        if (errView == null) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        errView.setVisibility(View.VISIBLE);
    }

    private void hideErrView() {
        if (errView == null) {
            return;
        }
        errView.setVisibility(View.GONE);
    }


    private boolean checkUserLevelMenu(String tabLevelValue, int level) {
        // An empty level value means the menu is shown to every level. Levels 2 and 3 match a
        // value containing either digit; other levels need their own digit in the value. For
        // example, level 2 matches "3", and level 1 matches "13" but not "23".
        if (TextUtils.isEmpty(tabLevelValue)) {
            return true;
        }
        //等级为2或3时，包含2或3的菜单都显示
        if (level != 2 && level != 3) {
            return tabLevelValue.contains("" + level);
        } else {
            return tabLevelValue.contains("2") || tabLevelValue.contains("3");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resetLoad: {
                // A retry marks the next menu request as a reload and starts again from the level
                // check.
                mIsReload = true;
                requestUserLevel();
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        switch (EnumEventTag.valueOf(event.getTagInt())) {
            case RELOAD_HOME_ALERT:
                // Ignored while the overlay is visible; hideAdArea posts this tag again when the
                // overlay hides, and the reload happens then.
                if (mSplashAdLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                refreshUserLevel();
                try {
                    if (mAppHomeDialogChainManager != null) {
                        // Exceptions from loading the dialog chain are printed and ignored, so the
                        // rest of event handling continues.
                        mAppHomeDialogChainManager.load();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case LOGIN_SUCCESS:
                if (mAppHomeDialogChainManager != null) {
                    // The first-login coupon state is reset so the chain can handle it again for
                    // the new session, and signed-in user info is sent to the message channel.
                    mAppHomeDialogChainManager.resetFirstLoginCouponHandledState();
                }
                ACGMsgManager.getInstance().sendMessage("close_live_page", "");
                CommonMsgUtils.sendLoginSuccessToMQ(MQUtils.convertUserInfoBeanBeanToMap(AccountProviderManager.getInstance().getUserInfo()));
                break;
            case NEW_CHANGE_ACCOUNT:
                // Forces getMenuSuccess to rebuild the pager even if the new account's menu equals
                // the old one.
                isChangeAccount = true;
                requestUserLevel();
                CommonMsgUtils.sendSwitchAccountToMQ(MQUtils.convertUserInfoBeanBeanToMap(AccountProviderManager.getInstance().getUserInfo()));
                getPresenter().getUserEventEntry();
                getPresenter().bindPushId();//切换账号，重新绑定推送cid
                NotificationUtils.cancelAll();//切换账号时清空通知栏中的推送消息
                if (mAppHomeDialogChainManager != null) {
                    mAppHomeDialogChainManager.resetFirstLoginCouponHandledState();
                    mAppHomeDialogChainManager.load();
                }
                break;
            // Cart changes and either payment result refresh the cart badge.
            case REFRESH_CART:
            case ORDER_ALIPAY_PAY_SUCCESS:
            case ORDER_ALIPAY_PAY_ERR:
                getNum();
                break;
            case REFRESH_ALL_TABLE_WEEX:
                requestUserLevel();
                break;
            case CHECK_IS_FIRST_SHARE_TODAY:
                if (shareTaskPresenter != null) {
                    shareTaskPresenter.checkFirstFinishPop();
                }
                break;
            case TRY_PINK_CARD:
                // Clears a pending forced rebuild, so the menu fetched next replaces the pager
                // only if it differs.
                isChangeAccount = false;
                requestUserLevel();
                if (mAppHomeDialogChainManager != null) {
                    mAppHomeDialogChainManager.tryPinkCard();
                }
                break;
            case CHANGE_SITE: {
                // The locale is applied first so the redrawn tab labels and reloaded web pages
                // pick up the new site's language.
                updateAppLocaleSetting();
                mTabAdapter.notifyDataSetChanged();
                if (homeTabViewPagerAdapter != null) {
                    homeTabViewPagerAdapter.reloadAllWebFragment();
                }
                break;
            }
        }

    }

    private void updateAppLocaleSetting() {
        Resources resources = getResources();
        // Starts from an empty Configuration with only the locale set, and applies it to this
        // activity's resources.
        Configuration config = new Configuration();
        config.setLocale(MultilingualUtils.getAppLocale());
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only tab touch targets are handled; each carries its tab index as an Integer tag.
        if (v.getId() == R.id.view_click) {
            final int index = (int) v.getTag();
            // Touching the tab already selected counts as a tap on the shown tab.
            if (mTabAdapter.getSelect() == index) {
                onTabClickAction(event, index);
                return true;
            }
            if ((menuData != null && index < menuData.size())) {
                TabMenuBean.DataBean data = menuData.get(index);
                boolean mIsLogin = SPFactory.createUserSP().isLogin();
                if (!mIsLogin) {
                    Boolean isVisitorLogin = data.isVisitorLogin;
                    try {
                        //没有登录，并且是游客跳转
                        if (isVisitorLogin instanceof Boolean && isVisitorLogin || TextUtils.equals(String.valueOf(isVisitorLogin), "1")) {
                            //不跳转
                            //跳转到登录页
                            CRouterHelper.getInstance().build("/login/login").withString("useModal", "true").withTransition(R.anim.module_framework_slide_in_from_bottom, 0).navigation();
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Every event on a tab touch target is consumed, even when nothing else happens.
            return true;
        }
        return false;
    }

    private void onTabClickAction(MotionEvent event, int tabId) {
        // Every tap is forwarded as a single tap. A second tap less than 2000 ms after the first
        // is also reported as a double tap and clears the timestamp. For example, taps at 0 s and
        // 1.5 s give a double tap, and a third tap at 2 s starts a new pair. A tap 3 s after the
        // last one only restarts the window.
        if (getCurrFragment() != null) {
            getCurrFragment().onTabSingleClick(menuData.get(tabId));
        }
        if (mTabLastClickTimestamp == 0L) {
            mTabLastClickTimestamp = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - mTabLastClickTimestamp < 2000) {
                mTabLastClickTimestamp = 0L;
                if (getCurrFragment() != null) {
                    getCurrFragment().onTabDoubleClick(menuData.get(tabId));
                }
            } else {
                mTabLastClickTimestamp = System.currentTimeMillis();
            }
        }
    }

    public void setCurrentPage(int curPos) {
        // The switch is skipped when the pager adapter is missing, the position is past the last
        // page, or it is already shown. After a 100 ms delay the pager, tab highlight and
        // mShowIndex are updated together.
        if (homeTabViewPagerAdapter != null && mViewPager != null && curPos < homeTabViewPagerAdapter.getCount() && curPos != mViewPager.getCurrentItem()) {
            //延迟100ms后切换页面
            mViewPager.postDelayed(() -> {
                mViewPager.setCurrentItem(curPos);
                mTabAdapter.setSelect(curPos);
                mShowIndex = curPos;
            }, 100);
        }
    }

    private void cancelAutoAdapter() {
        // Failures to cancel AutoSize adaptation are printed and ignored.
        try {
            AutoSizeCompat.cancelAdapt(getResources());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查当天是否第一次完成分享
     */
    @Override
    public void checkIsFirstShareToday(boolean isFirstShare) {
        if (isFirstShare) {
            showToast("分享任务完成，快去积分中心领积分吧");
        }
    }


    @Override
    public void onBackground(Activity activity) {
        // Fires each time the app goes to the background while this listener is registered, from
        // onCreate to onDestroy; it logs the event and asks the presenter to refresh channel info.
        NativeBusinessLogger.addLogger("WEEX_CODE_LOAD_STRATEGY", "onBackground");
        getPresenter().refreshChannelInfo();
    }

    @Override
    public void onForeground(Activity activity) {
    }
}

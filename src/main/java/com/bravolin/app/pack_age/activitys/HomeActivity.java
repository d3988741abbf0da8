/*
 * Runs the home screen: a tab bar over a ViewPager whose tabs come from a server menu, filtered by
 * the user's member level, plus the start-up dialog chain, ads, the policy prompt, version prompts
 * and double-back exit. onCreate builds the views, then init() creates the dialog chain and calls
 * requestUserLevel. A level match leads through checkUserLevel(true) and initTab to
 * getMenuSuccess, which rebuilds the adapter and custom tab views only when the menu differs or
 * the account changed. A mismatch shows a full-screen web fragment instead. Either path loads the
 * dialog chain once, tracked by isCreated. Tab state lives in menuData, indexRedPosition and the
 * per-position status-bar map.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.base.BaseServerConfigActivity;
import com.bravolin.app.pack_age.activitys.splash.model.VTNTabBean;
import com.bravolin.app.pack_age.adapter.HomeTabViewPagerAdapter;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.HomeMenu;
import com.bravolin.app.pack_age.entity.MsgEntity;
import com.bravolin.app.pack_age.entity.NumBean;
import com.bravolin.app.pack_age.entity.ProcessEntity;
import com.bravolin.app.pack_age.entity.VersionBean;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.listener.OnCheckVersionListener;
import com.bravolin.app.pack_age.listener.OnPolicyCallBackListener;
import com.bravolin.app.pack_age.mvp.p.AppHomeProcessStackPresenter;
import com.bravolin.app.pack_age.mvp.p.CheckLevelPresenter;
import com.bravolin.app.pack_age.mvp.p.HomePresenter;
import com.bravolin.app.pack_age.mvp.v.CheckLevelView;
import com.bravolin.app.pack_age.mvp.v.HomeProcessStackView;
import com.bravolin.app.pack_age.mvp.v.HomeView;
import com.bravolin.app.pack_age.policy.PolicyPresenter;
import com.bravolin.app.pack_age.policy.PolicyProviderHelper;
import com.bravolin.app.pack_age.policy.ProtocolVersion;
import com.bravolin.app.pack_age.router.module.login.manager.AccountProviderManager;
import com.bravolin.app.pack_age.router.module.login.manager.BuriedPointProviderManager;
import com.bravolin.app.pack_age.tcommand.TCommandService;
import com.bravolin.app.pack_age.utils.APPHomeDialogChainManager;
import com.bravolin.app.pack_age.utils.CheckVersionUtil;
import com.bravolin.app.pack_age.utils.SDToast;
import com.bravolin.app.pack_age.utils.StatusBarUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.MaterialBadgeTextView;
import com.bravolin.app.pack_age.views.NestedViewPager;
import com.bravolin.app.pack_age.views.dialog.APPVersionDialog;
import com.bravolin.app.pack_age.views.dialog.SDDialogAdvertise;
import com.bravolin.app.pack_age.weex.CustomWXFragment;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.bravolin.app.pack_age.weex.WXFragment;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.loading.LoadingDialog;
import com.dalverix.library.framework.toast.DCToastUtils;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.tabbar.bean.TabMenuBean;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dc.cache.CommonSharedPreferences;
import com.dc.cache.SPFactory;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.qiyukf.unicorn.api.Unicorn;
import com.sunday.eventbus.SDBaseEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;

/**
 * 主activity
 */
public class HomeActivity extends BaseServerConfigActivity implements HomeView, BaseServerConfigActivity.OnServerResultListener, CheckLevelView, View.OnTouchListener {

    public static final String KEY_EXTRAS = "extras";
    public static final String MESSAGE_RECEIVED_ACTION = "com.bravolin.app.MESSAGE_RECEIVED_ACTION";

    /**
     * Set true in onResume and false only in onDestroy, so it stays true while the activity is
     * paused or stopped behind another screen.
     */
    public static boolean isForeground = false;

    /**
     * Created in onCreate and also lazily in bindDisposable. Presenter requests started from
     * init() can bind before onCreate reaches its last line. Disposed and set to null in
     * onDestroy.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Created on the first showLoading call and reused for every later show and hide.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Lazily built by getPresenter; use that accessor rather than this field, which stays null
     * until the first call.
     */
    private HomePresenter homePresenter;
    /**
     * tab列表
     */
    private List<VTNTabBean> menuData;


    /**
     * Null until the first successful menu. getMenuSuccess clears it and replaces it whenever the
     * menu changes. Methods that dereference it without a check, such as onTouch and the page
     * listener, rely on a menu having loaded.
     */
    private HomeTabViewPagerAdapter homeTabViewPagerAdapter;

    private NestedViewPager homeViewPager;
    private TabLayout homeTabLayout;

    /**
     * Shown with an animated GIF while the level request runs; hideLoadingView swaps the GIF for a
     * plain white image before hiding it.
     */
    private View loadingView;
    private View errView;
    private ImageView iv_loading;

    private int selectedTab = 0;

    /**
     * True while the policy dialog from showServerPolicy is open. onResume skips cancelAutoAdapter
     * during that time. Only onNothing and onPositionBtnClick set it back to false.
     */
    private boolean isShowPolicy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_main);
        // initViews must run before init, because init ends in requestUserLevel, which uses
        // iv_loading, loadingView and errView.
        initService();
        initViews();
        init();
        // A logged-in flag with no readable stored user is treated as an expired session. Prefs
        // are cleared, login opens, and the early return skips popToFirst and the disposable
        // container.
        if (SPFactory.createUserSP().isLogin()) {
            UserInfoBean userInfo = SPFactory.createUserSP().getUser(UserInfoBean.class);
            if (userInfo == null) {
                SDToast.showToastLong("登录已过期，请重新登录");
                SPFactory.createUserSP().clearAll();
                ARouter.getInstance().build("/login/login").navigation();
                finish();
                return;
            }
            BuriedPointProviderManager.getInstance().homeActOnCreateBuriedPoint(String.valueOf(userInfo.getIdCode()));
        }
        UIStackHelper.getInstance().popToFirst(HomeActivity.class);
        mCompositeDisposable = new CompositeDisposable();
    }

    private void initViews() {
        homeTabLayout = findViewById(R.id.tab_menu);
        homeViewPager = findViewById(R.id.viewpager);
        loadingView = findViewById(R.id.ll_loading);
        errView = findViewById(R.id.layout_err);
        // Receives the tab bar background image that getMenuSuccess loads when the menu supplies
        // one.
        iv_menu_bg = findViewById(R.id.iv_menu_bg);
        // The error view's reload button is routed to onClick, which repeats the whole level check
        // and not just the menu request.
        errView.findViewById(R.id.btn_reload).setOnClickListener(this);
        iv_loading = loadingView.findViewById(R.id.iv_loading);

        /*
         * 设置缓存界面个数
         */
        homeViewPager.setOffscreenPageLimit(5);
        // Fires for swipes and for setCurrentItem calls, so every way of landing on a page asks
        // the adapter to refresh that page's fragment.
        homeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                homeTabViewPagerAdapter.refreshFragmentData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Restyles the newly selected tab, then sets the status bar for that position. Until
        // setStatusBarDarkMode has created the map (null), only the styling happens.
        homeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setSelectTab(tab.getCustomView(), tab.getPosition());
                if (mSelectChangeStatusModeData == null) {
                    return;
                }

                // A position with no recorded mode gets dark mode. For example, the first visit to
                // tab 2 calls setStatusBarDarkMode(true), which stores 2→true, because the
                // selected position is already the new one at this point.
                if (mSelectChangeStatusModeData.containsKey(tab.getPosition())) {
                    if (mSelectChangeStatusModeData != null) {
                        Boolean isDarkMode = mSelectChangeStatusModeData.get(tab.getPosition());
                        setStatusBarDarkMode(isDarkMode == null ? false : isDarkMode);
                    }
                } else {
                    setStatusBarDarkMode(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected icon and text colour taken from menuData for that
                // position.
                setUnSelectTab(tab.getCustomView(), tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void setServerConfigListener() {
        // Registers this activity for the server-config callbacks normalType and zdyType.
        setOnServerResultListener(this);
    }

    @Override
    public void normalType() {
        // Shows a toast and a loading dialog, then after 2000 ms finishes and ends the process
        // with System.exit(0), so the user must reopen the app.
        SDToast.showToast("正在切换，稍后请重开《单创》登录");
        showLoading();
        getWindow().getDecorView().postDelayed(() -> {
            hideLoading();
            finish();
            System.exit(0);
        }, 2000);
    }

    /**
     * Same 2-second shutdown as normalType; the re-login toast appears only when isSplicingData is
     * true.
     */
    @Override
    public void zdyType(boolean isSplicingData) {
        if (isSplicingData) {
            SDToast.showToastShort("账号相关api被更改，需要重新登录");
        }
        showLoading();
        getWindow().getDecorView().postDelayed(() -> {
            hideLoading();
            finish();
            System.exit(0);
        }, 2000);
    }

    private void initService() {
        // Starts the command service only while its static created flag is false. startService can
        // throw, for example IllegalStateException when a background start is not allowed. That is
        // printed and ignored so the home screen still opens.
        if (!TCommandService.sIS_CREATED) {
            try {
                startService(new Intent(this, TCommandService.class));
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
    }

    private void init() {
        // Swipe-back is turned off for the home screen, and intercepting touch events is
        // disallowed.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        SwipeBackHelper.getCurrentPage(this).setDisallowInterceptTouchEvent(true);
        // Must exist before requestUserLevel at the end of this method, which calls getLevelInfo
        // on it.
        checkLevelPresenter = new CheckLevelPresenter(this);
        // The dialog chain receives its types in the order listed, with 3 added last; each type's
        // meaning and flag are handled inside APPHomeDialogChainManager. The chain is only built
        // here. load() waits for the first menu result or the mismatch page, and then repeats on
        // each onResume.
        homeProcessStack = new APPHomeDialogChainManager.Builder(this)
                .addType(new APPHomeDialogChainManager.Type(1, false))
                .addType(new APPHomeDialogChainManager.Type(2, true))
                .addType(new APPHomeDialogChainManager.Type(4, false))
                .addType(new APPHomeDialogChainManager.Type(5, false))
                .addType(new APPHomeDialogChainManager.Type(6, false))
                .addType(new APPHomeDialogChainManager.Type(7, false))
                .addType(new APPHomeDialogChainManager.Type(8, false))
                .addType(new APPHomeDialogChainManager.Type(3, false))
                .build();
        requestUserLevel();
    }

    @Override
    public void showLoading() {
        // Keeps one dialog instance; the isShowing check stops a second show on top of an open
        // one.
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

    /**
     * The message overloads are left empty; callers that pass text get no loading UI from this
     * activity.
     */
    @Override
    public void showLoading(CharSequence message) {

    }

    @Override
    public void showLoading(CharSequence message, int firstValue, int secondValue) {

    }

    @Override
    public void showToast(String msg) {
        DCToastUtils.show(msg);
    }

    @Override
    public void bindDisposable(Disposable disposable) {
        // Recreated on demand, because presenter requests can bind disposables before onCreate
        // creates the container.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getMenuSuccess(TabMenuBean<VTNTabBean> data) {
        // Results that arrive after the activity has detached are dropped, with no UI work at all.
        if (isDeAttach()) {
            return;
        }
        hideLoadingView();
        // A null payload or list skips the rebuild, but the first-time chain load at the end of
        // the method still runs.
        if (data != null && data.getData() != null) {
            // Filters the server list in place by the user's level; see createLevelMenuData.
            List<VTNTabBean> dataBeans = createLevelMenuData(data.getData());

            // A successful menu means the level matched, so any mismatch page left from an earlier
            // check is removed.
            if (mismatchFragment != null && mismatchFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(mismatchFragment).commitAllowingStateLoss();
            }

            if (dataBeans == null) {
                showErrView();
                return;
            }

            // An empty URL leaves whatever background image was loaded before.
            if (!TextUtils.isEmpty(data.tabBarBackgroundImage)){
                Glide.with(HomeActivity.this).
                        asDrawable().load(data.tabBarBackgroundImage).into(iv_menu_bg);
            }
            // The rebuild runs only when isEquals finds a difference, or after an account switch.
            // Resetting the flag here limits it to one forced rebuild per switch. Example:
            // onRestart returns the same menu with no switch, so isEquals is true and the tabs and
            // fragments are kept.
            if (!isEquals(dataBeans,menuData) || isChangeAccount){
                isChangeAccount = false;
                menuData = dataBeans;
                // Cleared before the loop so a red flag from the old menu cannot survive. The loop
                // sets it again, and the last red tab wins.
                indexRedPosition = -1;
                if (homeTabViewPagerAdapter != null) {
                    // The old adapter is allowed to destroy its fragments and is then cleared, so
                    // its pages do not linger in the FragmentManager beside the new ones.
                    homeTabViewPagerAdapter.isCanDestroy(true);
                    homeTabViewPagerAdapter.clear();
                }
                homeTabViewPagerAdapter = new HomeTabViewPagerAdapter(getSupportFragmentManager(), menuData);
                homeViewPager.setAdapter(homeTabViewPagerAdapter);
                // setupWithViewPager creates one tab per adapter page. If the count still differs,
                // all tabs are removed, and the loop below builds fresh ones with newTab and adds
                // them.
                homeTabLayout.setupWithViewPager(homeViewPager);
                if (menuData.size() != homeTabLayout.getTabCount()) {
                    homeTabLayout.removeAllTabs();
                }
                // Each tab gets the item_tab_home view. Its view_click child carries the position
                // tag and this activity's touch listener, so taps go through onTouch and its
                // visitor check. Normal tab clicks are switched off further down.
                for (int i = 0; i < dataBeans.size(); i++) {
                    TabLayout.Tab tabView;
                    if (i < homeTabLayout.getTabCount()) {
                        tabView = homeTabLayout.getTabAt(i);
                    } else {
                        tabView = homeTabLayout.newTab();
                    }
                    tabView.setCustomView(R.layout.item_tab_home);
                    View tabItemView = tabView.getCustomView();
                    tabItemView.setClickable(false);
                    View viewClick = tabItemView.findViewById(R.id.view_click);
                    viewClick.setTag(i);
                    viewClick.setOnTouchListener(this);

                    // Uses TabLayout's current selection, so after a rebuild the tab at that
                    // position is styled as selected and the others as unselected.
                    if (i == homeTabLayout.getSelectedTabPosition()) {
                        setSelectTab(tabItemView, i);
                    } else {
                        setUnSelectTab(tabItemView, i);
                    }

                    VTNTabBean dataBean = menuData.get(i);
                    try {
                        // isRed is read as a Boolean, or as any value whose string form is "1" or
                        // "1.0". For example, a Gson number 1 becomes Double 1.0, giving "1.0", so
                        // it counts; "0" or null do not. Every red tab triggers its own getNum
                        // call.
                        Object is_red = dataBean.isRed;
                        boolean isShowRead = false;
                        if (is_red instanceof Boolean) {
                            isShowRead = (boolean) is_red;
                        } else {
                            isShowRead = TextUtils.equals(String.valueOf(is_red), "1") || TextUtils.equals(String.valueOf(is_red), "1.0") ;
                        }
                        if (isShowRead) {
                            indexRedPosition = i;
                            getNum();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only tabs made by newTab are added; tabs reused from setupWithViewPager are
                    // already in the layout.
                    if (i >= homeTabLayout.getTabCount()) {
                        homeTabLayout.addTab(tabView);
                    }
                }
                // The first child of TabLayout holds the tab views. Making them non-clickable
                // leaves view_click's onTouch as the only way to switch tabs by tapping.
                ViewGroup tabStrip = (ViewGroup) homeTabLayout.getChildAt(0);
                if (tabStrip != null) {
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        tabView.setClickable(false);
                    }
                }
                homeTabLayout.setClickable(false);
            }

        }
        // The chain starts once, after the first menu result; later loads happen from onResume.
        if (!isCreated) {
            homeProcessStack.load();
            isCreated = true;
        }
    }

    @Override
    public void getMenuFailed() {
        showErrView();
    }

    @Override
    public void getCartNum(String data) {
        // The count applies only when a red tab was recorded and still exists in the current menu.
        // Example: data "3" gives total 3, and the badge shows "3". Any value that
        // StringUtils.toInt turns into 0 or less hides the badge.
        if (indexRedPosition != -1 && indexRedPosition < menuData.size() && data != null) {
            TabLayout.Tab tabAt = homeTabLayout.getTabAt(indexRedPosition);
            if (tabAt == null) {
                return;
            }
            View tabView = tabAt.getCustomView();
            if (tabView == null) {
                return;
            }

            MaterialBadgeTextView mTvCartNum = tabView.findViewById(R.id.tv_number);
            int total = StringUtils.toInt(data, 0);
            if (total > 0) {
                mTvCartNum.setText(total + "");
                mTvCartNum.setVisibility(View.VISIBLE);
            } else {
                mTvCartNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置选中tab的样式
     *
     * @param tabView
     * @param position
     */
    private void setSelectTab(View tabView, int position) {
        // Out-of-range positions and a detached activity are ignored. Color.parseColor throws on a
        // malformed colour string, and the catch leaves the title in its previous colour.
        if (menuData != null && position < menuData.size()) {
            if (tabView == null) {
                return;
            }
            if (isDeAttach()) {
                return;
            }
            VTNTabBean dataBean = menuData.get(position);
            ImageView iv_menu = tabView.findViewById(R.id.iv_menu);
            TextView tv_title = tabView.findViewById(R.id.tv_title);
            tv_title.setText(dataBean.getTitle());
            try {
                Glide.with(HomeActivity.this).asDrawable().load(dataBean.getSelectedImage()).into(iv_menu);
                tv_title.setTextColor(Color.parseColor(dataBean.selectedColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of setSelectTab, using the unselected image and colour fields.
     */
    private void setUnSelectTab(View tabView, int position) {
        if (menuData != null && position < menuData.size()) {
            if (tabView == null) {
                return;
            }
            if (isDeAttach()) {
                return;
            }
            VTNTabBean dataBean = menuData.get(position);
            ImageView iv_menu = tabView.findViewById(R.id.iv_menu);
            TextView tv_title = tabView.findViewById(R.id.tv_title);

            tv_title.setText(dataBean.getTitle());
            try {
                Glide.with(HomeActivity.this).asDrawable().load(dataBean.getUnselectedImage()).into(iv_menu);
                tv_title.setTextColor(Color.parseColor(dataBean.unselectedColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initTab() {
        getPresenter().getMenu(false);
    }

    /**
     * 重置fragment数据
     */
    private void resetFragmentData() {
        homeTabViewPagerAdapter.reloadAllWebFragment();
    }

    /**
     * 获取购物车数量
     */
    private void getNum() {
        getPresenter().getCartNum();
    }

    @Override
    protected void onRestart() {
        // Reloads the menu only for a logged-in user whose level matched. The reload only rebuilds
        // tabs if isEquals finds a change.
        if (SPFactory.createUserSP().isLogin() && isMathLevel) {
            initTab();
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // isForeground goes up here. AutoSize adaptation is cancelled unless the policy dialog is
        // open. Paging by swipe is allowed only when logged in. A red tab has its count refreshed,
        // and after the first load the chain loads again.
        isForeground = true;
        if (!isShowPolicy) {
            cancelAutoAdapter();
        }
        homeViewPager.setCanScroll(SPFactory.createUserSP().isLogin());
        if (indexRedPosition != -1 && menuData != null && menuData.size() > 0) {
            getNum();
        }
        if (isCreated) {
            homeProcessStack.load();
        }
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // The dialog chain is torn down before the disposables are disposed and the container
        // dropped.
        isForeground = false;
        homeProcessStack.destroy();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
        super.onDestroy();
    }

    /**
     * 按当前tab设置相对应的StatusBar模式
     *
     * @param isDarkMode 是否为深色模式
     */
    public void setStatusBarDarkMode(boolean isDarkMode) {
        // The first mode recorded for a position wins. Later calls for that position reuse the
        // stored value, not the argument. Example: tab 0 stored false, and a later call with true
        // still applies false.
        if (mSelectChangeStatusModeData == null) {
            mSelectChangeStatusModeData = new HashMap<>();
        }

        // 首先要获取当前的Tab位置，用判断是否已设置有Tab位置对应是否为黑色主题
        int tabPos = homeTabLayout.getSelectedTabPosition();

        if (mSelectChangeStatusModeData.containsKey(tabPos)) {
            Boolean isDarkModel = mSelectChangeStatusModeData.get(tabPos);
            isDarkMode = isDarkModel;
        } else {
            mSelectChangeStatusModeData.put(tabPos, isDarkMode);
        }

        StatusBarUtil.setStatusBarDarkMode(this, isDarkMode);
    }

    private void showServerPolicy(ProcessEntity data) {
        // A stored protocol_status of "0" counts as full acceptance without a dialog. It is then
        // saved as "1", logged, and handed on.
        String protocolStatus = SPFactory.createOtherSP().getValue("protocol_status");
        if ("0".equals(protocolStatus)) {
            PolicyProviderHelper.policyType = PolicyProviderHelper.PolicyUpdateType.UPDATE_ALL;
            SPFactory.createOtherSP().saveValue("protocol_status", "1");
            collectPolicyLog();
            checkProcessStackNext(data);
        } else {
            // If is_first_login was never saved (default "-1"), the method returns without a
            // dialog and without handing the step on.
            if (TextUtils.equals(SPFactory.createDataSP().getValue("is_first_login", "-1"), "-1")) {
                return;
            }
            try {
                // AutoSize adaptation is cancelled before the dialog only when a screen width has
                // been recorded.
                int screenWidth = AutoSizeConfig.getInstance().getScreenWidth();
                if (screenWidth > 0) {
                    cancelAutoAdapter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            isShowPolicy = true;
            PolicyProviderHelper.showUpdatePolicy(this, new OnPolicyCallBackListener() {

                @Override
                public void onNothing() {
                    isShowPolicy = false;
                    checkProcessStackNext(data);
                }

                @Override
                public void onPositionBtnClick() {
                    cancelAutoAdapter();
                    isShowPolicy = false;
                    collectPolicyLog();
                    checkProcessStackNext(data);
                }

                @Override
                public void onNegativeBtnClick() {
                    cancelAutoAdapter();
                }
            });
        }
    }

    public void collectPolicyLog() {
        // Nothing is stored or uploaded when both policy versions are "-1".
        if ("-1".equals(PolicyProviderHelper.privacyPolicyVersion) &&
                "-1".equals(PolicyProviderHelper.servicePolicyVersion)) {
            return;
        }
        ProtocolVersion current_protocolVersion = null;
        UserInfoBean userInfo = SPFactory.createUserSP().getUser(UserInfoBean.class);
        if (userInfo == null) {
            return;
        }
        CommonSharedPreferences spf = SPFactory.createCustomizeSP("acg_protocol");
        // Finds this user's entry by id in the saved version list. The add below requires the
        // returned list to be modifiable.
        List<ProtocolVersion> all_protocolVersion = PolicyProviderHelper.getProtocolVersionList();
        for (ProtocolVersion protocolVersion : all_protocolVersion) {
            if (protocolVersion.getUserId().equals(String.valueOf(userInfo.getIdCode()))) {
                current_protocolVersion = protocolVersion;
                break;
            }
        }

        if (current_protocolVersion == null) {
            ProtocolVersion protocolVersion = new ProtocolVersion();
            protocolVersion.setUserId(String.valueOf(userInfo.getIdCode()));
            protocolVersion.setPrivacyProtocolVersion(PolicyProviderHelper.privacyPolicyVersion);
            protocolVersion.setServeProtocolVersion(PolicyProviderHelper.servicePolicyVersion);
            all_protocolVersion.add(protocolVersion);
        } else {
            current_protocolVersion.setPrivacyProtocolVersion(PolicyProviderHelper.privacyPolicyVersion);
            current_protocolVersion.setServeProtocolVersion(PolicyProviderHelper.servicePolicyVersion);
        }
        // The whole list, with this user's entry updated or appended, is saved as JSON under
        // "protocol" in the acg_protocol prefs.
        String json_protocol = new Gson().toJson(all_protocolVersion);
        spf.saveValue("protocol", json_protocol);

        if (PolicyProviderHelper.policyType == null) {
            return;
        }

        // UPDATE_ALL uploads both agreement codes, and each single-update type uploads only its
        // own. A null type returns earlier, after the versions are saved.
        switch (PolicyProviderHelper.policyType) {
            case UPDATE_ALL:
                uploadLog(String.valueOf(292));
                uploadLog(String.valueOf(291));
                break;
            case UPDATE_PRIVACY:
                uploadLog(String.valueOf(291));
                break;
            case UPDATE_SERVICE:
                uploadLog(String.valueOf(292));
                break;
        }
    }


    /**
     * 上传更新协议日志
     *
     * @param agreementType
     */
    private void uploadLog(final String agreementType) {
        // Each upload builds its own PolicyPresenter on AsyncTask's serial background executor,
        // off the main thread.
        AsyncTask.execute(() -> {
            new PolicyPresenter(HomeActivity.this).collectPolicyLog(agreementType);
        });
    }

    protected HomePresenter getPresenter() {
        if (homePresenter == null) {
            homePresenter = new HomePresenter(this);
        }
        return homePresenter;
    }

    @Override
    public void onBackPressed() {
        // When an attached mismatch page handles back itself, the press stops there; otherwise the
        // double-press exit applies.
        if (mismatchFragment != null && mismatchFragment.isAdded() && mismatchFragment.onBackPressed()) {
            return;
        }
        exitApp();
    }

    /**
     * Time of the last back press; starting at 0 makes the first press always fall outside the
     * 2-second window.
     */
    private long exitTime = 0;
    /**
     * Guards the first dialog-chain load, so getMenuSuccess and checkUserLevel(false) start it
     * only once, and onResume loads it again only after that.
     */
    private boolean isCreated = false;
    /**
     * Result of the last level check. requestUserLevel resets it to false while a new check runs,
     * which also stops onRestart from reloading the menu.
     */
    private boolean isMathLevel = false;

    public void exitApp() {
        // Example: a press at t=10000 is more than 2000 ms after 0, so it shows the hint and
        // stores 10000. A press at 11500 is only 1500 ms later, so it exits. The timestamp updates
        // on every press.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            SDToast.showToastShort("再按一次退出");
        } else {
            ZXApplication.getInstance().exitApp(true);
            try {
                if (appVersionDialog != null && appVersionDialog.isShowing()) {
                    appVersionDialog.cancel();
                    appVersionDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        exitTime = System.currentTimeMillis();
    }


    /**
     * The home dialog chain (APPHomeDialogChainManager) now shows the start-up steps and moves on by itself, so
     * a step handled here has nothing to hand back.
     */
    private void checkProcessStackNext(ProcessEntity data) {
    }

    /**
     * A null payload is handed straight on. Only actions 4, 3 and 1 get special handling, and any
     * exception in a handler hands the step on.
     */
    public void showHomePrecess(ProcessEntity data) {
        if (data.getData() == null) {
            checkProcessStackNext(data);
            return;
        }
        try {
            switch (data.action) {
                case 4:
                    //广告，等级5不展示
                    UserInfoBean userInfo = AccountProviderManager.getInstance().getUserInfo();
                    if (userInfo != null && userInfo.brandProviderLevel == 5) {
                        checkProcessStackNext(data);
                        return;
                    }
                    // Ads are shown only on API 17 (JELLY_BEAN_MR1) or later; older devices skip
                    // them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        showAD(data);
                    } else {
                        checkProcessStackNext(data);
                    }
                    break;
                case 3:
                    //协议
                    showServerPolicy(data);
                    break;
                case 1:
                    checkLevel(data);
                    break;
                default:
                    checkProcessStackNext(data);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            checkProcessStackNext(data);
        }
    }

    public void updatedVersion(VersionBean data) {
        // A null version bean is ignored.
        if (data != null) {
            checkVersion(data);
        }
    }

    private APPVersionDialog appVersionDialog;

    /**
     * Does no level work of its own and only hands the step on.
     */
    private void checkLevel(ProcessEntity<Integer> homePrecess) {
        checkProcessStackNext(homePrecess);
    }

    private CheckLevelPresenter checkLevelPresenter;
    private APPHomeDialogChainManager homeProcessStack;

    private void checkVersion(VersionBean versionBean) {
        // No dialog unless the payload exists and at least one of the force-update or upgrade
        // flags is non-zero. The cancel listener does nothing.
        VersionBean.DataBean dataBean = versionBean.getData();
        if (dataBean == null) {
            return;
        }

        if (dataBean.getIsForceUpdate() == 0 && dataBean.getUpgrade() == 0) {
            return;
        }
        CheckVersionUtil.showUpdateVersionDialog(this, dataBean, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }


    private void showAD(final ProcessEntity<MsgEntity> data) {
        if (data == null) {
            return;
        }
        // The ad is read from the nested payload. A missing image URL skips the ad.
        final MsgEntity.DataBean msg = data.getData().getData();
        final String imgUrl = msg.getImage_url();
        if (TextUtils.isEmpty(imgUrl)) {
            checkProcessStackNext(data);
            return;
        }
        final SharedPreferences abm_ad = ZXApplication.getInstance().getSharedPreferences("abm_ad", Context.MODE_PRIVATE);
        // The id of the last dismissed ad is kept in the abm_ad prefs under "AD", with 0 meaning
        // none. Example: stored 12 and incoming 12 skips; incoming 13 shows and is stored on
        // dismiss.
        int adId = abm_ad.getInt("AD", 0);

        if (msg.getId() == adId) {
            checkProcessStackNext(data);
            return;
        }

        final SDDialogAdvertise sdDialogAdvertise = new SDDialogAdvertise(this);
        sdDialogAdvertise.setValue(msg.getImage_url());
        sdDialogAdvertise.setmListener(new SDDialogAdvertise.SDDialogVersionListener() {

            @Override
            public void onDismiss(SDDialogAdvertise dialog) {
                if (abm_ad != null) {
                    abm_ad.edit().putInt("AD", msg.getId()).apply();
                }
                checkProcessStackNext(data);
            }

            @Override
            public void onClickConfirm(View v, SDDialogAdvertise dialog, String value) {
                // Type 0 follows the link and type 1 opens a goods detail page; any other type
                // does nothing on confirm.
                if (msg.getType() == 0) {
                    String url = msg.getLink();
                    if (StringUtils.isEmpty(url)) {
                        return;
                    }
                    // The checks run in order, so a link matching several patterns takes the first
                    // branch. The id is everything after the first '='; for example
                    // "...app/brand?id=42" gives "42", which fills the string resource's format
                    // slot.
                    if (url.contains("app/order/discounts")) {
                        String couponDiceInfoId = url.substring(url.indexOf('=') + 1, url.length());
                        Intent couponDiceIntent = new Intent(HomeActivity.this, WXActivity.class);
                        couponDiceIntent.putExtra("url",
                                ApkConstant.weexApi() + getResources().getString(R.string.superWelfare, couponDiceInfoId) + "&title=" + msg.getTitle());
                        startActivity(couponDiceIntent);
                    } else if (url.contains("app/brand")) {
                        String couponDiceInfoId = url.substring(url.indexOf('=') + 1, url.length());
                        Intent couponDiceIntent = new Intent(HomeActivity.this, WXActivity.class);
                        couponDiceIntent.putExtra("url",
                                ApkConstant.weexApi() + getResources().getString(R.string.brandDetail, couponDiceInfoId) + "&title=" + msg.getTitle());
                        startActivity(couponDiceIntent);
                    }
                    else if (url.contains("weex://")) {//weex直接跳转
                        String weexDetail[] = url.split("weex://");
                        Intent couponDiceIntent = new Intent(HomeActivity.this, com.bravolin.app.pack_age.weex.WXActivity.class);
                        couponDiceIntent.putExtra("url", ApkConstant.weexApi() + weexDetail[1]);
                        startActivity(couponDiceIntent);
                    } else {
                        // Other links open through the web-view page. Link and title are
                        // URL-encoded, while share link, image and intro are appended as they are.
                        // If encoding throws, the partly built URL is still used.
                        StringBuilder sb = new StringBuilder();
                        try {
                            String server_url = ApkConstant.weexApi() + "web/webView.weex.js?";
                            sb.append(server_url);
                            sb.append("url=" + URLEncoder.encode(msg.getLink(), "UTF-8"));
                            sb.append("&title=" + URLEncoder.encode(msg.getTitle(), "UTF-8"));
                            sb.append("&share_link=" + msg.getShare_link());
                            sb.append("&share_img=" + msg.getImage_thumb_url());
                            sb.append("&share_title=" + URLEncoder.encode(msg.getTitle(), "UTF-8"));
                            sb.append("&share_desc=" + msg.getIntro());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        Intent webViewActivity = new Intent(HomeActivity.this, WXActivity.class);
                        webViewActivity.putExtra("url", sb.toString());
                        webViewActivity.putExtra("intercept", "intercept");
                        startActivity(webViewActivity);
                    }
                } else if (msg.getType() == 1) {
                    Intent lowProduct = new Intent(HomeActivity.this, com.bravolin.app.pack_age.weex.WXActivity.class);
                    lowProduct.putExtra("url",
                            ApkConstant.weexApi() + getResources().getString(R.string.goodDetail, msg.getGoods_id()) + "&title=" + msg.getTitle());
                    startActivity(lowProduct);
                }
            }

            @Override
            public void onClickCancel(View v, SDDialogAdvertise dialog) {
            }
        });
        sdDialogAdvertise.showSlide();
    }

    /**
     * Resets the match flag, shows the loading GIF and hides any error before the level request.
     * Its success is handled in getLevelInfoSuccess.
     */
    private void requestUserLevel() {
        isMathLevel = false;
        Glide.with(HomeActivity.this).asGif().load(R.drawable.icon_live_loading).into(iv_loading);
        loadingView.setVisibility(View.VISIBLE);
        hideErrView();
        checkLevelPresenter.getLevelInfo();
    }

    private WXFragment mismatchFragment;

    @Override
    public void getLevelInfoSuccess() {
        checkUserLevel(true);
    }

    /**
     * On a match, the customer-service session is logged out and the menu and cart count are
     * requested. Otherwise the loading view goes, and the mismatch page is added once with a
     * back-stack entry or refreshed if already added. The status bar turns dark, and the chain
     * loads once. The flag is stored last.
     */
    public void checkUserLevel(boolean ismathLevel) {
        if (ismathLevel) {
            Unicorn.logout();
            initTab();
            getNum();
        } else {
            hideLoadingView();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (mismatchFragment == null) {
                mismatchFragment = WXFragment.newInstance(ApkConstant.weexApi() + getString(R.string.mismatch_level_weex_url));
            }

            if (!mismatchFragment.isAdded()) {
                fragmentTransaction.add(R.id.frame_mismatch_contains, mismatchFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                mismatchFragment.setRefreshData();
            }

            StatusBarUtil.setStatusBarDarkMode(this, true);
            if (!isCreated) {
                homeProcessStack.load();
                isCreated = true;
            }
        }
        isMathLevel = ismathLevel;

    }

    /**
     * Returns the adapter's last page when it is a CustomWXFragment, else null, including when no
     * menu has loaded.
     */
    public CustomWXFragment getMyFragment() {
        CustomWXFragment fragment = null;
        if (homeTabViewPagerAdapter != null) {
            Fragment item = homeTabViewPagerAdapter.getItem(homeTabViewPagerAdapter.getCount() - 1);
            fragment = item instanceof CustomWXFragment ? (CustomWXFragment) item : null;
        }
        return fragment;
    }

    /**
     * 创建符合用户等级菜单数据
     *
     * @param dataBeans
     * @return
     */
    private List<VTNTabBean> createLevelMenuData(List<VTNTabBean> dataBeans) {
        // Removes unmatched tabs from the passed list itself. i-- revisits the index the next item
        // moved into. Example: user level 1 with levels "1", "2" and null drops only "2", leaving
        // two tabs. Without user info the list is returned unfiltered.
        UserInfoBean userInfoBean = AccountProviderManager.getInstance().getUserInfo();
        if (userInfoBean != null) {

            int userLevel = userInfoBean.brandProviderLevel;
            for (int i = 0; i < dataBeans.size(); i++) {
                VTNTabBean dataBean = dataBeans.get(i);
                if (!checkUserLevelMenu(dataBean.memberLevel, userLevel)) {
                    dataBeans.remove(dataBean);
                    i--;
                }
            }
            return dataBeans;
        }
        return dataBeans;
    }

    private void hideLoadingView() {
        if (iv_loading == null) {
            return;
        }
        // The white image replaces the GIF so it stops animating before the view is hidden.
        iv_loading.setImageResource(R.color.white);
        loadingView.setVisibility(View.GONE);
    }


    private void showErrView() {
        if (errView == null) {
            return;
        }

        // Hides the loading view only when initViews has already found the loading image.
        if (iv_loading != null) {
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

    /**
     * 判断当前菜单是否匹配当前用户等级
     *
     * @param menterLevel 菜单用户等级权限
     * @param userLevel   用户实际等级
     * @return
     */
    private boolean checkUserLevelMenu(String menterLevel, int userLevel) {
        // An empty level string shows the tab to everyone, and levels 2 and 3 are interchangeable.
        // Matching is by substring. Examples: "2,4" accepts users 2, 3 and 4 but not 1; "12" also
        // accepts user 1.
        if (TextUtils.isEmpty(menterLevel)) {
            return true;
        } else {
            if (userLevel == 2 || userLevel == 3) {
                return menterLevel.contains("2") || menterLevel.contains("3");
            } else {
                return menterLevel.contains(userLevel + "");
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reload) {
            requestUserLevel();
        }
    }


    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);

        // An account switch sets isChangeAccount so the next menu result rebuilds even if
        // unchanged, then reruns the level check. Payment results and cart refreshes only update
        // the badge count.
        switch (EnumEventTag.valueOf(event.getTagInt())) {
            case NEW_CHANGE_ACCOUNT:
                isChangeAccount = true;
                requestUserLevel();
                break;
            case ORDER_ALIPAY_PAY_SUCCESS:
            case ORDER_ALIPAY_PAY_ERR:
            case REFRESH_CART://刷新购物车
                getNum();
                break;
            default:
                break;
        }
    }

    /**
     * Position of the tab that shows the cart badge, or -1 when the current menu has none.
     */
    private int indexRedPosition = -1;

    /**
     * 按tab位置记录StatusBar是否为深色模式
     */
    private HashMap<Integer, Boolean> mSelectChangeStatusModeData = null;

    /**
     * Set by the account-switch event and cleared by the next rebuild in getMenuSuccess.
     */
    private boolean isChangeAccount = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs for every motion event on the tab's click area, not only taps, and always consumes
        // it. Touching the selected tab does nothing. A logged-out user touching a tab whose
        // isVisitorLogin is true or "1" gets the modal login screen instead of a switch.
        if(v.getId() == R.id.view_click) {
            int selectPosition = (int) v.getTag();

            if(homeTabLayout.getSelectedTabPosition() == selectPosition) {
                return true;
            }

            if (menuData != null && selectPosition < menuData.size()) {
                VTNTabBean dataBean = menuData.get(selectPosition);
                boolean isLogin = SPFactory.createUserSP().isLogin();
                if (!isLogin) {
                    Object is_visitor_login = dataBean.isVisitorLogin;
                    try {
                        boolean hasPermiAnonymityAccess = false;
                        if (is_visitor_login instanceof Boolean) {
                            hasPermiAnonymityAccess = (boolean) is_visitor_login;
                        } else {
                            hasPermiAnonymityAccess = TextUtils.equals(String.valueOf(is_visitor_login), "1");
                        }
                        if (hasPermiAnonymityAccess) {
                            ARouter.getInstance().build("/login/login").withString("useModal", "true")
                                    .withTransition(R.anim.module_framework_slide_in_from_bottom, 0).navigation(this);
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The fragment is refreshed before selection. tab.select then drives the linked
                // ViewPager and the tab-selected styling.
                homeTabViewPagerAdapter.refreshFragmentData(selectPosition);

                TabLayout.Tab tab = homeTabLayout.getTabAt(selectPosition);
                if (tab != null) {
                    tab.select();
                }
            }
            return true;
        }

        return false;
    }

    private boolean isEquals(List<VTNTabBean> sourceData, List<VTNTabBean> targetData) {
        // A null list never matches, so the first menu, with menuData null, always triggers a
        // rebuild.
        if (sourceData == null || targetData ==null) {
            return false;
        } else if (sourceData == targetData) {
            return true;
        } else if (sourceData.isEmpty() && targetData.isEmpty()) {
            return true;
        } else if (sourceData.size() != targetData.size()) {
            return false;
        } else {
            try {
                for (int index = 0; index < sourceData.size(); index++) {
                    VTNTabBean source = sourceData.get(index);
                    VTNTabBean target = targetData.get(index);
                    boolean hasEqualsMemberLevel = false;
                    boolean hasEqualsIsRed = false;
                    // Member levels count as different only when both are non-null and unequal.
                    // Null against "2" passes.
                    if (source.memberLevel != null && target.memberLevel != null && !TextUtils.equals(source.memberLevel, target.memberLevel)) {
                        hasEqualsMemberLevel = true;
                    }

                    // isRed is compared by string form, so Boolean true and the string "true"
                    // match, but 1 and "1.0" do not.
                    if (!TextUtils.equals(String.valueOf(source.isRed), String.valueOf(target.isRed))) {
                        hasEqualsIsRed = true;
                    }

                    // Tabs match on title, url, selected image, member level and red flag. The
                    // unselected image and the colours are not compared, so changes to them alone
                    // do not rebuild the tabs.
                    if (TextUtils.equals(source.getTitle(), target.getTitle())
                            && TextUtils.equals(source.url, target.url)
                            && !hasEqualsMemberLevel
                            && !hasEqualsIsRed
                            && TextUtils.equals(source.getSelectedImage(), target.getSelectedImage())) {
                        continue;
                    } else {
                        return false;
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public void setCurrentPage(int currentPage) {
        // Does nothing before a menu exists, for an index past the last page, or for the page
        // already shown.
        if (homeTabViewPagerAdapter == null || homeViewPager == null) {
            return;
        } else {
            if (currentPage >= homeTabViewPagerAdapter.getCount()) {
                return;
            }
            if (currentPage == homeViewPager.getCurrentItem()) {
                return;
            }
            homeViewPager.setCurrentItem(currentPage);
        }
    }

    ImageView iv_menu_bg;

    //取消屏幕自动适配
    private void cancelAutoAdapter() {
        // Undoes AutoSize's density adaptation on this activity's resources; failures are only
        // printed.
        try {
            AutoSizeCompat.cancelAdapt(getResources());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Hosts a two-tab screen, a community feed and the user's own home, by swapping two fragments
 * inside one container. It also cross-fades a white and a black publish button and the bottom
 * panel as the community fragment reports scroll changes. initView binds views and listeners and
 * sets the video cache. initData reads the intent extras, and switchTab then calls setSelect,
 * which hides both fragments and then adds or shows the chosen one. Scrolling fades the panel and
 * white button out and brings the black one in, and stopRunnable later reverses that. Until the
 * guide-shown preference is saved, the tab is forced to community and EventBus guide events drive
 * the guide view.
 */
package com.dalverix.community.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.common.widget.view.CommunityPublishStateViewUtil;
import com.dalverix.community.R;
import com.dalverix.community.event.CommunityGuideEvent;
import com.dalverix.community.event.CommunityGuideScrollEvent;
import com.dalverix.community.listerer.ScrollStateListener;
import com.dalverix.community.ui.fragment.CommunityFragment;
import com.dalverix.community.ui.fragment.MineHomeFragment;
import com.dalverix.community.util.DoubleClickCheckUtils;
import com.dalverix.community.widget.CommunityGuideView;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.router.CRouterHelper;
import com.dc.cache.SPFactory;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.dalverix.community.constants.CommunityConstants;

public class CommunityMineActivity extends BaseBuriedPointActivity implements View.OnClickListener {
    private ImageView publishBlackIv;
    private ImageView publishWhiteIv;
    private ImageView quickIv;
    private RelativeLayout bottomPanelRL;
    private LinearLayout communityLl;
    private LinearLayout mineLl;
    private CommunityFragment communityFragment;
    /**
     * Intent extra key and its two values. switchTab treats any value other than TAB_MINE,
     * including null replaced by the default, as the community tab.
     */
    public static final String TAB = "tab";
    public static final String TAB_COMMUNITY = "0";
    public static final String TAB_MINE = "1";
    private MineHomeFragment mineFragment;
    /**
     * 0 means community and 1 means mine. It is written only in switchTab and read in onClick to
     * choose the analytics page for each tap.
     */
    private int selectPosition = 0;
    private ImageView ivCommunity;
    /**
     * Set by scrollStateListener's idle callback. While true, the community tab shows the scro_top
     * icon, and tapping it scrolls the feed back instead of re-showing the fragment.
     */
    private boolean isScrollToTop = false;
    private TextView tvCommunity;
    private CommunityGuideView communityGuideView;
    /**
     * Starts as community, then initData overwrites it with the intent extra, which may be null
     * until defaulted.
     */
    String tab = TAB_COMMUNITY;
    String from;
    private String brandId = "";
    /**
     * Read from the intent and passed only when MineHomeFragment is first created. Later changes
     * do not reach an existing fragment.
     */
    String idCode = "";

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // Light system bar appearance is set here, while the layout id is requested, before the
        // content view exists.
        ACGSystemBarUtils.setAppearanceLightSystemBars(getWindow(), true);
        return R.layout.lib_community_activity_community_main;
    }

    @Override
    public void initView() {
        bottomPanelRL = findViewById(R.id.rl_bottom_panel);
        communityLl = findViewById(R.id.ll_community);
        mineLl = findViewById(R.id.ll_mine);
        publishBlackIv = findViewById(R.id.iv_publish_black);
        publishWhiteIv = findViewById(R.id.iv_publish_white);
        communityGuideView = findViewById(R.id.community_guide_view);
        quickIv = findViewById(R.id.iv_quick);
        ivCommunity = findViewById(R.id.iv_community);
        tvCommunity = findViewById(R.id.tv_community);
        initListener();
        // Community is marked selected up front; switchTab later resets both tabs and selects the
        // final one.
        communityLl.setSelected(true);

        // Video playback on mobile network follows the auto-play setting
        boolean isAutoPlay = SPFactory.createOtherSP().getBoolValue("autoPlay");
        // Copies the auto-play preference into the key that controls playback on mobile data, so
        // both follow one setting.
        SPFactory.createOtherSP().saveBoolValue("v_community_video_play_by_mobile_net", isAutoPlay);

        // Process-wide setting for the video library, applied before any feed video can start
        // playing.
        CacheFactory.setCacheManager(ProxyCacheManager.class);

        // Resets the static publishing flag on each creation, so onClick's publish branch starts
        // unblocked.
        CommunityPublishStateViewUtil.isTieZiPublishing = false;
    }

    /**
     * Takes 0 for community and 1 for mine; both fragments are queued to hide first so only the
     * chosen one ends up visible.
     */
    private void setSelect(int i) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (i) {
            case 0:
                // Returns before commit, so the queued hides are dropped and the current fragment
                // stays on screen. For example, community is visible with the flag set, and a tap
                // only restores the label and asks the feed to scroll back and refresh.
                if (isScrollToTop){
                    tvCommunity.setText(getResources().getString(R.string.lib_community_name));
                    ivCommunity.setBackgroundResource(R.drawable.lib_community_selector_community);
                    if (null != communityFragment) {
                        communityFragment.backToTopWithRefreshData();
                    }
                    return;
                }

                if (null == communityFragment) {
                    communityFragment = CommunityFragment.newInstance();
                    transaction.add(R.id.container, communityFragment);
                    // The listener is attached only when the fragment is created, the one place
                    // the feed gets it.
                    if (null != scrollStateListener) {
                        communityFragment.setScrollStateListener(scrollStateListener);
                    }
                } else {
                    transaction.show(communityFragment);
                }


                break;
            case 1:
                // Leaving community clears the flag and the label, so coming back shows the
                // fragment through the normal path.
                isScrollToTop = false;
                tvCommunity.setText(getResources().getString(R.string.lib_community_name));
                ivCommunity.setBackgroundResource(R.drawable.lib_community_selector_community);
                if (null == mineFragment) {
                    mineFragment = MineHomeFragment.newInstance(idCode);
                    transaction.add(R.id.container, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                // Runs on every selection of the mine tab, including the first one that creates
                // the fragment.
                mineFragment.refreshData();
                break;
        }
        // Allows the switch even after the activity state is saved, without throwing; such a
        // change may not survive a state restore.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Created on the thread that builds the activity and used to debounce stopRunnable.
     */
    Handler handler = new Handler();
    // Fades the black publish button out and brings back the white one with the bottom panel
    Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips if the white button is already shown or the black one is still fading. The
            // full sequence is a 250 ms fade-out of black, a visibility swap, a 100 ms pause, then
            // 250 ms fade-ins of white and the panel.
            if (publishWhiteIv.getVisibility() == View.VISIBLE || publishBlackIv.getAlpha() < 1) {
                return;
            }
            publishBlackIv.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(publishBlackIv, "alpha", 1f, 0f);
                    rotate.setDuration(250);
                    rotate.setRepeatCount(0);
                    rotate.setRepeatMode(ObjectAnimator.RESTART);
                    rotate.setStartDelay(0);
                    rotate.setInterpolator(new LinearInterpolator());
                    rotate.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            publishBlackIv.setVisibility(View.INVISIBLE);
                            // White is made visible while its alpha is still 0 from the earlier
                            // fade-out, so it appears only through the fade-in below.
                            publishWhiteIv.setVisibility(View.VISIBLE);
                            publishWhiteIv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startGradientAlphaAnimator(publishWhiteIv, 250, 0, 1);
                                    startGradientAlphaAnimator(bottomPanelRL, 250, 0, 1);
                                }
                            }, 100);


                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    rotate.start();
                }
            });

        }
    };

    /**
     * Callbacks come from CommunityFragment, which receives this listener in setSelect.
     */
    ScrollStateListener scrollStateListener = new ScrollStateListener() {
        @Override
        public void onScrollStateIdle(boolean isScrollToTop) {
            // Reacts only while the community tab is current, because tab is switched before the
            // fragments change.
            if (TAB_COMMUNITY.equals(tab)) {
                if (isScrollToTop) {
                    CommunityMineActivity.this.isScrollToTop = true;
                    tvCommunity.setText("回顶部");
                    ivCommunity.setBackgroundResource(R.drawable.lib_community_scro_top);
                } else {
                    CommunityMineActivity.this.isScrollToTop = false;
                    tvCommunity.setText(getResources().getString(R.string.lib_community_name));
                    ivCommunity.setBackgroundResource(R.drawable.lib_community_selector_community);
                }

                // Cancel-then-post debounces the restore. Idle at t=0 and again at t=300 ms
                // cancels the first post, so the runnable runs once at t=800 ms.
                if (stopRunnable != null) {
                    handler.removeCallbacks(stopRunnable);
                    handler.postDelayed(stopRunnable, 500);
                }
            }
        }

        @Override
        public void onScrollState() {
            // Skips if black is already visible or white is mid-fade. Otherwise the panel fades
            // 1→0 while white fades out, then black becomes visible 100 ms after white ends and
            // fades 0→1.
            if (publishBlackIv.getVisibility() == View.VISIBLE || publishWhiteIv.getAlpha() < 1) {
                return;
            }
            startGradientAlphaAnimator(bottomPanelRL, 250, 1, 0);
            publishWhiteIv.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(publishWhiteIv, "alpha", 1f, 0f);
                    rotate.setDuration(250);
                    rotate.setRepeatCount(0);
                    rotate.setRepeatMode(ObjectAnimator.RESTART);
                    rotate.setStartDelay(0);
                    rotate.setInterpolator(new LinearInterpolator());
                    rotate.start();
                    // The listener is added right after start() in the same main-thread task,
                    // before any animation frame runs, so it still receives onAnimationEnd.
                    rotate.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            publishWhiteIv.setVisibility(View.INVISIBLE);
                            publishBlackIv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    publishBlackIv.setVisibility(View.VISIBLE);
                                    startGradientAlphaAnimator(publishBlackIv, 250, 0, 1);

                                }
                            }, 100);

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
            });
        }
    };

    /**
     * Runs a single linear alpha animation from from to to over duration ms; the listener does
     * nothing. Visibility is left untouched, so callers that need it change it themselves.
     */
    private void startGradientAlphaAnimator(View view, long duration, float from, float to) {
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, "alpha", from, to);
        rotate.setDuration(duration);
        rotate.setRepeatCount(0);
        rotate.setRepeatMode(ObjectAnimator.RESTART);
        rotate.setStartDelay(0);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.start();
        rotate.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Each fragment is null-checked, so this also works before either tab has been opened.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (null != communityFragment) {
            transaction.hide(communityFragment);
        }
        if (null != mineFragment) {
            transaction.hide(mineFragment);
        }
    }


    /**
     * Every tab and button click goes to onClick. The guide callbacks move the feed and record
     * completion.
     */
    private void initListener() {
        communityLl.setOnClickListener(this);
        mineLl.setOnClickListener(this);
        publishBlackIv.setOnClickListener(this);
        publishWhiteIv.setOnClickListener(this);
        quickIv.setOnClickListener(this);
        findViewById(R.id.ll_jump_to_community_home).setOnClickListener(this);

        communityGuideView.setGuideNextListener(new CommunityGuideView.GuideNextListener() {
            @Override
            public void guideStart() {
                if (communityFragment != null) {
                    communityFragment.backToTop();
                }
            }

            @Override
            public void guide3() {
                // Broadcast to whichever subscriber handles guide scrolling; this activity does
                // not subscribe to this event.
                EventBus.getDefault().post(new CommunityGuideScrollEvent());
            }

            @Override
            public void guideOver() {
                // Once saved, switchTab stops forcing community and handleHollowOutEvent ignores
                // later guide events. The quick button is revealed here.
                SPFactory.createOtherSP().saveBoolValue("v_community_guide_is_show", true);
                quickIv.setVisibility(View.VISIBLE);
                if (communityFragment != null) {
                    communityFragment.backToTop();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_community) {
            if (DoubleClickCheckUtils.isFastDoubleClick()) {
                return;
            }
            // selectPosition still holds the tab being left, because switchTab has not run yet, so
            // the event is tagged with the current page.
            if (selectPosition == 0) {
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_6, PageEnum.V_COMMUNITY);
            } else {
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_6, PageEnum.DC_PERSONAL);

            }
            tab = TAB_COMMUNITY;
            switchTab();
        } else if (id == R.id.ll_mine) {
            if (DoubleClickCheckUtils.isFastDoubleClick()) {
                return;
            }
            // Restoring the white button and pausing video both happen before the login check, so
            // they run even when the tap only leads to login.
            handler.removeCallbacks(stopRunnable);
            handler.postDelayed(stopRunnable, 500);

            GSYVideoManager.onPause();

            if (selectPosition == 0) {
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_8, PageEnum.V_COMMUNITY);
            } else {
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_8, PageEnum.DC_PERSONAL);
            }

            // A user who is not logged in is sent to the login route and the tab stays unchanged.
            if (!SPFactory.createUserSP().isLogin()) {
                CRouterHelper.getInstance().build("/login/login").navigation();
                return;
            }
            tab = TAB_MINE;
            switchTab();
        } else if (id == R.id.iv_publish_white || id == R.id.iv_publish_black) {
            if (DoubleClickCheckUtils.isFastDoubleClick()) {
                return;
            }

            if (!SPFactory.createUserSP().isLogin()) {
                CRouterHelper.getInstance().build("/login/login").navigation();
                return;
            }

            // A static flag blocks a new publish while one is uploading, and the user is shown a
            // toast instead.
            if (CommunityPublishStateViewUtil.isTieZiPublishing) {
                showToast("正在发布中，请稍候");
                return;
            }

            if (quickIv.getVisibility() == View.VISIBLE) {
                quickIv.setVisibility(View.GONE);
            }
            // Only an existing mine fragment is told to show publishing progress; one created
            // later is not.
            if (null != mineFragment) {
                mineFragment.setAllowShowPublishing(true);
            }
            if (selectPosition == 0) {
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_7, PageEnum.V_COMMUNITY);
            } else {
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_7, PageEnum.DC_PERSONAL);
            }

            PublishPopActivity.startActivity(CommunityMineActivity.this, CommunityConstants.Route.ACTIVITY_V_COMMUNITY, brandId);
        } else if (id == R.id.iv_quick) {

            // Both publish buttons are clicked in code, so the publish branch runs twice, each
            // pass going through the double-click and login checks.
            publishWhiteIv.performClick();
            publishBlackIv.performClick();
            quickIv.setVisibility(View.GONE);

        } else if (id == R.id.ll_jump_to_community_home) {
            // Opens an internal route; this button is visible only when from equals "mine".
            CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(this, "static://vtn-mpa-h5/vCommunity?fullScreen=1");
        }
    }

    /**
     * Clears the selected state on both tabs so switchTab can mark exactly one.
     */
    private void resetImg() {
        communityLl.setSelected(false);
        mineLl.setSelected(false);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            tab = getIntent().getStringExtra(TAB);
            from = getIntent().getStringExtra("from");
            idCode = getIntent().getStringExtra("idCode");
            // The jump button's visibility depends only on from; any other value, or none, hides
            // it.
            findViewById(R.id.ll_jump_to_community_home).setVisibility(TextUtils.equals("mine", from) ? View.VISIBLE : View.GONE);
        }
        if (TextUtils.isEmpty(tab)) {
            tab = TAB_COMMUNITY;
        }
        switchTab();
    }

    public void switchTab() {
        // Until the guide has finished, a mine request from the intent or a click is overridden to
        // community.
        if (!SPFactory.createOtherSP().getBoolValue("v_community_guide_is_show", false)) {
            tab = TAB_COMMUNITY;
        }

        // Any exception from the fragment switch is printed and swallowed, leaving the tabs in
        // whatever state was reached.
        try {
            if (!tab.equals(TAB_MINE)) {
                resetImg();
                setSelect(0);
                communityLl.setSelected(true);
                selectPosition = 0;
                // mPage is created only once, so the first tab decides the tracked page. Starting
                // on mine keeps V_COMMUNITY_PERSONAL even after switching to community.
                if (mPage == null) {
                    mPage = new PageBean();
                    mPage.setPage_type("native");
                    mPage.setPage_id(PageEnum.V_COMMUNITY.getPageId());
                    mPage.setPage_name(PageEnum.V_COMMUNITY.getPageName());
                }
            } else {
                resetImg();
                setSelect(1);
                mineLl.setSelected(true);
                selectPosition = 1;
                if (mPage == null) {
                    mPage = new PageBean();
                    mPage.setPage_type("native");
                    mPage.setPage_id(PageEnum.V_COMMUNITY_PERSONAL.getPageId());
                    mPage.setPage_name(PageEnum.V_COMMUNITY_PERSONAL.getPageName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected PageBean getPageBean() {
        // Fallback for callers that reach this before switchTab has run; it defaults to the
        // community page.
        if (mPage == null) {
            mPage = new PageBean();
            mPage.setPage_type("native");
            mPage.setPage_id(PageEnum.V_COMMUNITY.getPageId());
            mPage.setPage_name(PageEnum.V_COMMUNITY.getPageName());
        }
        return mPage;
    }


    @Override
    public Object initPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, and the subscriber is not sticky, so guide
        // events posted while stopped are never delivered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean isNeedHandleStatusBar() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses any playing feed video along with the activity.
        GSYVideoManager.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video player once the screen is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Runs on the main thread and forwards levels I, II and III to the guide view. Other levels,
     * and any event after the guide is saved as shown, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHollowOutEvent(CommunityGuideEvent communityGuideEvent){
        if (!SPFactory.createOtherSP().getBoolValue("v_community_guide_is_show", false)) {
            if (null != communityGuideView) {
                if (communityGuideEvent.getLevel() == CommunityConstants.GuideType.TYPE_V_COMMUNITY_GUIDE_I) {
                    communityGuideView.setLevelI(communityGuideEvent);
                } else if (communityGuideEvent.getLevel() == CommunityConstants.GuideType.TYPE_V_COMMUNITY_GUIDE_II) {
                    communityGuideView.setLevelII(communityGuideEvent);
                } else if (communityGuideEvent.getLevel() == CommunityConstants.GuideType.TYPE_V_COMMUNITY_GUIDE_III) {
                    communityGuideView.setLevelIII(communityGuideEvent);
                }
            }
        }
    }



}

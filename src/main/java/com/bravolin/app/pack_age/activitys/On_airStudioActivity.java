/*
 * Runs a live or replay video room: it plays a stream with a PLMediaPlayer on a SurfaceView, and
 * shows a chat page and an intro page in a ViewPager under the player. Room data is fetched once
 * the surface exists (getLiveInfo). The live status flag then picks between the end view and
 * prepare(), or for replays waits for the start button. A single Handler drives three loops:
 * SHOW_PROGRESS refreshes the seek bar, HIDE_PROGRESS auto-hides the controls and GET_LIVE_MEMBER
 * polls the viewer count. The player is detached when the surface goes away and reattached in
 * onResume, and onConfigurationChanged resizes the surface by the video's aspect ratio.
 */
package com.bravolin.app.pack_age.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.LiveBean;
import com.bravolin.app.pack_age.entity.ShareActModel;
import com.bravolin.app.pack_age.fragment.ABM_ChatFragment;
import com.bravolin.app.pack_age.fragment.ABM_IntroFragment;
import com.bravolin.app.pack_age.manager.WXShareManager;
import com.bravolin.app.pack_age.netstate.TANetWorkUtil;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.router.module.login.manager.AccountProviderManager;
import com.bravolin.app.pack_age.utils.CopytextUtil;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.RoundImageView;
import com.bravolin.app.pack_age.views.dialog.SDDialogShare;
import com.dalverix.base.bean.UserInfoBean;
import com.bumptech.glide.Glide;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class On_airStudioActivity extends BaseActivity {

    /**
     * Message codes for mHandler: SHOW_PROGRESS repeats every 500 ms while the controls are
     * visible, HIDE_PROGRESS hides them, and GET_LIVE_MEMBER re-polls the viewer count every
     * minute.
     */
    private static final int SHOW_PROGRESS = 1;
    private static final int HIDE_PROGRESS = 2;
    private static final int GET_LIVE_MEMBER = 3;
    FrameLayout pl_layout, pl_content;
    RelativeLayout rela_content;
    LinearLayout mLoadingView;
    TextView iv_end_text;
    SurfaceView mSurfaceView;
    /**
     * Display size read once in onCreate; the size math in onVideoSizeChanged and
     * onConfigurationChanged uses these values even after the screen rotates.
     */
    private int mSurfaceWidth = 0, mSurfaceHeight = 0;
    View mEndView, rela_live_top_status, ll_live_member;
    ImageButton btn_live_err_back;
    TextView tv_live_member, tv_live_current_time, tv_live_max_time;
    private TranslateAnimation mTopHideAction, mBottomHideAction, mTopShowAction, mBottomShowAction;
    RelativeLayout relativeLayout, rl_video_status;
    LinearLayout ll_bottom;
    Button btn_err_reload;
    View pl_err_layout, view_chat, view_content;
    RadioButton radio_chat, radio_content;

    ViewPager mViewPager;
    /**
     * Titles of the two pager pages, index-matched to listFrag: index 0 is the chat fragment and
     * index 1 is the intro fragment.
     */
    private final String[] tabs = {"聊天", "简介"};
    private List<Fragment> listFrag = new ArrayList<>();
    EditText edit_chat_message;
    RoundImageView iv_user_headimg;
    TextView sendMsg;
    SeekBar seek_live;
    ImageView start, iv_live_cover, iv_video_full, iv_video_play, iv_loading;
    View iv_live_back, iv_live_share;
    /**
     * True while playback is paused, finished or not yet started; it decides the start button's
     * visibility and icons and whether onResume restarts the player.
     */
    private boolean mIsStopped = true;
    private SensorManager mSensorManager;
    private int sensorEventOrientation;
    /**
     * Starts at 1, the value of Configuration.ORIENTATION_PORTRAIT. The full-screen button and
     * onBackPressed switch it before they request a new orientation, so it holds the target
     * orientation, not the one reported by the system.
     */
    private int rootViewHeight = 0, screenOrientationConfig = 1;
    /**
     * Set only when the info listener receives the event that hides the cover, so tapping the
     * video shows the controls only after the first frame has been signalled.
     */
    private boolean isUserScreenOrientation = false, isLivePlayer = false;

    public static final String
            SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String
            DEFAULT_CACHE_DIR = SDCARD_DIR + "/单创" + "/video";
    private PLMediaPlayer mMediaPlayer;
    private AVOptions mAVOptions;
    /**
     * isShowing gates the SHOW_PROGRESS loop, mDragging pauses it during a seek-bar drag,
     * isJoinChatRoom gates the chat input bar, and isAttchPLVideo records whether the player is
     * currently bound to the surface.
     */
    private boolean mDragging = false, isShowing = false, isJoinChatRoom = false, isAttchPLVideo = false;
    /**
     * Video height divided by width, set in onVideoSizeChanged; it stays 0 until the first valid
     * size arrives, and the layout code treats 0 as "fill the parent".
     */
    private float scaleXY = 0;
    /**
     * 1 comes from the intent default and selects the RTMP live URL. 2 selects replay mode, which
     * uses the replay URL, seeking and a restart on completion.
     */
    private int liveType = -1;
    private LiveBean.LiveEntity mLiveData;
    private String liveId = "";
    private int roomId = -1;
    /**
     * Length and position in milliseconds, refreshed by setProgress; mCurrentDuration is the
     * resume point for a paused or reloaded replay.
     */
    private long mDuration, mCurrentDuration;
    private ABM_ChatFragment abm_ChatFragment;
    private ABM_IntroFragment abm_IntroFragment;
    /**
     * Set by the reload button so that a second failure shows the error layout after a 2-second
     * delay instead of at once.
     */
    private boolean isAgainLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_on_air_studio);

        // These must be captured before init(), because the surface callback set up there can
        // trigger layout work that compares against them.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mSurfaceWidth = dm.widthPixels;
        mSurfaceHeight = dm.heightPixels;
        init();

        // Swipe-back is set up in initSwipeBackFinish but turned off for this page, so horizontal
        // swipes reach the pager and the seek bar.
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(false);
    }

    @Override
    protected void initSwipeBackFinish() {
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeSensitivity(0.5f)
                .setSwipeRelateEnable(true)
                .setSwipeRelateOffset(300);
    }

    /**
     * Order matters: initData reads the intent before initTab passes roomId to the chat fragment,
     * and initOptions builds mAVOptions before initMediaController registers the surface callback
     * that may call prepare().
     */
    private void init() {
        initData();
        initAnim();
        initTitle();
        initEt();
        initOptions();
        initTab();
        initListener();
        initMediaController();
    }

    private void initAnim() {
        // Top animations slide from one own-height above the view down to its place and back; the
        // bottom pair does the same from below. Each takes 250 ms.
        mTopShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        mTopShowAction.setDuration(250);

        mTopHideAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        mTopHideAction.setDuration(250);

        mBottomShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        mBottomShowAction.setDuration(250);

        mBottomHideAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        mBottomHideAction.setDuration(250);
    }

    /**
     * Registers the current account with the IM service and then logs in, so the chat fragment can
     * join its room. It does nothing when there is no stored user.
     */
    private void loginJMessageIM() {

        Log.d("JMessageClient-login", "startLogin");
        UserInfoBean userInfo = AccountProviderManager.getInstance().getUserInfo();

        if (userInfo == null)
            return;

        final int accountId = userInfo.getIdCode();
        String invite_code = userInfo.getInvite_code();

        String nickName = userInfo.getName();
        String userName = userInfo.getName();
        String headImg = userInfo.getHeadImg();

        // The verify field is parsed as an int when present, and -1 is sent when it is empty.
        int verify = !TextUtils.isEmpty(userInfo.getVerify()) ? Integer.parseInt(userInfo.getVerify()) : -1;
        String token = userInfo.getToken();
        String mobile = userInfo.getMobile();

        String level_name = userInfo.getLevel_name();
        String status = userInfo.getStatus();


        // The avatar shown next to the chat input falls back to the placeholder drawable when the
        // account has no head image URL.
        Glide.with(this)
                .asDrawable()
                .load(TextUtils.isEmpty(headImg) ? R.drawable.icon_user_placehold : headImg)
                .into(iv_user_headimg);

        Map<String, String> extras = new HashMap<>();

        extras.put("id", String.valueOf(accountId));
        extras.put("invite_code", invite_code);
        extras.put("nick_name", nickName);
        extras.put("userName", userName);
        extras.put("heading", headImg);
        extras.put("verify", String.valueOf(verify));
        extras.put("token", token);
        extras.put("mobile", mobile);
        extras.put("level_name", level_name);
        extras.put("status", status);

        RegisterOptionalUserInfo imUserInfo = new RegisterOptionalUserInfo();
        imUserInfo.setExtras(extras);
        imUserInfo.setNickname(nickName);

        // The IM account name is the account id prefixed with "DC_", so for example id 1234
        // becomes "DC_1234".
        final String username = "DC_" + accountId;
        final String password = "IM_PASSWORD_PLACEHOLDER";

        // Login runs inside the register callback whatever register returns, so an account that
        // already exists still reaches the login step.
        JMessageClient.register(username, password, imUserInfo, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {

                JMessageClient.login(username, password, new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        // Only a zero response code counts as success; only then is the chat
                        // fragment told it may proceed, and every result is logged.
                        if (responseCode == 0) {
                            if (abm_ChatFragment != null) {
                                abm_ChatFragment.loginSuccess();
                                Log.d("JMessageClient-login", "loginSuccess:");
                            }
                        }
                        Log.d("JMessageClient-login", "result:" + responseMessage + "---code:" + responseCode);
                    }
                });
            }
        });
    }

    private void initData() {
        // liveType defaults to 1 (live) and roomId to -1 when the intent lacks them; liveId can be
        // null and is concatenated into the request paths.
        liveType = getIntent().getIntExtra("liveType", 1);
        liveId = getIntent().getStringExtra("id");
        roomId = getIntent().getIntExtra("roomId", -1);

        // Replays start with no loading overlay because they wait for the user to press start;
        // live rooms show it straight away.
        if (liveType != 2) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        //加载loading图片
        Glide.with(this)
                .asGif()
                .load(R.drawable.icon_live_loading)
                .into(iv_loading);
    }

    private void initEt() {

    }

    private void initTitle() {

    }

    private void initListener() {
        // Only user drags act on the player; the setProgress() calls from the handler also fire
        // this callback, with fromUser false, and return at once.
        seek_live.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private Runnable mLastSeekBarRunnable;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                if (mMediaPlayer == null || mDuration == 0) {
                    return;
                }

                // Each drag step cancels the pending seek and the auto-hide, so only the last
                // position within 200 ms is sought.
                mHandler.removeCallbacks(mLastSeekBarRunnable);
                mHandler.removeMessages(HIDE_PROGRESS);
                // Dragging to 98% or more ends playback through the completion listener, which
                // releases the player, instead of seeking almost to the end.
                if (progress >= 98) {
                    mMediaPlayer.stop();
                    mOnCompletionListener.onCompletion();
                    progress = 100;
                }

                // Maps the percentage to milliseconds, for example 50% of a 600000 ms video gives
                // 300000 ms, shown as "05:00".
                final long pos = (long) (mDuration * (progress / 100.0f));
                String currTime = generateTime(pos);
                if (progress < 100) {
                    // The debounced seek also restarts a stopped player and re-arms the 5-second
                    // auto-hide of the controls.
                    mLastSeekBarRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (mMediaPlayer != null) {
                                mMediaPlayer.seekTo(pos);
                            }
                            if (mIsStopped && mMediaPlayer != null) {
                                mIsStopped = false;
                                mMediaPlayer.start();
                                updateVideoStatusView();
                            }
                            mHandler.sendEmptyMessageDelayed(HIDE_PROGRESS, 5000);
                        }
                    };
                    mHandler.postDelayed(mLastSeekBarRunnable, 200);
                }
                if (tv_live_current_time != null) {
                    tv_live_current_time.setText(currTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Stopping the progress loop while dragging keeps setProgress from moving the
                // thumb under the finger.
                mDragging = true;
                mHandler.removeMessages(SHOW_PROGRESS);
                mHandler.removeMessages(HIDE_PROGRESS);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                mHandler.removeMessages(SHOW_PROGRESS);
                mDragging = false;
                // The progress loop resumes one second after release, which gives the seek time to
                // land before the bar is refreshed from the player.
                mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                if (pos == 0) {
                    showChat();
                    radio_chat.setChecked(true);
                } else {
                    hideSoftKeyboard(On_airStudioActivity.this);
                    ll_bottom.setVisibility(View.GONE);
                    radio_content.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        radio_chat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking one radio unchecks the other, swaps the underline views and enlarges
                // its own text from 14sp to 16sp.
                if (isChecked) {
                    radio_content.setChecked(false);
                    view_content.setVisibility(View.GONE);
                    view_chat.setVisibility(View.VISIBLE);
                    radio_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.text_size_14sp));
                    radio_chat.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.text_size_16sp));
                    if (mViewPager == null)
                        return;
                    // The current-item check stops a loop with onPageSelected, which checks this
                    // radio again after setCurrentItem.
                    if (mViewPager.getCurrentItem() == 0)
                        return;
                    mViewPager.setCurrentItem(0);
                }
            }
        });

        radio_content.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radio_chat.setChecked(false);
                    radio_chat.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.text_size_14sp));
                    view_chat.setVisibility(View.GONE);
                    view_content.setVisibility(View.VISIBLE);
                    radio_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.text_size_16sp));
                    if (mViewPager == null)
                        return;
                    if (mViewPager.getCurrentItem() == 1)
                        return;
                    mViewPager.setCurrentItem(1);
                }
            }
        });

        // These views route to this activity's onClick, which passes each click to the base class
        // first and then switches on the view id.
        btn_err_reload.setOnClickListener(this);
        rl_video_status.setOnClickListener(this);
        rela_live_top_status.setOnClickListener(this);

        sendMsg.setOnClickListener(this);
        start.setOnClickListener(this);
        iv_video_full.setOnClickListener(this);
        iv_video_play.setOnClickListener(this);
        iv_live_back.setOnClickListener(this);
        iv_live_share.setOnClickListener(this);
        btn_live_err_back.setOnClickListener(this);
    }

    private void initTab() {


        Bundle bundle = new Bundle();
        // The chat fragment gets status -1 and the room id from the intent; the null checks keep a
        // second call from adding fragments twice to listFrag.
        if (abm_ChatFragment == null) {
            abm_ChatFragment = new ABM_ChatFragment();
            bundle.putInt("status", -1);
            bundle.putInt("roomId", roomId);
            abm_ChatFragment.setArguments(bundle);
            listFrag.add(abm_ChatFragment);
        }


        if (abm_IntroFragment == null) {
            abm_IntroFragment = new ABM_IntroFragment();
            listFrag.add(abm_IntroFragment);
        }


        // listFrag order, chat then intro, defines page indexes 0 and 1; the radio handlers and
        // onPageSelected rely on this.
        OrdersFPagerAdapter adapter = new OrdersFPagerAdapter(mActivity.getSupportFragmentManager(),
                listFrag, tabs);

        mViewPager.setAdapter(adapter);


        // Login runs after the chat fragment exists so the login callback has a fragment to
        // notify.
        loginJMessageIM();
    }

    private void initOptions() {
        mAVOptions = new AVOptions();
        // Prepare times out after 10 × 1000 ms; the other keys are fixed integer settings of the
        // player library.
        mAVOptions.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        mAVOptions.setInteger(AVOptions.KEY_MEDIACODEC, 2);
        mAVOptions.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        mAVOptions.setInteger(AVOptions.KEY_LOG_LEVEL, 100);
    }

    private void showLiveStatusView() {
        // Status 0 shows the end view as not started, 1 starts playback and 2 shows the end view
        // as ended; any other value, such as 3, changes nothing here.
        if (mLiveData.getLive_status_flg() == 0) {
            showEndView(false);
        } else if (mLiveData.getLive_status_flg() == 1) {
            prepare();
        } else if (mLiveData.getLive_status_flg() == 2) {
            showEndView(true);
        }
    }

    private void initMediaController() {
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                if (mLiveData == null) {
                    getLiveInfo();
                } else {
                    showLiveStatusView();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Only the display is detached, so the player keeps its state and onResume can
                // rebind it through prepare().
                releaseWithoutStop();
            }
        });

        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLiveData == null)
                    return;
                // The controls toggle only for statuses 1 and 3; a tap while they are visible also
                // cancels the pending auto-hide.
                if (mLiveData.getLive_status_flg() != 1 && mLiveData.getLive_status_flg() != 3) {
                    return;
                }
                if (rl_video_status.getVisibility() == View.VISIBLE) {
                    mHandler.removeMessages(HIDE_PROGRESS);
                    hideVideoStatus();
                } else {
                    if (isLivePlayer) {
                        showVideoStatus();
                        mHandler.sendEmptyMessageDelayed(HIDE_PROGRESS, 5000);
                    }
                }
            }
        });
    }

    private void showVideoStatus() {
        // Clears both queued messages and sends SHOW_PROGRESS at once, so exactly one refresh loop
        // runs while the controls are on screen.
        isShowing = true;
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.removeMessages(HIDE_PROGRESS);
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        rl_video_status.startAnimation(mBottomShowAction);
        rl_video_status.setVisibility(View.VISIBLE);
        start.setVisibility(View.VISIBLE);
    }


    private void hideVideoStatus() {
        isShowing = false;
        rl_video_status.startAnimation(mBottomHideAction);
        rl_video_status.setVisibility(View.GONE);
        // The big start button stays visible while playback is stopped so the user can still
        // resume.
        if (!mIsStopped) {
            start.setVisibility(View.GONE);
        }
    }

    private void prepare() {
        // With a player already present, prepare() only rebinds the surface and returns, so
        // playback resumes from where it was instead of reloading.
        if (mMediaPlayer != null) {
            isAttchPLVideo = true;
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
            return;
        }
        try {
            mLoadingView.setVisibility(View.VISIBLE);
            mMediaPlayer = new PLMediaPlayer(this, mAVOptions);
            mMediaPlayer.setLooping(false);

            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);

            mMediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

            String rtmp = mLiveData.getLive_rtmp();
            String playbackUrl = mLiveData.getReplay_url();

            if (!TextUtils.isEmpty(playbackUrl)) {
                if (playbackUrl.contains("https://")) {
                    playbackUrl = playbackUrl.replaceFirst("https://", "http://");
                }
            }

            // Live mode (1) plays the RTMP URL and any other type plays the replay URL; an empty
            // URL returns before the data source is set or prepareAsync is called.
            if (liveType == 1) {
                if (TextUtils.isEmpty(rtmp))
                    return;
                mMediaPlayer.setDataSource(rtmp);
            } else {
                if (TextUtils.isEmpty(playbackUrl))
                    return;
                mMediaPlayer.setDataSource(playbackUrl);
            }

            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
            mMediaPlayer.prepareAsync();

            // Status 1 has no seekable timeline, so the seek bar, the time labels and the start
            // button are hidden; other statuses reset the bar to 0 and show the times.
            if (mLiveData.getLive_status_flg() == 1) {
                seek_live.setVisibility(View.GONE);
                tv_live_current_time.setVisibility(View.GONE);
                tv_live_max_time.setVisibility(View.GONE);
                start.setVisibility(View.GONE);
            } else {
                seek_live.setProgress(0);
                tv_live_current_time.setVisibility(View.VISIBLE);
                tv_live_max_time.setVisibility(View.VISIBLE);
            }

            isAttchPLVideo = true;
            relativeLayout.setKeepScreenOn(true);
            // The controls appear when playback is requested and hide themselves 5 seconds later
            // unless the user touches them.
            showVideoStatus();
            mHandler.sendEmptyMessageDelayed(HIDE_PROGRESS, 5000);
        } catch (UnsatisfiedLinkError | IOException e) {
            e.printStackTrace();
            mLoadingView.setVisibility(View.GONE);
            showErrorView();
        }
    }

    public void releaseWithoutStop() {
        if (mMediaPlayer != null) {
            // Clearing isAttchPLVideo is what makes onResume call prepare() again to reattach the
            // new surface.
            isAttchPLVideo = false;
            mMediaPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMediaPlayer != null) {
            // The player is rebound if the surface was recreated; it restarts only if the user had
            // not stopped it, because onPause does not change mIsStopped.
            if (!isAttchPLVideo) {
                prepare();
            }
            if (!mIsStopped) {
                mMediaPlayer.start();
            }
        }

        hideSoftKeyboard(this);
        // In landscape, the immersive full-screen flags are applied again because leaving the
        // activity can clear them.
        if (screenOrientationConfig == Configuration.ORIENTATION_LANDSCAPE) {
            pl_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION /* hide nav bar */
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here leaves mIsStopped untouched, so playback resumes automatically on return.
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released first, then every pending message and callback is dropped and the
        // handler is nulled, so no queued refresh or poll runs on a destroyed activity.
        release();
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.removeMessages(HIDE_PROGRESS);
        mHandler.removeMessages(GET_LIVE_MEMBER);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            // Each event code only changes the loading overlay or the cover. One frequent code is
            // left out of the log, and codes not listed are ignored.
            if (what != 10005) {
                Log.d("On_air-info", "code:" + what + "------extra:" + extra);
            }
            switch (what) {
                case 3:
                    mLoadingView.setVisibility(View.GONE);
                    break;
                case 200:
                    iv_live_cover.setVisibility(View.GONE);
                    isLivePlayer = true;
                    break;
                case 701:
                    mLoadingView.setVisibility(View.VISIBLE);
                    break;
                case 702:
                    mLoadingView.setVisibility(View.GONE);
                    break;
                case 10002:
                    mLoadingView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            Log.d("On_air-onError", "code:" + errorCode);
            // Code -4 only shows a seek-failure toast, and -2 replaces the loading overlay with
            // the error layout. Code -3 shows the error layout only when it is hidden and the
            // device has no network, and it is the one case that returns false; every other code
            // returns true.
            switch (errorCode) {
                case -4:
                    showPromptToast("跳转节点失败！");
                    break;
                case -3:
                    if (pl_err_layout.getVisibility() == View.GONE && !TANetWorkUtil.isNetworkConnected(On_airStudioActivity.this)) {
                        showErrorView();
                        showPromptToast("当前无网络连接!");
                    }
                    return false;
                case -2:
                    mLoadingView.setVisibility(View.GONE);
                    showErrorView();
                    break;
                default:
                    break;
            }

            return true;
        }
    };

    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            // Completion tears the player down completely, so the next start or reload builds a
            // new one through prepare(). The current time label is set to the total to show the
            // end.
            mCurrentDuration = 0;
            mHandler.removeMessages(SHOW_PROGRESS);
            mHandler.removeMessages(HIDE_PROGRESS);
            tv_live_current_time.setText(tv_live_max_time.getText());
            iv_live_cover.setVisibility(View.VISIBLE);
            mIsStopped = true;
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            if (liveType == 2) {
                updateVideoStatusView();
                start.setVisibility(View.VISIBLE);
            } else {
                showEndView(true);
            }
        }
    };

    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            Log.d("On_air", percent + "kb");
        }
    };

    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.i("On_air", "onVideoSizeChanged: width = " + width + ", height = " + height);
            if (width == 0 || height == 0) {
                return;
            }
            // Example: a 1280×720 video gives scaleXY 0.5625.
            scaleXY = height / (width * 1.0f);
            FrameLayout.LayoutParams layoutParams = null;
            // Portrait uses the fixed dp_210 height and derives the width. For instance, a 630 px
            // height gives 630 / 0.5625 = 1120 px; that is wider than a 1080 px screen, so the
            // width becomes MATCH_PARENT.
            if (screenOrientationConfig == Configuration.ORIENTATION_PORTRAIT) {
                int scaleHeight = getResources().getDimensionPixelOffset(R.dimen.dp_210);
                int temp = ViewGroup.LayoutParams.MATCH_PARENT;
                if (scaleXY - 0.0f != 0) {
                    int scaledWidth = (int) (scaleHeight / scaleXY);
                    if (scaledWidth <= mSurfaceWidth) {
                        temp = scaledWidth;
                    }
                }
                layoutParams = new FrameLayout.LayoutParams(temp, scaleHeight);
            } else {
                // Landscape derives the width from the saved portrait width, for example 1080 /
                // 0.5625 = 1920 px, and falls back to MATCH_PARENT when it exceeds mSurfaceHeight.
                int temp = 0;
                if (scaleXY - 0.0f == 0) {
                    temp = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    temp = (int) (mSurfaceWidth / scaleXY);
                    if (temp > mSurfaceHeight) {
                        temp = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                }
                layoutParams = new FrameLayout.LayoutParams(temp, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            layoutParams.gravity = Gravity.CENTER;
            mSurfaceView.setLayoutParams(layoutParams);
        }
    };
    private PLOnPreparedListener mOnPreparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int preparedTime) {
            Log.i("On_air", "On Prepared ! prepared time = " + preparedTime + " ms");
            // Playback starts as soon as preparation finishes, and mIsStopped is cleared so the UI
            // and onResume treat it as playing.
            mMediaPlayer.start();
            mIsStopped = false;
        }
    };

    /**
     * Records whether the chat room has been joined; showChat reads this flag to decide whether
     * the input bar may appear.
     */
    public void isJoin(boolean isJoin) {
        isJoinChatRoom = isJoin;
    }

    public void showChat() {
        // The input bar appears only on the chat page, after the room is joined, and in portrait;
        // otherwise its visibility is left unchanged.
        if (mViewPager.getCurrentItem() != 0)
            return;
        if (isJoinChatRoom && screenOrientationConfig == Configuration.ORIENTATION_PORTRAIT) {
            ll_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.start:
            case R.id.iv_video_play:
                // With no player, for example after completion, a replay restarts from zero
                // through prepare(). Otherwise the button toggles pause and start and flips
                // mIsStopped.
                if (mMediaPlayer == null) {
                    if (liveType == 2) {
                        mCurrentDuration = 0;
                        tv_live_current_time.setText(generateTime(mCurrentDuration));
                    }
                    prepare();
                    mIsStopped = false;
                } else {
                    if (!mIsStopped) {
                        mMediaPlayer.pause();
                    } else {
                        if (liveType == 2) {
                            // Resuming a replay seeks back to the last position that setProgress
                            // recorded before starting.
                            mMediaPlayer.seekTo(mCurrentDuration);
                        }
                        mMediaPlayer.start();
                    }
                    mIsStopped = !mIsStopped;
                }
                if (mIsStopped) {
                    start.setVisibility(View.VISIBLE);
                } else {
                    start.setVisibility(View.GONE);
                }
                updateVideoStatusView();
                break;
            case R.id.send:
                if (abm_ChatFragment != null) {
                    String content = edit_chat_message.getText().toString();
                    // Empty input is ignored; the chat fragment does the actual sending.
                    if (!TextUtils.isEmpty(content)) {
                        abm_ChatFragment.sendMessage(content);
                    }
                }
                break;
            case R.id.btn_err_reload:
                if (mLiveData == null) {
                    getLiveInfo();
                } else {
                    // Without room data, the reload fetches it again. Otherwise the player is
                    // discarded and rebuilt, and isAgainLoad makes a repeat failure show the error
                    // after a delay.
                    isAgainLoad = true;

                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }

                    if (liveType == 2) {
                        if (mAVOptions != null) {
                            // A replay resumes where it failed because the next PLMediaPlayer is
                            // built with this start position.
                            mAVOptions.setInteger(AVOptions.KEY_START_POSITION, (int) mCurrentDuration);
                        }
                    }
                    start.setVisibility(View.VISIBLE);
                    iv_live_cover.setVisibility(View.VISIBLE);
                    prepare();
                }

                pl_err_layout.setVisibility(View.GONE);
                break;
            case R.id.iv_video_full:
                // The target orientation is recorded before the request, and
                // onConfigurationChanged then does the layout switch once the system rotates.
                sensorEventOrientation = -1;
                isUserScreenOrientation = true;
                if (screenOrientationConfig == Configuration.ORIENTATION_PORTRAIT) {
                    //竖屏时切换为横屏
                    screenOrientationConfig = Configuration.ORIENTATION_LANDSCAPE;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (screenOrientationConfig == Configuration.ORIENTATION_LANDSCAPE) {
                    screenOrientationConfig = Configuration.ORIENTATION_PORTRAIT;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.iv_live_back:
            case R.id.btn_live_err_back:
                onBackPressed();
                break;
            case R.id.iv_live_share:
                // Sharing needs a link, an image URL, a topic and a description; if any of them is
                // missing, an error toast is shown instead of the share dialog.
                if (TextUtils.isEmpty(mLiveData.getShare_link())
                        || mLiveData.getShare_img() == null
                        || TextUtils.isEmpty(mLiveData.getShare_img().getFile_url())
                        || TextUtils.isEmpty(mLiveData.getShare_link())
                        || TextUtils.isEmpty(mLiveData.getLive_topic())
                        || TextUtils.isEmpty(mLiveData.getLive_disp())) {
                    showErrToast("直播间信息获取有误，分享失败！");
                    return;
                }
                shareWx(this, SDOtherUtil.getShareLv(mLiveData.getShare_link(), mLiveData.getShare_img().getFile_url(), mLiveData.getLive_topic(), mLiveData.getLive_disp(), mLiveData.getShare_link()));
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mLiveData == null) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // A visible content area means the portrait layout is already applied, so repeated
            // portrait changes are ignored.
            if (rela_content.getVisibility() == View.VISIBLE) {
                return;
            }
            iv_video_full.setImageResource(R.drawable.icon_live_player_full_size);
            showChat();
            rela_content.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams playerLayoutParams = pl_layout.getLayoutParams();
            playerLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_210);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_210);
            // If scaleXY is still 0, the division gives infinity, the cast gives Integer.MAX_VALUE
            // and the width falls back to MATCH_PARENT.
            int temp = (int) (layoutParams.height / scaleXY);
            layoutParams.width = temp <= mSurfaceWidth ? temp : ViewGroup.LayoutParams.MATCH_PARENT;

            layoutParams.gravity = Gravity.CENTER;
            mSurfaceView.setLayoutParams(layoutParams);
            pl_layout.setLayoutParams(playerLayoutParams);
            pl_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // A hidden content area means the landscape layout is already applied. Otherwise the
            // chat area and the input bar are hidden and the player fills the screen.
            if (rela_content.getVisibility() == View.GONE) {
                return;
            }
            iv_video_full.setImageResource(R.drawable.icon_live_player_default_size);
            rela_content.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);

            ViewGroup.LayoutParams playerLayoutParams = pl_layout.getLayoutParams();
            playerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            if (scaleXY - 0.0f == 0) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // This is the same aspect calculation as the landscape branch of
                // onVideoSizeChanged, so the width is the same whichever runs last.
                int temp = (int) (mSurfaceWidth / scaleXY);
                layoutParams.width = temp <= mSurfaceHeight ? temp : ViewGroup.LayoutParams.MATCH_PARENT;
            }
            layoutParams.gravity = Gravity.CENTER;
            mSurfaceView.setLayoutParams(layoutParams);
            pl_layout.setLayoutParams(playerLayoutParams);
            pl_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION /* hide nav bar */
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back in landscape only rotates to portrait; a second press leaves the activity.
        if (screenOrientationConfig == Configuration.ORIENTATION_LANDSCAPE) {
            screenOrientationConfig = Configuration.ORIENTATION_PORTRAIT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    private void showEndView(boolean isRealLive) {
        // true shows the "live has ended" text and false the "live has not started" text; both
        // hide the loading overlay.
        iv_end_text.setText(isRealLive ? "直播已结束" : "直播未开始");
        if (mLoadingView != null)
            mLoadingView.setVisibility(View.GONE);
        if (mEndView != null)
            mEndView.setVisibility(View.VISIBLE);
    }

    private void showErrorView() {
        // After a manual reload the error layout waits 2000 ms before it appears; the null check
        // guards the delayed run.
        if (isAgainLoad) {
            pl_err_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pl_err_layout != null) {
                        pl_err_layout.setVisibility(View.VISIBLE);
                    }
                }
            }, 2000);
        } else {
            pl_err_layout.setVisibility(View.VISIBLE);
        }
    }

    private long setProgress() {
        if (mMediaPlayer == null) {
            return 0;
        }

        // Negative positions are clamped to 0 and the bar is only moved when the duration is
        // known. Both values are stored so that seeks and resumes can use them.
        long position = mMediaPlayer.getCurrentPosition();
        if (position < 0) {
            position = 0;
        }
        long duration = mMediaPlayer.getDuration();
        if (seek_live != null && duration > 0) {
            // Example: a position of 150000 ms in a 600000 ms video sets the bar to 25.
            int pos = (int) (position * 100 / duration);
            seek_live.setProgress(pos);
        }

        this.mDuration = duration;
        this.mCurrentDuration = position;

        tv_live_max_time.setText(generateTime(mDuration));
        tv_live_current_time.setText(generateTime(position));

        return position;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The refresh loop reschedules itself every 500 ms only while a player exists, the
            // controls are showing and no drag is in progress.
            if (msg.what == SHOW_PROGRESS) {
                if (setProgress() == -1) {
                    return;
                }
                if (mMediaPlayer != null && isShowing && !mDragging) {
                    sendEmptyMessageDelayed(SHOW_PROGRESS, 500);
                }
            } else if (msg.what == HIDE_PROGRESS) {
                hideVideoStatus();
            } else if (msg.what == GET_LIVE_MEMBER) {
                getLiveMember();
                // Each poll schedules the next one a minute later; onDestroy removes the pending
                // message to stop the loop.
                sendEmptyMessageDelayed(GET_LIVE_MEMBER, 1 * 60 * 1000);
            }
        }
    };

    private static String generateTime(long time) {
        // Example: 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, so "01:02:05"; 65000 ms
        // gives "01:05", because hours are shown only when non-zero.
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString()
                : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    private void getLiveMember() {
        final RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        // The same type value, replay for liveType 2 and live otherwise, is sent to both endpoints
        // and keyed by liveId in the path.
        requestModel.put("type", liveType == 2 ? "replay" : "live");

        OkHttpHelper.requestInterface_GET("viewCount/" + liveId,
                requestModel, new BaseCallBack<BaseEntity>() {
                    @Override
                    public void onSuccess(String jsonStr, BaseEntity baseEntity) {
                        if (tv_live_member == null)
                            return;
                        if (baseEntity.getCode() == 0) {
                            try {
                                JSONObject liveMemberJson = new JSONObject(jsonStr);
                                int live_member = liveMemberJson.getInt("data");
                                // Counts from 10000 up are shown in units of ten thousand with one
                                // decimal, for example 12345 becomes "1.2w".
                                if (live_member >= 10000) {
                                    float life = live_member / 10000f;
                                    String lifeStr = String.format("%.1f", life);
                                    tv_live_member.setText(lifeStr + "w");
                                } else {
                                    // A reported count of 0 is shown as 1.
                                    if (live_member == 0) {
                                        live_member = 1;
                                    }
                                    tv_live_member.setText(String.valueOf(live_member));
                                }
                                ll_live_member.setVisibility(View.VISIBLE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                    }

                    @Override
                    public void onStart(Request request) {
                    }
                });
    }

    private void getLiveInfo() {
        final RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("type", liveType == 2 ? "replay" : "live");

        OkHttpHelper.requestInterface_GET("liveOrReplay/" + liveId,
                requestModel, new BaseCallBack<LiveBean>() {
                    @Override
                    public void onSuccess(String response, LiveBean liveBean) {
                        // Responses that arrive after the activity is detached are dropped before
                        // any view is touched.
                        if (isDeAttach()) return;
                        if (liveBean.getCode() == 0) {
                            LiveBean.LiveEntity live = liveBean.getData();
                            if (live == null) {
                                showErrToast("获取直播间信息失败");
                            } else {
                                mLiveData = live;
                                // The share button is shown only when the share flag is 1.
                                if (mLiveData.getShare_flag() == 1) {
                                    iv_live_share.setVisibility(View.VISIBLE);
                                }

                                if (mLiveData.getLive_img() != null) {
                                    iv_live_cover.setVisibility(View.VISIBLE);
                                    //加载封面
                                    Glide.with(On_airStudioActivity.this)
                                            .asDrawable()
                                            .load(mLiveData.getLive_img().getFile_url())
                                            .into(iv_live_cover);
                                }

                                // Live rooms go straight to the status check, which may start
                                // playback; replays only show the start button and wait for a tap.
                                if (liveType != 2) {
                                    showLiveStatusView();
                                } else {
                                    updateVideoStatusView();
                                    start.setVisibility(View.VISIBLE);
                                }
                                // Statuses 1, 2 and 3 fetch the viewer count once now and then
                                // start the one-minute poll.
                                if (mLiveData.getLive_status_flg() == 1 || mLiveData.getLive_status_flg() == 3 || mLiveData.getLive_status_flg() == 2) {
                                    //请求直播间人数
                                    getLiveMember();
                                    mHandler.sendEmptyMessageDelayed(GET_LIVE_MEMBER, 1 * 60 * 1000);
                                }
                                // The intro page gets the same room entity; the fragment was
                                // created in initTab, which init() runs before the surface can
                                // trigger this request.
                                abm_IntroFragment.initView(live);
                            }
                        } else {
                            // A non-zero response code shows the error layout and the server's
                            // message.
                            showErrorView();
                            showErrToast(liveBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (isDeAttach()) return;
                        mLoadingView.setVisibility(View.GONE);
                        showErrorView();
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        if (isDeAttach()) return;
                        mLoadingView.setVisibility(View.GONE);
                        showErrorView();
                    }

                    @Override
                    public void onStart(Request request) {
                    }
                });
    }

    private void updateVideoStatusView() {
        // Both play controls take their icons from mIsStopped, so this must run after every change
        // to it.
        iv_video_play.setImageResource(mIsStopped ? R.drawable.icon_live_status_start : R.drawable.icon_live_status_pause);
        start.setImageResource(mIsStopped ? R.drawable.icon_live_player_start : R.drawable.icon_live_player_pause);
    }

    private void shareWx(final Activity mActivity, List<ShareActModel> shareWxList) {
        // Nothing happens when the share list is empty.
        if (SDCollectionUtil.isEmpty(shareWxList))
            return;
        // re-register WeChat when the stored app id differs from the share app id
        String wxShareAppID = SharedPreferencesUtil.getWxShareAppID();
        if (!StringUtils.isEmpty(wxShareAppID)) {
            String wx_appID = SharedPreferencesUtil.getString("wx_appID", "");
            if (!wx_appID.equals(wxShareAppID)) {
                ZXApplication.getInstance().registerPayWx(wxShareAppID);
            }
        }

        final SDDialogShare share = new SDDialogShare();
        share.setItems(shareWxList, mActivity);
        share.setmListener(new SDDialogShare.SDDialogMenuListener() {
            @Override
            public void onItemClick(int position, String shareUrl, String urlImg, String shareTitle, String shareDesc, String shareLink, String extra, String extra5, String extra6, SDDialogShare dialog) {
                // Item 0 shares with the title and description and item 1 uses the description for
                // both; both fetch the image from urlImg before sending. Item 2 copies the link to
                // the clipboard.
                switch (position) {
                    case 0:
                        WXShareManager.getInstance().setShareContent(WXAPIFactory.createWXAPI(mActivity, SharedPreferencesUtil.getWxShareAppID(), false), 0, shareTitle, shareDesc, shareUrl);

                        // The image download task runs only when the network is available;
                        // otherwise a toast is shown and nothing is shared.
                        if (TANetWorkUtil.isNetworkAvailable(ZXApplication.getInstance())) {
                            WXShareManager.getInstance().new Task().execute(urlImg);
                        } else {
                            ((BaseActivity) mActivity).showPromptToast("网络不可用");
                        }
                        break;
                    case 1:
                        WXShareManager.getInstance().setShareContent(WXAPIFactory.createWXAPI(mActivity, SharedPreferencesUtil.getWxShareAppID(), false), 1, shareDesc, shareDesc, shareUrl);
                        if (TANetWorkUtil.isNetworkAvailable(ZXApplication.getInstance())) {
                            WXShareManager.getInstance().new Task().execute(urlImg);
                        } else {
                            ((BaseActivity) mActivity).showPromptToast("网络不可用");
                        }
                        break;
                    case 2:
                        CopytextUtil.copy(shareLink, mActivity);
                        ((BaseActivity) mActivity).showSuccessToast("复制成功");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancelClick(View mView, SDDialogShare dialog) {

            }

            @Override
            public void onDismiss(SDDialogShare dialog) {
                // Closing the dialog in landscape applies the immersive flags again, because
                // showing a dialog can bring the system bars back.
                if (screenOrientationConfig == Configuration.ORIENTATION_LANDSCAPE) {
                    pl_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION /* hide nav bar */
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
                }
            }
        });
        share.showBottom();
    }


    /**
     * Serves the fragments and titles passed in, by position; the two lists must stay the same
     * length, because getPageTitle indexes the titles array directly.
     */
    public static class OrdersFPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments;
        private final String[] mTitles;

        public OrdersFPagerAdapter(FragmentManager fm, List<Fragment> mListFragment, String[] tabs) {
            super(fm);
            this.mFragments = mListFragment;
            this.mTitles = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    /**
     * Empties the chat input once the chat fragment has sent its message.
     */
    public void clearEdit() {
        edit_chat_message.setText("");
    }

}

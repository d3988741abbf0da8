/*
 * Full-screen-style preview screen for a single video URL that plays through the shared player
 * handed out by CommonVideoHelper, and reports the playback position back to whoever opened it.
 * The launcher helpers pack the URL, start offset, feed index, origin code and optional height
 * into the Intent, and initData reads them back. The origin code decides whether the delete icon
 * is shown, whether playback is set up here, and whether leaving posts a CommunityVideoPlayEvent
 * or returns an Activity result. A mute flag stored in shared preferences is applied when the
 * player is prepared and toggled by the volume icon, so the choice carries over between screens.
 */
package com.dalverix.community.gsy.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalverix.base.manager.SDActivityManager;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.community.R;
import com.dalverix.community.event.CommunityDeleteMediaEvent;
import com.dalverix.community.event.CommunityVideoPlayEvent;
import com.dalverix.community.gsy.listener.MyVideoAllCallBack;
import com.dalverix.community.gsy.video.CommonVideo;
import com.dalverix.community.gsy.video.CommonVideoHelper;
import com.dalverix.community.publish.ui.widget.pop.DelCustomPopup;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dc.cache.SPFactory;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VideoPreviewActivity extends BaseBuriedPointActivity implements View.OnClickListener {
    /**
     * Origin codes for the FROM extra. Any other value, including the default 0 when the extra is
     * absent, takes the non-feed paths: the delete icon keeps its layout visibility, no setUp
     * happens here, and back returns a result.
     */
    public static final int FROM_COMMUNITY_DETAIL_ACTIVITY = 500;
    public static final int FROM_COMMUNITY_FEED = 501;
    public static final int FROM_COMMUNITY_PUBLISH = 502;

    private FrameLayout container;
    private CommonVideo videoPlayer;
    private String videoUrl;
    /**
     * Offset read from VIDEO_PLAY_POSITION, default 0, and passed to seekTo only once the player
     * reports onPrepared.
     */
    private long videoPosition;
    /**
     * Passed back unchanged in the CommunityVideoPlayEvent posted when leaving from the feed.
     */
    private int feedPosition;
    private int from;

    private ImageView volumeIv;
    public static final String VIDEO_PATH = "video_path";
    public static final String IS_MUTE = "is_mute";
    public static final String VIDEO_PLAY_POSITION = "video_play_position";
    public static final String FEED_POSITION = "feed_position";
    public static final String FROM = "from";
    public static final String VIDEO_H = "video_h";
    /**
     * Result code sent by setResult() along with the current position under the "mPosition" extra.
     */
    public static final int GO_TO_FULL_SCREEN_RESULT_CODE = 47;
    /**
     * Requested player height; it is applied only when it is above 0 and no taller than the device
     * height.
     */
    private int videoH;

    private ImageView deleteIv;

    /**
     * Launches without a result, so a feed caller gets the final position through EventBus rather
     * than onActivityResult.
     */
    public static void startActivity(Activity activity, int from, int feedPosition, String videoPath, long playPosition) {
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra(VIDEO_PATH, videoPath);
        intent.putExtra(VIDEO_PLAY_POSITION, playPosition);
        intent.putExtra(FEED_POSITION, feedPosition);
        intent.putExtra(FROM, from);
        activity.startActivity(intent);
    }

    /**
     * The resultCode argument is used as the request code; the code this screen actually returns
     * is GO_TO_FULL_SCREEN_RESULT_CODE.
     */
    public static void startActivityForResult(Activity activity, String videoPath, long playPosition, int from, int resultCode, int videoH) {
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra(VIDEO_PATH, videoPath);
        intent.putExtra(VIDEO_PLAY_POSITION, playPosition);
        intent.putExtra(FROM, from);
        intent.putExtra(VIDEO_H, videoH);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Uses request code 300 and sends neither a start offset nor a height, so playback seeks to 0
     * and the player height stays unchanged.
     */
    public static void startActivityForResult(Activity activity, String videoPath, int from) {
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra(VIDEO_PATH, videoPath);
        intent.putExtra(FROM, from);
        activity.startActivityForResult(intent, 300);
    }

    @Override
    public Object initPresenter() {
        return null;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.lib_community_activity_video_preview;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause go through CommonVideoHelper, which supplies the player instance that
        // initView attaches to this screen.
        CommonVideoHelper.onVideoResume();
        SDActivityManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonVideoHelper.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDActivityManager.getInstance().onDestroy(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added before
        // the bar colours are set, because Android ignores setStatusBarColor while the translucent
        // status flag is on.
        ACGSystemBarUtils.setAppearanceLightSystemBars(getWindow(), true);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void initView() {
        ImageView backIv = findViewById(R.id.iv_back);
        deleteIv = findViewById(R.id.iv_delete);
        backIv.setOnClickListener(this);
        deleteIv.setOnClickListener(this);


        container = findViewById(R.id.container);
        // initData and initVideoPlayer rely on videoPlayer and deleteIv being assigned here, so
        // initView must run before initData.
        CommonVideoHelper.addVideoPlayer(this, container);
        videoPlayer = CommonVideoHelper.getVideoPlayer();
        // The container wraps the player's height and is centred, so a height set later in
        // initData is the height that shows on screen.
        RelativeLayout.LayoutParams containerRlParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerRlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(containerRlParams);
        // Reveals the bottom control bar, with a semi-transparent black background, plus the
        // current time, progress bar and total time views.
        videoPlayer.findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
        volumeIv = videoPlayer.findViewById(R.id.iv_volume);
        volumeIv.setOnClickListener(this);
        // Tapping the video surface only sends an analytics event (see onClick); it does not pause
        // playback.
        videoPlayer.findViewById(R.id.surface_container).setOnClickListener(this);
        LinearLayout bottomLayout = videoPlayer.findViewById(R.id.layout_bottom);
        bottomLayout.setBackgroundColor(Color.parseColor("#99000000"));
        videoPlayer.findViewById(R.id.current).setVisibility(View.VISIBLE);
        videoPlayer.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        videoPlayer.findViewById(R.id.total).setVisibility(View.VISIBLE);

        // Replaces the start button's handler. It pauses or resumes through the static
        // GSYVideoManager depending on whether the player's manager reports that it is playing.
        videoPlayer.findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayer.getGSYVideoManager().isPlaying()) {
                    GSYVideoManager.onPause();
                } else {
                    GSYVideoManager.onResume();
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        videoUrl = getIntent().getStringExtra(VIDEO_PATH);
        videoH = getIntent().getIntExtra(VIDEO_H, 0);
        videoPosition = getIntent().getLongExtra(VIDEO_PLAY_POSITION, 0);
        feedPosition = getIntent().getIntExtra(FEED_POSITION, 0);
        from = getIntent().getIntExtra(FROM, 0);
        // Delete is offered only when the origin is not detail or feed, for example
        // FROM_COMMUNITY_PUBLISH.
        if (from == FROM_COMMUNITY_DETAIL_ACTIVITY || from == FROM_COMMUNITY_FEED) {
            deleteIv.setVisibility(View.GONE);
        }
        // Example: videoH 600 on a 2000-pixel-tall device sets the player height to 600. A videoH
        // of 0 (extra missing) or 2400 leaves the layout height unchanged.
        int winHeight = DeviceUtil.deviceHeight(this);
        if (videoH > 0 && videoH <= winHeight) {
            ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
            params.height = videoH;
            videoPlayer.setLayoutParams(params);
        }
        // Playback is set up here only for feed and publish. For FROM_COMMUNITY_DETAIL_ACTIVITY,
        // setUp is never called in this class.
        if (from == FROM_COMMUNITY_FEED
                || from == FROM_COMMUNITY_PUBLISH) {
            initVideoPlayer();
        }
    }

    private void initVideoPlayer() {

        // Sets up the URL with caching enabled and an empty title, loops forever, and turns on
        // touch gestures.
        videoPlayer.setUp(videoUrl, true, "");
        videoPlayer.setLooping(true);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setVideoAllCallBack(new MyVideoAllCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                // Uses the same preference key as the volume toggle in onClick, defaulting to
                // muted, so the first prepare starts muted.
                boolean isMute = SPFactory.createOtherSP().getBoolValue("V_COMMUNITY_VIDEO_PLAY_IS_MUTE", true);
                videoPlayer.getGSYVideoManager().getPlayer().setNeedMute(isMute);
                if (isMute) {
                    volumeIv.setImageResource(R.drawable.lib_community_icon_close_volume);
                } else {
                    volumeIv.setImageResource(R.drawable.lib_community_icon_volume);
                }
                // Jumps to the offset supplied by the caller. After onPrepared the player has a
                // source that can be seeked.
                videoPlayer.getGSYVideoManager().seekTo(videoPosition);
                if (videoPlayer.getCurrentPlayer().getCurrentState() != 0
                        && videoPlayer.getCurrentPlayer().getCurrentState() != 5) {
                    videoPlayer.getCurrentPlayer().getCurrentState();
                }
            }
        });
        // Only starts loading; the callback above runs later, once the player is prepared.
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void extendBuilder() {
        // Adds the video URL to the page-view attributes sent for this screen.
        Map<String, String> business = new HashMap<>();
        business.put("video_url", videoUrl);
        mPvAttributeBean.setBusiness(business);
    }

    @Override
    protected PageBean getPageBean() {
        // Built on first call and then reused for the rest of the screen's life.
        if (mPage == null) {
            mPage = new PageBean();
            mPage.setPage_type("native");
            mPage.setPage_id(PageEnum.COMMUNITY_VIDEO.getPageId());
            mPage.setPage_name(PageEnum.COMMUNITY_VIDEO.getPageName());
        }
        return mPage;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Feed callers get the position through EventBus and no result. Every other origin gets an
        // Activity result from setResult().
        if (from == FROM_COMMUNITY_FEED) {
            CommunityVideoPlayEvent event = new CommunityVideoPlayEvent();
            event.setPlayPosition(videoPlayer.getGSYVideoManager().getCurrentPosition());
            event.setFeedPosition(feedPosition);
            EventBus.getDefault().post(event);
            finish();
        } else {
            setResult();
        }
    }

    private void setResult() {
        Intent data = new Intent();
        // Position read when back is pressed, under the key "mPosition", together with result code
        // 47.
        data.putExtra("mPosition", videoPlayer.getGSYVideoManager().getCurrentPosition());
        setResult(GO_TO_FULL_SCREEN_RESULT_CODE, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_delete) {
            deleteVideo();
        } else if (v.getId() == R.id.surface_container) {
            Map<String, String> business = new HashMap<>();
            business.put("video_url", videoUrl);
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_38, PageEnum.COMMUNITY_POST_DETAIL, business);
        } else if (v.getId() == R.id.iv_volume) {//点击声音
            // Example: the stored value is true (muted), so the player is unmuted, the volume icon
            // is shown, and false is saved. Tapping again reverses each step.
            boolean muted = SPFactory.createOtherSP().getBoolValue("V_COMMUNITY_VIDEO_PLAY_IS_MUTE", true);
            videoPlayer.getGSYVideoManager().getPlayer().setNeedMute(muted ? false : true);
            if (!muted) {
                volumeIv.setImageResource(R.drawable.lib_community_icon_close_volume);
            } else {
                volumeIv.setImageResource(R.drawable.lib_community_icon_volume);
            }
            SPFactory.createOtherSP().saveBoolValue("V_COMMUNITY_VIDEO_PLAY_IS_MUTE", muted ? false : true);
            Map<String, String> business = new HashMap<>();
            business.put("video_url", videoUrl);
            business.put("set_type", "voice");
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_39, PageEnum.COMMUNITY_VIDEO, business);
        }
    }

    private void deleteVideo() {
        // On confirm the popup posts a video delete event and closes this screen without setting a
        // result. Dismissing it changes nothing.
        XPopup.Builder builder = new XPopup.Builder(VideoPreviewActivity.this);
        builder.asCustom(new DelCustomPopup(VideoPreviewActivity.this, "确定删除", "确定要删除此视频吗？", view -> {
            EventBus.getDefault().post(new CommunityDeleteMediaEvent(CommunityDeleteMediaEvent.MEDIA_VIDEO));
            finish();
        })).show();
    }
}

/*
 * Wraps the GSY standard player with its own layout and plays one URL picked from a list of
 * SwitchVideoModel entries. Each time the video is prepared or resumed, it sets the volume icon
 * and the player's mute flag from the shared "V_COMMUNITY_VIDEO_PLAY_IS_MUTE" preference, the same
 * key the feed scroll logic reads.
 */
package com.dalverix.community.gsy.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalverix.community.R;
import com.dalverix.community.gsy.model.SwitchVideoModel;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dc.cache.SPFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.List;

public class CommonVideo extends StandardGSYVideoPlayer {

    //源位置
    private int mSourcePosition = 0;

    public CommonVideo(Context context) {
        super(context);
    }

    public CommonVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_community_gsy_common_video;
    }

    /**
     * super.init runs first so the layout exists before initView changes settings.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        initView();
    }

    private void initView() {
        // GSYVideoType is set through a static call, so this is not a per-instance setting.
        GSYVideoType.setShowType(0);
    }

    /**
     * 设置播放URL
     *
     * @param url   播放url
     * @param cacheWithPlay 是否边播边缓存
     * @param title 标题
     */
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        // mSourcePosition stays 0 in this class, so the first entry is used; an empty list makes
        // get throw.
        return super.setUp(url.get(mSourcePosition).getUrl(), cacheWithPlay, title);
    }

    /**
     * 设置播放URL
     *
     * @param url         播放url
     * @param cacheWithPlay       是否边播边缓存
     * @param cachePath   缓存路径
     * @param title       标题
     */
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, File cachePath, String title) {
        return super.setUp(url.get(mSourcePosition).getUrl(), cacheWithPlay, cachePath, title);
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
        // Runs after the parent resumes, so the mute state is applied to the player that is now
        // active.
        setVolumeState();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Reapplies mute after preparation, when the underlying player is available.
        setVolumeState();
    }

    private void setVolumeState() {
        // Skips the update once the page is finishing, so views of a closed page are not touched.
        if (!CommonUtil.pageIsFinished(mContext)) {
            boolean isMute = SPFactory.createOtherSP().getBoolValue("V_COMMUNITY_VIDEO_PLAY_IS_MUTE", false);
            ImageView volumeIv = findViewById(R.id.iv_volume);
            if (isMute) {
                volumeIv.setImageResource(R.drawable.lib_community_icon_close_volume);
            } else {
                volumeIv.setImageResource(R.drawable.lib_community_icon_volume);
            }
            // The manager may have no player yet; the icon still updates in that case.
            if (getGSYVideoManager().getPlayer() != null) {
                getGSYVideoManager().getPlayer().setNeedMute(isMute);
            }
        }
    }

}

/*
 * Decides which feed video plays when a RecyclerView stops scrolling, and sends an exposure event
 * for each visible item. The host passes the feed list through setData and the visible range
 * through onScroll. onScrollStateChanged reads both only when scrolling becomes idle. It reports
 * each item in range through BuriedPointAgent, then looks at the child under a fixed point near
 * the upper middle of the list. It starts, pauses or leaves that child's video. play and pause
 * switch the overlay icons, and a shared preference holds the mute choice and the one-time
 * mobile-network warning.
 */
package com.dalverix.community.gsy.util;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.ExposureEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.community.R;
import com.dalverix.community.gsy.listener.MyVideoAllCallBack;
import com.dalverix.community.gsy.video.FeedVideo;
import com.dalverix.community.model.AttentionFeedModel;
import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.community.util.DeviceUtil;
import com.dc.cache.SPFactory;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.elbevik.widget.toast.VTNToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dalverix.community.constants.FeedTypeConfig;
import com.dalverix.community.constants.CommunityConstants;

public class ScrollCalculatorHelper {

    /**
     * Indexed the same way as firstVisible and lastVisible; setData stores the caller's list
     * reference, so later changes to that list are seen here.
     */
    private List<AttentionFeedModel> data;
    /**
     * Both bounds start at 0 and change only through onScroll; a negative value makes
     * onScrollStateChanged return before doing anything.
     */
    private  int firstVisible = 0;
    private  int lastVisible = 0;

    public void setData(List<AttentionFeedModel> data) {
        this.data = data;
    }

    /**
     * Only records the range, so the host must call this before the idle state change for the
     * right items to be reported and probed.
     */
    public void onScroll(int firstVisibleItem , int lastVisibleItem) {
        this.firstVisible = firstVisibleItem;
        this.lastVisible = lastVisibleItem;
    }

    /**
     * Does nothing for any state other than SCROLL_STATE_IDLE, so exposure and playback are
     * settled once per stop, not during a drag or fling.
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if(null == data || firstVisible < 0 || lastVisible < 0 || recyclerView.getContext() == null){//无数据
            return ;
        }
        boolean handle = false;
        if(newState == RecyclerView.SCROLL_STATE_IDLE){
            // With one visible item, its record decides whether the view lookup runs at all.
            if(firstVisible == lastVisible){//仅有一个可视
                TopicCardListModule.DataDTO.RecordsDTO recordsDTO  = null;
                // The bound uses lastVisible, which equals firstVisible here; with 3 items and
                // index 3, nothing is reported and recordsDTO stays null.
                if(data.size() > this.lastVisible){
                    recordsDTO = data.get(this.firstVisible).getRecordsDTO();
                    if(data.get(this.firstVisible).getType() == FeedTypeConfig.FEED){
                        // A feed item is reported only when it has content, a non-empty attachment
                        // list and a URL on its first attachment.
                        if (recordsDTO != null
                                && recordsDTO.getAttachmentList() != null
                                && recordsDTO.getTopicFeedContent() != null
                                && recordsDTO.getAttachmentList() != null
                                && !recordsDTO.getAttachmentList().isEmpty()
                                && recordsDTO.getAttachmentList().get(0).getFileUrl() != null) {
                            Map<String, String> par = new HashMap<>(4);
                            par.put("content_id", String.valueOf(recordsDTO.getTopicFeedContent().getId()));
                            par.put("material_id", recordsDTO.getAttachmentList().get(0).getFileUrl());
                            // Any first-attachment type other than image is reported as "1", not
                            // only video.
                            par.put("is_video",recordsDTO.getAttachmentList().get(0).getFileType()  != CommunityConstants.FileType.FILE_TYPE_IMG ?"1"  : "0");
                            BuriedPointAgent.onExposureToPvDB(ExposureEnum.DC_exp_content_1_37, PageEnum.V_COMMUNITY, par);
                        }
                    }else  if(data.get(this.firstVisible).getType() == FeedTypeConfig.FEED_RECOMMEND){
                        Map<String, String> par = new HashMap<>(4);
                        par.put("index", String.valueOf(this.firstVisible));
                        BuriedPointAgent.onExposureToPvDB(ExposureEnum.DC_exp_content_2_9, PageEnum.V_COMMUNITY, par);
                    }
                }
                // A present, non-video first attachment pauses everything and stops here; a null
                // record or empty list falls through, so the view under the probe point decides.
                if(recordsDTO != null
                        && recordsDTO.getAttachmentList() != null
                        && !recordsDTO.getAttachmentList().isEmpty()
                        && recordsDTO.getAttachmentList().get(0).getFileType() != CommunityConstants.FileType.FILE_TYPE_VIDEO){
                    GSYVideoManager.onPause();
                    return ;
                }
                // The probe point is x = 200 and y = half the device height minus 200, in the
                // list's coordinates; for a height of 2400 that is y = 1000.
                int windowHeight = DeviceUtil.deviceHeight(recyclerView.getContext());
                // 取屏幕竖向中间偏上位置的条目
                View cloneView = recyclerView.findChildViewUnder(200, windowHeight / 2 - 200);
                FeedVideo mCurrentVideo = null;
                if (cloneView != null) {
                    // A child without this id yields null and takes the pause path below.
                    mCurrentVideo = cloneView.findViewById(R.id.video);
                }
                // Returning here skips the final pause, so any running video is paused first.
                if(mCurrentVideo == null  || mCurrentVideo.getContext() == null){
                    GSYVideoManager.onPause();
                    return ;
                }
                // A hidden video view is paused and shows its start and cover icons again.
                if(mCurrentVideo.getVisibility() == View.VISIBLE){
                    // 未开始、暂停或出错时开始播放
                    if(
                            (mCurrentVideo.getCurrentPlayer().getCurrentState() == 0)
                            ||(mCurrentVideo.getCurrentPlayer().getCurrentState() == 5)
                            ||(mCurrentVideo.getCurrentPlayer().getCurrentState() == 7)){
                        // Any other state leaves the player untouched, so a running video is not
                        // restarted.
                        play(mCurrentVideo);
                        // The flag is saved after the first warning, so the toast is shown only
                        // while it is false and off Wi-Fi.
                        if(!CommonUtil.isWifiConnected(mCurrentVideo.getContext()) && !SPFactory.createOtherSP().getBoolValue("v_community_video_play_by_mobile_net")){
                            VTNToast.showToast("正在使用移动网络播放，请注意流量消耗");
                            SPFactory.createOtherSP().saveBoolValue(
                                    "v_community_video_play_by_mobile_net", true
                            );}
                    }
                }else {
                    pause(mCurrentVideo);
                }
                handle = true;
            }else{
                // The range is inclusive; indices past the end of data skip reporting but still
                // reach the probe below.
                for(int i = firstVisible; i <= lastVisible; i++){
                    if(data.size() > i){
                        TopicCardListModule.DataDTO.RecordsDTO recordsDTO = data.get(i).getRecordsDTO();
                        if(data.get(i).getType() == FeedTypeConfig.FEED){
                            if (recordsDTO != null
                                    && recordsDTO.getAttachmentList() != null
                                    && recordsDTO.getTopicFeedContent() != null
                                    && recordsDTO.getAttachmentList() != null
                                    && !recordsDTO.getAttachmentList().isEmpty()
                                    && recordsDTO.getAttachmentList().get(0).getFileUrl() != null) {
                                Map<String, String> par = new HashMap<>(4);
                                par.put("content_id", String.valueOf(recordsDTO.getTopicFeedContent().getId()));
                                par.put("material_id", recordsDTO.getAttachmentList().get(0).getFileUrl());
                                par.put("is_video",recordsDTO.getAttachmentList().get(0).getFileType()  == CommunityConstants.FileType.FILE_TYPE_IMG ? "0"  : "1");
                                BuriedPointAgent.onExposureToPvDB(ExposureEnum.DC_exp_content_1_37, PageEnum.V_COMMUNITY, par);
                            }
                        }else  if(data.get(i).getType() == FeedTypeConfig.FEED_RECOMMEND){
                            Map<String, String> par = new HashMap<>(4);
                            par.put("index", String.valueOf(i));
                            BuriedPointAgent.onExposureToPvDB(ExposureEnum.DC_exp_content_2_9, PageEnum.V_COMMUNITY, par);
                        }
                        // Items whose first attachment is not a video skip the probe and go on to
                        // the next index.
                        if(recordsDTO == null || recordsDTO.getAttachmentList() == null || recordsDTO.getAttachmentList().isEmpty() || recordsDTO.getAttachmentList().get(0).getFileType() != CommunityConstants.FileType.FILE_TYPE_VIDEO){
                            continue;
                        }
                        // Content exposure for items that reach the lookup. Type 100 items are
                        // skipped, as the type check above already sent one for them.
                        if (data.get(i).getType() != FeedTypeConfig.FEED
                                && recordsDTO.getAttachmentList() != null
                                && recordsDTO.getTopicFeedContent() != null
                                && recordsDTO.getAttachmentList() != null
                                && !recordsDTO.getAttachmentList().isEmpty()
                                && recordsDTO.getAttachmentList().get(0).getFileUrl() != null) {
                            // A recommended video item therefore sends both an index event and a
                            // content event.
                            Map<String, String> par = new HashMap<>(4);
                            par.put("content_id", String.valueOf(recordsDTO.getTopicFeedContent().getId()));
                            par.put("material_id", recordsDTO.getAttachmentList().get(0).getFileUrl());
                            par.put("is_video",recordsDTO.getAttachmentList().get(0).getFileType() == CommunityConstants.FileType.FILE_TYPE_IMG ?"0" : "1");
                            BuriedPointAgent.onExposureToPvDB(ExposureEnum.DC_exp_content_1_37, PageEnum.V_COMMUNITY, par);
                        }
                    }
                    // The probe point does not depend on i, so each pass checks the same child
                    // view.
                    int windowHeight = DeviceUtil.deviceHeight(recyclerView.getContext());
                    // 取屏幕竖向中间偏上位置的条目
                    View cloneView = recyclerView.findChildViewUnder(200, windowHeight / 2 - 200);
                    FeedVideo mCurrentVideo = null;
                    if (cloneView != null) {
                        mCurrentVideo = cloneView.findViewById(R.id.video);
                    }
                    // With no video view under the point, this pass changes nothing and the loop
                    // moves on.
                    if(mCurrentVideo != null  && mCurrentVideo.getContext() != null){
                        if(mCurrentVideo.getVisibility() == View.VISIBLE){
                            // 未开始、暂停或出错时开始播放
                            if(
                                    (mCurrentVideo.getCurrentPlayer().getCurrentState() == 0)
                                            ||(mCurrentVideo.getCurrentPlayer().getCurrentState() == 5)
                                            ||(mCurrentVideo.getCurrentPlayer().getCurrentState() == 7)){
                                // Breaking after this ends the loop, so items after i get no
                                // exposure event on this stop.
                                play(mCurrentVideo);
                                if(!CommonUtil.isWifiConnected(mCurrentVideo.getContext()) && !SPFactory.createOtherSP().getBoolValue("v_community_video_play_by_mobile_net")){
                                    VTNToast.showToast("正在使用移动网络播放，请注意流量消耗");
                                    SPFactory.createOtherSP().saveBoolValue("v_community_video_play_by_mobile_net", true);
                                }
                                handle = true;
                                break;
                            }else if(mCurrentVideo.getCurrentPlayer().getCurrentState() == 2){
                                handle = true;
                                break;
                            }
                        }else {
                            // The loop keeps going, so a later video item probes and pauses the
                            // same view again.
                            pause(mCurrentVideo);
                        }
                    }
                    // Any pass that reaches here marks the stop as handled.
                    handle = true;
                }
            }
            // handle can only be false here when the loop ran no pass, e.g. firstVisible 5 and
            // lastVisible 3, which pauses any running video.
            if(!handle){
                GSYVideoManager.onPause();
            }
        }
    }
    /**
     * Starts loading, hides the start icon and registers a callback that shows the picture once it
     * is prepared. volumeIv is looked up once and captured by that callback.
     */
    private void play(FeedVideo feedVideo){
        feedVideo.startPlayLogic();
        ImageView volumeIv = feedVideo.findViewById(R.id.iv_volume);
        feedVideo.findViewById(R.id.iv_start).setVisibility(View.GONE);
        feedVideo.setVideoAllCallBack(
                new MyVideoAllCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        feedVideo.findViewById(R.id.iv_cover).setVisibility(View.GONE);
                        feedVideo.findViewById(R.id.iv_volume).setVisibility(View.VISIBLE);
                        // Uses the same mute key as CommonVideo, so both players follow one user
                        // choice.
                        boolean isMute = SPFactory.createOtherSP().getBoolValue("V_COMMUNITY_VIDEO_PLAY_IS_MUTE", false);
                        if (isMute) {
                            volumeIv.setImageResource(R.drawable.lib_community_icon_close_volume);
                        } else {
                            volumeIv.setImageResource(R.drawable.lib_community_icon_volume);
                        }
                        feedVideo.getGSYVideoManager().getPlayer().setNeedMute(isMute);
                    }
                }
        );
    }
    /**
     * Restores the start and cover icons on this view, but pauses through the static manager, not
     * through this view.
     */
    private void pause(FeedVideo video){
        video.findViewById(R.id.iv_start).setVisibility(View.VISIBLE);
        video.findViewById(R.id.iv_cover).setVisibility(View.VISIBLE);
        GSYVideoManager.onPause();
    }

}

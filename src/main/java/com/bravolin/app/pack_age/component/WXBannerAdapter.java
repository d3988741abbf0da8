/*
 * Binds banner carousel items. Items with a video URL share one BannerJzvdStd player, which is
 * moved into whichever container is being bound; other items load their image through
 * AccessWebImage. The player reuses the global Jzvd.CURRENT_JZVD when it can, and it starts itself
 * on Wi-Fi. Player callbacks, pauseVideo and onActivityResume keep a played window in
 * curStartTime/curEndTime, and trickBuryVideo reports each window through buryVideo with
 * videoUniqueId and pageId. The host drives the player through onActivityResume, pauseVideo,
 * resumeVideo, setCurrentJzvd and destroy, and previewVideo opens PreviewActivity with every item.
 */
package com.bravolin.app.pack_age.component;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.PreviewActivity;
import com.bravolin.app.pack_age.component.bean.BannerBean;
import com.bravolin.app.pack_age.entity.PreviewItemBean;
import com.bravolin.app.pack_age.video.BannerJzvdStd;
import com.bravolin.app.pack_age.video.BannerJzvdStdListener;
import com.bravolin.app.pack_age.video.CustomMediaSystem;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PlayBean;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.bigdata.upload.analyze.PlaySendAnalyze;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.dalverix.library.weex.adapter.WeexImageAdapter;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dc.cache.SPFactory;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXBannerAdapter extends BannerAdapter<BannerBean, ViewHolder> {
    private Context context;
    private RequestOptions mOptions;
    /**
     * When this is -1 the mask is left alone; any other value is painted onto iv_mask at each
     * bind.
     */
    public int shadowColor = -1;
    /**
     * The badge is loaded only when badgeImage is non-empty and badgeWidth is not -1; badgeHeight
     * is passed to override unchecked.
     */
    public String badgeImage = null;
    public int badgeWidth = -1;
    public int badgeHeight = -1;
    /**
     * Set to true when the player's click opens the preview, and cleared in onActivityResume.
     */
    public boolean isPreView = false;
    /**
     * resumeVideo restarts playback only while this is true and then clears it, so each
     * setAutoPause(true) allows a single resume.
     */
    private boolean isAutoPause = false;
    /**
     * Copied once in the constructor, so later changes to WeexImageAdapter.isImageCompressOn do
     * not reach this adapter.
     */
    private boolean isImageCompressOn = false;

    public void setAutoPause(boolean autoPause) {
        isAutoPause = autoPause;
    }

    /**
     * 视频唯一标识
     */
    private String videoUniqueId;

    /**
     * 页面id
     */
    private String pageId;

    /**
     * One player for the whole adapter; the container and bean used to build it are kept so
     * onActivityResume can rebuild or reattach it.
     */
    private BannerJzvdStd bannerJzvdStd;
    private FrameLayout frameVideoContainer;
    private BannerBean videoBannerData;

    public void setVideoUniqueId(String videoUniqueId) {
        this.videoUniqueId = videoUniqueId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * The raw list is handed to BannerAdapter; its elements are used as BannerBean in onBindView
     * and previewVideo.
     */
    public WXBannerAdapter(List datas) {
        super(datas);
        isImageCompressOn = WeexImageAdapter.isImageCompressOn;
    }


    /**
     * 播放开始和结束的时间
     */
    private long curStartTime = 0;
    private long curEndTime = 0;
    /**
     * Set only when createBannerJzvd builds a fresh player, and sent as the video URL in every
     * report.
     */
    private String video_url = "";

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // onBindView derives a new options object from this one, so a holder must be created
        // before any bind.
        mOptions = new RequestOptions()
                .placeholder(R.drawable.icon_vtn_placeholder)
                .error(R.drawable.icon_vtn_placeholder)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        // 创建自定义视图并返回 ViewHolder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weex_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder holder, BannerBean bean, int position, int size) {
        // Kept for buryVideo, which reports nothing while it is null.
        context = holder.itemView.getContext();
        if (CommonUtil.pageIsFinished(context)) {
            return;
        }
        FrameLayout videoContainer = holder.findView(R.id.frame_video_container);
        ImageView bannerImageBg = holder.findView(R.id.iv_banner);
        if (!TextUtils.isEmpty(bean.videoUrl)) {
            bannerImageBg.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            // The player is created only on the first video bind; later video items reuse it, so
            // at most one player exists across the banner.
            if (null == bannerJzvdStd) {
                bannerJzvdStd = createBannerJzvd(videoContainer, bean);
            }
            this.frameVideoContainer = videoContainer;
            // A view that still has a parent cannot be added elsewhere, so the player is detached
            // from its old container before being added here.
            if (videoContainer.indexOfChild(bannerJzvdStd) == -1) {
                ViewParent jzvdParent = bannerJzvdStd.getParent();
                if (null != jzvdParent) {//移除旧的jzvd的parent
                    ((ViewGroup) jzvdParent).removeView(bannerJzvdStd);
                }
                try {
                    videoContainer.addView(bannerJzvdStd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            bannerImageBg.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            if (CommonUtil.pageIsFinished(bannerImageBg.getContext())) {
                return;
            }

            mOptions = mOptions.format(DecodeFormat.DEFAULT);
            // With known dimensions the image is decoded at the banner size; otherwise only the
            // shared options are applied.
            if (bean.width > 0 && bean.height > 0){
                AccessWebImage.AccessWebImageBuilder imageBuilder = AccessWebImage.with(bannerImageBg).load(bean.fileUrl).override(bean.width, bean.height).apply(mOptions);
                if(isImageCompressOn){
                    imageBuilder.imageSuffix(ImageSuffix.suffixTypeWebp(90));
                }
                imageBuilder.into(bannerImageBg);
            }else{
                AccessWebImage.AccessWebImageBuilder imageBuilder = AccessWebImage.with(bannerImageBg).load(bean.fileUrl).apply(mOptions);
                if(isImageCompressOn){
                    imageBuilder.imageSuffix(ImageSuffix.suffixTypeWebp(90));
                }
                imageBuilder.into(bannerImageBg);
            }
        }
        View mask = holder.findView(R.id.iv_mask);//遮罩层
        ImageView atmosphere = holder.findView(R.id.iv_atmosphere);// 气氛图
        // 如果 要显示遮罩 就改变颜色 显示
        if (shadowColor != -1) {
            mask.setBackgroundColor(shadowColor);
            mask.setVisibility(View.VISIBLE);
        }
        //如果有气氛图 就set进行设置
        try {
            // Badge loading runs inside try/catch, so a failed load does not stop the bind.
            if (!TextUtils.isEmpty(badgeImage) && badgeWidth != -1) {
                AccessWebImage.AccessWebImageBuilder imageBuilder = AccessWebImage.with(context).load(badgeImage).override(badgeWidth, badgeHeight);
                if(isImageCompressOn){
                    imageBuilder.imageSuffix(ImageSuffix.suffixTypeWebp(90));
                }
                imageBuilder.into(atmosphere);
                atmosphere.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建Jzvd
     *
     * @param frameVideoContainer FrameLayout
     * @param videoBannerData     BannerBean
     */
    private BannerJzvdStd createBannerJzvd(FrameLayout frameVideoContainer, BannerBean videoBannerData) {
        BannerJzvdStd bannerJzvd;
        // Three cases: if the container is empty and the global player has a data source, that
        // player is moved in; if the container is empty otherwise, a fresh player is built; if the
        // container already holds a child, that child is reused.
        if (Jzvd.CURRENT_JZVD != null && frameVideoContainer.getChildCount() == 0 && Jzvd.CURRENT_JZVD.jzDataSource != null) {
            //把jzvd从原来的地方移除
            ViewParent parent = Jzvd.CURRENT_JZVD.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(Jzvd.CURRENT_JZVD);
            }
            //把jzvd添加进frameVideoContainer中
            frameVideoContainer.removeAllViews();
            frameVideoContainer.addView(Jzvd.CURRENT_JZVD, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The cast requires the global current player to be a BannerJzvdStd.
            bannerJzvd = (BannerJzvdStd) Jzvd.CURRENT_JZVD;
            if (bannerJzvd.state == 7) {
                bannerJzvd.reset();
            }
        } else if (frameVideoContainer.getChildCount() == 0) {
            bannerJzvd = new BannerJzvdStd(frameVideoContainer.getContext());
            frameVideoContainer.addView(bannerJzvd, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // When the bean carries a width, the player receives the video size before setUp, and
            // the poster is later loaded at that size.
            if(videoBannerData.width > 0){
                bannerJzvd.onVideoSizeChanged(videoBannerData.width,videoBannerData.height);
            }
            video_url = videoBannerData.videoUrl;
            // setUp is called with an empty title and 0 as its third argument, and
            // CustomMediaSystem is the media engine.
            bannerJzvd.setUp(videoBannerData.videoUrl, "", 0, CustomMediaSystem.class);
            if(videoBannerData.width <= 0) {
                AccessWebImage.AccessWebImageBuilder previewImage = AccessWebImage.with(frameVideoContainer.getContext()).asDrawable().load(videoBannerData.fileUrl);
                if(isImageCompressOn){
                    previewImage.imageSuffix(ImageSuffix.suffixTypeWebp(90));
                }
                previewImage.into(bannerJzvd.posterImageView);
            }else{
                AccessWebImage.AccessWebImageBuilder previewImage = AccessWebImage.with(frameVideoContainer.getContext()).asDrawable().override(videoBannerData.width,videoBannerData.height).load(videoBannerData.fileUrl);
                if(isImageCompressOn){
                    previewImage.imageSuffix(ImageSuffix.suffixTypeWebp(90));
                }
                previewImage.into(bannerJzvd.posterImageView);
            }
            // Autoplay runs only on Wi-Fi. Posting the click on the start button makes it run
            // after the view is attached; buryVideo uses the same Wi-Fi check to mark a report as
            // autoplay.
            if (JZUtils.isWifiConnected(frameVideoContainer.getContext())) {
                bannerJzvd.startButton.post(() -> bannerJzvd.startButton.performClick());
            }
        } else {
            bannerJzvd = (BannerJzvdStd) frameVideoContainer.getChildAt(0);
        }

        //关联预览页
        bannerJzvd.setClickUi(() -> {
            isPreView = true;
            previewVideo(bannerJzvd.getContext(), 0);
        });

        // Making this player the global current one points Jzvd's static calls and CURRENT_JZVD
        // reads, such as those in trickBuryVideo, at it.
        if (Jzvd.CURRENT_JZVD != bannerJzvd) {
            Jzvd.setCurrentJzvd(bannerJzvd);
        }
        // Trace: start 0, pause at 5000 reports 0–5000 and moves the start to 5000. A drag reports
        // up to the touch point, then onStopTrackingTouch sets the start to the new position, so
        // the skipped span is never counted.
        bannerJzvd.setBannerJzvdStdListener(new BannerJzvdStdListener() {
            @Override
            public void onStatePause() {
                try {
                    if (null != bannerJzvdStd && null != bannerJzvdStd.mediaInterface) {
                        // 播放结束的时间
                        curEndTime = bannerJzvdStd.getCurrentPositionWhenPlaying();
                    }
                    trickBuryVideo();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onStateAutoComplete() {
                try {
                    if (null != JzvdStd.CURRENT_JZVD) {
                        long duration = JzvdStd.CURRENT_JZVD.getDuration();
                        curEndTime = duration;
                    }
                    // 埋点上报
                    trickBuryVideo();
                    // 生成唯一标识
                    genUniqueId();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch() {
                try {
                    if (null != bannerJzvdStd && null != bannerJzvdStd.mediaInterface) {
                        // 播放结束的时间
                        curEndTime = bannerJzvdStd.getCurrentPositionWhenPlaying();
                    }
                    //埋点上报
                    trickBuryVideo();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onStopTrackingTouch() {
                try {
                    if (null != bannerJzvdStd && null != bannerJzvdStd.mediaInterface) {
                        // 播放开始的时间
                        curStartTime = bannerJzvdStd.getCurrentPositionWhenPlaying();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        // Remembered so onActivityResume can call createBannerJzvd again with the same container
        // and bean.
        this.frameVideoContainer = frameVideoContainer;
        this.videoBannerData = videoBannerData;
        return bannerJzvd;
    }

    /**
     * Getting a new id from CommParamManager and zeroing both times starts a fresh reporting
     * session.
     */
    private void genUniqueId() {
        // 生成视频唯一标识并重置时间
        videoUniqueId = CommParamManager.getInstance().getUniqueId();
        curStartTime = 0;
        curEndTime = 0;
    }

    /**
     * Calls createBannerJzvd again with the remembered container and bean. If the container still
     * holds the player, its first child is reused and the listener is reattached. A position of 0
     * means playback restarts, so a new unique id is taken.
     */
    public void onActivityResume() {
        try {
            isPreView = false;
            if (frameVideoContainer != null && videoBannerData != null) {
                bannerJzvdStd = createBannerJzvd(frameVideoContainer, videoBannerData);
            }
            if (null != bannerJzvdStd && null != bannerJzvdStd.mediaInterface) {
                curStartTime = bannerJzvdStd.getCurrentPositionWhenPlaying();
                if (0 == curStartTime) {
                    //uniqueId重置
                    genUniqueId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the player and reports up to the current position, unless its state is 6.
     */
    public void pauseVideo() {
        try {
            if (null != bannerJzvdStd && null != bannerJzvdStd.mediaInterface && bannerJzvdStd.state != 6) {
                bannerJzvdStd.mediaInterface.pause();
                bannerJzvdStd.onStatePause();
                curEndTime = bannerJzvdStd.getCurrentPositionWhenPlaying();
                trickBuryVideo();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Reports the current window and then moves the start to the end, so windows do not overlap.
     * If the global player or its media interface is null, nothing is reported and curStartTime is
     * left unchanged. The duration comes from the global current player.
     */
    public void trickBuryVideo() {
        try {
            if (null != JzvdStd.CURRENT_JZVD && null != JzvdStd.CURRENT_JZVD.mediaInterface) {
                long duration = JzvdStd.CURRENT_JZVD.getDuration();
                buryVideo(curStartTime, curEndTime, duration, video_url);
                curStartTime = curEndTime;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Restarts playback only when the player's state is 6 and an auto pause was recorded.
     */
    public void resumeVideo() {
        if (null != bannerJzvdStd && null != bannerJzvdStd.mediaInterface && bannerJzvdStd.state == 6 && isAutoPause) {
            isAutoPause = false;
            bannerJzvdStd.mediaInterface.start();
            bannerJzvdStd.onStatePlaying();
        }
    }

    public void setCurrentJzvd(){
        if (null != bannerJzvdStd) {
            Jzvd.setCurrentJzvd(bannerJzvdStd);
        }
    }

    /**
     * Drops the player, container and bean; the next video bind builds a new player.
     */
    public void destroy() {
        frameVideoContainer = null;
        videoBannerData = null;
        bannerJzvdStd = null;
    }

    /**
     * 预览视频
     */
    public void previewVideo(Context context, int currentPosition) {
        // The player's click callback is cleared here, and the player is made the global current
        // one again.
        if (null != bannerJzvdStd) {
            bannerJzvdStd.setClickUi(null);
            if (Jzvd.CURRENT_JZVD != bannerJzvdStd) {
                Jzvd.setCurrentJzvd(bannerJzvdStd);
            }
        }
        Intent intent = new Intent(context, PreviewActivity.class);
        List<PreviewItemBean> intentList = new ArrayList<>();
        boolean hasVideo = false;
        // Each banner item becomes one preview entry, in the same order, carrying its image URL,
        // video URL and size.
        for (BannerBean itemBanner : mDatas) {
            PreviewItemBean bean = new PreviewItemBean();
            bean.setFileUrl(itemBanner.fileUrl);
            if (!TextUtils.isEmpty(itemBanner.videoUrl)) {
                hasVideo = true;
            }
            bean.setVideoUrl(itemBanner.videoUrl);
            bean.setWidth(itemBanner.width);
            bean.setHeight(itemBanner.height);
            intentList.add(bean);
        }
        // intentList is created as an ArrayList, so the cast holds; PreviewItemBean is sent as a
        // Parcelable.
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) intentList);
        intent.putExtra("image_current", currentPosition);
        // The "blank" style is sent only when at least one item has a video URL.
        if (hasVideo) {
            // 有视频时使用blank样式
            intent.putExtra("style", "blank");
        }
        context.startActivity(intent);
    }

    /**
     * 视频播放埋点
     */
    private void buryVideo(long startTime, long endTime, long duration, String videoUrl) {
        //只有时间间隔超过1秒才上报
        boolean isMute = false;
        // Trace: a window of 0–800 sends no report, yet trickBuryVideo still moves the start to
        // 800, so those 800 are never reported.
        if (endTime - startTime > 1000 && null != context) {
            // The mute flag is read from the other-SP store under the key banner_jzvdstd_ismute.
            isMute = SPFactory.createOtherSP().getBoolValue("banner_jzvdstd_ismute");
            boolean isAutoPlay = JZUtils.isWifiConnected(context) ? true : false;
            PlayBean bean = new PlayBean();
            bean.setAutoplay(isAutoPlay);
            bean.setMuted(isMute);
            bean.setVideo_unique_id(videoUniqueId);
            //开始时间
            bean.setInitialtime(startTime);
            //结束时间
            bean.setEndtime(endTime);
            //总时间
            bean.setDuration(duration);
            bean.setVideo_url(videoUrl);
            // The event bean goes out empty; only the page id and the "video" entry carry data.
            EventBean eventBean = new EventBean();
            PageBean pageBean = new PageBean();
            pageBean.setPage_id(pageId);
            Map<String, Object> map = new HashMap<>(1);
            map.put("video", bean);
            PlaySendAnalyze.getInstance().sendEventToOss(eventBean, pageBean, map);
        }
    }

}

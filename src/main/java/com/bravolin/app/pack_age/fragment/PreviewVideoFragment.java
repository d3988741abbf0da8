/*
 * Hosts a video player inside the surface_container frame of a preview page, reusing the library's
 * global current player when one exists so playback moves into this page instead of restarting.
 * initView finds the container and attaches a player. initData reads the PreviewItemBean from the
 * arguments, keeps its file URL as the cover and starts playback only when needed. onResume
 * repeats both steps, so returning to the page re-attaches whatever player is current, and
 * onDestroy pauses it.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.PreviewItemBean;
import com.bravolin.app.pack_age.mvp.p.VideoPresenter;
import com.bravolin.app.pack_age.video.BannerJzvdStd;
import com.bravolin.app.pack_age.video.VTNJzvdStd;
import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;

public class PreviewVideoFragment extends BaseFragment<VideoPresenter> {

    private FrameLayout surface_container;

    private Jzvd jzvd;

    /**
     * Set by initData from the bean's file URL; until then setVideoCoverImg loads nothing, and on
     * onResume the URL from the earlier initData is used.
     */
    private String coverUrl; //视频封面

    /**
     * Stores the bean in the arguments under "data", the same key initData reads back.
     */
    public static PreviewVideoFragment newInstance(PreviewItemBean bean) {
        Bundle bundle = new Bundle();
        PreviewVideoFragment fragment = new PreviewVideoFragment();
        bundle.putParcelable("data", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        surface_container = (FrameLayout) findView(R.id.surface_container);
        initJZVD();
    }

    private void initJZVD() {
        // A view can have only one parent, so the shared player is removed from wherever it hangs
        // before being added here; clearing the container first drops any player this page
        // attached earlier.
        if (Jzvd.CURRENT_JZVD != null) {
            ViewParent viewParent = Jzvd.CURRENT_JZVD.getParent();
            if (viewParent != null) {
                //表示当前播放器挂在其它地方
                ((ViewGroup) viewParent).removeView(Jzvd.CURRENT_JZVD);
            }
            surface_container.removeAllViews();
            surface_container.addView(Jzvd.CURRENT_JZVD, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            jzvd = Jzvd.CURRENT_JZVD;
            // Only a banner player gets its cover reloaded and its controls reset to the normal
            // state with no click UI; other player types are attached as they are.
            if (jzvd instanceof BannerJzvdStd) {
                setVideoCoverImg();
                ((BannerJzvdStd) jzvd).setShowControlsVisibility(true);
                ((BannerJzvdStd) jzvd).changeUiToNormal();
                ((BannerJzvdStd) jzvd).setClickUi(null);
            }
        } else {
            // With no global player, a banner player is built on first use; otherwise the player
            // already in the container (banner or VTN type) is picked up, so repeated calls do not
            // stack players.
            if (surface_container.getChildCount() == 0) {
                jzvd = new BannerJzvdStd(surface_container.getContext());
                surface_container.addView(jzvd, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                if (surface_container.getChildAt(0) instanceof BannerJzvdStd) {
                    jzvd = (BannerJzvdStd) surface_container.getChildAt(0);
                } else if (surface_container.getChildAt(0) instanceof VTNJzvdStd) {
                    jzvd = (VTNJzvdStd) surface_container.getChildAt(0);
                }
            }
            setVideoCoverImg();
        }
    }

    private void setVideoCoverImg() {
        // Loads the cover as WebP with parameter 85 into the poster view; this is skipped when
        // there is no player, no URL, or the player is not a JzvdStd and so has no poster view.
        if (jzvd != null && EmptyUtil.isNotEmpty(coverUrl) && jzvd instanceof JzvdStd) {
            AccessWebImage.with(getContext()).load(coverUrl)
                    .imageSuffix(ImageSuffix.suffixTypeWebp(85))
                    .into(((JzvdStd) jzvd).posterImageView);
        }
    }


    /**
     * True only when a global player exists, has a data source, and that source contains this
     * bean's video URL.
     */
    private boolean isSameLastPlay(PreviewItemBean bean) {
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.jzDataSource != null) {
            return Jzvd.CURRENT_JZVD.jzDataSource.containsTheUrl(bean.getVideoUrl());
        }
        return false;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            PreviewItemBean previewItemBean = bundle.getParcelable("data");
            this.coverUrl = previewItemBean.getFileUrl();

            //没有全局播放器，或上次播放的不是当前视频时，重新播放
            if (Jzvd.CURRENT_JZVD == null && jzvd != null || !isSameLastPlay(previewItemBean)) {
                jzvd.setUp(previewItemBean.getVideoUrl(), "", 0);
                jzvd.startVideo();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only pauses the player; it is not released or detached here.
        if (jzvd != null) {
            jzvd.onStatePause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // surface_container is null until initView has run, so nothing is re-attached before the
        // view exists.
        if (surface_container != null) {
            initJZVD();
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public VideoPresenter initPresenter() {
        return new VideoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview_video;
    }
}

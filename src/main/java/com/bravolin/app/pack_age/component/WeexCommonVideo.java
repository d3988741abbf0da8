/*
 * Wraps a JzvdStd video player in a vertical LinearLayout so a Weex page can show a video with a
 * poster thumbnail. The host view is built first, and each prop setter except title returns early
 * while mJzvdStd is null. Title must arrive before url to take effect, because setUrl passes the
 * stored mTitle into setUp. Thumbnail and radius share mThumbUrl and boradRadius, so whichever
 * arrives second loads the poster with rounded corners. Autoplay is checked in both setUrl and
 * isAutoPlay, so playback starts whichever of the two props arrives last.
 */
package com.bravolin.app.pack_age.component;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bravolin.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

public class WeexCommonVideo extends WXComponent<LinearLayout> {
    /**
     * Title handed to setUp; it is read only inside setUrl, so a title set after the url does not
     * reach the player.
     */
    private String mTitle = "";
    /**
     * Autoplay flag kept so that a url arriving after isAutoPlay(true) still starts playback in
     * setUrl.
     */
    private boolean isAuto = false;
    /**
     * Last url given to setUp; setUrl ignores a repeat of it, and isAutoPlay needs it non-empty
     * before clicking start.
     */
    private String mUrl = "";
    /**
     * Poster url kept so that a later contentBorderRadius can reload the same image with rounded
     * corners.
     */
    private String mThumbUrl = "";
    private JzvdStd mJzvdStd = null;
    /**
     * Corner radius in pixels, parsed from contentBorderRadius. 0 or less selects the plain
     * thumbnail request in setThumb.
     */
    private int boradRadius = 0;

    public WeexCommonVideo(WXSDKInstance instance, WXVContainer container, int type, BasicComponentData basicComponentData) {
        super(instance, container, type, basicComponentData);
    }

    public WeexCommonVideo(WXSDKInstance instance, WXVContainer container, BasicComponentData basicComponentData) {
        this(instance, container, 0, basicComponentData);
    }

    @Override
    protected LinearLayout initComponentHostView(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // When a player is left over from an earlier host view, every Jzvd video is released
        // before a new player replaces it.
        if (mJzvdStd != null) {
            Jzvd.releaseAllVideos();
            mJzvdStd = null;
        }
        // These Jzvd settings are static, so they apply to every Jzvd player in the process:
        // sensor landscape in fullscreen, portrait otherwise, and no saved playback progress.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Jzvd.SAVE_PROGRESS = false;
        mJzvdStd = new JzvdStd(context);
        //动态添加 视频View  创建View方式设置宽高
        mJzvdStd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.addView(mJzvdStd);
        return linearLayout;
    }


    @WXComponentProp(name = "url")
    public void setUrl(String mUrl) {
        if (mJzvdStd == null) {
            return;
        }
        // A url equal to the stored one skips a second setUp; the stored value starts as "", so
        // the first non-empty url always goes through.
        if (TextUtils.equals(mUrl, this.mUrl)) {
            return;
        }
        this.mUrl = mUrl;
        mJzvdStd.setUp(mUrl, mTitle, 0);
        // With autoplay on, the start button is clicked programmatically unless the player state
        // is 5, so playback starts through the same path as a user tap.
        if (isAuto) {
            if (mJzvdStd.state != 5) {
                mJzvdStd.startButton.performClick();
            }
        }
    }

    @WXComponentProp(name = "title")
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @WXComponentProp(name = "contentBorderRadius")
    public void setBorderRadius(String contentBorderRadius) {
        if (mJzvdStd == null) {
            return;
        }
        try {
            // A non-integer string such as "8.5" or "8px" makes Integer.valueOf throw; the catch
            // swallows it and boradRadius keeps its previous value.
            boradRadius = Integer.valueOf(contentBorderRadius);
            if (TextUtils.isEmpty(mThumbUrl)) {
                return;
            }
            if (boradRadius <= 0) {
                return;
            }
            // The host view's outline is rounded as well as the bitmap, so the player surface is
            // clipped to the same corners as the poster.
            setClipViewCornerRadius(getHostView(), boradRadius);
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(boradRadius))
                    .placeholder(R.drawable.ic_empty)
                    .error(R.drawable.ic_empty)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(getContext()).asBitmap().load(mThumbUrl).apply(options).into(mJzvdStd.posterImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @WXComponentProp(name = "thumb")
    public void setThumb(String thumb) {
        if (mJzvdStd == null) {
            return;
        }
        this.mThumbUrl = thumb;
        // With no positive radius the poster loads without a transform and the host outline is
        // left as it is.
        if (boradRadius <= 0) {
            RequestOptions mOptions = new RequestOptions().placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(getContext()).asBitmap().load(thumb).apply(mOptions).into(mJzvdStd.posterImageView);
            return;
        }
        setClipViewCornerRadius(getHostView(), boradRadius);
        RequestOptions mOptions = RequestOptions.bitmapTransform(new RoundedCorners(boradRadius)).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(getContext()).asBitmap().load(thumb).apply(mOptions).into(mJzvdStd.posterImageView);

    }

    @WXComponentProp(name = "isAutoPlay")
    public void isAutoPlay(boolean value) {
        isAuto = value;
        //url 已设置时才能自动播放
        if (value && !TextUtils.isEmpty(mUrl) && mJzvdStd != null && mJzvdStd.state != 5) {
            mJzvdStd.startButton.performClick();
        }
    }

    /**
     * Clips a view to a rounded rectangle through an outline provider. Outlines need API 21, so
     * older devices, a null view, or a radius of 0 or less leave the view unchanged.
     */
    public static void setClipViewCornerRadius(View view, int cornerRadius) {
        try {
            if (Build.VERSION.SDK_INT < 21) {
                return;
            }
            if (view == null) {
                return;
            }
            if (cornerRadius <= 0) {
                return;
            }
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Width and height are read each time the outline is queried rather than
                    // captured here, so the rounded rectangle follows later size changes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                            cornerRadius);
                }
            });
            view.setClipToOutline(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // releaseAllVideos is static and releases every Jzvd player, not only this component's.
        Jzvd.releaseAllVideos();
    }
}

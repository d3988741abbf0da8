/*
 * Hosts a swipeable image and video banner as a Weex component inside an inflated
 * ConstraintLayout. Pages come from either a plain URL list ("data") or a JSON payload ("list")
 * that can put a video on the first page. Once a "data" list has been applied, later "list" values
 * are ignored. Each page change updates one of two indicators (a rectangle progress bar or
 * "current/total" text), sends the matching exposure entry from bigDataInfoList, and pauses or
 * resumes video depending on whether page 0 is shown. bannerData, bannerSize and hasVideo are
 * written by the two data setters and read by the click listener. Lifecycle hooks and JS methods
 * forward video control to the WXBannerAdapter, and after onActivityDestroy nulls the banner, the
 * guarded setters and JS methods do nothing.
 */
package com.bravolin.app.pack_age.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import cn.jzvd.Jzvd;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.component.bean.BannerBean;
import com.bravolin.app.pack_age.component.bean.BannerStyleBean;
import com.dalverix.library.bigdata.buriedpoint.bean.weex.base.BaseWeexBean;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.upload.analyze.PageSendAnalyze;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.IFontProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXResourceUtils;
import com.taobao.weex.utils.WXViewUtils;
import com.elbevik.widget.indicator.AccessRectangleIndicator;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host view is the ConstraintLayout inflated in initComponentHostView, and its child views are
 * cached in the fields below so that prop setters can reach them directly.
 */
@Component
public class WXBanner extends WXComponent<ConstraintLayout> {
    private Context mContext;
    /**
     * Set in initComponentHostView and set back to null in onActivityDestroy, so most methods
     * check it for null before use.
     */
    private Banner<BannerBean, WXBannerAdapter> banner;

    /**
     * bannerData and bannerSize are always replaced together by both data setters, and the click
     * listener uses bannerSize as the upper bound for a clicked index.
     */
    private List<BannerBean> bannerData = new ArrayList<>();
    private int bannerSize = 0;
    /**
     * These defaults reach the rectangle indicator through initRectangleIndicator: sliderBgColor
     * as the track and sliderColor as the selected part.
     */
    private String sliderColor = "#000000";
    private String sliderBgColor = "#ebebeb";

    private ConstraintLayout constraintIndicator;
    private AccessRectangleIndicator mAccessRectangleIndicator;
    private LinearLayout llNumberIndicator;
    private TextView mNumberText;
    private TextView mNumberCurrentText;
    /**
     * Remembered so that the data setters can reapply it after a single-item load has hidden the
     * indicator container.
     */
    private boolean hideSlider = false;
    private View view_top_bg;
    private View view_bottom_bg;
    /**
     * Indexed by page position; each entry is handed to reData as JSON on page selection.
     */
    private String[] mExposureList;

    /**
     * Starts true and is cleared when a "list" payload carries a video; only autoScroll sets it
     * again.
     */
    private boolean isAutoPlay = true;
    /**
     * Once true, setData(String) returns immediately, so the "data" prop takes priority over
     * "list".
     */
    private boolean isFromDataMethod = false;
    /**
     * When true, a click on any page opens a video preview instead of firing onClick.
     */
    private boolean hasVideo = false;

    private String pageId = "";

    public WXBanner(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public WXBanner(WXSDKInstance instance, WXVContainer container, BasicComponentData basicComponentData) {
        super(instance, container, basicComponentData);
    }

    @Override
    protected void createViewImpl() {
        super.createViewImpl();
        // Registering these events is what lets notifyAppearStateChange below receive appear and
        // disappear and turn them into video resume and pause.
        addEvent("appear");
        addEvent("disappear");
    }

    @Override
    public void notifyAppearStateChange(String wxEventType, String direction) {
        super.notifyAppearStateChange(wxEventType, direction);
        if (banner != null) {
            WXBannerAdapter adapter = ((WXBannerAdapter) banner.getAdapter());
            if (adapter != null) {
                if (TextUtils.equals(wxEventType, "appear")) {
                    adapter.resumeVideo();
                } else if (TextUtils.equals(wxEventType, "disappear")) {
                    adapter.pauseVideo();
                }
            }
        }
    }

    // 页面曝光
    private void reData(String bigDataInfo) {
        try {
            BaseWeexBean weexBean = BaseWeexBean.jsonMessage(bigDataInfo);
            if (weexBean != null) {
                PageSendAnalyze.getInstance().sendExpEventToWeex(weexBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BuriedPointLogger.d("weex==>异常：" + e.getMessage());
        }
    }

    /**
     * 初始化view
     */
    @Override
    protected ConstraintLayout initComponentHostView(Context context) {
        mContext = context;
        // Inflated without a parent; Weex attaches the returned layout as the host view.
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.item_wx_banner, null);
        banner = layout.findViewById(R.id.banner);
        mAccessRectangleIndicator = layout.findViewById(R.id.recycler);
        view_top_bg = layout.findViewById(R.id.view_top_bg);
        view_bottom_bg = layout.findViewById(R.id.view_bottom_bg);
        constraintIndicator = layout.findViewById(R.id.constraint_indicator);

        llNumberIndicator = layout.findViewById(R.id.ll_number_indicator);
        mNumberCurrentText = llNumberIndicator.findViewById(R.id.tv_num_indicator_current);
        mNumberText = llNumberIndicator.findViewById(R.id.tv_num_indicator_count);

        // Removes the banner library's own indicator so that only the custom rectangle and number
        // indicators are shown.
        banner.removeIndicator();
        // Starts with an empty adapter so that later setters and lifecycle hooks can always cast
        // getAdapter() to WXBannerAdapter before any data arrives.
        banner.setAdapter(new WXBannerAdapter(Collections.emptyList()));
        ((WXBannerAdapter) banner.getAdapter()).setVideoUniqueId(CommParamManager.getInstance().getUniqueId());

        // Applies the default slider colors now; the color setters call it again when their props
        // change.
        initRectangleIndicator();
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mAccessRectangleIndicator.getVisibility() == View.VISIBLE) {
                    mAccessRectangleIndicator.setCurrentSelectIndex(position);
                } else if (llNumberIndicator.getVisibility() == View.VISIBLE) {
                    mNumberCurrentText.setText(String.valueOf(position + 1));
                }

                // Skips exposure when the list is missing or shorter than the page count; with 3
                // entries, position 3 sends nothing.
                if (mExposureList != null && position >= 0 && position <= mExposureList.length - 1) {
                    reData(mExposureList[position]);
                }

                // 离开首页时暂停视频，回到首页时继续播放
                WXBannerAdapter adapter = ((WXBannerAdapter) banner.getAdapter());
                if (adapter != null) {
                    // A video can only sit on item 0 (setData(String) attaches videoUrl there), so
                    // leaving page 0 pauses it and coming back resumes it.
                    if (position != 0) {
                        adapter.pauseVideo();
                    } else {
                        adapter.resumeVideo();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Click handling depends on hasVideo: with a video loaded, any page opens previewVideo;
        // otherwise an onClick event with index, url and isVideo=false is fired to JS. Any
        // exception thrown here is caught and printed.
        banner.setOnBannerListener((data, position) -> {
            try {
                if (bannerData != null && !bannerData.isEmpty() && hasVideo) {
                    ((WXBannerAdapter) banner.getAdapter()).previewVideo(getContext(), position);
                } else {
                    // Out-of-range indexes are dropped silently; with bannerSize 4, position 4
                    // returns before bannerData.get is reached.
                    if (position >= bannerSize || position < 0) return;
                    Map<String, Object> bannerClick = new HashMap<>();
                    bannerClick.put("index", position);
                    bannerClick.put("url", bannerData.get(position).fileUrl);
                    bannerClick.put("isVideo", false);
                    fireEvent("onClick", bannerClick);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // isAutoPlay still holds its initial true at this point. The 1500 ms loop time holds until
        // the interval prop replaces it.
        banner.isAutoLoop(isAutoPlay);
        banner.setLoopTime(1500);
        return layout;
    }

    /**
     * Skipped while the indicator is GONE, so colors set during that time are not applied until a
     * later color setter runs while it is visible.
     */
    private void initRectangleIndicator() {
        if (mAccessRectangleIndicator == null || mAccessRectangleIndicator.getVisibility() == View.GONE) {
            return;
        }
        mAccessRectangleIndicator.setSliderColor(WXResourceUtils.getColor(sliderBgColor), WXResourceUtils.getColor(sliderColor));
    }


    /**
     * 请求数据赋值
     */
    @WXComponentProp(name = "data")
    public void setData(List<String> data) {
        if (data == null || data.isEmpty()) return;
        if (banner == null) return;
        hasVideo = false;
        isFromDataMethod = true;
        List<BannerBean> bannerList = new ArrayList<>();
        for (String url : data) {
            bannerList.add(new BannerBean(url));
        }
        bannerData = bannerList;
        bannerSize = bannerList.size();
        banner.isAutoLoop(isAutoPlay);
        banner.setDatas(bannerData);

        // Sets the total part of the number label; for 5 URLs it becomes "/5", and onPageSelected
        // fills in the current part.
        StringBuilder numberText = new StringBuilder("/").append(bannerSize);
        mNumberText.setText(numberText);

        if (mAccessRectangleIndicator != null && mAccessRectangleIndicator.getVisibility() == View.VISIBLE) {
            mAccessRectangleIndicator.setCount(bannerSize);
        }

        // A single page hides the whole indicator container whatever hideSlider says. Otherwise
        // the stored hideSlider is reapplied, which shows the container again after an earlier
        // single-page load hid it.
        if (bannerSize == 1) {
            constraintIndicator.setVisibility(View.GONE);
        } else {
            setHideSlider(hideSlider);
        }
    }

    @WXComponentProp(name = "pageId")
    public void setPageId(String pageId) {
        this.pageId = pageId;
        if (banner != null && banner.getAdapter() != null) {
            ((WXBannerAdapter) banner.getAdapter()).setPageId(pageId);
        }
    }

    @WXComponentProp(name = "bigDataInfoList")
    public void setBigDataInfoList(String[] list) {
        mExposureList = list;
    }

    /**
     * 请求数据赋值
     */
    @WXComponentProp(name = "list")
    public void setData(String jsonData) {
        if (jsonData == null || jsonData.isEmpty()) return;
        if (isFromDataMethod) return;
        if (banner == null) return;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String videoUrl = jsonObject.optString("videoUrl", "");
            String dataJson = jsonObject.optString("data", "");
            List<BannerBean> bannerList = new Gson().fromJson(dataJson, new TypeToken<List<BannerBean>>() {
            }.getType());
            // Gson yields null for an empty "data" string, so a missing "data" value ends here
            // without changes.
            if (bannerList == null) return;
            // The video goes on the first item, and looping is switched off and stopped. An empty
            // array combined with a videoUrl throws at get(0) before any field changes, and the
            // catch keeps the old pages.
            if (!TextUtils.isEmpty(videoUrl)) {
                bannerList.get(0).videoUrl = videoUrl;
                isAutoPlay = false;
                banner.isAutoLoop(false);
                banner.stop();
                hasVideo = true;
            } else {
                // With no video, looping follows isAutoPlay, which stays false if an earlier
                // payload had a video.
                banner.isAutoLoop(isAutoPlay);
                hasVideo = false;
            }
            bannerData = bannerList;
            bannerSize = bannerList.size();
            banner.setDatas(bannerList);
            StringBuilder numberText = new StringBuilder("/").append(bannerList.size());
            mNumberText.setText(numberText);

            if (mAccessRectangleIndicator != null && mAccessRectangleIndicator.getVisibility() == View.VISIBLE) {
                mAccessRectangleIndicator.setCount(bannerSize);
            }

            // Same single-page rule as setData(List): one item hides the indicator container, and
            // more items reapply hideSlider.
            if (bannerList.size() == 1) {
                constraintIndicator.setVisibility(View.GONE);
            } else {
                setHideSlider(hideSlider);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 小圆点颜色
     */
    @WXComponentProp(name = "sliderColor")
    public void setSliderColor(String color) {
        this.sliderColor = color;
        initRectangleIndicator();
    }

    /**
     * 小圆点背景色
     */
    @WXComponentProp(name = "sliderBgColor")
    public void setSliderBgColor(String color) {
        this.sliderBgColor = color;
        initRectangleIndicator();
    }

    /**
     * 是否自动轮播
     */
    @WXComponentProp(name = "autoScroll")
    public void setAutoScroll(boolean scroll) {
        if (banner == null) return;
        this.isAutoPlay = scroll;
        banner.isAutoLoop(scroll);
    }

    /**
     * 指示器宽度
     *
     * @param width 宽度
     */
    @WXComponentProp(name = "sliderWidth")
    public void setSliderWidth(int width) {
        if (mAccessRectangleIndicator == null) return;
        if (mAccessRectangleIndicator.getVisibility() == View.GONE) return;
        ViewGroup.LayoutParams params = mAccessRectangleIndicator.getLayoutParams();
        if (params.width == width) return;
        params.width = (int) WXViewUtils.getRealPxByWidth(width, getViewPortWidth());
        mAccessRectangleIndicator.setLayoutParams(params);
    }

    /**
     * 指示器高度
     *
     * @param height 高度
     */
    @WXComponentProp(name = "sliderHeight")
    public void setSliderHeight(int height) {
        if (mAccessRectangleIndicator == null) return;
        if (mAccessRectangleIndicator.getVisibility() == View.GONE) return;
        ViewGroup.LayoutParams params = mAccessRectangleIndicator.getLayoutParams();
        if (params.height == height) return;
        params.height = (int) WXViewUtils.getRealPxByWidth(height, getViewPortWidth());
        mAccessRectangleIndicator.setLayoutParams(params);
    }

    /**
     * 隐藏指示器
     *
     * @param hidden true 隐藏
     */
    @WXComponentProp(name = "hideSlider")
    public void setHideSlider(boolean hidden) {
        if (constraintIndicator == null) return;
        this.hideSlider = hidden;
        constraintIndicator.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * 上端渐变色配置 (从出现到消失)
     *
     * @param color 渐变色列表
     */
    @WXComponentProp(name = "topColor")
    public void setTopColor(List<String> color) {
        if (color == null || color.isEmpty()) return;
        int[] colors = new int[color.size()];
        int index = 0;
        for (String c : color) {
            try {
                colors[index] = WXResourceUtils.getColor(c);
                index++;
            } catch (Exception e) {
                return;
            }
        }
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        view_top_bg.setBackground(gd);
    }

    /**
     * 底端渐变色配置 (从出现到消失)
     *
     * @param color 渐变色列表
     */
    @WXComponentProp(name = "bottomColor")
    public void setBottomColor(List<String> color) {
        if (color == null || color.isEmpty()) return;
        int[] colors = new int[color.size()];
        int index = 0;
        for (String c : color) {
            try {
                colors[index] = WXResourceUtils.getColor(c);
                index++;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        view_bottom_bg.setBackground(gd);
    }

    /**
     * 滚动间隔
     */
    @WXComponentProp(name = "interval")
    public void setInterval(int interval) {
        if (banner != null) {
            banner.setLoopTime(interval);
        }
    }

    /**
     * 指示器样式设置
     */
    @WXComponentProp(name = "indicatorStyle")
    public void setIndicatorStyle(String styleJson) {
        if (banner == null) return;
        try {
            BannerStyleBean indicatorBean = new Gson().fromJson(styleJson, BannerStyleBean.class);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintIndicator);
            if (TextUtils.equals(indicatorBean.type, "progress")) {
                constraintSet.setVisibility(mAccessRectangleIndicator.getId(), View.VISIBLE);
                constraintSet.setVisibility(llNumberIndicator.getId(), View.GONE);
            } else if (TextUtils.equals(indicatorBean.type, "number")) {
                constraintSet.setVisibility(llNumberIndicator.getId(), View.VISIBLE);
                constraintSet.setVisibility(mAccessRectangleIndicator.getId(), View.GONE);

                // 位置设置
                if (TextUtils.isEmpty(indicatorBean.position)) {
                    indicatorBean.position = "center";
                }
                // Both horizontal anchors are cleared first so that switching from left to right
                // does not keep the old anchor. "center" connects both sides, and an unknown
                // position leaves no horizontal anchor at all.
                constraintSet.clear(llNumberIndicator.getId(), ConstraintSet.RIGHT);
                constraintSet.clear(llNumberIndicator.getId(), ConstraintSet.LEFT);
                switch (indicatorBean.position) {
                    case "left":
                        constraintSet.connect(llNumberIndicator.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                        break;
                    case "right":
                        constraintSet.connect(llNumberIndicator.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                        break;
                    case "center":
                        constraintSet.connect(llNumberIndicator.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                        constraintSet.connect(llNumberIndicator.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                        break;
                }

                // Colors, fonts and text sizes are set on the views directly and stick even if a
                // later step throws. Constraint changes only take effect at applyTo.
                if (!TextUtils.isEmpty(indicatorBean.background)) {
                    llNumberIndicator.setBackgroundColor(WXResourceUtils.getColor(indicatorBean.background));
                }
                if (!TextUtils.isEmpty(indicatorBean.color)) {
                    mNumberText.setTextColor(WXResourceUtils.getColor(indicatorBean.color));
                }
                if (!TextUtils.isEmpty(indicatorBean.selectColor)) {
                    mNumberCurrentText.setTextColor(WXResourceUtils.getColor(indicatorBean.selectColor));
                }
                // The font provider is looked up through the router; only "light" and "regular"
                // change the typeface.
                if (!TextUtils.isEmpty(indicatorBean.font)) {
                    if (TextUtils.equals("light", indicatorBean.font)) {
                        ProviderRouterHelper.getInstance().findRouterServer(IFontProvider.class).setLightText(mNumberText);
                        ProviderRouterHelper.getInstance().findRouterServer(IFontProvider.class).setLightText(mNumberCurrentText);
                    } else if (TextUtils.equals("regular", indicatorBean.font)) {
                        ProviderRouterHelper.getInstance().findRouterServer(IFontProvider.class).setRegularText(mNumberText);
                        ProviderRouterHelper.getInstance().findRouterServer(IFontProvider.class).setRegularText(mNumberCurrentText);
                    }
                }
                if (!TextUtils.isEmpty(indicatorBean.fontSize)) {
                    // Values such as "24px" become 24 and are then scaled to device pixels by
                    // viewport width. A non-numeric value throws, and the catch skips applyTo, so
                    // this call's visibility and position changes are lost.
                    indicatorBean.fontSize = indicatorBean.fontSize.replaceAll("px", "");
                    int fontSize = (int) WXViewUtils.getRealPxByWidth(Float.parseFloat(indicatorBean.fontSize), getViewPortWidth());
                    mNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                    mNumberCurrentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                }

                // Margins use the same "px" stripping and viewport scaling as fontSize.
                if (!TextUtils.isEmpty(indicatorBean.marginRight)) {
                    indicatorBean.marginRight = indicatorBean.marginRight.replaceAll("px", "");
                    int margin = (int) WXViewUtils.getRealPxByWidth(Float.parseFloat(indicatorBean.marginRight), getViewPortWidth());
                    constraintSet.setMargin(llNumberIndicator.getId(), ConstraintSet.RIGHT, margin);
                }
                if (!TextUtils.isEmpty(indicatorBean.marginLeft)) {
                    indicatorBean.marginLeft = indicatorBean.marginLeft.replaceAll("px", "");
                    int margin = (int) WXViewUtils.getRealPxByWidth(Float.parseFloat(indicatorBean.marginLeft), getViewPortWidth());
                    constraintSet.setMargin(llNumberIndicator.getId(), ConstraintSet.LEFT, margin);
                }
                if (!TextUtils.isEmpty(indicatorBean.marginBottom)) {
                    indicatorBean.marginBottom = indicatorBean.marginBottom.replaceAll("px", "");
                    int margin = (int) WXViewUtils.getRealPxByWidth(Float.parseFloat(indicatorBean.marginBottom), getViewPortWidth());
                    constraintSet.setMargin(llNumberIndicator.getId(), ConstraintSet.BOTTOM, margin);
                }
            }
            // Commits visibility, anchors and margins to the container in a single step.
            constraintSet.applyTo(constraintIndicator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @WXComponentProp(name = "bottomEdge")
    public void setBottomEdge(int edge) {
        if (mAccessRectangleIndicator == null) return;
        if (mAccessRectangleIndicator.getVisibility() == View.GONE) return;
        try {
            int bottomEdge = (int) WXViewUtils.getRealPxByWidth(edge, getViewPortWidth());
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintIndicator);//获取或创建新的约束关联到这个ConstraintSet
            constraintSet.setMargin(mAccessRectangleIndicator.getId(), ConstraintSet.BOTTOM, bottomEdge);
            constraintSet.applyTo(constraintIndicator); //提交ConstraintSet到本例关联的ConstraintLayout
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 阴影颜色
     */
    @WXComponentProp(name = "shadow")
    public void setShadow(String color) {
        try {
            int c = WXResourceUtils.getColor(color);
            // A parse result of Integer.MAX_VALUE ends the call without touching the adapter.
            if (c == Integer.MAX_VALUE) return;
            if (banner == null) return;
            ((WXBannerAdapter) banner.getAdapter()).shadowColor = c;
            // Redraws only when pages are loaded; otherwise the value just stays on the adapter.
            if (bannerData == null || bannerData.isEmpty()) return;
            ((WXBannerAdapter) banner.getAdapter()).notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 角标设置
     */
    @WXComponentProp(name = "badge")
    public void setBadge(Map<String, String> map) {
        // Reads the "image", "width" and "height" keys. A missing image, or a null map, does
        // nothing.
        if (map == null) return;
        try {
            String img = map.get("image");
            // A missing or non-numeric width throws into the catch before anything is stored; a
            // bad height throws after badgeWidth has already been set.
            if (TextUtils.isEmpty(img)) return;
            if (banner == null) return;
            ((WXBannerAdapter) banner.getAdapter()).badgeWidth = (int) WXViewUtils.getRealPxByWidth(Float.parseFloat(Objects.requireNonNull(map.get("width"))), getViewPortWidth());
            ((WXBannerAdapter) banner.getAdapter()).badgeHeight = (int) WXViewUtils.getRealPxByWidth(Float.parseFloat(Objects.requireNonNull(map.get("height"))), getViewPortWidth());
            ((WXBannerAdapter) banner.getAdapter()).badgeImage = img;
            if (bannerData == null || bannerData.isEmpty()) return;
            ((WXBannerAdapter) banner.getAdapter()).notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if (banner == null) return;
        WXBannerAdapter adapter = ((WXBannerAdapter) banner.getAdapter());
        if (adapter != null) {
            adapter.onActivityResume();
        }

        banner.start();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Releases every Jzvd player, not only this banner's. The adapter is destroyed while the
        // banner reference is still available, and nulling it afterwards makes the guarded setters
        // and JS methods return early.
        Jzvd.releaseAllVideos();
        if (banner != null) {
            banner.destroy();
            if (banner.getAdapter() != null) {
                ((WXBannerAdapter) banner.getAdapter()).destroy();
            }
            banner = null;
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        try {
            if (banner != null) {
                WXBannerAdapter adapter = ((WXBannerAdapter) banner.getAdapter());
                if (adapter != null && !adapter.isPreView) {
                    adapter.pauseVideo();
                    Jzvd.releaseAllVideos();
                }
                banner.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
    }

    @JSMethod
    public void videoPlay() {
        if (banner == null) return;
        WXBannerAdapter adapter = ((WXBannerAdapter) banner.getAdapter());
        if (adapter != null) {
            adapter.setAutoPause(true);
            adapter.resumeVideo();
        }
    }

    @JSMethod
    public void videoPause() {
        if (banner == null) return;
        WXBannerAdapter adapter = ((WXBannerAdapter) banner.getAdapter());
        if (adapter != null) {
            adapter.pauseVideo();
        }
    }

    @JSMethod
    public void videoReplay() {
        Jzvd.releaseAllVideos();
        if (banner == null) return;
        WXBannerAdapter adapter = ((WXBannerAdapter) banner.getAdapter());
        if (adapter != null) {
            adapter.setCurrentJzvd();
        }
    }
}

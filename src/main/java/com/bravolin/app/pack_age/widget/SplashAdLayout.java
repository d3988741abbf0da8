/*
 * Splash-screen ad overlay inflated from XML: after inflation it binds an image button and a skip
 * button, and a click on either records an analytics event before running the caller's listener.
 * The bean must be set through setNewSplashAdBean before loadJumpView or clicks do anything.
 * loadJumpView sizes the image button in proportion to screen height, loads its image and records
 * an exposure event. Without a jump listener, a click on the image button sends the bean's jump
 * URL through the router.
 */
package com.bravolin.app.pack_age.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.splash.ResourcesContentBean;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.ExposureEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.webimage.view.WebImageView;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class SplashAdLayout extends ConstraintLayout implements View.OnClickListener {

    private WebImageView mADJumpView;

    private Button mSkipView;

    private View.OnClickListener onSkipClick;


    private View.OnClickListener onJumpClick;

    private ResourcesContentBean mNewResourcesContentBean;




    public SplashAdLayout(@NonNull Context context) {
        this(context,null);
    }

    /**
     * Child views are looked up in onFinishInflate, so the layout must come from XML holding
     * img_btn and btn_skip; built in code, both fields stay null.
     */
    public SplashAdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public void setOnSkipClick(OnClickListener onSkipClick) {
        this.onSkipClick = onSkipClick;
    }

    public void setOnJumpClick(OnClickListener onJumpClick) {
        this.onJumpClick = onJumpClick;
    }

    public void setNewSplashAdBean(ResourcesContentBean newResourcesContentBean) {
        mNewResourcesContentBean = newResourcesContentBean;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public void loadJumpView() {
        if (mNewResourcesContentBean == null) return;
        LayoutParams layoutParams = (LayoutParams) mADJumpView.getLayoutParams();
        // Maps the ad picture's height onto the app screen height; e.g. a 1920-high picture on a
        // 2400-high screen gives 1.25, so a 200x80 button becomes 250x100 pixels.
        float rel = 1.0f*ScreenUtils.getAppScreenHeight() / mNewResourcesContentBean.pictureData.height;
        layoutParams.width = (int) (mNewResourcesContentBean.mImgButtonData.width*rel);
        layoutParams.height = (int) (mNewResourcesContentBean.mImgButtonData.height*rel);
        mADJumpView.setLayoutParams(layoutParams);
        mADJumpView.load(mNewResourcesContentBean.getImgButtonUrl(),-1,-1);
        expPoint(mNewResourcesContentBean.name,mNewResourcesContentBean.getJumpUrl());
    }

    private void initView() {
        mADJumpView = findViewById(R.id.img_btn);
        mSkipView = findViewById(R.id.btn_skip);
        mADJumpView.setOnClickListener(this);
        mSkipView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Clicks are ignored until a bean is set and it asks for the ad to show, so neither event
        // nor listener fires before that.
        if(mNewResourcesContentBean == null || !mNewResourcesContentBean.isNeedShowAd())return;
        if(v.getId() == R.id.btn_skip){
            appendPoint(EventEnum.DC_VTN_000053,mNewResourcesContentBean.name,mNewResourcesContentBean.getJumpUrl());
            if(onSkipClick != null){
                onSkipClick.onClick(v);
            }
        }else{
            appendPoint(EventEnum.DC_VTN_000054,mNewResourcesContentBean.name,mNewResourcesContentBean.getJumpUrl());
            if(onJumpClick != null){
                onJumpClick.onClick(v);
            }else{
                if(!TextUtils.isEmpty(mNewResourcesContentBean.getJumpUrl())){
                    CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(getContext(),mNewResourcesContentBean.getJumpUrl());
                }
            }
        }
    }

    /**
     * Both helpers send the same name and jump_url map under the open-screen page, differing only
     * in click event code versus exposure code.
     */
    private void appendPoint(EventEnum eventEnum,String name, String jump_url) {
        Map<String, String> map = new HashMap<>();
        map.put("name",name);
        map.put("jump_url",jump_url);
        BuriedPointAgent.onEvent(eventEnum, PageEnum.OPEN_SCREEN, map);

    }

    private void expPoint(String name, String jump_url) {
        Map<String, String> map = new HashMap<>();
        map.put("name",name);
        map.put("jump_url",jump_url);
        BuriedPointAgent.onExposure(ExposureEnum.DC_VTN_000054, PageEnum.OPEN_SCREEN, map);

    }
}

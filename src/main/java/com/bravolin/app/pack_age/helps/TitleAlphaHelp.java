/*
 * Fades a title bar in the fixed color (174, 23, 42) and white title text in as an
 * ObservableScrollView scrolls past a container view. initListeners waits for the container's
 * first global layout, stores its height and only then registers this object as the scroll
 * listener. Each scroll offset is scaled against that height to a background alpha from 0 to 255.
 */
package com.bravolin.app.pack_age.helps;

import android.graphics.Color;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolin.app.pack_age.views.ObservableScrollView;

public class TitleAlphaHelp implements ObservableScrollView.ScrollViewListener {

    /***********************************
     * 成员变量定义
     **********************************/
    private final RelativeLayout mTitleLayout;
    private RelativeLayout mTitlePicImg;
    private final ObservableScrollView scrollView;
    /**
     * Zero until the layout callback fills it in; the listener is not registered before then.
     */
    private int imageHeight;
    private TextView mTitle;


    /***********************************
     * 构造方法
     **********************************/
    public TitleAlphaHelp(RelativeLayout titleLayout, RelativeLayout titleContainer, ObservableScrollView scrollView, TextView tv_title) {
        mTitleLayout = titleLayout;
        mTitlePicImg = titleContainer;
        this.scrollView = scrollView;
        mTitle=tv_title;
    }

    /***********************************
     * 成员方法定义
     **********************************/


    /**
     * 初始化Listener
     */
    public void initListeners() {
        /**
         * 监听标题图片控件布局完成事件  可以在这事件里获取控件宽高。
         */
        ViewTreeObserver vto = mTitlePicImg.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run only once, so later relayouts neither
                // change the height nor register the listener again.
                mTitlePicImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = mTitlePicImg.getHeight();
                scrollView.setScrollViewListener(TitleAlphaHelp.this);
            }
        });
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // 上滑色值改变
        if (y <= 0) {
            mTitleLayout.setBackgroundColor(Color.argb(0, 174, 23, 42));
            mTitle.setTextColor(Color.argb(0, 174, 23, 42));
            mTitle.setAlpha(0f);
        } else if (y > 0 && y <= imageHeight) {
            // For example, imageHeight 200 and y 50 give scale 0.25 and alpha 63.75, truncated to
            // 63 when cast to int.
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            mTitleLayout.setBackgroundColor(Color.argb((int) alpha, 174, 23, 42));
            mTitle.setTextColor(Color.argb((int) alpha, 255, 255, 255));
            // View alpha is held at 0 here, so the title stays hidden until y passes imageHeight.
            mTitle.setAlpha(0);
        } else {
            // Once scrolled beyond the container the bar and text use full opacity.
            mTitleLayout.setBackgroundColor(Color.argb(255, 174, 23, 42));
            mTitle.setTextColor(Color.argb(255, 255, 255, 255));
            mTitle.setAlpha(1);
        }
    }

}

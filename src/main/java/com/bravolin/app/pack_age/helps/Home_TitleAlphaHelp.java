/*
 * Fades a black title bar and white title text in as an ObservableScrollView scrolls past a
 * container view. initListeners waits for the container's first global layout, records its height
 * and only then registers this object as the scroll listener, so scroll events are not handled
 * before the height is known. Each scroll maps the offset to a background alpha between 0 and 255.
 */
package com.bravolin.app.pack_age.helps;

import android.graphics.Color;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolin.app.pack_age.views.ObservableScrollView;

public class Home_TitleAlphaHelp implements ObservableScrollView.ScrollViewListener {

    /***********************************
     * 成员变量定义
     **********************************/
    private final RelativeLayout mTitleLayout;
    private LinearLayout mTitlePicImg;
    private final ObservableScrollView scrollView;
    /**
     * Stays 0 until the first layout pass reports the container's height.
     */
    private int imageHeight;
    private TextView mTitle;


    /***********************************
     * 构造方法
     **********************************/
    public  Home_TitleAlphaHelp(RelativeLayout titleLayout, LinearLayout homeAdContainer, ObservableScrollView scrollView, TextView tv_title) {
        mTitleLayout = titleLayout;
        mTitlePicImg = homeAdContainer;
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
                // Removed at once so the height is read and the listener registered only on the
                // first layout pass, not on every relayout.
                mTitlePicImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = mTitlePicImg.getHeight();
                scrollView.setScrollViewListener(Home_TitleAlphaHelp.this);
            }
        });
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // 上滑色值改变
        if (y <= 0) {
            mTitleLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
            mTitle.setTextColor(Color.argb(0, 0, 0, 0));
            mTitle.setAlpha(0f);
        } else if (y > 0 && y <= imageHeight) {
            // For example, with imageHeight 400 and y 100, scale is 0.25 and alpha 63.75, which
            // the int cast below truncates to 63.
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            mTitleLayout.setBackgroundColor(Color.argb((int) alpha, 0, 0, 0));
            mTitle.setTextColor(Color.argb((int) alpha, 255, 255, 255));
            // The view alpha stays 0 across this range, so the title text is not shown while its
            // color fades in; it appears only past imageHeight.
            mTitle.setAlpha(0);
        } else {
            // Beyond the container's height both background and text are fully opaque.
            mTitleLayout.setBackgroundColor(Color.argb(255, 0, 0, 0));
            mTitle.setTextColor(Color.argb(255, 255, 255, 255));
            mTitle.setAlpha(1);
        }
    }

}

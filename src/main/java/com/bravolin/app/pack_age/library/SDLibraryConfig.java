/*
 * Holds defaults that can be changed: white text, a light-grey pressed colour, and a 48dp height.
 * Each instance starts from these values, and SDLibrary hands out one shared instance.
 */
package com.bravolin.app.pack_age.library;

import android.graphics.Color;

import com.bravolin.app.pack_age.utils.SDViewUtil;

/**
 * The look the legacy title bars share: colour, pressed colour, height.
 */
public class SDLibraryConfig {
    private int mTitleColor = Color.WHITE;
    private int mTitleColorPressed = Color.parseColor("#E5E5E5");
    /**
     * The height is turned into pixels once, when the object is built. The getter therefore
     * returns pixels, and setmTitleHeight must be given pixels to match.
     */
    private int mTitleHeight = SDViewUtil.dp2px(48);

    public int getmTitleColor() {
        return mTitleColor;
    }

    public void setmTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    public int getmTitleColorPressed() {
        return mTitleColorPressed;
    }

    public void setmTitleColorPressed(int titleColorPressed) {
        mTitleColorPressed = titleColorPressed;
    }

    public int getmTitleHeight() {
        return mTitleHeight;
    }

    public void setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
    }
}

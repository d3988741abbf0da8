/*
 * Shows a popup holding one copy button. Tapping it calls the SDCopyListener set through
 * setmListener with the tapped view, then closes the popup if it is showing. The content view is
 * built in init under the application context that SDLibrary supplies, and wrapperPopupWindow sets
 * its background, size, focus and animation.
 */
package com.bravolin.app.pack_age.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.library.SDLibrary;
import com.bravolin.app.pack_age.utils.SDViewUtil;

/**
 * 功能：复制
 *
 */
public class SDCopyPopWindow extends PopupWindow implements View.OnClickListener {

    private ImageButton pop_copy;

    private Activity mActivity;

    /**
     * Every constructor goes through this one, so the button and its click handler exist before
     * any listener is set.
     */
    public SDCopyPopWindow() {
        super(SDLibrary.getInstance().getApplication());

        init();
    }

    public SDCopyPopWindow(Activity activity) {
        this();

        this.mActivity = activity;
    }

    private void init()
    {
        View view = SDViewUtil.inflate(R.layout.abm_layout_copy, null);

        this.setContentView(view);

        pop_copy = (ImageButton) getContentView().findViewById(R.id.pop_copy);

        pop_copy.setOnClickListener(this);

        wrapperPopupWindow(this, true, R.style.anim_in_out);

    }

    /**
     * 复写PopupWindow，绑定popupWindow的一些特性
     *
     * @param pop
     */
    public void wrapperPopupWindow(PopupWindow pop, boolean focus, int styleId) {
        if (pop != null) {
            ColorDrawable dw = new ColorDrawable(0x00000000);
            pop.setBackgroundDrawable(dw);
            // The popup spans the full width and wraps its height; the colour drawable above is
            // fully transparent.
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setFocusable(focus);
            pop.setOutsideTouchable(true);
            pop.setAnimationStyle(styleId);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == pop_copy) {
            copyTxt(v);
        }
    }

    private void copyTxt(View view) {
        // The listener runs before the popup is dismissed; with no listener set, a tap only
        // dismisses it.
        if (mListener != null) {
            mListener.clickCopy(view);
        }

        if (this != null && this.isShowing()) {
            this.dismiss();
        }
    }

    public void setmListener(SDCopyListener listener) {
        mListener = listener;
    }


    /**
     * Moves the copy button horizontally by setting its left margin to the given value.
     */
    public void setGravity(int left){
        SDViewUtil.setViewMarginLeft(pop_copy, left);
    }

    private SDCopyListener mListener;

    public interface SDCopyListener {
        public void clickCopy(View view);
    }

}

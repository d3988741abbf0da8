package com.bravolin.app.pack_age.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bravolin.app.pack_age.app.ZXApplication;

/**
 * Base of the legacy pop-ups. setContentView(layoutId) inflates the layout and then lets
 * wrapperPopupWindow set the window up (by default full width, as tall as its content, transparent,
 * focusable, closed by an outside touch). setBackgroundParams dims the activity behind it.
 */
public class SDPWindowBase extends PopupWindow {

    public SDPWindowBase() {
        super(ZXApplication.getInstance());
    }

    public void setContentView(int layoutId) {
        setContentView(LayoutInflater.from(ZXApplication.getInstance()).inflate(layoutId, null));
        wrapperPopupWindow(this);
    }

    public void wrapperPopupWindow(PopupWindow pop) {
        if (pop != null) {
            pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
        }
    }

    /** Dims (alpha below 1) or restores (1) the activity's window. */
    public void setBackgroundParams(Activity activity, float alpha) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha < 1f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }
}

// Stand-in for XPopup (com.lxj.xpopup.core.BasePopupView): a popup shown as an overlay over the
// activity's content view; its layout (getImplLayoutId) is inflated and onCreate runs on the first show.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    private boolean created;
    private boolean showing;
    private boolean dismissOnTouchOutside = true;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    public void applyOptions(boolean hasShadowBg, boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        setBackgroundColor(hasShadowBg ? Color.parseColor("#7F000000") : Color.TRANSPARENT);
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        ViewGroup content = findContent();
        if (content == null) {
            return this;
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                LayoutParams lp = new LayoutParams(impl.getLayoutParams() == null ? LayoutParams.MATCH_PARENT : impl.getLayoutParams().width,
                        LayoutParams.WRAP_CONTENT, gravity());
                addView(impl, lp);
            }
            // In this stub a tap anywhere on the popup that no child consumes, inside its own
            // layout too, reaches this listener and can dismiss it; XPopup dismisses only on
            // touches outside the popup's content.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissOnTouchOutside) {
                        dismiss();
                    }
                }
            });
            onCreate();
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        return this;
    }

    protected int gravity() {
        return android.view.Gravity.CENTER;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    private ViewGroup findContent() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return ((Activity) context).findViewById(android.R.id.content);
        }
        return null;
    }
}

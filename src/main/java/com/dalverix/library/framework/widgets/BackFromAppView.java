package com.dalverix.library.framework.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalverix.library.framework.router.IBackFromAppBtnEvent;

/**
 * "Back to <source app>" button shown on pages opened from another app: records its exposure, and on
 * a click records it and sends the task back so the source app comes to the front.
 */
public class BackFromAppView extends AppCompatTextView implements View.OnClickListener {
    private String mFromAppTag;

    public BackFromAppView(Context context) {
        this(context, null);
    }

    public BackFromAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
        setOnClickListener(this);
    }

    public void setFromAppTag(String fromAppTag) {
        mFromAppTag = fromAppTag;
        if (fromAppTag == null || fromAppTag.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setText("< " + fromAppTag);
        setVisibility(VISIBLE);
        IBackFromAppBtnEvent event = ARouter.getInstance().navigation(IBackFromAppBtnEvent.class);
        if (event != null) {
            event.recordExpEvent();
        }
    }

    public String getFromAppTag() {
        return mFromAppTag;
    }

    @Override
    public void onClick(View v) {
        IBackFromAppBtnEvent event = ARouter.getInstance().navigation(IBackFromAppBtnEvent.class);
        if (event != null) {
            event.recordClkEvent();
        }
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).moveTaskToBack(true);
        }
    }
}

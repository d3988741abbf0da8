/*
 * Abstract base for a bottom share panel. Every constructor funnels into the three-argument one,
 * which inflates the subclass layout into this FrameLayout and then lets the subclass find its
 * views. After that, callers push content with setShareBottomData and receive icon taps through
 * OnIconClickListener.
 */
package com.dalverix.library.sharewidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalverix.library.sharewidget.bean.ShareBottomBean;

public abstract class BaseShareBottomView extends FrameLayout implements View.OnClickListener {
    protected Context mContext;
    protected OnIconClickListener mOnIconClickListener;


    public BaseShareBottomView(@NonNull Context context) {
        this(context, null);
    }


    public BaseShareBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BaseShareBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // getLayoutId and initView run inside this superclass constructor, before the subclass's
        // own field initializers. Subclasses therefore cannot rely on their initialized fields
        // there. Inflating first lets initView find the inflated children.
        inflate(mContext, getLayoutId(), this);
        initView();
    }


    protected abstract int getLayoutId();

    protected abstract void initView();

    public abstract void setShareBottomData(ShareBottomBean bottomBean);


    /**
     * Does nothing here; a subclass that registers itself as a click listener must override this
     * to react.
     */
    @Override
    public void onClick(View v) {
    }


    public static interface OnIconClickListener {
        public void onClickCancel();

        public void onClick(int index);
    }

    public OnIconClickListener getOnIconClickListener() {
        return mOnIconClickListener;
    }

    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        mOnIconClickListener = onIconClickListener;
    }

}

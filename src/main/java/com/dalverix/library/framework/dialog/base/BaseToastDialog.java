/*
 * Abstract toast-style dialog configured through a nested Builder that holds the context, icon
 * resource, message, display duration and window style. The constructor takes the Builder's
 * context and style, inflates the subclass layout into mRootView, then calls init and initViews.
 * It also makes the context the owner activity when that context is an Activity.
 */
package com.dalverix.library.framework.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dalverix.library.framework.R;

public abstract class BaseToastDialog extends Dialog {
    public static final long SHORT_DURATION = 1500L;
    public static final long LONG_DURATION = 4000L;

    protected Builder mBuilder;
    protected View mRootView;

    public BaseToastDialog(Builder builder) {
        super(builder.getContext(), builder.getStyle());
        this.mBuilder = builder;
        // init and initViews run inside this constructor, before any subclass field initializers
        // or constructor body execute, so those hooks must not rely on subclass fields; only
        // mRootView and mBuilder are already set.
        mRootView = View.inflate(builder.getContext(), getLayoutId(), null);
        init();
        initViews();
        if (builder.mContext != null && builder.mContext instanceof Activity) {
            setOwnerActivity((Activity) builder.mContext);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    protected abstract void initViews();

    public abstract static class Builder<T extends BaseToastDialog> {
        private Context mContext;
        private int mDrawableRes = -1;
        private String mMessage;
        private long mDuration = SHORT_DURATION;
        private int mStyle = R.style.module_framework_loadingDialog;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Setters return the raw Builder, so a chained build() is typed as BaseToastDialog and
         * needs a cast to the subclass.
         */
        public Builder setDrawableRes(int drawableRes) {
            this.mDrawableRes = drawableRes;
            return this;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        public Builder setStyle(int style) {
            mStyle = style;
            return this;
        }

        /**
         * custom show mode
         *
         * @param mode duration in milliseconds; -1 means SHORT_DURATION
         */
        public Builder showCustomMode(long mode) {
            // -1 selects the 1500 ms short default; any other value is stored unchanged, e.g.
            // showCustomMode(4000) gives getDuration() 4000.
            if (mode == -1) {
                mDuration = SHORT_DURATION;
            } else {
                mDuration = mode;
            }
            return this;
        }

        public int getDrawableRes() {
            return mDrawableRes;
        }

        public String getMessage() {
            return mMessage;
        }

        public long getDuration() {
            return mDuration;
        }

        public Context getContext() {
            return mContext;
        }

        public int getStyle() {
            return mStyle;
        }

        public abstract T build();
    }

}

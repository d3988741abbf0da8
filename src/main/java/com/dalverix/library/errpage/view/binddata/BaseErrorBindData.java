/*
 * Holds the views shared by every error layout and routes refresh-button taps to a Runnable
 * supplied by the owner. Subclasses decide, per error type, which image, titles and refresh
 * styling to show. initView must run before any setter, because it fills the public view fields
 * that the setters and ErrorPageView write to directly.
 */
package com.dalverix.library.errpage.view.binddata;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverix.library.errpage.R;

/**
 * @ClassName BaseErrorBindData
 **/
public abstract class BaseErrorBindData implements View.OnClickListener {
    /**
     * Fields are public because ErrorPageView writes the error-code label directly.
     */
    public View mErrorView;
    public ImageView mIv_error;
    public TextView mTv_headTitle;
    public TextView mTv_refresh;
    public TextView mTv_subheadTitle;
    public TextView mTv_errorCode;
    protected Context mContext;
    /**
     * Set by setClkRefresh; while it is null, refresh taps do nothing.
     */
    protected Runnable mRunnable;

    public BaseErrorBindData(View errorView) {
        mErrorView = errorView;
        mContext = errorView.getContext();
    }

    public void initView() {
        mTv_headTitle = mErrorView.findViewById(R.id.tv_headTitle);
        mTv_subheadTitle = mErrorView.findViewById(R.id.tv_subheadTitle);
        mIv_error = mErrorView.findViewById(R.id.iv_error);
        mTv_errorCode = mErrorView.findViewById(R.id.tv_errorCode);
        mTv_refresh = mErrorView.findViewById(R.id.tvRefresh);
        // This object is the click listener, so onClick only needs to check for the refresh
        // button's id.
        mTv_refresh.setOnClickListener(this);
    }

    public void setClkRefresh(Runnable runnable) {
        mRunnable = runnable;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvRefresh) {
            if (mRunnable != null) {
                mRunnable.run();
            }
        }
    }

    public abstract void setImagePlaceholder(String errorType);

    public abstract void setHeadTitleContent(String errorType);

    public abstract void setSubHeadTitleContent(String errorType);

    public abstract void setShowRefreshButton(boolean isShow);

    public abstract void setRefreshButtonContent(String text,boolean isCanRefresh);

    /**
     * Does nothing by default; subclasses override it to show an extra image for some types.
     */
    public  void fillCmsImg(String errorType){}

    public abstract void onDestroy();
}

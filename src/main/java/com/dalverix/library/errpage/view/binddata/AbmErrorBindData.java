/*
 * Binds an error page's image, headline, subheadline and refresh label from a string error-type
 * code, using the view fields inherited from BaseErrorBindData. Each setter is called separately
 * with the same code and picks its own drawable or ErrorPageConstant text by comparing string
 * literals. The two title setters share the same mapping, in which codes "2" through "6" each have
 * an entry and anything else falls back to the no-network entry.
 */
package com.dalverix.library.errpage.view.binddata;

import android.text.TextUtils;
import android.view.View;

import com.dalverix.library.errpage.R;
import com.dalverix.library.errpage.constant.ErrorPageConstant;
import com.dalverix.library.errpage.utils.ErrorPageTextUtils;

public class AbmErrorBindData extends BaseErrorBindData implements View.OnClickListener {


    public AbmErrorBindData(View errorview) {
        super(errorview);
        mErrorView = errorview;
    }

    @Override
    public void setImagePlaceholder(String errorType) {
        // Only "2", "4" and "6" get their own drawable, so "3" and "5" show the no-network image
        // even though they have their own titles. Because the literal is the receiver of equals, a
        // null code goes to the default branch.
        if ("2".equals(errorType)) {
            mIv_error.setImageResource(R.drawable.lib_errpage_abm_system_error);
        } else if ("4".equals(errorType)) {
            mIv_error.setImageResource(R.drawable.lib_errpage_abm_number_toomuch);
        } else if ("6".equals(errorType)) {
            mIv_error.setImageResource(R.drawable.lib_errpage_abm_loading_error);
        } else {
            //默认无网络样式
            mIv_error.setImageResource(R.drawable.lib_errpage_abm_no_network);
        }
    }

    @Override
    public void setHeadTitleContent(String errorType) {
        String headTitle;
        // For example, "3" selects NETWORK_TIMEOUT, while "1", "7" or null all select NO_NETWORK.
        if ("2".equals(errorType)) {
            headTitle = ErrorPageConstant.SERVICE_EXCEPTIONS.headTitleContent;
        } else if ("3".equals(errorType)) {
            headTitle = ErrorPageConstant.NETWORK_TIMEOUT.headTitleContent;
        } else if ("4".equals(errorType)) {
            headTitle = ErrorPageConstant.SERVICE_CURRENT_LIMITING.headTitleContent;
        } else if ("5".equals(errorType)) {
            headTitle = ErrorPageConstant.SSL_ERROR.headTitleContent;
        } else if ("6".equals(errorType)) {
            headTitle = ErrorPageConstant.WHITE_SCREEN.headTitleContent;
        } else {
            headTitle = ErrorPageConstant.NO_NETWORK.headTitleContent;
        }

        // A null or empty headline hides the view, so it collapses instead of leaving a blank gap.
        // Bold styling is applied only when the text is shown.
        if (!TextUtils.isEmpty(headTitle)) {
            mTv_headTitle.setText(headTitle);
            ErrorPageTextUtils.setBoldTextView(mTv_headTitle);
            mTv_headTitle.setVisibility(View.VISIBLE);
        } else {
            mTv_headTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSubHeadTitleContent(String errorType) {
        String subheadTitle;
        if ("2".equals(errorType)) {
            subheadTitle = ErrorPageConstant.SERVICE_EXCEPTIONS.subheadTitleContent;
        } else if ("3".equals(errorType)) {
            subheadTitle = ErrorPageConstant.NETWORK_TIMEOUT.subheadTitleContent;
        } else if ("4".equals(errorType)) {
            subheadTitle = ErrorPageConstant.SERVICE_CURRENT_LIMITING.subheadTitleContent;
        } else if ("5".equals(errorType)) {
            subheadTitle = ErrorPageConstant.SSL_ERROR.subheadTitleContent;
        } else if ("6".equals(errorType)) {
            subheadTitle = ErrorPageConstant.WHITE_SCREEN.subheadTitleContent;
        } else {
            subheadTitle = ErrorPageConstant.NO_NETWORK.subheadTitleContent;
        }
        mTv_subheadTitle.setText(subheadTitle);
        // This uses the same empty check as the headline, but the text is set before the check, so
        // an empty value is still written to the hidden view.
        mTv_subheadTitle.setVisibility(!TextUtils.isEmpty(subheadTitle) ? View.VISIBLE : View.GONE);
    }



    @Override
    public void setShowRefreshButton(boolean show) {
        mTv_refresh.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    @Override
    public void setRefreshButtonContent(String refresh, boolean isEnable) {
        // Only the label text is written here. Whether the button appears is decided separately by
        // setShowRefreshButton.
        mTv_refresh.setText(refresh);

    }

    @Override
    public void onDestroy() {

    }
}

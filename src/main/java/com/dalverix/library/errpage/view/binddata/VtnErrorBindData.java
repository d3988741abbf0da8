/*
 * Fills the VTN error layout by error-type code. The code chooses the main or gateway image, picks
 * title and subtitle constants, and styles the refresh button as enabled or locked. For type "4"
 * it may start a GIF and ask the registered user to fill an extra image. onDestroy stops that GIF.
 */
package com.dalverix.library.errpage.view.binddata;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalverix.library.datacenter.febase.utils.TenantAndChannelUtils;
import com.dalverix.library.errpage.R;
import com.dalverix.library.errpage.constant.HeadTitleConstant;
import com.dalverix.library.errpage.constant.SubheadTitleConstant;
import com.dalverix.library.errpage.interfaces.ErrorPageUser;
import com.dalverix.library.errpage.manager.ErrorPageManager;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * @ClassName VtnErrorBindData
 **/
public class VtnErrorBindData extends BaseErrorBindData implements View.OnClickListener {
    /**
     * Shown instead of mIv_error only for type "4".
     */
    private ImageView mIvGateway;
    /**
     * Captured only when the gateway image already holds a GifDrawable after loading, so it may
     * stay null.
     */
    private GifDrawable mGifDrawable;
    private ImageView mIvCms;

    public VtnErrorBindData(View errorView) {
        super(errorView);
        mErrorView = errorView;
    }

    @Override
    public void initView() {
        super.initView();
        mIvGateway = mErrorView.findViewById(R.id.iv_gateway_error);
        mIvCms = mErrorView.findViewById(R.id.iv_cms);
    }

    private void showGif() {
        if (mGifDrawable != null) {
            mGifDrawable.start();
        }
    }

    private void hideGif() {
        if (mGifDrawable != null && mGifDrawable.isRunning()) {
            mGifDrawable.stop();
        }
    }

    public void setImagePlaceholder(String errorType) {
        // Visibility is reset on every call, so a view reused after type "4" returns to the normal
        // image.
        mIvGateway.setVisibility(View.GONE);
        mIv_error.setVisibility(View.VISIBLE);
        if ("4".equals(errorType)) {
            mIv_error.setVisibility(View.GONE);
            mIvGateway.setVisibility(View.VISIBLE);
            // For these tenants a static resource is set and no GIF is tracked.
            if (TenantAndChannelUtils.isWLZTenant()
                    || TenantAndChannelUtils.isEimeleTenant()) {
                mIvGateway.setImageResource(R.drawable.lib_errpage_vtn_white_icon);
            } else {
                AccessWebImage.with(mContext).load(R.drawable.lib_errpage_vtn_limit_gate_icon).imageSuffix(ImageSuffix.suffixTypeWebp(90)).into(mIvGateway);
                if (mIvGateway.getDrawable() instanceof GifDrawable) {
                    mGifDrawable = (GifDrawable) mIvGateway.getDrawable();
                }
                showGif();
            }
        } else if ("2".equals(errorType) || "6".equals(errorType)) {
            mIv_error.setImageResource(R.drawable.lib_errpage_vtn_white_icon);
        } else {
            mIv_error.setImageResource(R.drawable.lib_errpage_vtn_network_icon);
        }
    }


    public void setHeadTitleContent(String errorType) {
        String headTitle;
        // Null or unrecognized types fall through to NO_NETWORK, and an empty constant hides the
        // title.
        if ("2".equals(errorType)) {
            headTitle = HeadTitleConstant.VTN.SERVICE_EXCEPTIONS;
        } else if ("3".equals(errorType)) {
            headTitle = HeadTitleConstant.VTN.NETWORK_TIMEOUT;
        } else if ("4".equals(errorType)) {
            headTitle = HeadTitleConstant.VTN.SERVICE_CURRENT_LIMITING;
        } else if ("5".equals(errorType)) {
            headTitle = HeadTitleConstant.VTN.SSL_ERROR;
        } else if ("6".equals(errorType)) {
            headTitle = HeadTitleConstant.VTN.WHITE_SCREEN;
        } else {
            headTitle = HeadTitleConstant.VTN.NO_NETWORK;
        }
        mTv_headTitle.setText(headTitle);
        mTv_headTitle.setVisibility(TextUtils.isEmpty(headTitle) ? View.GONE : View.VISIBLE);
    }

    public void setSubHeadTitleContent(String errorType) {
        // Types "2", "4" and "6" keep the empty default, so the subtitle view is hidden for them.
        String subHeadTitle = "";
        if ("2".equals(errorType)) {
        } else if ("3".equals(errorType)) {
            subHeadTitle = SubheadTitleConstant.VTN.NETWORK_TIMEOUT;
        } else if ("4".equals(errorType)) {
        } else if ("5".equals(errorType)) {
            subHeadTitle = SubheadTitleConstant.VTN.SSL_ERROR;
        } else if ("6".equals(errorType)) {
        } else {
            subHeadTitle = SubheadTitleConstant.VTN.NO_NETWORK;
        }
        mTv_subheadTitle.setText(subHeadTitle);
        mTv_subheadTitle.setVisibility(TextUtils.isEmpty(subHeadTitle) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setShowRefreshButton(boolean isShow) {
        mTv_refresh.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setRefreshButtonContent(String text, boolean isCanRefresh) {
        // Empty text is ignored, so the button keeps its previous style and label.
        if (EmptyUtil.isEmpty(text)) return;
        // Enabled and locked states swap both text color and background drawable, matching
        // ErrorPageView's countdown.
        if (isCanRefresh) {
            mTv_refresh.setTextColor(Color.parseColor("#FFFFFF"));
            mTv_refresh.setBackgroundResource(R.drawable.lib_errpage_refresh_vtn_bg);
        } else {
            mTv_refresh.setTextColor(Color.parseColor("#D2D2D2"));
            mTv_refresh.setBackgroundResource(R.drawable.lib_errpage_refresh_gray_vtn_bg);
        }
        mTv_refresh.setText(text);
    }

    @Override
    public void fillCmsImg(String errorType) {
        try {
            // Hidden first so that only type "4" ends up showing the image.
            mIvCms.setVisibility(View.GONE);
            if ("4".equals(errorType)) {
                mIvCms.setVisibility(View.VISIBLE);
                ErrorPageUser errorPageUser = ErrorPageManager.getInstance().getErrorPageUser();
                errorPageUser.fillCmsImg(mIvCms);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // Stops the GIF only if one was captured and is running.
        hideGif();
    }
}

package com.dalverix.library.x5webview.x5;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.pack_age.app.DcJsHandle;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.x5webview.R;
import com.dalverix.library.x5webview.bean.LeftTitleBean;
import com.dalverix.library.x5webview.bean.RightTitleBean;
import com.dalverix.library.x5webview.jshandler.JsHandlerApi;
import com.dalverix.library.x5webview.mvp.p.WebPresenter;
import com.dalverix.library.x5webview.mvp.v.WView;
import com.dalverix.library.x5webview.share.ShareManager;
import com.dalverix.library.x5webview.share.bean.ShareConfig;
import com.dalverix.library.x5webview.x5.base.BaseX5WebFragment;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The page fragment of the H5 container (/web/native): the plain title bar (back, title, the share
 * icon, the page's right button), the page title from the page when none was given, and back that
 * walks the page history before it closes the screen. Its ShareManager reads the page's share set-up from the address (live, special,
 * article or plain link) and shows the share icon once it may be shared.
 */
public class X5WebFragment extends BaseX5WebFragment<WebPresenter> implements View.OnClickListener, WView {

    private TextView titleTv;
    private ImageView rightIcon;
    private TextView rightText;
    private ShareManager shareManager;

    /**
     * A null bundle is replaced. Empty url or title and a negative icon are left out.
     */
    public static X5WebFragment newInstance(String url, boolean fullScreen, String title, int defaultRightIcon, Bundle bundle) {
        X5WebFragment webFragment = new X5WebFragment();
        if (null == bundle) {
            bundle = new Bundle();
        }
        bundle.putBoolean("fullscreen", fullScreen);
        if (EmptyUtil.isNotEmpty(url))
            bundle.putString("link", url);
        if (EmptyUtil.isNotEmpty(title))
            bundle.putString("default_title", title);
        if (defaultRightIcon > -1)
            bundle.putInt("defaultRightIcon", defaultRightIcon);
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    public WebPresenter initPresenter() {
        WebPresenter presenter = new WebPresenter(this);
        shareManager = new ShareManager(presenter);
        return presenter;
    }

    @Override
    public void initView() {
        super.initView();
        if (mX5WebView != null) {
            // the page's title bar calls: the title it sets is shown
            mX5WebView.setH5Params(new JsHandlerApi.IH5ParamsCall() {
                @Override
                public void resetTitle(String title) {
                    if (titleTv != null) {
                        titleTv.post(() -> titleTv.setText(title));
                    }
                }

                @Override
                public void resetTitleLeft(LeftTitleBean leftTitle) {
                }

                @Override
                public void resetTitleRight(List<RightTitleBean> rightTitle) {
                    // the page's right button: its title shows at the right, a tap runs its onClick
                    if (rightText != null && EmptyUtil.isNotEmpty(rightTitle)) {
                        RightTitleBean tool = rightTitle.get(0);
                        rightText.post(() -> {
                            rightText.setText(tool.getTitle());
                            rightText.setVisibility(View.VISIBLE);
                            rightText.setOnClickListener(v -> ((DcJsHandle) mX5WebView.getJsHandlerApi()).toolBarRightClick(tool));
                        });
                    }
                }
            });
        }
        setEdgeToEdgeCompat();
    }

    /**
     * Fits the page to the system bars once its views exist: the page itself keeps the window's
     * insets (pages that draw under the bars pad themselves here).
     */
    protected void setEdgeToEdgeCompat() {
    }

    @Override
    public View createTitleBar() {
        View titleBar = LayoutInflater.from(getContext()).inflate(R.layout.h5_toolbar, mFlTitleBar, true);
        titleBar.findViewById(R.id.frame_back).setOnClickListener(this);
        titleTv = titleBar.findViewById(R.id.center_title);
        rightIcon = titleBar.findViewById(R.id.right_shareIcon);
        rightIcon.setOnClickListener(this);
        rightText = titleBar.findViewById(R.id.right_text);
        return titleBar;
    }

    @Override
    public void initData() {
        super.initData();
        if (titleTv != null && EmptyUtil.isNotEmpty(mTitle)) {
            titleTv.setText(mTitle);
        }
        if (rightIcon != null) {
            if (mDefaultRightIcon > 0) {
                rightIcon.setImageResource(mDefaultRightIcon);
                rightIcon.setVisibility(View.VISIBLE);
            } else {
                rightIcon.setVisibility(View.GONE);
            }
        }
        loadUrl();
        if (shareManager != null) {
            shareManager.dealUrl(mOriginalUrl, mArguments);
        }
    }

    @Override
    public void setRightShareIcon(ShareConfig shareConfig) {
        if (rightIcon == null || shareConfig == null || !shareConfig.isCanShare()) {
            return;
        }
        rightIcon.setVisibility(View.VISIBLE);
        if (EmptyUtil.isNotEmpty(shareConfig.getRightIcon())) {
            Glide.with(this).load(shareConfig.getRightIcon()).into(rightIcon);
        }
    }

    @Override
    public void setPageTitle(String title) {
        updateTitle(title);
    }

    @Override
    public void updateTitle(String title) {
        // A given title (default_title or the url's title parameter) stays; otherwise the page's own.
        if (titleTv != null && EmptyUtil.isEmpty(mTitle) && EmptyUtil.isNotEmpty(title)) {
            titleTv.setText(title);
        }
    }

    @Override
    protected void parseUrlParam() {

    }

    @Override
    public void onBackPressed() {
        Activity activity = getActivity();
        if (CommonUtil.pageIsFinished(activity)) {
            return;
        }
        if (mX5WebView != null && mX5WebView.canGoBack()) {
            mX5WebView.goBack();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.frame_back) {
            onBackPressed();
        } else if (id == R.id.right_shareIcon) {
            if (shareManager != null && shareManager.getShareConfig() != null) {
                shareManager.dealClickEvent();
            }
        }
    }
}

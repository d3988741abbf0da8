/*
 * Web fragment for the goods-combine page with no title bar, driven by native calls whose url
 * carries a "type" parameter: login, pop, share and statusbar. A share call parses share config
 * and card info JSON into the mShareInfo and mCardInfo fields and asks the presenter for a
 * mini-program QR code. The DzhView callback getMiniProQrUrl later reads those same fields to
 * build the poster, so it shows a dialog only after a share call has stored both. Visitors are
 * sent to login instead of sharing.
 */
package com.dalverix.dzhwebivew.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dalverix.dzhwebivew.DzhWebViewManager;
import com.dalverix.dzhwebivew.R;
import com.dalverix.dzhwebivew.mvp.DzhView;
import com.dalverix.dzhwebivew.mvp.DzhWebPresenter;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.UrlUtil;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.x5webview.share.bean.ShareQrCodeBean;
import com.dalverix.library.x5webview.x5.base.BaseX5WebFragment;
import com.lib.sharedialog.ShareDialogCaller;
import com.lib.sharedialog.bean.WeexShareDialogBean;
import com.elbevik.widget.share.model.GoodsCombineBean;

import java.util.Map;

/**
 * 定制化容器-导购页
 */
public class GoodsCombineWebFragment extends BaseX5WebFragment<DzhWebPresenter> implements View.OnClickListener, DzhView {

    private static final String TAG = "定制化容器-导购页";

    /**
     * Null bundle is replaced; the link is stored only when non-empty, while the fullscreen flag
     * is always stored.
     */
    public static GoodsCombineWebFragment newInstance(String link, Bundle bundle, boolean fullScreen) {
        GoodsCombineWebFragment fragment = new GoodsCombineWebFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("fullscreen", fullScreen);
        if (EmptyUtil.isNotEmpty(link)) {
            bundle.putString("link", link);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createTitleBar() {
        // Returning null gives this page no native title bar.
        return null;
    }

    @Override
    public DzhWebPresenter initPresenter() {
        return new DzhWebPresenter(this);
    }

    @Override
    protected void parseUrlParam() {

    }

    @Override
    public void updateTitle(String title) {
    }

    @Override
    public void initData() {
        super.initData();
        loadUrl();
    }

    @Override
    public void getMiniProQrUrl(ShareQrCodeBean.Data data) {
        // The visitor check runs before the data checks, so a visitor gets the login page even
        // when the QR data is null.
        if (DzhWebViewManager.getInstance().isVisitor()) {
            nativeShowLogin();
            return;
        }
        // Needs the QR data plus both fields stored by an earlier nativeShare; if either field is
        // still null the dialog is not shown.
        if (data == null || EmptyUtil.isEmpty(mCardInfo) || EmptyUtil.isEmpty(mShareInfo)) {
            return;
        }
        try {
            WeexShareDialogBean poster = new WeexShareDialogBean();
            poster.setTopic("share_poster_template_combine");

            WeexShareDialogBean.ExtraDataBean extraData = new WeexShareDialogBean.ExtraDataBean();
            WeexShareDialogBean.ExtraDataBean.BigDataBean bigData = new WeexShareDialogBean.ExtraDataBean.BigDataBean();
            bigData.setShareUniqueId(data.getShareUniqueId());
            bigData.setApm(data.getApm());
            // Biz type "32" matches the type passed to the presenter in nativeShare; the poster
            // carries the QR URL and the stored card info.
            bigData.setType("右上角");
            WeexShareDialogBean.ExtraDataBean.BigDataBean.BizBean bizBean = new WeexShareDialogBean.ExtraDataBean.BigDataBean.BizBean();
            bizBean.setBiz_type("32");
            bigData.setBiz(bizBean);
            extraData.setBigData(bigData);

            WeexShareDialogBean.ExtraDataBean.BusinessData businessData = new WeexShareDialogBean.ExtraDataBean.BusinessData();
            businessData.setQrCodeUrl(data.getQrCodeUrl());
            businessData.setCardInfo(mCardInfo);
            extraData.setBusinessData(businessData);
            poster.setExtraData(extraData);
            new ShareDialogCaller.Builder(getActivity(), poster)
                    .build().showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The "pop" native type routes here, closing the activity unless it is already finished.
        if (CommonUtil.pageIsFinished(getActivity())) {
            return;
        }
        getActivity().finish();
    }

    /**
     * Card info parsed from the last share call's cardInfo parameter, with any share config
     * attached.
     */
    private GoodsCombineBean.CardInfo mCardInfo;

    /**
     * Share config from the last share call that carried minShareConfig; a later call without it
     * keeps this value.
     */
    private GoodsCombineBean.ShareInfo mShareInfo;

    @Override
    public boolean onNative(String url, String data) {
        Log.i(TAG, url + "///" + data);
        // Base class handling takes priority; only calls it declines are parsed here.
        if (super.onNative(url, data)) {
            return true;
        }
        try {
            Map<String, Object> paramMap = UrlUtil.getUrlParams(url, true);
            String type;
            if (paramMap.containsKey("type")) {
                type = (String) paramMap.get("type");
            } else {
                type = "";
            }
            // Missing or empty type returns false, the only path that reports the call as
            // unhandled; any other type, including unknown ones or one that throws, returns true.
            if (EmptyUtil.isEmpty(type)) {
                return false;
            }
            switch (type.trim()) {
                case "login":
                    nativeShowLogin();
                    break;
                case "pop":
                    onBackPressed();
                    break;
                case "share":
                    nativeShare(paramMap);
                    break;
                case "statusbar":
                    Log.d(TAG, "onNative：statusbar=>" + url);
                    // Status "1" passes false to setAppearanceLightSystemBars; any other value,
                    // including a missing status, passes true.
                    String status = (String) paramMap.get("status");
                    if (TextUtils.equals(status, "1")) {
                        ACGSystemBarUtils.setAppearanceLightSystemBars(getActivity().getWindow(), false);
                    } else {
                        ACGSystemBarUtils.setAppearanceLightSystemBars(getActivity().getWindow(), true);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 分享
     *
     * @param paramMap paramMap
     */
    private void nativeShare(Map<String, Object> paramMap) {
        //获取分享配置信息
        String shareConfig;
        if (paramMap.containsKey("minShareConfig")) {
            shareConfig = (String) paramMap.get("minShareConfig");
        } else {
            shareConfig = null;
        }
        // An empty or absent config leaves the previous mShareInfo in place instead of clearing
        // it.
        if (EmptyUtil.isNotEmpty(shareConfig)) {
            mShareInfo = mGson.fromJson(shareConfig, GoodsCombineBean.ShareInfo.class);
        }
        //获取卡片信息
        String cardInfo;
        if (paramMap.containsKey("cardInfo")) {
            cardInfo = (String) paramMap.get("cardInfo");
        } else {
            cardInfo = null;
        }
        if (EmptyUtil.isNotEmpty(cardInfo)) {
            // Each card info is parsed into a new object, and the current mShareInfo, possibly
            // from an earlier call, is attached to it.
            mCardInfo = mGson.fromJson(cardInfo, GoodsCombineBean.CardInfo.class);
            if (mShareInfo != null) {
                mCardInfo.setMinShareConfig(mShareInfo);
            }
            String jumpUrl = mCardInfo.getJump_url();
            String jumpUrlParams = mCardInfo.getJump_url_params();
            // The QR request is sent only when cardInfo is present, so a share call without it
            // produces no dialog.
            mPresenter.getMiniProQrUrl(jumpUrl, "32", jumpUrlParams);
        }
    }

    /**
     * 弹出登录页
     */
    private void nativeShowLogin() {
        // Opens the login route as a modal that slides in from the bottom, with no exit animation.
        CRouterHelper.getInstance().build("/login/login")
                .withString("useModal", "true")
                .withTransition(R.anim.module_framework_slide_in_from_bottom, 0).navigation();
    }

}

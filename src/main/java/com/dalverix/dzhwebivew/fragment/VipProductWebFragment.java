/*
 * Shows a membership gift web page in the X5 base fragment with no native title bar: initData asks
 * the presenter for the member share info and a mini-program QR code, then loads the URL. The two
 * results arrive separately through the DzhView callbacks and are kept in mShareBean and mData. A
 * share tap that comes before the QR code sets mIsClkShareBtn, and getMiniProQrUrl opens the share
 * dialog once the code lands. Calls from the page go through onNative, which switches on the URL's
 * "type" parameter to log in, close the page, share or recolour the status bar.
 */
package com.dalverix.dzhwebivew.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dalverix.dzhwebivew.R;
import com.dalverix.dzhwebivew.mvp.DzhView;
import com.dalverix.dzhwebivew.mvp.DzhWebPresenter;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.UrlUtil;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.x5webview.buriedpoint.WebViewClkEvent;
import com.dalverix.library.x5webview.buriedpoint.WebViewPageEvent;
import com.dalverix.library.x5webview.share.bean.ShareQrCodeBean;
import com.dalverix.library.x5webview.x5.base.BaseX5WebFragment;
import com.lib.sharedialog.ShareDialogCaller;
import com.lib.sharedialog.bean.WeexShareDialogBean;
import com.elbevik.widget.share.model.VipProductShareBean;

import java.util.Map;

public class VipProductWebFragment extends BaseX5WebFragment<DzhWebPresenter> implements View.OnClickListener, DzhView {
    private static final String TAG = "定制化容器-礼包页";
    private VipProductShareBean.DataBean mShareBean;
    private ShareQrCodeBean.Data mData;
    private boolean mIsClkShareBtn;
    /**
     * Reuses the caller's bundle or makes a new one; "link" is written only for a non-empty url,
     * so an empty url leaves any "link" already in a passed bundle as it was.
     */
    public static VipProductWebFragment newInstance(String url, Bundle bundle) {
        VipProductWebFragment fragment = new VipProductWebFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (EmptyUtil.isNotEmpty(url)) {
            bundle.putString("link", url);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public DzhWebPresenter initPresenter() {
        return new DzhWebPresenter(this);
    }

    /**
     * Empty on purpose: this page reads no query parameters.
     */
    @Override
    protected void parseUrlParam() {

    }

    @Override
    public void initData() {
        // Both requests need a presenter, but loadUrl runs either way, so the page still loads
        // when none exists.
        super.initData();
        /*获取数据*/
        if (mPresenter != null) {
            /*获取会员分享信息*/
            mPresenter.getVipProductShareInfo();
            reqMiniProQrUrlApi();
        }
        loadUrl();
    }

    @Override
    public View createTitleBar() {
        return null;
    }

    /**
     * The path, biz id "29" and scene "t=SUM" must match the values that showShareDlg writes by
     * hand (biz id "29", path "pages/web/index?t=SUM&code=…"), so change them together.
     */
    private void reqMiniProQrUrlApi(){
        if (mPresenter != null)
            mPresenter.getMiniProQrUrl("pages/web/index", "29", "t=SUM");
    }


    @Override
    public void updateTitle(String result) {

    }

    @Override
    public void getVipProductShareInfo(VipProductShareBean.DataBean info) {
        // Kept for showShareDlg, which returns without a dialog while this is null.
        mShareBean = info;
    }

    @Override
    public void getMiniProQrUrl(ShareQrCodeBean.Data info) {
        // The QR data is stored before the pending flag is checked, because showShareDlg reads
        // mData.
        mData = info;
        if (mIsClkShareBtn) {
            // The flag is cleared before the dialog opens, so a later QR response does not open a
            // second dialog.
            mIsClkShareBtn = false;
            showShareDlg();
        }
    }

    @Override
    public void getMiniProQrUrlFail() {
        // A failed request drops the pending tap; mData stays null, so the next tap sends a new
        // request.
        mIsClkShareBtn = false;
    }

    @Override
    public void onBackPressed() {
        if (CommonUtil.pageIsFinished(getActivity())) {
            return;
        }
        getActivity().finish();
    }

    @Override
    public boolean onNative(String url, String params) {
        Log.i(TAG, url + "///" + params);
        // The base class gets the first chance at the call; only calls it does not handle reach
        // the switch below.
        if (super.onNative(url, params)) {
            return true;
        }
        try {
            Map<String, Object> map = UrlUtil.getUrlParams(url,true);
            String type = "";
            if (map.containsKey("type")) {
                type = (String) map.get("type");
            }
            // A missing or empty type reports the call as unhandled; any other outcome, including
            // unknown types and caught exceptions, returns true.
            if (EmptyUtil.isEmpty(type)) {
                return false;
            }
            type = type.trim();
            switch (type) {
                case "login":
                    nativeShowLogin();
                    break;
                case "pop":
                    onBackPressed();
                    break;
                case "share":
                    nativeShare();
                    break;
                case "statusbar":
                    String status = (String) map.get("status");
                    // A status of "1" passes false, and any other value, including a missing one,
                    // passes true.
                    if (TextUtils.equals(status, "1"))
                        com.dalverix.library.core.util.ACGSystemBarUtils.setAppearanceLightSystemBars(getActivity().getWindow(), false);
                    else
                        com.dalverix.library.core.util.ACGSystemBarUtils.setAppearanceLightSystemBars(getActivity().getWindow(), true);
                    break;
                case "bannerJump":
                    Log.d(TAG, "onNative：bannerJump=>" + url);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*已处理，不允许继续向下传递*/
        return true;
    }


    private void showShareDlg() {
        // Without member share info the tap ends here with no dialog.
        if (mShareBean == null)
            return;
        VipProductShareBean.DataBean.ShareInfo shareInfo = mShareBean.getShareInfo();
        WeexShareDialogBean shareDialogBean = new WeexShareDialogBean();
        shareDialogBean.setTopic("share_poster_template_special");
        WeexShareDialogBean.ExtraDataBean extraDataBean = new WeexShareDialogBean.ExtraDataBean();

        WeexShareDialogBean.ExtraDataBean.BigDataBean bigDataBean = new WeexShareDialogBean.ExtraDataBean.BigDataBean();
        bigDataBean.setType("右上角");
        // mData is non-null here: nativeShare calls this only in its non-null branch, and
        // getMiniProQrUrl assigns it first.
        bigDataBean.setShareUniqueId(mData.getShareUniqueId());
        bigDataBean.setShareContentUrl(mData.getQrCodeUrl());
        bigDataBean.setShareContentTitle(shareInfo.getShareTitle());

        WeexShareDialogBean.ExtraDataBean.BigDataBean.BizBean bizBean = new WeexShareDialogBean.ExtraDataBean.BigDataBean.BizBean();
        bizBean.setBiz_id("29");
        bizBean.setBiz_type("default");

        bigDataBean.setBiz(bizBean);

        extraDataBean.setBigData(bigDataBean);

        WeexShareDialogBean.ExtraDataBean.BusinessData businessData = new WeexShareDialogBean.ExtraDataBean.BusinessData();

        businessData.setQrCodeUrl(mData.getQrCodeUrl());
        businessData.setImageUrl(shareInfo.getSharePoster());
        businessData.setShareTitle(shareInfo.getShareTitle());
        businessData.setShareDesc(shareInfo.getShareDesc());
        // For example, a user id code of "ab12" gives "pages/web/index?t=SUM&code=ab12".
        String path = "pages/web/index?t=SUM" + "&code=" + mShareBean.getUserIdCode();
        businessData.setMiniProgramPath(path);//pages/web/index?t=SUM&code=
        businessData.setMiniProgramThumb(shareInfo.getShareImage());
        businessData.setMiniProgramDesc(shareInfo.getShareDesc());
        businessData.setMiniProgramTitle(shareInfo.getShareTitle());

        extraDataBean.setBusinessData(businessData);

        shareDialogBean.setExtraData(extraDataBean);

        new ShareDialogCaller.Builder(getActivity(),shareDialogBean).build().showDialog();
    }

    private void nativeShare() {
        //对接会员中心分享
        if (mData == null) {
            // A share tap before the QR code arrives records the pending tap and sends the request
            // again; getMiniProQrUrl then opens the dialog.
            mIsClkShareBtn = true;
            reqMiniProQrUrlApi();
        } else {
            showShareDlg();
        }
        // The click event is uploaded on every tap, whether or not a dialog opens.
        uploadBigDataBuriedPoint(WebViewPageEvent.DC_MEMBERID, WebViewClkEvent.DC_9, null);

    }

    private void nativeShowLogin() {
        // Opens the login route as a modal that slides in from the bottom.
        CRouterHelper.getInstance()
                .build("/login/login")
                .withString("useModal", "true")
                .withTransition(R.anim.module_framework_slide_in_from_bottom, 0)
                .navigation();
    }

}

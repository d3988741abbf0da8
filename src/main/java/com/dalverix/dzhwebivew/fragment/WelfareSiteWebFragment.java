/*
 * Shows a special-topic web page with its own title bar (back, share and search), loading the URL
 * in initData. parseUrlParam takes specialId from the original URL and asks the presenter for
 * share info and a tag id; share info makes the share icon visible and supplies the dialog text,
 * and the tag id feeds the search URL. Sharing runs as a chain: a tap or a "share" page call
 * requests a short link, whose success enters nativeShare. When no QR image is held yet,
 * nativeShare requests one instead, and getMiniProQrUrl stores it and requests the short link
 * again. That brings the flow back to nativeShare, which then checks visitor and login state and
 * opens the dialog.
 */
package com.dalverix.dzhwebivew.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dalverix.dzhwebivew.DzhWebViewManager;
import com.dalverix.dzhwebivew.R;
import com.dalverix.dzhwebivew.bean.ShortLinkShareParams;
import com.dalverix.dzhwebivew.bean.WelFareShareRep;
import com.dalverix.dzhwebivew.bean.WelFareTagRep;
import com.dalverix.dzhwebivew.mvp.DzhView;
import com.dalverix.dzhwebivew.mvp.DzhWebPresenter;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.UrlUtil;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.router.provider.IVTNMultipleIntentProvider;
import com.dalverix.library.x5webview.buriedpoint.WebViewClkEvent;
import com.dalverix.library.x5webview.buriedpoint.WebViewPageEvent;
import com.dalverix.library.x5webview.share.bean.ShareQrCodeBean;
import com.dalverix.library.x5webview.x5.LinkHandler;
import com.dalverix.library.x5webview.x5.base.BaseX5WebFragment;
import com.dc.cache.SPFactory;
import com.lib.sharedialog.ShareDialogCaller;
import com.lib.sharedialog.bean.WeexShareDialogBean;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WelfareSiteWebFragment extends BaseX5WebFragment<DzhWebPresenter> implements View.OnClickListener, DzhView {

    private static final String TAG = "WelfareSiteWebFragment";
    private WelFareShareRep.DataBean mDataBean;

    private String mQrCodeImg,mShareUnique;
    private String mSpecialId ;

    public ImageView img_titleShare,img_titleSearch;
    private WelFareTagRep mWelFareTagRep;


    /**
     * defaultRightIcon is stored only when zero or more, so -1 means no icon; "fullscreen" is
     * always written and overrides any value in a passed bundle.
     */
    public static WelfareSiteWebFragment newInstance(String url, boolean isFullscreen, String default_title, int defaultRightIcon, Bundle bundle) {

        WelfareSiteWebFragment fragment = new WelfareSiteWebFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("fullscreen", isFullscreen);
        if (EmptyUtil.isNotEmpty(url)) {
            bundle.putString("link", url);
        }
        if (EmptyUtil.isNotEmpty(default_title)) {
            bundle.putString("default_title", default_title);
        }
        if (defaultRightIcon > -1) {
            bundle.putInt("defaultRightIcon", defaultRightIcon);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        loadUrl();
    }

    @Override
    public View createTitleBar() {
        if (getContext() != null) {
            // Because attachToRoot is true, inflate returns the container mFlTitleBar itself, and
            // that container is what this method returns.
            View titleBar = LayoutInflater.from(getContext()).inflate(R.layout.lib_dzhwebview_welfare_title, mFlTitleBar, true);
            View mVBack = titleBar.findViewById(R.id.frame_back);
            img_titleShare = findView(R.id.img_titleShare);
            img_titleSearch = findView(R.id.img_titleSearch);

            // All three views send their clicks to onClick.
            img_titleShare.setOnClickListener(this);
            img_titleSearch.setOnClickListener(this);
            mVBack.setOnClickListener(this);
            return titleBar;
        } else {
            return null;
        }
    }

    @Override
    public void updateTitle(String result) {
    }




    @Override
    protected void parseUrlParam() {

        if (!EmptyUtil.isEmpty(mOriginalUrl)) {
            // param = specialId  url参数
            mSpecialId =  LinkHandler.getInstance().getQueryParams(mOriginalUrl,"specialId");

            // Strips a "VTN_" prefix: "VTN_123" splits into ["VTN", "123"] and becomes "123"; an
            // id without "VTN_" is kept as it is.
            if(EmptyUtil.isNotEmpty(mSpecialId)&&mSpecialId.contains("VTN_")){
                String[] ids = mSpecialId.split("_");
                if (ids.length>1){
                    mSpecialId = ids[1];
                }
            }

            // Only a missing parameter skips the requests; share info is requested with type "1",
            // and the tag lookup is sent with the same id.
            if (mSpecialId!=null){
                Map<String,Object> paramsInfo = new HashMap<>();
                paramsInfo.put("id",mSpecialId);
                paramsInfo.put("type","1");
                ((DzhWebPresenter)getPresenter()).getMarketShareInfo(paramsInfo);


                Map<String,Object>tagParams = new HashMap<>();
                tagParams.put("id",mSpecialId);
                ((DzhWebPresenter)getPresenter()).getTagId(tagParams);

            }


        }
    }



    /**
     * Both arguments are URL-encoded as UTF-8, so an id of 123 is sent as "id%3D123". Scene "4"
     * matches the biz type that nativeShare sets. An encoding error is printed, and the request is
     * then skipped.
     */
    public void requestMiniProgramQrUrl() {
        try {
            String page =  URLEncoder.encode("packageSpecial/pages/special/index", "UTF-8");
            String param = URLEncoder.encode("id="+mSpecialId, "UTF-8");
            mPresenter.getMiniProQrUrl(page, "4", param);
        } catch (Exception e) {
            e.printStackTrace();
        }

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
        // The base class handles the call first; only unhandled calls reach the switch, and an
        // empty type returns false.
        if (super.onNative(url, params)) {
            return true;
        }
        try {
            Map<String, Object> map = UrlUtil.getUrlParams(url,true);
            String type = "";
            if (map.containsKey("type")) {
                type = (String) map.get("type");
            }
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
                    // A share call from the page takes the same short-link route as the title-bar
                    // icon; the path is null while share info is missing.
                    mPresenter.getMiniProgramShortLink(miniProgramsPath());
                    break;
                case "statusbar":
                    String status = (String) map.get("status");
                    if (getActivity() != null) {
                        // A status of "1" passes false, and any other value passes true; nothing
                        // changes while the fragment has no activity.
                        ACGSystemBarUtils.setAppearanceLightSystemBars(getActivity().getWindow(), !TextUtils.equals(status, "1"));
                    }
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

    private void nativeShare(ShortLinkShareParams shortLinkBean) {

        // On the first pass no QR image exists yet: request one and stop, and getMiniProQrUrl
        // restarts the chain once it arrives.
        if (!EmptyUtil.isNotEmpty(mQrCodeImg)) { // 二维码
            requestMiniProgramQrUrl();
            return;
        }
        // --- 1、判断是否是游客模式
        if (DzhWebViewManager.getInstance().isVisitor()) {
            nativeShowLogin();
            return;
        }
        // --- 2、判断是否登录
        if (EmptyUtil.isEmpty(SPFactory.createUserSP().getCurrentUser())) {
            return;
        }

        // Share text comes only from mDataBean, so the dialog needs share info as well as the QR
        // image.
        if(mDataBean==null||mDataBean.shareInfo==null)
            return;

        WelFareShareRep.DataBean.ShareInfoBean shareInfo = mDataBean.shareInfo;
        WeexShareDialogBean shareDialogBean = new WeexShareDialogBean();
        shareDialogBean.setTopic("share_poster_template_special"); // 分享主题

        WeexShareDialogBean.ExtraDataBean extraDataBean = new WeexShareDialogBean.ExtraDataBean();
        WeexShareDialogBean.ExtraDataBean.BigDataBean bigDataBean = new WeexShareDialogBean.ExtraDataBean.BigDataBean();
        bigDataBean.setType("右上角");
        bigDataBean.setShareUniqueId(mShareUnique);
        bigDataBean.setShareContentUrl(mQrCodeImg);
        bigDataBean.setShareContentTitle(shareInfo.shareTitle);

        WeexShareDialogBean.ExtraDataBean.BigDataBean.BizBean bizBean = new WeexShareDialogBean.ExtraDataBean.BigDataBean.BizBean();
        // The special id and type "4" match the scene that requestMiniProgramQrUrl used to get the
        // QR code.
        bizBean.setBiz_id(mSpecialId);
        bizBean.setBiz_type("4");

        bigDataBean.setBiz(bizBean);

        extraDataBean.setBigData(bigDataBean);

        WeexShareDialogBean.ExtraDataBean.BusinessData businessData = new WeexShareDialogBean.ExtraDataBean.BusinessData();

        businessData.setQrCodeUrl(mQrCodeImg); // 二维码
        businessData.setImageUrl(shareInfo.sharePoster);
        businessData.setShareTitle(shareInfo.shareTitle); // 分享标题
        businessData.setShareDesc(shareInfo.shareDesc);
        businessData.setMiniProgramUsername("YOUR_MINI_PROGRAM_ID");//原始ID，固定
        // The same path that started the short-link request, so the mini-program card and the
        // short link point to the same page.
        businessData.setMiniProgramPath(miniProgramsPath());
        businessData.setMiniProgramThumb(shareInfo.sharePoster);
        businessData.setMiniProgramDesc(shareInfo.shareDesc);
        businessData.setMiniProgramTitle(shareInfo.shareTitle);
        businessData.setWeChatMiniShortLink(shortLinkBean.shortLinkUrl);
        businessData.setShortLinkType(shortLinkBean.shortLinkType);


        extraDataBean.setBusinessData(businessData);

        shareDialogBean.setExtraData(extraDataBean);

        new ShareDialogCaller.Builder(getActivity(),shareDialogBean).build().showDialog();
    }


    private void nativeShowLogin() {
        CRouterHelper.getInstance()
                .build("/login/login")
                .withString("useModal", "true")
                .withTransition(R.anim.module_framework_slide_in_from_bottom, 0)
                .navigation();
    }

    @Override
    public DzhWebPresenter initPresenter() {
        return new DzhWebPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the back, share and search views registered in createTitleBar.
        int vId = v.getId();

        if (vId == R.id.frame_back) {
            if (CommonUtil.pageIsFinished(getActivity())) {
                return;
            }
            getActivity().finish();
        } else if (vId == R.id.img_titleShare) { //分享
            try {
                // Starts the share chain; the tracking event with special_id is uploaded right
                // after the request, whatever its result.
                getPresenter().getMiniProgramShortLink(miniProgramsPath());

                /*埋点*/
                Map<String,String> params = new HashMap<>();
                params.put("special_id",mSpecialId);
                uploadBigDataBuriedPoint(WebViewPageEvent.SPECIAL,WebViewClkEvent.DC_9,params);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (vId == R.id.img_titleSearch) { // 搜索跳转

            String tagId = "";

            // With no tag info, tagId stays empty and the search opens with an empty tagIds value.
            if (mWelFareTagRep!=null&&mWelFareTagRep.data!=null)
               tagId = String.valueOf(mWelFareTagRep.data.goodsTagId);

            // An empty host from the config falls back to the fixed online address below.
            String host = HostConfigManager.getInstance().getH5HostByScheme("wap-vtn");
            if (EmptyUtil.isEmpty(host)) {
                /*线上地址兜底*/
                host = "https://static.example/mpa-h5";
            }

            // No slash is inserted between host and "v3/searchMain", so the host is joined as
            // given; tagId 42 ends the URL with "tagIds=42".
            StringBuilder builder = new StringBuilder(host).append("v3/searchMain?keyword=&pageType=3&fullScreen=1&tagIds=").append(tagId);

            // Opening the built URL is left to the router's IVTNMultipleIntentProvider.
            CRouterHelper.getInstance()
                    .findRouterServer(IVTNMultipleIntentProvider.class)
                    .executeIntent(getContext(),builder.toString());
        }

    }

    /*分享信息获取成功*/
    @Override
    public void getWelfareShareInfo(WelFareShareRep.DataBean data) {
        // The share icon becomes visible only when share info with a shareInfo block arrives;
        // otherwise earlier data and visibility remain.
        if (data != null && data.shareInfo != null) {
            mDataBean = data;
            img_titleShare.setVisibility(View.VISIBLE);
        }
    }

    /*二维码获取成功*/
    @Override
    public void getMiniProQrUrl(ShareQrCodeBean.Data data) {
        // A null response or an empty QR code ends the share chain: no short-link request is made
        // and no dialog opens.
        if (data == null || EmptyUtil.isEmpty(data.getQrCodeUrl())) {
            return;
        }

        // The QR image and unique id are stored first, so the nativeShare reached through the
        // short-link callback passes its QR check.
        mQrCodeImg = data.getQrCodeUrl();
        mShareUnique = data.getShareUniqueId();
        mPresenter.getMiniProgramShortLink(miniProgramsPath());
    }

    @Override
    public void getMiniProgramShortLinkSuccess(ShortLinkShareParams shortLinkBean) {
        // Every successful short link goes through nativeShare, which may request a QR code,
        // redirect to login or open the dialog.
        nativeShare(shortLinkBean);
    }

    /*设置搜索流*/
    @Override
    public void getWelfareTagInfo(WelFareTagRep data) {
        // A null response keeps the previous tag info.
        if (data  != null){
            mWelFareTagRep = data;
        }
    }

    /**
     * Example: a shareInfo id of 7 and userIdCode "u1" give
     * "packageSpecial/pages/special/index?id=7&tab=0&code=u1"; without share info the result is
     * null.
     */
    private String miniProgramsPath() {
        if (mDataBean != null&&mDataBean.shareInfo != null) {
            return "packageSpecial/pages/special/index?id=" + mDataBean.shareInfo.id + "&tab=0&code=" + mDataBean.userIdCode;
        }
        return null;

    }

}

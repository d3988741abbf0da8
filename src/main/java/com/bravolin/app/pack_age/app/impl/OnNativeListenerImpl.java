/*
 * Bridges calls from the web view container to native app features: tracking and log uploads,
 * login checks and routing, WeChat mini-program jumps, share dialogs and image saving. Most entry
 * points first resolve the top activity through currAct and return silently if there is none, then
 * drop rapid repeat taps and send logged-out users to the login route before doing any work. Share
 * requests become a ShareInfoConfig builder or a WeexShareDialogBean, which a dialog helper then
 * shows, with the tenant choosing between dialogs for special and article content. shareWebLink
 * keeps a lazily created StringUtils and the last specialId as instance state, so its WeChat share
 * callback reports completion for the most recent id.
 */
package com.bravolin.app.pack_age.app.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.api.ShareTaskApiService;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.listener.OnWeichatShareClickListener;
import com.bravolin.app.pack_age.utils.JsonUtil;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.wxapi.WXEntryActivity;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.base.helper.VtnAliLogHelper;
import com.dalverix.community.publish.utils.FileShareUtil;
import com.dalverix.community.util.DoubleClickCheckUtils;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.upload.analyze.EventSendAnalyze;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.datacenter.febase.utils.TenantAndChannelUtils;
import com.dalverix.library.filemanager.callback.IDownloadListener;
import com.dalverix.library.filemanager.manager.FileDownloadManager;
import com.dalverix.library.filemanager.utils.FileOperateUtil;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.SaveMediaUtils;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.x5webview.buriedpoint.WebViewClkEvent;
import com.dalverix.library.x5webview.buriedpoint.WebViewPageEvent;
import com.dalverix.library.x5webview.share.bean.ShareConfig;
import com.dalverix.library.x5webview.x5.interfaces.OnNativeVtnListener;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.alibaba.fastjson.JSON;
import com.dc.cache.SPFactory;
import com.lib.sharedialog.ShareDialogCaller;
import com.lib.sharedialog.bean.WeexShareDialogBean;
import com.elbevik.widget.share.CommShareUtils;
import com.elbevik.widget.share.config.ShareInfoConfig;
import com.elbevik.widget.toast.VTNToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class OnNativeListenerImpl implements OnNativeVtnListener {
    /**
     * Created on the first shareWebLink call and reused afterwards; its listener reads specialId
     * when the callback fires rather than capturing it at creation.
     */
    private StringUtils stringUtils;
    /**
     * Last specialId seen by shareWebLink; it is kept when a later payload lacks the key, so a
     * later completion report can carry an earlier id.
     */
    private String specialId;

    @Override
    public void uploadBigDataBuriedPoint(WebViewPageEvent pageEvent, WebViewClkEvent clkEvent, Map<String, String> startupParams) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id(clkEvent.id);
        eventBean.setEvent_name(clkEvent.name);
        // The page bean stays null when no page event is given, so a click can still be sent
        // without page context.
        PageBean pageBean = null;
        if (null != pageEvent) {
            pageBean = new PageBean();
            pageBean.setPage_id(pageEvent.id);
            pageBean.setPage_name(pageEvent.name);
        }
        EventSendAnalyze.getInstance().sendClkEventToOss(eventBean, pageBean, startupParams);
    }

    @Override
    public void uploadOnCreateLog(String error) {
        VtnAliLogHelper.sendLogToX5OnCreate(error);
    }

    @Override
    public void uploadExceptionLog(String method, String args, String error) {
        VtnAliLogHelper.sendLogToOnNativeException(method, args, error);
    }

    @Override
    public String getAppId() {
        return DataCenterManager.getInstance().getWeiXinAppId();
    }

    /**
     * Returns the top activity from the UI stack, or null when that page is finishing, so callers
     * never open dialogs or jumps from a page that is going away.
     */
    private Activity currAct() {
        Activity lastActivity = UIStackHelper.getInstance().getLastActivity();
        return CommonUtil.pageIsFinished(lastActivity) ? null : lastActivity;
    }

    @Override
    public boolean isVisitorToken() {
        // A user counts as a visitor only when the stored token equals this value exactly; a null
        // stored token gives false.
        String token = "YOUR_VISITOR_TOKEN";
        return token.equals(SPFactory.createUserSP().getToken());
    }

    @Override
    public void showLogin() {
        // Opens login as a modal that slides in from the bottom with no exit animation, while the
        // other login redirects in this class navigate to the same route without these extras.
        CRouterHelper.getInstance().build("/login/login").withString("useModal", "true").withTransition(R.anim.module_framework_slide_in_from_bottom, 0).navigation();
    }

    @Override
    public void openPluginPrivate(String liveId) {
        Activity activity = currAct();
        if (activity == null) return;
        // Opens the live room by liveId inside the mini program with the fixed username, under the
        // app's WeChat app id.
        WXManager.getInstance().jumpLive(activity, DataCenterManager.getInstance().getWeiXinAppId(), "YOUR_MINI_PROGRAM_USERNAME", liveId);
    }

    @Override
    public void openMiniProgram(int type, String path) {
        Activity activity = currAct();
        if (activity == null) return;
        String weiXinAppId = DataCenterManager.getInstance().getWeiXinAppId();
        // Only the path selects the page; the mini program is always the fixed username under the
        // app's WeChat id.
        WXManager.getInstance().jumpMiniProgram(activity, weiXinAppId, "YOUR_MINI_PROGRAM_USERNAME", path);
    }

    @Override
    public void handleLuckyDrawShare(Map<String, Object> data, ShareConfig config) {
        Activity activity = currAct();
        if (activity == null) return;
        if (DoubleClickCheckUtils.isFastDoubleClick()) {
            return;
        }
        if (!SPFactory.createUserSP().isLogin()) {
            CRouterHelper.getInstance().build("/login/login").navigation();
            return;
        }
        try {
            // Each value is cast straight to String, so a non-string value throws
            // ClassCastException, which the catch below swallows and no dialog appears.
            String awardPicture = (String) data.get("awardPicture");
            String headImage = (String) data.get("headImage");
            String nickName = (String) data.get("nikeName");
            String awardType = (String) data.get("awardType");
            CommShareUtils.showShareLuckyDialog(activity, new ShareInfoConfig.Builder(true, ShareConfig.ShareType.LUCKY)
                .setNickName(nickName).setHeadImage(headImage).setAwardPicture(awardPicture).setAwardType(awardType).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareRgtClk(ShareConfig config) {
        Activity activity = currAct();
        if (activity == null) return;
        if (DoubleClickCheckUtils.isFastDoubleClick()) {
            return;
        }
        // A null config or one marked as not shareable ends the call with no feedback to the user.
        if (config == null || !config.isCanShare()) return;
        try {
            // LIVE, GOOD and OTHER get the generic channel dialog marked isRight(true); SPECIAL
            // and ARTICLE get a poster dialog chosen by tenant; any other type shows nothing.
            switch (config.getShareType()) {
                case LIVE:
                case GOOD:
                case OTHER:
                    // 普通渠道选择弹框
                    CommShareUtils.showShareChannelDialog(activity, new ShareInfoConfig.Builder(config.isCanShare(), config.getShareType())
                        .setContentId(String.valueOf(config.getId())).isRight(true).setShareConfig(config).setApm(config.getApm()).setShareUniqueId(config.getShareUniqueId())
                        .setTitle(config.getTitle()).setDesc(config.getDesc()).setShareUrl(config.getUrl()).setImgUrl(config.getSaveImgUrl())
                        .setQrCodeUrl(config.getQrCodeUrl()).setMiniUserName(config.getUserName()).setMiniPath(config.getMiniPath()).build());
                    break;
                case SPECIAL:
                case ARTICLE:
                    if (TenantAndChannelUtils.isVtnTenant()) {
                        showVtnTenantShareDialog(config, activity);
                    } else {
                        showVtnSeaTenantShareDialog(config, activity);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tenants other than the Vtn one get a bottom pop-up built directly from the config.
     */
    private void showVtnSeaTenantShareDialog(ShareConfig config, Activity activity) {
        new ShareBottomSharePop(activity, config).show();
    }

    /**
     * Builds the poster dialog request: bigData carries the tracking fields (apm, unique id, biz
     * id and type, with the QR code URL as the content URL), and businessData carries what the
     * poster and mini-program card display. The mini-program thumbnail comes from getImgUrl, while
     * the poster image comes from getSaveImgUrl.
     */
    private static void showVtnTenantShareDialog(ShareConfig config, Activity activity) {
        WeexShareDialogBean dialogBean = new WeexShareDialogBean();
        dialogBean.setTopic("share_poster_template_special");

        WeexShareDialogBean.ExtraDataBean extraData = new WeexShareDialogBean.ExtraDataBean();

        WeexShareDialogBean.ExtraDataBean.BigDataBean bigDataBean = new WeexShareDialogBean.ExtraDataBean.BigDataBean();
        // Labels the share as coming from the top-right entry, matching the isRight(true) channel
        // dialog in shareRgtClk.
        bigDataBean.setType("右上角");
        bigDataBean.setApm(config.getApm());
        bigDataBean.setShareUniqueId(config.getShareUniqueId());
        bigDataBean.setShareContentUrl(config.getQrCodeUrl());
        bigDataBean.setShareContentTitle(config.getTitle());

        WeexShareDialogBean.ExtraDataBean.BigDataBean.BizBean biz = new WeexShareDialogBean.ExtraDataBean.BigDataBean.BizBean();
        biz.setBiz_id(config.getBiz_id());
        biz.setBiz_type(config.getBiz_type());
        bigDataBean.setBiz(biz);
        extraData.setBigData(bigDataBean);


        WeexShareDialogBean.ExtraDataBean.BusinessData businessData = new WeexShareDialogBean.ExtraDataBean.BusinessData();
        businessData.setQrCodeUrl(config.getQrCodeUrl());
        businessData.setImageUrl(config.getSaveImgUrl());
        businessData.setShareTitle(config.getTitle());
        businessData.setShareDesc(config.getDesc());
        businessData.setMiniProgramUsername(config.getUserName());
        businessData.setMiniProgramPath(config.getMiniPath());
        businessData.setMiniProgramThumb(config.getImgUrl());
        businessData.setMiniProgramDesc(config.getDesc());
        businessData.setMiniProgramTitle(config.getTitle());
        extraData.setBusinessData(businessData);

        dialogBean.setExtraData(extraData);

        new ShareDialogCaller.Builder(activity, dialogBean).build().showDialog();
    }

    @Override
    public void shareFail(String url) {
        // The toast is shown only while a live page is on top; the url is not used.
        if (currAct() == null) return;
        VTNToast.showToast("分享请求失败");
    }

    @Override
    public void share(Map<String, String> data, ShareConfig config) {
        try {
            Activity activity = currAct();
            if (activity == null) return;
            if (DoubleClickCheckUtils.isFastDoubleClick()) {
                return;
            }
            if (!SPFactory.createUserSP().isLogin()) {
                CRouterHelper.getInstance().build("/login/login").navigation();
                return;
            }
            UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
            if (EmptyUtil.isEmpty(userInfoBean)) return;
            String shareType = data.get("shareType").trim();

            // Unlike shareRgtClk, the dialog type comes from config but the content (id, title,
            // description, URL, image) comes from the data map, and isRight(false) marks an
            // in-page share.
            ShareInfoConfig.Builder builder = null;
            ShareConfig.ShareType shareDialogType = config.getShareType();
            // Only the shareType values special, article, good and other produce a builder; any
            // other value leaves it null and the method returns below, and a missing shareType key
            // throws into the catch.
            if ("special".equals(shareType) || "article".equals(shareType) || "good".equals(shareType) || "other".equals(shareType)) {
                builder = new ShareInfoConfig.Builder(config.isCanShare(), shareDialogType)
                    .setShareConfig(config).setContentId(data.get("id")).isRight(false).setApm(config.getApm()).setShareUniqueId(config.getShareUniqueId())
                    .setTitle(data.get("title")).setDesc(data.get("shareDesc"))
                    .setShareUrl(data.get("url")).setImgUrl(data.get("shareImg")).setQrCodeUrl(config.getQrCodeUrl()).setMiniUserName(data.get("userName"));
            }
            if (builder == null) return;
            // The mini path follows the config's share type, not the data's shareType, so the two
            // can disagree. Each generated path ends with the user's idCode; for example, id 42
            // with ARTICLE gives packageSpecial/pages/article/index?articleId=42&code= followed by
            // the idCode.
            switch (shareDialogType) {
                case SPECIAL:
                    builder.setMiniPath("packageSpecial/pages/special/index?id=" + data.get("id") + "&tab=0&code=" + userInfoBean.getIdCode());
                    break;
                case ARTICLE:
                    builder.setMiniPath("packageSpecial/pages/article/index?articleId=" + data.get("id") + "&code=" + userInfoBean.getIdCode());
                    break;
                case GOOD:
                    builder.setMiniPath("packageGoods/pages/goods/detail?id=" + data.get("id") + "&t=0&s=4&code=" + userInfoBean.getIdCode());
                    break;
                case OTHER:
                    String url = data.get("url");
                    // Strips one leading slash, then replaces every AND in the whole string only
                    // when a query is present: "/pages/a?xANDy" becomes "pages/a?x&y", while
                    // "/pages/aAND" becomes "pages/aAND".
                    if (url.indexOf("/") == 0) url = url.substring(url.indexOf("/") + 1);
                    // 将AND转义成&
                    builder.setMiniPath(url.indexOf("?") > -1 ? url.replace("AND", "&") : url);
                    break;
                default:
                    // Types without a generated path, such as LIVE, keep the mini path supplied by
                    // the config.
                    builder.setMiniPath(config.getMiniPath());
                    break;
            }

            CommShareUtils.showShareChannelDialog(activity, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册微信appId
     */
    private void registerApp(String appId) {
        // Registration is skipped when no WeChat app id is configured.
        if (StringUtils.isEmpty(appId)) {
            return;
        }
        VtnApplicationLike.getLikeInstance().registerWeiXinAppId(appId);
    }


    @Override
    public void shareWebLink(Map<String, String> data) {
        Activity activity = currAct();
        if (activity == null) return;
        if (DoubleClickCheckUtils.isFastDoubleClick()) {
            return;
        }
        if (!SPFactory.createUserSP().isLogin()) {
            CRouterHelper.getInstance().build("/login/login").navigation();
            return;
        }
        // A missing webUrl key is treated the same as an empty value: the user sees a toast and
        // nothing is shared.
        String webUrl = data.containsKey("webUrl") ? data.get("webUrl") : "";
        if (EmptyUtil.isEmpty(webUrl)) {
            VTNToast.showToast("分享链接为空");
            return;
        }
        // Round-trips the string map through JSON to get an Object map, whose values are then cast
        // back to String key by key.
        String parameters = JsonUtil.object2Json(data);
        registerApp(DataCenterManager.getInstance().getWeiXinAppId());
        Map<String, Object> attrbute = (Map<String, Object>) JSON.parse(parameters);
        String shareType = (String) attrbute.get("share_type");
        String title = (String) attrbute.get("title");
        String desc = (String) attrbute.get("desc");
        String shareUrl = (String) attrbute.get("webUrl");
        String imageUrl = (String) attrbute.get("imageUrl");
        String copyItem = (String) attrbute.get("copy_item");
        String invite_link = (String) attrbute.get("invite_link");
        String shareIcon = (String) attrbute.get("shareIcon");
        String shareDesc = (String) attrbute.get("shareDesc");
        if (attrbute.containsKey("specialId")) {
            // The id also goes into WXEntryActivity's static SUBJECT_ID, so state outside this
            // instance changes as well.
            WXEntryActivity.SUBJECT_ID = (String) attrbute.get("specialId");
            specialId = (String) attrbute.get("specialId");
        }
        if (stringUtils == null) {
            stringUtils = new StringUtils();
            stringUtils.setOnWeichatShareClickListener(new OnWeichatShareClickListener() {
                @Override
                public void onWeichatShare() {
                    // A null id becomes an empty string, so completeTask always receives a
                    // non-null id.
                    if (TextUtils.isEmpty(specialId)) {
                        specialId = "";
                    }
                    shareComplete(specialId);
                }
            });
        }
        stringUtils.shareWx2(activity, SDOtherUtil.getShareLv(shareUrl, imageUrl, title, desc, copyItem));
    }

    /**
     * Sends the completion request on an io thread and delivers the result on the main thread;
     * both callbacks are empty, so success or failure has no visible effect.
     */
    private void shareComplete(String id) {
        ApiClient.getInstance().create(ShareTaskApiService.class).completeTask(id)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseSubscriber(new INetCallBack<BaseRespEntity>() {
                @Override
                public void onFailed(String errorCode, BaseRespEntity entity) {
                }

                @Override
                public void onSuccess(BaseRespEntity resultEntity) {
                }
            }));
    }

    @Override
    public void saveImage(String url) {
        Activity activity = currAct();
        if (activity == null) return;
        if (EmptyUtil.isEmpty(url)) {
            return;
        }
        try {
            // The target path lies under the public material_images directory, with a file name
            // derived from the URL.
            final String path = FileOperateUtil.createPublicFilePath("material_images", FileShareUtil.fileNameFormat(url, "image"));
            FileDownloadManager.getManager().executeDownload(activity, url, path, new IDownloadListener() {
                @Override
                public void onStart(int soFarBytes, int totalBytes) {

                }

                @Override
                public void onProgress(int soFarBytes, int totalBytes) {

                }

                @Override
                public void onPaused(int soFarBytes, int totalBytes) {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                // Only completion acts: the success toast appears first, then the file is added to
                // the album, and an album failure is caught after the toast has already shown;
                // download errors produce no message.
                @Override
                public void onCompleted(String path, String name) {
                    try {
                        VTNToast.showToast("图片保存成功");
                        SaveMediaUtils.savePicToAlbum(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDevelopTips() {
    }

    @Override
    public boolean isCutBridge(String url) {
        // Always returns false, whatever the url.
        return false;
    }
}

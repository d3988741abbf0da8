/*
 * Turns a share request, made of a topic string plus extra data, into one of several poster share
 * dialogs and reports what the user did back through a callback. analysisTopic validates the
 * request and wraps the caller's H5 bridge in a JsShareCallBack. innerAnalysisTopic then
 * dispatches on the topic to a per-template show method. Each show method copies tracking fields
 * from the big-data section and display fields from the business-data section into an
 * InParamConfig. It then has ShareDialogFactory create and show the dialog on the UI thread, and
 * handleCallBack maps the dialog's menu and share-status events to JSON result strings. Outcomes
 * reach a listener only when the caller came from H5, and the single shared instance keeps no
 * per-request state.
 */
package com.lib.sharedialog.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.base.utils.ThreadUtil;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.hostconfig.config.ServerUtil;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.sharewidget.base.BaseShareWidgetDialog;
import com.dalverix.library.sharewidget.bean.MiniProgramBean;
import com.dalverix.library.sharewidget.bean.ShareBottomBean;
import com.dalverix.library.sharewidget.listener.ShareMenuClickListener;
import com.dalverix.library.x5webview.constant.CallHandleConstant;
import com.dalverix.library.x5webview.jshandler.JsHandleBean;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.module.login.outin.IAccountProvider;
import com.lib.sharedialog.ShareDialogCaller;
import com.lib.sharedialog.bean.WeexShareDialogBean;
import com.lib.sharedialog.callback.InvokeHandleListener;
import com.lib.sharedialog.callback.JsShareCallBack;
import com.lib.sharedialog.config.InParamConfig;
import com.lib.sharedialog.factory.ShareDialogFactory;
import com.lib.sharedialog.template.base.BaseShareDialog;
import com.elbevik.widget.share.model.GoodsCombineBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A process-wide singleton whose only field is its own instance, so each show call depends only on
 * the caller object it is given.
 */
public class ShareDialogManager {
    /**
     * Declared volatile so that a thread seeing a non-null reference in the unlocked first check
     * also sees a fully constructed object.
     */
    private static volatile ShareDialogManager sInstance;

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private ShareDialogManager() {
    }

    /**
     * Uses double-checked locking. The outer null check skips the lock once the instance exists,
     * and the inner check under the class lock stops two racing threads from both constructing
     * one.
     */
    public static ShareDialogManager getInstance() {
        if (sInstance == null) {
            synchronized (ShareDialogManager.class) {
                if (sInstance == null) {
                    sInstance = new ShareDialogManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 是否是游客
     */
    private boolean isVisitor() {
        // Looks up the account provider through the router. The result is dereferenced directly,
        // so the provider must be registered before any share is attempted.
        IAccountProvider mAccountProvider = ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class);
        if (mAccountProvider.isVisitor()) {
            // For a visitor, this opens the login route as a modal before returning true. The show
            // method then aborts, and the user sees the login page instead of a dialog.
            CRouterHelper.getInstance().build("/login/login").withBoolean("useModal", true).navigation();
            return true;
        }
        return false;
    }

    /**
     * Acts as the gate for every show method. It returns false when CommonUtil.pageIsFinished
     * reports the context's page as finished, when extraData is null, or, with isCheckLogin set,
     * when the user is a visitor (which also opens login). Every caller in this class passes true.
     * A false result makes the show method return without ever touching shareCallBack.
     */
    private boolean safeCheck(Context context, WeexShareDialogBean.ExtraDataBean extraData, boolean isCheckLogin) {
        if (CommonUtil.pageIsFinished(context)) {
            return false;
        }
        if (extraData == null) {
            return false;
        }
        if (isCheckLogin) {
            return !isVisitor();
        } else {
            return true;
        }

    }

    /**
     * Reports CODE_10001 to the H5 listener together with the caller's JsHandleBean. It does
     * nothing when isFrmH5 is false or when either the listener or the handle bean is null.
     */
    private void invokeFail(ShareDialogCaller caller, String msg) {
        if (caller.isFrmH5) {
            InvokeHandleListener h5Listener = caller.h5Listener;
            JsHandleBean jsHandleBean = caller.jsHandleBean;
            if (h5Listener != null && jsHandleBean != null) {
                h5Listener.onFail(jsHandleBean, CallHandleConstant.CODE_10001);
            }
        }
    }

    /**
     * 解析topic
     */
    public void analysisTopic(ShareDialogCaller caller) {
        // A null caller is ignored silently. caller.bean is read next without a check, so a
        // non-null caller must carry a bean.
        if (caller == null) {
            return;
        }
        final WeexShareDialogBean bean = caller.bean;
        String topic = bean.getTopic();
        WeexShareDialogBean.ExtraDataBean extraData = bean.getExtraData();
        // TextUtils.isEmpty treats both a null topic and an empty topic as missing, while
        // extraData emptiness is judged by EmptyUtil. If either is missing, the request ends here
        // with CODE_10001 for H5 callers, and no dialog is attempted.
        boolean invokeParamIsInValid = TextUtils.isEmpty(topic) || EmptyUtil.isEmpty(extraData);
        if (invokeParamIsInValid) {
            if (caller.isFrmH5) {
                invokeFail(caller, "");
            } else {
                invokeFail(caller, "failed");
            }
            return;
        }
        // The anonymous callback translates each dialog outcome for the H5 bridge. Results go to
        // onSuccess with the JSON string, share errors go to onFail with CODE_10005 plus the data
        // map and messages, and unknown topics become CODE_10004. In every branch the listener and
        // handle bean must both be non-null for anything to be sent.
        innerAnalysisTopic(topic, caller, new JsShareCallBack() {
            @Override
            public void onSuccess(String jsonString) {
                if (caller.isFrmH5) {
                    InvokeHandleListener h5Listener = caller.h5Listener;
                    JsHandleBean jsHandleBean = caller.jsHandleBean;
                    if (h5Listener != null && jsHandleBean != null) {
                        // Passes the handle's success reference together with the JSON built in
                        // handleCallBack, for example {"result":"cancel"} after the user dismisses
                        // the menu.
                        h5Listener.onSuccess(jsHandleBean.getOnSuccess(), jsonString);
                    }
                }
            }

            @Override
            public void onFail(Map<String, String> data, String... msgs) {
                if (caller.isFrmH5) {
                    InvokeHandleListener h5Listener = caller.h5Listener;
                    JsHandleBean jsHandleBean = caller.jsHandleBean;
                    if (h5Listener != null && jsHandleBean != null) {
                        // Forwards the map from handleCallBack's share-error path, which carries
                        // result=failed, together with the message text supplied there.
                        h5Listener.onFail(jsHandleBean, CallHandleConstant.CODE_10005, data, msgs);
                    }
                }
            }

            @Override
            public void notSupportException() {
                if (caller.isFrmH5) {
                    InvokeHandleListener h5Listener = caller.h5Listener;
                    JsHandleBean jsHandleBean = caller.jsHandleBean;
                    if (h5Listener != null && jsHandleBean != null) {
                        h5Listener.onFail(jsHandleBean, CallHandleConstant.CODE_10004);
                    }
                } else {
                    invokeFail(caller, "分享组件暂不支持");
                }
            }
        });
    }

    /**
     * Wires two listeners onto a dialog that has already been shown: menu events through
     * ShareMenuClickListener and share outcomes through ShareStatusListener. Both paths feed the
     * same shareCallBack. The menu-click path and the share-success path send the identical
     * {"result":"click"} payload, so the receiver cannot tell which one fired.
     */
    private void handleCallBack(BaseShareDialog dialog, final JsShareCallBack shareCallBack) {
        if (dialog == null || shareCallBack == null) {
            return;
        }
        dialog.setBaseShareDialogListener(new ShareMenuClickListener() {

            // Cancelling the menu is reported as a successful call whose result is cancel, not as
            // a failure.
            @Override
            public void onClickCancel() {
                if (shareCallBack != null) {
                    shareCallBack.onSuccess("{\"result\":\"cancel\"}");
                }
            }

            @Override
            public void onClick(int position) {
                if (shareCallBack != null) {
                    shareCallBack.onSuccess("{\"result\":\"click\"}");
                }
            }
        });

        dialog.setShareStatusListener(new BaseShareWidgetDialog.ShareStatusListener() {
            @Override
            public void shareSuccess(ShareBottomBean.ShareBarItems currentClickItem) {
                if (shareCallBack != null) {
                    shareCallBack.onSuccess("{\"result\":\"click\"}");
                }
            }

            @Override
            public void shareError() {
                if (shareCallBack != null) {
                    // This is the only path that reaches onFail. The map carries result=failed,
                    // and the message text travels as the single varargs message.
                    Map<String, String> data = new HashMap<>();
                    data.put("result", "failed");
                    shareCallBack.onFail(data, "分享异常");
                }
            }

            @Override
            public void shareCancel() {
                // A share-status cancel goes through onSuccess with the same payload as a menu
                // cancel.
                if (shareCallBack != null) {
                    shareCallBack.onSuccess("{\"result\":\"cancel\"}");
                }
            }
        });
    }

    /**
     * Maps each known topic string to its show method. Eight branches later hand a fixed topic to
     * the factory, while the health-report and single-template branches pass the received topic
     * on. An empty topic returns without any callback.
     */
    private void innerAnalysisTopic(String topic, ShareDialogCaller shareDialogCaller, JsShareCallBack shareCallBack) {
        if (EmptyUtil.isEmpty(topic)) {
            return;
        }
        switch (topic) {
            case "share_poster_template_invitation":
                showInviteDialog(shareDialogCaller, shareCallBack);
                break;
            case "share_poster_template_special":
                showSpecialArticleDialog(shareDialogCaller, shareCallBack);
                break;
            case "share_poster_template_gift_channel":
                showShareGiftDialog(shareDialogCaller, shareCallBack);
                break;
            case "share_poster_template_goods_list":
                showGoodsListDialog(shareDialogCaller, shareCallBack);
                break;
            case "share_poster_template_health_report":
                showShareHealthReportDialog(shareDialogCaller, shareCallBack, topic);
                break;
            case "share_poster_template_good_detail":
                showShareGoodsDetailDialog(shareDialogCaller, shareCallBack);
                break;
            case "share_poster_template_nice_num":
                showNiceNumDialog(shareDialogCaller, shareCallBack);
                break;
            case "share_poster_template_birthday":
                showBirthdayDialog(shareDialogCaller, shareCallBack);
                break;
            case "share_poster_template_combine":
                showCombineDialog(shareDialogCaller, shareCallBack);
                break;
            case "share_template_single":
                showSingleTemplate(shareDialogCaller, shareCallBack, topic);
                break;
            // Any other topic, including one that differs only in letter case, triggers
            // notSupportException, which H5 callers receive as CODE_10004.
            default:
                if (shareCallBack != null) {
                    shareCallBack.notSupportException();
                }
                break;
        }
    }

    /**
     * 邀请海报分享
     */
    public void showInviteDialog(ShareDialogCaller shareDialogCaller, JsShareCallBack shareCallBack) {
        // Handles the invitation poster. It needs a logged-in user on a live page and non-empty
        // business data; when any of these is missing, the method returns without calling
        // shareCallBack.
        final Context context = shareDialogCaller.context;
        WeexShareDialogBean.ExtraDataBean extraData = shareDialogCaller.bean.getExtraData();
        if (!safeCheck(context, extraData, true)) return;

        // These locals start as empty strings, so the builder gets "" rather than null for apm,
        // type, unique id and biz fields when bigData is absent. shareContentUrl and
        // shareContentTitle are copied as they are and may become null below.
        String apm = "";
        String shareContentTitle = "";
        String type = "";
        String shareContentUrl = "";
        String shareUniqueId = "";
        String biz_id = "";
        String biz_type = "";
        // Only bigData supplies the tracking values. If EmptyUtil reports it empty, all of those
        // values stay "".
        WeexShareDialogBean.ExtraDataBean.BigDataBean bigData = extraData.getBigData();
        if (EmptyUtil.isNotEmpty(bigData)) {
            apm = bigData.getApm() == null ? "" : bigData.getApm();
            type = bigData.getType() == null ? "" : bigData.getType();
            shareUniqueId = bigData.getShareUniqueId() == null ? "" : bigData.getShareUniqueId();
            shareContentUrl = bigData.getShareContentUrl();
            shareContentTitle = bigData.getShareContentTitle();
            // In this method a missing biz_id becomes "", whereas the other templates use
            // "default". When there is no biz object at all, both biz fields stay "".
            if (bigData.getBiz() != null) {
                biz_id = bigData.getBiz().getBiz_id() == null ? "" : bigData.getBiz().getBiz_id();
                biz_type = bigData.getBiz().getBiz_type() == null ? "" : bigData.getBiz().getBiz_type();
            }
        }

        // Without business data no dialog is built and shareCallBack is never invoked, so the
        // tracking values read above go unused.
        WeexShareDialogBean.ExtraDataBean.BusinessData businessData = extraData.getBusinessData();
        if (EmptyUtil.isNotEmpty(businessData)) {

            // The title comes from bigData when one is present, otherwise from businessData's
            // share title. For example, a bigData title of "Join" is used as is, while a null or
            // empty one falls back to the business title.
            String shareTitle = EmptyUtil.isEmpty(shareContentTitle) ? businessData.getShareTitle() : shareContentTitle;
            String shareUrl = EmptyUtil.isEmpty("") ? businessData.getSharePoster() : "";
            // The QR content URL follows the same preference: bigData's shareContentUrl first,
            // then businessData.getQrCodeUrl().
            String poscharUrl = EmptyUtil.isEmpty(shareContentUrl) ? businessData.getQrCodeUrl() : shareContentUrl;

            // The top-right style flag is true only when type exactly matches this literal. A type
            // that was missing became "" above and therefore gives false.
            boolean isTopRightStyle = "右上角".equals(type);
            InParamConfig inParamConfig = new InParamConfig.Builder(apm, isTopRightStyle)
                    .setShareUniqueId(shareUniqueId)
                    .setShareUrl(shareUrl)
                    .setShareContentUrl(poscharUrl)
                    .setShareContentTitle(shareTitle)
                    .setBusinessData(businessData).setBiz_id(biz_id)
                    .setBiz_type(biz_type)
                    .build();
            // The config is built on the calling thread and captured by the lambda. Dialog
            // creation, showing and listener wiring then run together in one UI-thread task.
            ThreadUtil.runOnUiThread(() -> {
                BaseShareDialog shareDialog = ShareDialogFactory.getInstance().createShareDialog(context, "share_poster_template_invitation");
                // showDialog receives the config before handleCallBack attaches the listeners, and
                // both calls happen within the same task.
                shareDialog.showDialog(inParamConfig);
                handleCallBack(shareDialog, shareCallBack);
            });
        }
    }

    /**
     * 单模板展示
     */
    private void showSingleTemplate(ShareDialogCaller shareDialogCaller, JsShareCallBack shareCallBack, String topic) {
        // Handles the single-template poster. It uses the same login and page guards as the other
        // templates and additionally requires a non-empty poster template list; business data is
        // never read.
        final Context context = shareDialogCaller.context;
        WeexShareDialogBean.ExtraDataBean extraData = shareDialogCaller.bean.getExtraData();
        if (!safeCheck(context, extraData, true)) return;
        String apm = "";
        String shareContentTitle = "";
        String type = "";
        String shareContentUrl = "";
        String shareUniqueId = "";
        String biz_id = "";
        String biz_type = "";
        WeexShareDialogBean.ExtraDataBean.BigDataBean bigData = extraData.getBigData();
        if (EmptyUtil.isNotEmpty(bigData)) {
            apm = bigData.getApm() == null ? "" : bigData.getApm();
            type = bigData.getType() == null ? "" : bigData.getType();
            shareUniqueId = bigData.getShareUniqueId() == null ? "" : bigData.getShareUniqueId();
            shareContentUrl = bigData.getShareContentUrl();
            shareContentTitle = bigData.getShareContentTitle();
            if (bigData.getBiz() != null) {
                // When a biz object lacks biz_id, the value becomes "default"; when there is no
                // biz object, it stays "".
                biz_id = bigData.getBiz().getBiz_id() == null ? "default" : bigData.getBiz().getBiz_id();
                biz_type = bigData.getBiz().getBiz_type() == null ? "" : bigData.getBiz().getBiz_type();
            }
        }
        List<WeexShareDialogBean.ExtraDataBean.PosterTemplateBean> posterTemplateList = extraData.getPosterTemplateList();
        // A null or empty template list ends the call with no dialog and no callback. Because
        // safeCheck has already passed, this case only occurs for logged-in users on a live page.
        if (posterTemplateList == null || posterTemplateList.isEmpty()) {
            return;
        }
        boolean isTopRightStyle = "右上角".equals(type);
        // Only bigData values and the template list go into the config. Titles and URLs have no
        // business-data fallback on this path and may be null.
        InParamConfig inParamConfig = new InParamConfig.Builder(apm, isTopRightStyle)
                .setShareUniqueId(shareUniqueId)
                .setShareContentUrl(shareContentUrl)
                .setShareContentTitle(shareContentTitle)
                .setPosterTemplateBeans(extraData.getPosterTemplateList()).setBiz_id(biz_id)
                .setBiz_type(biz_type)
                .build();

        ThreadUtil.runOnUiThread(() -> {
            // The factory receives the received topic, which on this path is always
            // "share_template_single".
            BaseShareDialog shareDialog = ShareDialogFactory.getInstance().createShareDialog(context, topic);
            shareDialog.showDialog(inParamConfig);
            handleCallBack(shareDialog, shareCallBack);
        });
    }

    //分享体检报告
    private void showShareHealthReportDialog(ShareDialogCaller shareDialogCaller, JsShareCallBack shareCallBack, String topic) {
        // Handles the health-report poster. Its field extraction and config match the goods-detail
        // path below; only the factory topic differs, being passed in rather than fixed.
        final Context context = shareDialogCaller.context;
        WeexShareDialogBean.ExtraDataBean extraData = shareDialogCaller.bean.getExtraData();
        if (!safeCheck(context, extraData, true)) return;
        String apm = "";
        String shareContentTitle = "";
        String type = "";
        String shareContentUrl = "";
        String shareUniqueId = "";
        String biz_id = "";
        String biz_type = "";
        WeexShareDialogBean.ExtraDataBean.BigDataBean bigData = extraData.getBigData();
        if (EmptyUtil.isNotEmpty(bigData)) {
            apm = bigData.getApm() == null ? "" : bigData.getApm();
            type = bigData.getType() == null ? "" : bigData.getType();
            shareUniqueId = bigData.getShareUniqueId() == null ? "" : bigData.getShareUniqueId();
            shareContentUrl = bigData.getShareContentUrl();
            shareContentTitle = bigData.getShareContentTitle();
            if (bigData.getBiz() != null) {
                biz_id = bigData.getBiz().getBiz_id() == null ? "default" : bigData.getBiz().getBiz_id();
                biz_type = bigData.getBiz().getBiz_type() == null ? "" : bigData.getBiz().getBiz_type();
            }
        }

        // Without business data no mini-program card or dialog is built, and the call ends
        // silently.
        WeexShareDialogBean.ExtraDataBean.BusinessData businessData = extraData.getBusinessData();
        if (EmptyUtil.isNotEmpty(businessData)) {
            // Builds the mini-program card from business data (app id, path, username, web URL,
            // thumb, title, description) plus ServerUtil's share mini environment type.
            MiniProgramBean miniProgramBean = new MiniProgramBean(businessData.getAppId(), businessData.getMiniProgramPath(),
                    businessData.getMiniProgramUsername(), businessData.getMiniProgramWebUrl(), ServerUtil.getInstance().getShareMiniEvnType(),
                    businessData.getMiniProgramThumb(), businessData.getMiniProgramTitle(), businessData.getMiniProgramDesc());
            boolean isTopRightStyle = "右上角".equals(type);
            // bigData's content URL and title go in unchanged, without the business-data fallback
            // the invitation path uses. The short link and the mini-program card come from
            // business data.
            InParamConfig inParamConfig = new InParamConfig.Builder(apm, isTopRightStyle)
                    .setShareUniqueId(shareUniqueId)
                    .setShareContentUrl(shareContentUrl)
                    .setShareContentTitle(shareContentTitle)
                    .setWeChatMiniShortLink(businessData.getWeChatMiniShortLink())
                    .setMiniProgramBean(miniProgramBean)
                    .setBusinessData(businessData).setBiz_id(biz_id)
                    .setBiz_type(biz_type)
                    .build();
            ThreadUtil.runOnUiThread(() -> {
                BaseShareDialog shareDialog = ShareDialogFactory.getInstance().createShareDialog(context, topic);
                shareDialog.showDialog(inParamConfig);
                handleCallBack(shareDialog, shareCallBack);
            });
        }
    }

    //分享商品详情
    private void showShareGoodsDetailDialog(ShareDialogCaller shareDialogCaller, JsShareCallBack shareCallBack) {
        // Handles the goods-detail poster. It mirrors the health-report path but names its own
        // dialog topic.
        final Context context = shareDialogCaller.context;
        WeexShareDialogBean.ExtraDataBean extraData = shareDialogCaller.bean.getExtraData();
        if (!safeCheck(context, extraData, true)) return;
        String apm = "";
        String shareContentTitle = "";
        String type = "";
        String shareContentUrl = "";
        String shareUniqueId = "";
        String biz_id = "";
        String biz_type = "";
        WeexShareDialogBean.ExtraDataBean.BigDataBean bigData = extraData.getBigData();
        if (EmptyUtil.isNotEmpty(bigData)) {
            apm = bigData.getApm() == null ? "" : bigData.getApm();
            type = bigData.getType() == null ? "" : bigData.getType();
            shareUniqueId = bigData.getShareUniqueId() == null ? "" : bigData.getShareUniqueId();
            shareContentUrl = bigData.getShareContentUrl();
            shareContentTitle = bigData.getShareContentTitle();
            if (bigData.getBiz() != null) {
                biz_id = bigData.getBiz().getBiz_id() == null ? "default" : bigData.getBiz().getBiz_id();
                biz_type = bigData.getBiz().getBiz_type() == null ? "" : bigData.getBiz().getBiz_type();
            }
        }
        WeexShareDialogBean.ExtraDataBean.BusinessData businessData = extraData.getBusinessData();
        // Business data is required here too, because the mini-program card, the short link and
        // the config all depend on it.
        if (EmptyUtil.isNotEmpty(businessData)) {

            MiniProgramBean miniProgramBean = new MiniProgramBean(businessData.getAppId(), businessData.getMiniProgramPath(),
                    businessData.getMiniProgramUsername(), businessData.getMiniProgramWebUrl(), ServerUtil.getInstance().getShareMiniEvnType(),
                    businessData.getMiniProgramThumb(), businessData.getMiniProgramTitle(), businessData.getMiniProgramDesc());
            boolean isTopRightStyle = "右上角".equals(type);
            InParamConfig inParamConfig = new InParamConfig.Builder(apm, isTopRightStyle)
                    .setShareUniqueId(shareUniqueId)
                    .setShareContentUrl(shareContentUrl)
                    .setShareContentTitle(shareContentTitle)
                    .setWeChatMiniShortLink(businessData.getWeChatMiniShortLink())
                    .setMiniProgramBean(miniProgramBean)
                    .setBusinessData(businessData).setBiz_id(biz_id)
                    .setBiz_type(biz_type)
                    .build();
            ThreadUtil.runOnUiThread(() -> {
                BaseShareDialog shareDialog = ShareDialogFactory.getInstance().createShareDialog(context, "share_poster_template_good_detail");
                // If the factory returns null, the UI-thread task ends here. No listener is
                // attached and shareCallBack is never invoked, so the H5 side gets no reply.
                if (shareDialog == null) return;
                shareDialog.showDialog(inParamConfig);
                handleCallBack(shareDialog, shareCallBack);
            });
        }
    }

    /**
     * 特色服务
     */
    private void showSpecialArticleDialog(ShareDialogCaller shareDialogCaller, JsShareCallBack shareCallBack) {
        // Handles the special-article poster. Unlike the other templates, it also reads bigData's
        // shareUrl as the share link.
        final Context context = shareDialogCaller.context;
        WeexShareDialogBean.ExtraDataBean extraData = shareDialogCaller.bean.getExtraData();
        if (!safeCheck(context, extraData, true)) return;
        String apm = "";
        String shareContentTitle = "";
        String type = "";
        String shareContentUrl = "";
        String shareUniqueId = "";
        String shareUrl = "";
        String biz_id = "";
        String biz_type = "";
        WeexShareDialogBean.ExtraDataBean.BigDataBean bigData = extraData.getBigData();
        if (EmptyUtil.isNotEmpty(bigData)) {
            apm = bigData.getApm() == null ? "" : bigData.getApm();
            type = bigData.getType() == null ? "" : bigData.getType();
            shareUniqueId = bigData.getShareUniqueId() == null ? "" : bigData.getShareUniqueId();
            // Unlike the tracking fields above, shareUrl is copied without null-coalescing; the
            // fallback below decides its final value.
            shareUrl = bigData.getShareUrl();
            shareContentUrl = bigData.getShareContentUrl();
            shareContentTitle = bigData.getShareContentTitle();
            if (bigData.getBiz() != null) {
                biz_id = bigData.getBiz().getBiz_id() == null ? "default" : bigData.getBiz().getBiz_id();
                biz_type = bigData.getBiz().getBiz_type() == null ? "" : bigData.getBiz().getBiz_type();
            }
        }
        WeexShareDialogBean.ExtraDataBean.BusinessData businessData = extraData.getBusinessData();
        if (EmptyUtil.isNotEmpty(businessData)) {

            MiniProgramBean miniProgramBean = new MiniProgramBean(businessData.getAppId(), businessData.getMiniProgramPath(),
                    businessData.getMiniProgramUsername(), businessData.getMiniProgramWebUrl(), ServerUtil.getInstance().getShareMiniEvnType(),
                    businessData.getMiniProgramThumb(), businessData.getMiniProgramTitle(), businessData.getMiniProgramDesc());
            // The title prefers bigData's content title and falls back to
            // businessData.getShareTitle() when EmptyUtil reports it empty.
            String shareTitle = EmptyUtil.isEmpty(shareContentTitle) ? businessData.getShareTitle() : shareContentTitle;
            // The share link prefers bigData's shareUrl. When that is empty, the mini-program path
            // from business data is used, the same path placed in the mini-program card.
            String shareUrlPath = EmptyUtil.isEmpty(shareUrl) ? businessData.getMiniProgramPath() : shareUrl;
            // The QR URL prefers bigData's content URL and falls back to
            // businessData.getQrCodeUrl().
            String shareQrCodeUrl = EmptyUtil.isEmpty(shareContentUrl) ? businessData.getQrCodeUrl() : shareContentUrl;

            boolean isTopRightStyle = "右上角".equals(type);
            // Of all the templates, this config sets the most fields: share link, QR URL, title,
            // mini-program card, short link and business data, along with the tracking fields.
            InParamConfig inParamConfig = new InParamConfig.Builder(apm, isTopRightStyle)
                    .setShareUniqueId(shareUniqueId)
                    .setShareUrl(shareUrlPath)
                    .setShareContentUrl(shareQrCodeUrl)
                    .setShareContentTitle(shareTitle)
                    .setMiniProgramBean(miniProgramBean)
                    .setWeChatMiniShortLink(businessData.getWeChatMiniShortLink())
                    .setBusinessData(businessData).setBiz_id(biz_id)
                    .setBiz_type(biz_type)
                    .build();

            ThreadUtil.runOnUiThread(() -> {
                BaseShareDialog shareDialog = ShareDialogFactory.getInstance().createShareDialog(context, "share_poster_template_special");
                // A null dialog from the factory ends the task with no listener and no callback.
                if (shareDialog == null) {
                    return;
                }
                shareDialog.showDialog(inParamConfig);
                handleCallBack(shareDialog, shareCallBack);
            });
        }
    }

    /**
     * 分享有礼
     */
    private void showShareGiftDialog(ShareDialogCaller shareDialogCaller, JsShareCallBack shareCallBack) {
        // Handles the gift-channel poster. No title is read from bigData; the content title is
        // always the mini-program title from business data.
        final Context context = shareDialogCaller.context;
        WeexShareDialogBean.ExtraDataBean extraData = shareDialogCaller.bean.getExtraData();
        if (!safeCheck(context, extraData, true)) return;
        String apm = "";
        String type = "";
        String shareContentUrl = "";
        String shareUniqueId = "";
        String biz_id = "";
        String biz_type = "";
        WeexShareDialogBean.ExtraDataBean.BigDataBean bigData = extraData.getBigData();
        if (EmptyUtil.isNotEmpty(bigData)) {
            apm = bigData.getApm() == null ? "" : bigData.getApm();
            type = bigData.getType() == null ? "" : bigData.getType();
            shareUniqueId = bigData.getShareUniqueId() == null ? "" : bigData.getShareUniqueId();
            // Only the content URL is taken from bigData here, and it has no business-data
            // fallback, so it may be null in the config.
            shareContentUrl = bigData.getShareContentUrl();
            if (bigData.getBiz() != null) {
                biz_id = bigData.getBiz().getBiz_id() == null ? "default" : bigData.getBiz().getBiz_id();
                biz_type = bigData.getBiz().getBiz_type() == null ? "" : bigData.getBiz().getBiz_type();
            }
        }
        WeexShareDialogBean.ExtraDataBean.BusinessData businessData = extraData.getBusinessData();
        if (EmptyUtil.isNotEmpty(businessData)) {
            MiniProgramBean miniProgramBean = new MiniProgramBean(businessData.getAppId(), businessData.getMiniProgramPath(),
                    businessData.getMiniProgramUsername(), businessData.getMiniProgramWebUrl(), ServerUtil.getInstance().getShareMiniEvnType(),
                    businessData.getMiniProgramThumb(), businessData.getMiniProgramTitle(), businessData.getMiniProgramDesc());

            boolean isTopRightStyle = "右上角".equals(type);
            // The content title uses businessData.getMiniProgramTitle(), which keeps it identical
            // to the title on the mini-program card.
            InParamConfig inParamConfig = new InParamConfig.Builder(apm, isTopRightStyle)
                    .setShareUniqueId(shareUniqueId)
                    .setShareContentUrl(shareContentUrl)
                    .setShareContentTitle(businessData.getMiniProgramTitle())
                    .setMiniProgramBean(miniProgramBean)
                    .setWeChatMiniShortLink(businessData.getWeChatMiniShortLink())
                    .setBusinessData(businessData).setBiz_id(biz_id)
                    .setBiz_type(biz_type)
                    .build();

            ThreadUtil.runOnUiThread(() -> {
                BaseShareDialog shareDialog = ShareDialogFactory.getInstance().createShareDialog(context, "share_poster_template_gift_channel");
                // A null dialog from the factory ends the task with no listener and no callback.
                if (shareDialog == null) {
                    return;
                }
                shareDialog.showDialog(inParamConfig);
                handleCallBack(shareDialog, shareCallBack);
            });
        }
    }

    /**
     * 多商品
     */
    private void showGoodsListDialog(ShareDialogCaller shareDialogCaller, JsShareCallBack shareCallBack) {
        // Handles the multi-goods poster. It builds the same config as the gift-channel path and
        // adds the business data's goods list.
        final Context context = shareDialogCaller.context;
        WeexShareDialogBean.ExtraDataBean extraData = shareDialogCaller.bean.getExtraData();
        if (!safeCheck(context, extraData, true)) return;
        String apm = "";
        String type = "";
        String shareContentUrl = "";
        String shareUniqueId = "";
        String biz_id = "";
        String biz_type = "";
        WeexShareDialogBean.ExtraDataBean.BigDataBean bigData = extraData.getBigData();
        if (EmptyUtil.isNotEmpty(bigData)) {
            apm = bigData.getApm() == null ? "" : bigData.getApm();
            type = bigData.getType() == null ? "" : bigData.getType();
            shareUniqueId = bigData.getShareUniqueId() == null ? "" : bigData.getShareUniqueId();
            shareContentUrl = bigData.getShareContentUrl();
            if (bigData.getBiz() != null) {
                biz_id = bigData.getBiz().getBiz_id() == null ? "default" : bigData.getBiz().getBiz_id();
                biz_type = bigData.getBiz().getBiz_type() == null ? "" : bigData.getBiz().getBiz_type();
            }
        }
        WeexShareDialogBean.ExtraDataBean.BusinessData businessData = extraData.getBusinessData();
        if (EmptyUtil.isNotEmpty(businessData)) {
            MiniProgramBean miniProgramBean = new MiniProgramBean(businessData.getAppId(), businessData.getMiniProgramPath(),
                    businessData.getMiniProgramUsername(), businessData.getMiniProgramWebUrl(), ServerUtil.getInstance().getShareMiniEvnType(),
                    businessData.getMiniProgramThumb(), businessData.getMiniProgramTitle(), businessData.getMiniProgramDesc());
            // The raw List is passed to the builder unchanged; neither its element type nor its
            // size is checked here.
            List goodsList = businessData.getGoodsList();

            boolean isTopRightStyle = "右上角".equals(type);
            // As in the gift-channel path, the title comes from the mini-program title rather than
            // from bigData.
            InParamConfig inParamConfig = new InParamConfig.Builder(apm, isTopRightStyle)
                    .setShareUniqueId(shareUniqueId)
                    .setShareContentUrl(shareContentUrl)
                    .setShareContentTitle(businessData.getMiniProgramTitle())
                    .setMiniProgramBean(miniProgramBean)
                    .setWeChatMiniShortLink(businessData.getWeChatMiniShortLink())
                    .setBusinessData(businessData)
                    .setGoodsList(goodsList).setBiz_id(biz_id)
                    .setBiz_type(biz_type)
                    .build();

            ThreadUtil.runOnUiThread(() -> {
                BaseShareDialog shareDialog = ShareDialogFactory.getInstance().createShareDialog(context, "share_poster_template_goods_list");
                // A null dialog from the factory ends the task with no listener and no callback.
                if (shareDialog == null) {
                    return;
                }
                shareDialog.showDialog(inParamConfig);
                handleCallBack(shareDialog, shareCallBack);
            });
        }
    }

    /**
     * 领好号
     */
    private void showNiceNumDialog(ShareDialogCaller shareDialogCaller, JsShareCallBack shareCallBack) {
        // Handles the nice_num poster. The local shareUrl stays "" because bigData's shareUrl is
        // never read on this path.
        final Context context = shareDialogCaller.context;
        WeexShareDialogBean.ExtraDataBean extraData = shareDialogCaller.bean.getExtraData();
        if (!safeCheck(context, extraData, true)) return;
        String apm = "";
        String shareContentTitle = "";
        String type = "";
        String shareContentUrl = "";
        String shareUniqueId = "";
        String shareUrl = "";
        String biz_id = "";
        String biz_type = "";

        // The tracking values and the content title come from bigData, with the same "default"
        // rule for a biz object that lacks biz_id.
        WeexShareDialogBean.ExtraDataBean.BigDataBean bigData = extraData.getBigData();
        if (EmptyUtil.isNotEmpty(bigData)) {
            apm = bigData.getApm() == null ? "" : bigData.getApm();
            type = bigData.getType() == null ? "" : bigData.getType();
            shareUniqueId = bigData.getShareUniqueId() == null ? "" : bigData.getShareUniqueId();
            shareContentUrl = bigData.getShareContentUrl();
            shareContentTitle = bigData.getShareContentTitle();
            if (bigData.getBiz() != null) {
                biz_id = bigData.getBiz().getBiz_id() == null ? "default" : bigData.getBiz().getBiz_id();
                biz_type = bigData.getBiz().getBiz_type() == null ? "" : bigData.getBiz().getBiz_type();
            }

        }
        WeexShareDialogBean.ExtraDataBean.BusinessData businessData = extraData.getBusinessData();
        // No mini-program card or short link is built for this template; business data only feeds
        // the share path and the config.
        if (EmptyUtil.isNotEmpty(businessData)) {

            String shareUrlPath = EmptyUtil.isEmpty("") ? businessData.getMiniProgramPath() : shareUrl;
            // When bigData gives no content URL, the QR URL falls back to a fixed image address
            // written here rather than to a business-data value.
            String shareQrCodeUrl = EmptyUtil.isEmpty(shareContentUrl) ? "http://img.example/abmau/202104/a44a75b9eb15e4a4174fddec131d81bb.png" : shareContentUrl;

            boolean isTopRightStyle = "右上角".equals(type);
            // The content title goes in exactly as bigData supplied it, so it may be null; there
            // is no business-data title fallback here.
            InParamConfig inParamConfig = new InParamConfig.Builder(apm, isTopRightStyle)
                    .setShareUniqueId(shareUniqueId)
                    .setShareUrl(shareUrlPath)
                    .setShareContentUrl(shareQrCodeUrl)
                    .setShareContentTitle(shareContentTitle)
                    .setBusinessData(businessData).setBiz_id(biz_id)
                    .setBiz_type(biz_type)
                    .build();

            ThreadUtil.runOnUiThread(() -> {
                BaseShareDialog shareDialog = ShareDialogFactory.getInstance().createShareDialog(context, "share_poster_template_nice_num");
                // A null dialog from the factory ends the task with no listener and no callback.
                if (shareDialog == null) {
                    return;
                }
                shareDialog.showDialog(inParamConfig);
                handleCallBack(shareDialog, shareCallBack);
            });
        }
    }

    /**
     * 生日分享海报
     */
    private void showBirthdayDialog(ShareDialogCaller shareDialogCaller, JsShareCallBack shareCallBack) {
        // Handles the birthday poster. Title and QR URL use bigData first and business data
        // second, and no mini-program card is set.
        final Context context = shareDialogCaller.context;
        WeexShareDialogBean.ExtraDataBean extraData = shareDialogCaller.bean.getExtraData();
        if (!safeCheck(context, extraData, true)) return;
        String apm = "";
        String shareContentTitle = "";
        String type = "";
        String shareContentUrl = "";
        String shareUniqueId = "";
        String shareUrl = "";
        String biz_id = "";
        String biz_type = "";

        WeexShareDialogBean.ExtraDataBean.BigDataBean bigData = extraData.getBigData();
        if (EmptyUtil.isNotEmpty(bigData)) {
            apm = bigData.getApm() == null ? "" : bigData.getApm();
            type = bigData.getType() == null ? "" : bigData.getType();
            shareUniqueId = bigData.getShareUniqueId() == null ? "" : bigData.getShareUniqueId();
            shareContentUrl = bigData.getShareContentUrl();
            shareContentTitle = bigData.getShareContentTitle();
            if (bigData.getBiz() != null) {
                biz_id = bigData.getBiz().getBiz_id() == null ? "default" : bigData.getBiz().getBiz_id();
                biz_type = bigData.getBiz().getBiz_type() == null ? "" : bigData.getBiz().getBiz_type();
            }
        }
        WeexShareDialogBean.ExtraDataBean.BusinessData businessData = extraData.getBusinessData();
        if (EmptyUtil.isNotEmpty(businessData)) {

            // The title prefers bigData's content title and otherwise uses
            // businessData.getShareTitle().
            String shareTitle = EmptyUtil.isEmpty(shareContentTitle) ? businessData.getShareTitle() : shareContentTitle;
            String shareUrlPath = EmptyUtil.isEmpty("") ? businessData.getBackgroundUrl() : shareUrl;
            // The QR URL prefers bigData's content URL and otherwise uses
            // businessData.getQrCodeUrl().
            String shareQrCodeUrl = EmptyUtil.isEmpty(shareContentUrl) ? businessData.getQrCodeUrl() : shareContentUrl;

            boolean isTopRightStyle = "右上角".equals(type);
            InParamConfig inParamConfig = new InParamConfig.Builder(apm, isTopRightStyle)
                    .setShareUniqueId(shareUniqueId)
                    .setShareUrl(shareUrlPath)
                    .setShareContentUrl(shareQrCodeUrl)
                    .setShareContentTitle(shareTitle)
                    .setBusinessData(businessData).setBiz_id(biz_id)
                    .setBiz_type(biz_type)
                    .build();

            ThreadUtil.runOnUiThread(() -> {
                BaseShareDialog shareDialog = ShareDialogFactory.getInstance().createShareDialog(context, "share_poster_template_birthday");
                // A null dialog from the factory ends the task with no listener and no callback.
                if (shareDialog == null) {
                    return;
                }
                shareDialog.showDialog(inParamConfig);
                handleCallBack(shareDialog, shareCallBack);
            });
        }
    }

    /**
     * 组合卡
     */
    private void showCombineDialog(ShareDialogCaller shareDialogCaller, JsShareCallBack shareCallBack) {
        // Handles the combine-card poster. Its mini-program card is built from the card info's
        // share config instead of the flat mini-program fields the other templates use.
        final Context context = shareDialogCaller.context;
        WeexShareDialogBean.ExtraDataBean extraData = shareDialogCaller.bean.getExtraData();
        if (!safeCheck(context, extraData, true)) return;
        String apm = "";
        String type = "";
        String shareContentUrl = "";
        String shareUniqueId = "";
        String shareUrl = "";
        String biz_id = "";
        String biz_type = "";
        WeexShareDialogBean.ExtraDataBean.BigDataBean bigData = extraData.getBigData();
        if (EmptyUtil.isNotEmpty(bigData)) {
            apm = bigData.getApm() == null ? "" : bigData.getApm();
            type = bigData.getType() == null ? "" : bigData.getType();
            shareUniqueId = bigData.getShareUniqueId() == null ? "" : bigData.getShareUniqueId();
            shareContentUrl = bigData.getShareContentUrl();
            if (bigData.getBiz() != null) {
                biz_id = bigData.getBiz().getBiz_id() == null ? "default" : bigData.getBiz().getBiz_id();
                biz_type = bigData.getBiz().getBiz_type() == null ? "" : bigData.getBiz().getBiz_type();
            }
        }
        WeexShareDialogBean.ExtraDataBean.BusinessData businessData = extraData.getBusinessData();
        if (EmptyUtil.isNotEmpty(businessData)) {
            // cardInfo and its getMinShareConfig() are dereferenced directly, so business data for
            // this topic must include both. Username and web URL are passed as empty strings.
            GoodsCombineBean.CardInfo cardInfo = businessData.getCardInfo();
            MiniProgramBean miniProgramBean = new MiniProgramBean(businessData.getAppId(), cardInfo.getMinShareConfig().getUrl(),
                    "", "", ServerUtil.getInstance().getShareMiniEvnType(),
                    cardInfo.getMinShareConfig().getImgUrl(), cardInfo.getMinShareConfig().getTitle(), cardInfo.getMinShareConfig().getDesc());

            String shareTitle = EmptyUtil.isEmpty("") ? businessData.getMiniProgramTitle() : "";
            String shareUrlPath = EmptyUtil.isEmpty("") ? businessData.getMiniProgramPath() : shareUrl;
            // The QR URL prefers bigData's content URL and otherwise uses
            // businessData.getQrCodeUrl().
            String shareQrCodeUrl = EmptyUtil.isEmpty(shareContentUrl) ? businessData.getQrCodeUrl() : shareContentUrl;
            boolean isTopRightStyle = "右上角".equals(type);

            // This config sets no short link. The title and share path go in alongside the
            // card-based mini-program card.
            InParamConfig inParamConfig = new InParamConfig.Builder(apm, isTopRightStyle)
                    .setShareUniqueId(shareUniqueId)
                    .setShareUrl(shareUrlPath)
                    .setShareContentUrl(shareQrCodeUrl)
                    .setShareContentTitle(shareTitle)
                    .setMiniProgramBean(miniProgramBean)
                    .setBusinessData(businessData).setBiz_id(biz_id)
                    .setBiz_type(biz_type)
                    .build();

            ThreadUtil.runOnUiThread(() -> {
                BaseShareDialog shareDialog = ShareDialogFactory.getInstance().createShareDialog(context, "share_poster_template_combine");
                // A null dialog from the factory ends the task with no listener and no callback.
                if (shareDialog == null) {
                    return;
                }
                shareDialog.showDialog(inParamConfig);
                handleCallBack(shareDialog, shareCallBack);
            });
        }
    }

}

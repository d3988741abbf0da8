/*
 * Receives push-service callbacks through INotificationMessage and turns them into analytics
 * reports, event-bus posts and in-app navigation. A single lazily created instance holds the
 * client id last delivered, which getCid returns. Arrived notifications are reported as exposures.
 * Pass-through messages are parsed from JSON into a GeTuiPushModel, reported as clicks and routed
 * by push type and login state, with jumpLocal choosing between a goods-detail page, an app link
 * and a plain link. An empty client id is also written to a remote log.
 */
package com.bravolin.app.pack_age.getui;

import android.content.Context;
import android.text.TextUtils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.business.RouterUtils;
import com.bravolin.app.pack_age.event.NeedBindCIdEvent;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.upload.analyze.EventSendAnalyze;
import com.dalverix.library.bigdata.upload.analyze.PageSendAnalyze;
import com.dalverix.library.framework.base.bean.event.BaseEventBean;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.router.bridge.RouterCallBack;
import com.dalverix.library.sdk.getui.bean.AccMessageInfo;
import com.dalverix.library.sdk.getui.bean.AccPenetrateInfo;
import com.dalverix.library.sdk.getui.interfaces.INotificationMessage;
import com.dc.cache.SPFactory;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class GTNotificationMessage implements INotificationMessage {

    private static final String TAG = "GTNotificationMessage";

    /**
     * Starts empty and is overwritten on each onReceiveClientId call, even when the new id is
     * empty.
     */
    private String mCid = "";

    /**
     * volatile lets the double-checked lazy creation in getInstance publish a fully built instance
     * to other threads; the lock is taken only while the field is still null.
     */
    private static volatile GTNotificationMessage sNotificationMessage;

    private GTNotificationMessage() {

    }

    public static GTNotificationMessage getInstance() {
        if (sNotificationMessage == null) {
            synchronized (GTNotificationMessage.class) {
                if (sNotificationMessage == null) {
                    sNotificationMessage = new GTNotificationMessage();
                }
            }
        }
        return sNotificationMessage;
    }

    public String getCid() {
        return mCid;
    }

    @Override
    public void onNotificationMessageArrived(AccMessageInfo message) {
        //通知到达
        if (message != null) {
            // The message is serialized to JSON for the log only in non-release builds.
            if (!ApkConstant.isRelease()) LogUtils.d(TAG, "onNotificationMessageArrived:" + new Gson().toJson(message));
            reportExposurePush(message);
        }
    }

    @Override
    public void onReceiveClientId(String clientId) {
        // An empty id is logged remotely but is still stored and broadcast below.
        if (EmptyUtil.isEmpty(clientId)) {
            sendLogCidNull();
        }
        LogUtils.d("CID-个推", "onReceiveClientId>>>clientId:" + clientId);
        mCid = clientId;
        BaseEventBean baseEventBean = new BaseEventBean(16, clientId);
        EventBus.getDefault().post(baseEventBean);
        // Posted sticky so a subscriber that registers later still receives the request to bind
        // the client id.
        EventBus.getDefault().postSticky(new NeedBindCIdEvent());
    }

    @Override
    public void onNotificationMessageClicked(AccMessageInfo message) {

    }

    @Override
    public void onReceiveOnlineState(boolean online) {
        LogUtils.d(TAG, "online:" + online);

    }

    @Override
    public void onReceiveMessageData(AccPenetrateInfo penetrateInfo) {
        // Uses the application-wide context for the foreground check and for navigation.
        Context context = com.bravolin.app.pack_age.app.VtnApplicationLike.getAppInstance();
        LogUtils.d(TAG, "onReceiveMessageData...");
        if (penetrateInfo != null) {
            // The payload bytes are decoded with the platform default charset.
            String payload = new String(penetrateInfo.getPayload());
            if (TextUtils.isEmpty(payload)) {
                //点击事件上报
                LogUtils.d(TAG, "payload-透传为空");
                // When there is no payload, or when parsing yields null, the raw penetrateInfo is
                // reported as the click instead of a parsed model.
                reportClkPush(penetrateInfo);
                return;
            }
            LogUtils.d(TAG, "payload-透传:" + payload);
            GeTuiPushModel data = (GeTuiPushModel) new Gson().fromJson(payload, GeTuiPushModel.class);
            if (data == null) {
                reportClkPush(penetrateInfo);
                return;
            }
            // The task id comes from the envelope, not the payload, and is copied in before any
            // report so it travels with the data.
            data.taskId = penetrateInfo.getTaskId();
            // A null pushType maps to "" and falls into the default branch.
            switch (data.pushType == null ? "" : data.pushType) {
                case "1008":
                    reportClkPush(data);
                    //播放器加载上报
                    if (CommonUtil.isAppForeground(context)) {
                        reportTingF(data);
                    }
                    break;
                default:
                    // For a logged-out user, the click is reported, the user store is cleared and
                    // the login page opens instead of the message's target.
                    if (!SPFactory.createUserSP().isLogin()) {
                        reportClkPush(data);
                        SPFactory.createUserSP().clearAll();
                        CRouterHelper.getInstance().build("/login/login").navigation();
                    } else {
                        jumpLocal(context, data);
                    }
                    break;
            }
        }
    }

    public void jumpLocal(final Context context, final GeTuiPushModel data) {
        // Type "1003" opens the goods detail in the weex container; its URL is
        // ApkConstant.weexApi() followed by the goodDetail string resource formatted with goodsId.
        if (TextUtils.equals(data.pushType, "1003")) {
            CRouterHelper.getInstance().build("/weex/weex").withString("url", ApkConstant.weexApi() + context.getResources().getString(R.string.goodDetail, data.goodsId)).navigation();
        } else {
            final String link = data.app_url;
            final String originUrl = data.link;
            // app_url is tried first through the intent provider; if the provider reports an
            // exception, the callback falls back to the plain link.
            if (!TextUtils.isEmpty(link)) {
                CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(context, link, new RouterCallBack() {
                    @Override
                    public void handleException(String url) {
                        super.handleException(url);
                        jumpToUrl(context, data, originUrl);
                    }
                });
            } else {
                jumpToUrl(context, data, originUrl);
            }
        }
        // Reached after routing starts in every branch, so each message routed through jumpLocal
        // yields one click report here.
        reportClkPush(data);
    }

    private void jumpToUrl(Context context, GeTuiPushModel data, String originUrl) {
        RouterUtils.commonJump(context, originUrl);
    }

    private void reportExposurePush(AccMessageInfo message) {
        EventBean bean = new EventBean();
        bean.setEvent_id(EVENT_PUSH_EVENT_ID.PUSH_EXPOSURE);
        PageSendAnalyze.getInstance().sendExpEventToOss(bean, message);
    }

    /**
     * Null data is ignored; any other object is passed to the analytics uploader as it is.
     */
    public void reportClkPush(Object data) {
        if (data != null) {
            EventBean eventBean = new EventBean();
            eventBean.setEvent_id(EVENT_PUSH_EVENT_ID.PUSH_CLICK);
            eventBean.setEvent_name("push");
            EventSendAnalyze.getInstance().sendClkEventToOss(eventBean, data);
        }
    }

    /**
     * Tags the data with the 1008 play-load event id and sends it through the click uploader.
     */
    public void reportTingF(Object data) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id(EVENT_PUSH_EVENT_ID.DC_PLAY_LOAD_1008);
        EventSendAnalyze.getInstance().sendClkEventToOss(eventBean, data);
    }

    private void sendLogCidNull() {
        // Failures while building or writing the log entry are caught and printed, so they cannot
        // interrupt onReceiveClientId.
        try {
            String keyword = "gt_cid_err";
            String content = "个推下发的cid为空";
            AliLogStore.Builder builder = new AliLogStore.Builder();
            builder.setKeyword(keyword);
            builder.setContent(content);
            builder.setLogType("container-native");
            builder.build().w();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Event ids used for the analytics reports sent by this class.
     */
    public interface EVENT_PUSH_EVENT_ID {

        /**
         * 点击消息
         */
        String PUSH_CLICK = "DC_170";

        /**
         * 消息曝光
         */
        String PUSH_EXPOSURE = "DC_171";

        String DC_PLAY_LOAD_1008 = "DC_PLAY_LOAD_1008";

    }

}

/*
 * Receives callbacks from the Getui push SDK and relays them to the app. Pass-through payloads and
 * notification arrivals and clicks are copied into AccPenetrateInfo or AccMessageInfo beans, and
 * these, along with client id and online-state events, go to the INotificationMessage registered
 * through GTInstall.subscribePush. Results of alias and tag binding go instead to the callbacks
 * that GTApiService stored when the request was made. GTInstall.install and subscribePush must
 * both have run before a relayed event arrives, otherwise getsInstance or getNotificationMessage
 * throws NullPointerException inside the callback.
 */
package com.dalverix.library.sdk.getui;

import android.content.Context;

import com.dalverix.library.sdk.getui.api.GTApiService;
import com.dalverix.library.sdk.getui.bean.AccMessageInfo;
import com.dalverix.library.sdk.getui.bean.AccPenetrateInfo;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class AccIntentService extends GTIntentService {
    /**
     * The service process id is not used.
     */
    @Override
    public void onReceiveServicePid(Context context, int i) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // A null message is dropped without notifying the subscriber.
        if (msg != null) {
            String messageId = msg.getMessageId();
            String payloadId = msg.getPayloadId();
            String taskId = msg.getTaskId();
            byte[] payload = msg.getPayload();
            String appid = msg.getAppid();
            String clientId = msg.getClientId();
            AccPenetrateInfo penetrateInfo = new AccPenetrateInfo();
            penetrateInfo.setAppid(appid);
            penetrateInfo.setClientId(clientId);
            penetrateInfo.setMessageId(messageId);
            penetrateInfo.setPayloadId(payloadId);
            penetrateInfo.setTaskId(taskId);
            penetrateInfo.setPayload(payload);
            GTInstall.getsInstance().getNotificationMessage().onReceiveMessageData(penetrateInfo);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String cid) {
        GTInstall.getsInstance().getNotificationMessage().onReceiveClientId(cid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        GTInstall.getsInstance().getNotificationMessage().onReceiveOnlineState(online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        // Actions other than the two handled below are ignored.
        int action = cmdMessage.getAction();
        // 10010: 绑定别名结果, 10009: 设置标签结果
        if (action == 10010) {
            bindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        // Arrival and click build the same six-field bean and differ only in which subscriber
        // method receives it.
        AccMessageInfo messageInfo = new AccMessageInfo(
                gtNotificationMessage.getMessageId(),
                gtNotificationMessage.getTaskId(),
                gtNotificationMessage.getTitle(),
                gtNotificationMessage.getContent(),
                gtNotificationMessage.getAppid(),
                gtNotificationMessage.getClientId()
        );
        GTInstall.getsInstance().getNotificationMessage().onNotificationMessageArrived(messageInfo);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        AccMessageInfo messageInfo = new AccMessageInfo(
                gtNotificationMessage.getMessageId(),
                gtNotificationMessage.getTaskId(),
                gtNotificationMessage.getTitle(),
                gtNotificationMessage.getContent(),
                gtNotificationMessage.getAppid(),
                gtNotificationMessage.getClientId()
        );
        GTInstall.getsInstance().getNotificationMessage().onNotificationMessageClicked(messageInfo);
    }

    /**
     * Maps the SDK result code to the stored alias callback: the string "0" calls bindSuccess, any
     * other integer calls bindFail, and a code that is not a decimal integer makes Integer.valueOf
     * throw NumberFormatException. Only the callback from the latest bindAlias call is notified,
     * and nothing happens if none was stored.
     */
    private void bindAliasResult(BindAliasCmdMessage message) {
        String result = message.getCode();
        GTApiService.IBindCallBack bindAliasCallBack = GTApiService.getInstance().getBindAliasCallBack();
        Integer val = Integer.valueOf(result);
        switch (val) {
            case 0:
                if (bindAliasCallBack != null) {
                    bindAliasCallBack.bindSuccess();
                }
                break;
            default:
                if (bindAliasCallBack != null) {
                    bindAliasCallBack.bindFail();
                }
                break;
        }
    }

    /**
     * Same mapping as bindAliasResult, but for the tag callback set by bindPushTag; for example,
     * code "0" gives bindSuccess and "20001" gives bindFail.
     */
    private void setTagResult(SetTagCmdMessage message) {
        String result = message.getCode();
        GTApiService.IBindCallBack bindTagCallBack = GTApiService.getInstance().getBindTagCallBack();
        Integer val = Integer.valueOf(result);
        switch (val) {
            case 0:
                if (bindTagCallBack != null) {
                    bindTagCallBack.bindSuccess();
                }
                break;
            default:
                if (bindTagCallBack != null) {
                    bindTagCallBack.bindFail();
                }
                break;
        }
    }
}

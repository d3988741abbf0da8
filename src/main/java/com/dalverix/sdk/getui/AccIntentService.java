/*
 * Receives push SDK callbacks on a service and hands them to the single INotificationMessage
 * registered through GTInstall.subscribePush, repackaging transmitted payloads as AccPenetrateInfo
 * and shown notifications as AccMessageInfo. Command results for alias binding and tag setting go
 * instead to the callbacks held by GTApiService. GTInstall.install and subscribePush must both
 * have run before any forwarded callback arrives, otherwise getsInstance or getNotificationMessage
 * throws NullPointerException inside the callback.
 */
package com.dalverix.sdk.getui;

import android.content.Context;

import com.dalverix.sdk.getui.api.GTApiService;
import com.dalverix.sdk.getui.bean.AccMessageInfo;
import com.dalverix.sdk.getui.bean.AccPenetrateInfo;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

public class AccIntentService extends GTIntentService {
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // A null transmit message is dropped with no callback; the other callbacks here do no null
        // check.
        if(gtTransmitMessage != null){
            String messageId = gtTransmitMessage.getMessageId();
            String payloadId = gtTransmitMessage.getPayloadId();
            String taskId = gtTransmitMessage.getTaskId();
            byte[] payload = gtTransmitMessage.getPayload();
            String appid = gtTransmitMessage.getAppid();
            String clientId = gtTransmitMessage.getClientId();

            // Copies each field into the SDK-independent bean so the listener never sees the SDK
            // message type.
            AccPenetrateInfo info = new AccPenetrateInfo();
            info.setAppid(appid);
            info.setClientId(clientId);
            info.setMessageId(messageId);
            info.setPayloadId(payloadId);
            info.setTaskId(taskId);
            info.setPayload(payload);
            GTInstall.getsInstance().getNotificationMessage().onReceiveMessageData(context,info);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        GTInstall.getsInstance().getNotificationMessage().onReceiveClientId(context,s);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        GTInstall.getsInstance().getNotificationMessage().onReceiveOnlineState(context,b);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        // Only the two action codes below are handled and any other result is ignored; each cast
        // assumes the SDK sends the matching message subtype for that code.
        int action = gtCmdMessage.getAction();
        // 10010: bind alias result, 10009: set tag result
        if (action == 10010) {
            bindAliasResult((BindAliasCmdMessage) gtCmdMessage);
        } else if (action == 10009) {
            setTagResult((SetTagCmdMessage) gtCmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        // Arrival and click build the same AccMessageInfo; the constructor takes messageId,
        // taskId, title, content, appid and clientId in that order.
        AccMessageInfo accMessageInfo = new AccMessageInfo(
                gtNotificationMessage.getMessageId(),
                gtNotificationMessage.getTaskId(),gtNotificationMessage.getTitle(),
                gtNotificationMessage.getContent(),
                gtNotificationMessage.getAppid(),
                gtNotificationMessage.getClientId());
        GTInstall.getsInstance().getNotificationMessage().onNotificationMessageArrived(context,accMessageInfo);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        AccMessageInfo accMessageInfo = new AccMessageInfo(
                gtNotificationMessage.getMessageId(),
                gtNotificationMessage.getTaskId(),gtNotificationMessage.getTitle(),
                gtNotificationMessage.getContent(),
                gtNotificationMessage.getAppid(),
                gtNotificationMessage.getClientId());
        GTInstall.getsInstance().getNotificationMessage().onNotificationMessageClicked(context,accMessageInfo);
    }

    /**
     * The code string is parsed as an int: 0 calls bindSuccess, any other number calls bindFail,
     * and with no registered callback the result is dropped.
     */
    private void bindAliasResult(BindAliasCmdMessage gtCmdMessage) {
        String code = gtCmdMessage.getCode();
        GTApiService.IBindCallBack iBindCallBack = GTApiService.getInstance().getBindAliasCallBack();
        if (Integer.valueOf(code) == 0) {
            if (iBindCallBack != null) {
                iBindCallBack.bindSuccess();
            }
        }else {
            if (iBindCallBack != null) {
                iBindCallBack.bindFail();
            }
        }
    }


    /**
     * Same success and failure split as bindAliasResult, but reports to the tag callback from
     * GTApiService, which has the same IBindCallBack type.
     */
    private void setTagResult(SetTagCmdMessage gtCmdMessage) {
        String code = gtCmdMessage.getCode();
        GTApiService.IBindCallBack iBindCallBack = GTApiService.getInstance().getBindTagCallBack();
        if (Integer.valueOf(code) == 0) {
            if (iBindCallBack != null) {
                iBindCallBack.bindSuccess();
            }
        }else {
            if (iBindCallBack != null) {
                iBindCallBack.bindFail();
            }
        }
    }

    /**
     * Service pid notifications are accepted and ignored.
     */
    @Override
    public void onReceiveServicePid(Context context, int i) {

    }
}

package com.dalverix.sdk.getui.interfaces;

import android.content.Context;

import com.dalverix.library.sdk.getui.bean.AccMessageInfo;
import com.dalverix.library.sdk.getui.bean.AccPenetrateInfo;

/**
 * What the app does with the push service's callbacks (set through GTInstall); each comes with the
 * service's context.
 */
public interface INotificationMessage {

    void onReceiveMessageData(Context context, AccPenetrateInfo penetrateInfo);

    void onReceiveOnlineState(Context context, boolean online);

    void onReceiveClientId(Context context, String clientId);

    void onNotificationMessageArrived(Context context, AccMessageInfo message);

    void onNotificationMessageClicked(Context context, AccMessageInfo message);
}

// STAND-IN for JMessage cn.jpush.im (IM server, not served): entering and leaving chat rooms. Entering needs a logged-in user (else 871300); entering a room one is
// already in answers 851003, as the SDK does, and the conversation is then found with
// JMessageClient.getChatRoomConversation.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

public class ChatRoomManager {
    public static void enterChatRoom(long roomId, RequestCallback<Conversation> callback) {
        JMessageClient.enterRoom(roomId, callback);
    }

    public static void leaveChatRoom(long roomId, BasicCallback callback) {
        JMessageClient.leaveRoom(roomId, callback);
    }
}

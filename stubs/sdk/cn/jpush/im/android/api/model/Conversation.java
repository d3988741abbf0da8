// STAND-IN for JMessage cn.jpush.im (IM server, not served): a chat room's conversation, holding its messages.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final long roomId;
    private final List<Message> messages = new ArrayList<>();

    public Conversation(long roomId) {
        this.roomId = roomId;
    }

    public long getTargetId() {
        return roomId;
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    /** null when nobody is logged in, as the SDK does. */
    public Message createSendTextMessage(String text) {
        UserInfo me = JMessageClient.getMyInfo();
        if (me == null) {
            return null;
        }
        return new Message(roomId, me.getUserName(), me, new TextContent(text));
    }

    public synchronized void addMessage(Message message) {
        messages.add(message);
    }
}

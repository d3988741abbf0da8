// STAND-IN for JMessage cn.jpush.im (IM server, not served): messages that reached a chat room.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomMessageEvent {
    private final List<Message> messages;

    public ChatRoomMessageEvent(List<Message> messages) {
        this.messages = messages == null ? new ArrayList<Message>() : messages;
    }

    public List<Message> getMessages() {
        return messages;
    }
}

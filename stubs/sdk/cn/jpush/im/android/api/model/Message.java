// STAND-IN for JMessage cn.jpush.im (IM server, not served): one message of a conversation.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private final long targetRoomId;
    private final String fromID;
    private final UserInfo fromUser;
    private final MessageContent content;
    private final long createTime = System.currentTimeMillis();
    private BasicCallback onSendComplete;

    public Message(long targetRoomId, String fromID, UserInfo fromUser, MessageContent content) {
        this.targetRoomId = targetRoomId;
        this.fromID = fromID;
        this.fromUser = fromUser;
        this.content = content;
    }

    public long getTargetRoomId() {
        return targetRoomId;
    }

    public String getFromID() {
        return fromID;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public String getFromName() {
        return fromUser == null ? fromID : fromUser.getDisplayName();
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content == null ? ContentType.unknown : content.getContentType();
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return onSendComplete;
    }
}

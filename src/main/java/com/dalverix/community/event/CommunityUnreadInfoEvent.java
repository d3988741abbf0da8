/*
 * Wraps one boolean flag, true when there is unread notification content; set at construction and
 * changeable afterwards.
 */
package com.dalverix.community.event;

/**
 * 关于社区的消息事件统一发布
 */
public class CommunityUnreadInfoEvent {
    //是否有通知未读信息
    private boolean withUnreadContent;

    public CommunityUnreadInfoEvent(boolean withUnreadContent) {
        this.withUnreadContent = withUnreadContent;
    }

    public boolean isWithUnreadContent() {
        return withUnreadContent;
    }

    public void setWithUnreadContent(boolean withUnreadContent) {
        this.withUnreadContent = withUnreadContent;
    }

}

/*
 * The event type is fixed at construction. Card id and operateType are set afterwards, and
 * operateType is a String, so compare it as text.
 */
package com.dalverix.community.event;

/**
 * 详情页点赞状态变化（operateType 1 点赞，2 取消）
 */
public class CommunityLikeStateEvent {
    private int eventType;
    private int cardId;
    private String operateType;

    public CommunityLikeStateEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }
}

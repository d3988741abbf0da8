/*
 * A mutable event. The event type is fixed when the event is built, while card id, list position,
 * total comment count and preview comments are set through setters afterwards.
 */
package com.dalverix.community.event;

import com.dalverix.community.module.CommentsListModule;

import java.util.List;

/**
 * 评论弹窗关闭后，把最新评论数与预览评论带回列表（eventType 1004）
 */
public class CommunityCommentEvent {
    /**
     * Has no setter, so the constructor argument is final for the event's lifetime.
     */
    private int eventType;
    private int cardId;
    private int position;
    private int totalCount;
    /**
     * Null until setCommentList is called, so receivers must handle a missing preview list.
     */
    private List<CommentsListModule.DataDTO.RecordsDTO> commentList;

    public CommunityCommentEvent(int eventType) {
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<CommentsListModule.DataDTO.RecordsDTO> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentsListModule.DataDTO.RecordsDTO> commentList) {
        this.commentList = commentList;
    }
}

package com.dalverix.login.eventbus;

/**
 * EventBus事件的类型，用于区分事件
 */
public class EventModel {
    /**
     * action
     */
    public int action;
    /**
     * message
     */
    public String message;
}

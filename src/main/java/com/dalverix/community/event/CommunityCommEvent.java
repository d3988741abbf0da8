/*
 * A mutable event carrying a state code fixed by the constructor, plus optional action and
 * fromInsert ints that stay 0 until set. The class constants 1000 to 1003 are codes a sender can
 * put in these fields.
 */
package com.dalverix.community.event;

/**
 * 社区主类Event
 */
public class CommunityCommEvent {
    private int action;
    private int state;
    public static final int STATE_FINISH_SELECT_ORDER_ACTIVITY = 1000;
    public static final int STATE_BACK_SELECT_ORDER_ACTIVITY = 1001;
    public static final int EVENT_REFRESH_HOME_LIST = 1002;
    public static final int EVENT_REPROT_LIKE_STATE = 1003;//同步点赞状态

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getFromInsert() {
        return fromInsert;
    }

    public void setFromInsert(int fromInsert) {
        this.fromInsert = fromInsert;
    }

    /**
     * Declared below its accessors; like action it defaults to 0.
     */
    private int fromInsert;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public CommunityCommEvent(int state) {
        this.state = state;
    }
}

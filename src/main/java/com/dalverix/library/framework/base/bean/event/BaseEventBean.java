package com.dalverix.library.framework.base.bean.event;

/**
 * An EventBus message: an action code and its text.
 */
public class BaseEventBean {
    private final int action;
    private final String msg;

    public BaseEventBean(int action, String msg) {
        this.action = action;
        this.msg = msg;
    }

    public int getAction() {
        return action;
    }

    public String getMsg() {
        return msg;
    }
}

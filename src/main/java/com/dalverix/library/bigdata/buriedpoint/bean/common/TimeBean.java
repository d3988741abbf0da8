/*
 * Holds the event time shared by tracking events, in milliseconds.
 */
package com.dalverix.library.bigdata.buriedpoint.bean.common;

/**
 * time 基础字段信息
 */
public class TimeBean {

    private long event_time; // 事件时间 毫秒

    /**
     * Leaves event_time at 0 until the setter is called.
     */
    public TimeBean() {
    }

    public TimeBean(long event_time) {
        this.event_time = event_time;
    }

    public long getEvent_time() {
        return event_time;
    }

    public void setEvent_time(long event_time) {
        this.event_time = event_time;
    }

    @Override
    public String toString() {
        return "TimeBean{" +
                "event_time=" + event_time +
                '}';
    }
}

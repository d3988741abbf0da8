/*
 * Holds the event section of a tracking record: id, name and type, plus chain fields and a numeric
 * sorting value. Three constructors cover an empty event, a type-only event and an id-plus-name
 * event. The rest is filled through setters.
 */
package com.dalverix.library.bigdata.buriedpoint.bean;

/**
 * description ：事件信息，包括事件id、事件名、事件类型以及链路字段
 */
public class EventBean {
    private String event_id;
    private String event_name;
    private String event_type;
    /**
     * unique_id, span_id, trace_id, p_page_id, track_type and span_e_id are only stored and
     * returned here; nothing in this class derives or checks them.
     */
    private String unique_id;
    private String span_id;
    private String trace_id;
    private String p_page_id;
    private String track_type;
    private String span_e_id;

    /**
     * A long that stays 0 when never set; toString prints it in quotes like the string fields.
     */
    private long sorting;

    public EventBean() {

    }

    /**
     * Sets only event_type; id and name stay null.
     */
    public EventBean(String event_type) {
        this.event_type = event_type;
    }

    /**
     * Leaves event_type null, so callers using this form set the type separately if they need one.
     */
    public EventBean(String event_id, String event_name) {
        this.event_id = event_id;
        this.event_name = event_name;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getSpan_id() {
        return span_id;
    }

    public void setSpan_id(String span_id) {
        this.span_id = span_id;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public String getP_page_id() {
        return p_page_id;
    }

    public void setP_page_id(String p_page_id) {
        this.p_page_id = p_page_id;
    }

    public String getTrack_type() {
        return track_type;
    }

    public void setTrack_type(String track_type) {
        this.track_type = track_type;
    }

    public String getSpan_e_id() {
        return span_e_id;
    }

    public void setSpan_e_id(String span_e_id) {
        this.span_e_id = span_e_id;
    }

    public long getSorting() {
        return sorting;
    }

    public void setSorting(long sorting) {
        this.sorting = sorting;
    }

    @Override
    public String toString() {
        // Every field is printed, nulls as "null". For example, new EventBean("click") yields
        // event_type='click' with the other strings 'null' and sorting='0'.
        return "EventBean{" +
                "event_id='" + event_id + '\'' +
                ", event_name='" + event_name + '\'' +
                ", event_type='" + event_type + '\'' +
                ", unique_id='" + unique_id + '\'' +
                ", span_id='" + span_id + '\'' +
                ", trace_id='" + trace_id + '\'' +
                ", p_page_id='" + p_page_id + '\'' +
                ", track_type='" + track_type + '\'' +
                ", span_e_id='" + span_e_id + '\'' +
                ", sorting='" + sorting + '\'' +
                '}';
    }
}

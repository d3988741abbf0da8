/*
 * One row of the tracking queue, holding the app's name and version, the event's unique id and
 * type, the user's id and token, and the event attributes as a JSON string. Each row stays in the
 * queue until a batch upload that includes it succeeds. Its fields map one-to-one to the table's
 * columns, and both constructors are used when rows are created or read back.
 */
package com.dalverix.library.bigdata.buriedpoint.bean.table;

/**
 * One queued tracking log (table EVENT_TABLE of the buried-point database), kept until a batch
 * upload succeeds. Its DAO is com.dalverix.library.buriedpoint.gen.EventTableDao.
 */
public class EventTable {

    /**
     * A Long rather than a long, so the id can be null, for example on a row built with the empty
     * constructor.
     */
    private Long id;
    private String app_id; // 应用名
    private String app_version; // 应用版本
    private String unique_id; // 事件唯一id
    private String event_type; // 事件类型
    private String user_id; // 用户id
    private String token; // 用户token
    /**
     * The event's attributes, stored as a single JSON text and not as separate columns.
     */
    private String attribute; // 事件属性 json

    /**
     * Leaves every field null so that each one can be set afterwards.
     */
    public EventTable() {
    }

    /**
     * The parameters follow the field order: id first, then app_id, app_version, unique_id,
     * event_type, user_id, token and attribute; swapping two string arguments would not be caught
     * at compile time.
     */
    public EventTable(Long id, String app_id, String app_version, String unique_id, String event_type,
                      String user_id, String token, String attribute) {
        this.id = id;
        this.app_id = app_id;
        this.app_version = app_version;
        this.unique_id = unique_id;
        this.event_type = event_type;
        this.user_id = user_id;
        this.token = token;
        this.attribute = attribute;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }
}

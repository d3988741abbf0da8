/*
 * Plain holder pairing a click event's id with its name; both fields are public and can be
 * reassigned.
 */
package com.dalverix.library.sharewidget.buriedpoint.event;

public class ClickEvent {

    public String eventId;
    public String eventName;

    public ClickEvent(String eventId, String eventName) {
        this.eventId = eventId;
        this.eventName = eventName;
    }
}

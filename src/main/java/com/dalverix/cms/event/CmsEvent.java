/*
 * Declares one event-type string constant whose value repeats its own name.
 */
package com.dalverix.cms.event;

/**
 * @describe CMS相关事件
 */
public interface CmsEvent {

    String EVENT_TYPE_CHANGE_CALENDAR_POSITION = "EVENT_TYPE_CHANGE_CALENDAR_POSITION";


}

/*
 * Holds static publish-state flags and one shared event for any code in the process to read or
 * set.
 */
package com.dalverix.common.widget.view;

import com.dalverix.common.event.CommunityPublishEvent;

public class CommunityPublishStateViewUtil {

    public static boolean isClosePublishStateView;

    public static boolean isToastPublishResult;
    public static boolean isTieZiPublishing;
    public static CommunityPublishEvent event;

    public static String weexModuleId = "";

    /**
     * Never returns null: an unset or cleared event is replaced by a new one, which later calls
     * then share.
     */
    public static CommunityPublishEvent getEvent() {
        if (event == null) {
            event = new CommunityPublishEvent();
        }
        return event;
    }

    public static void setEvent(CommunityPublishEvent event) {
        CommunityPublishStateViewUtil.event = event;
    }
}

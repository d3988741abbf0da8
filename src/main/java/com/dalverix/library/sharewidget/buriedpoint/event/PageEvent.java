/*
 * Plain holder pairing a page id with a page name, both public and reassignable.
 */
package com.dalverix.library.sharewidget.buriedpoint.event;

public class PageEvent {

    public String pageId;
    public String pageName;

    public PageEvent(String pageId, String pageName) {
        this.pageId = pageId;
        this.pageName = pageName;
    }
}

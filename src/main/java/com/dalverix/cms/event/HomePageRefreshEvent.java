/*
 * Carries one public boolean flag, set by the constructor, telling receivers whether the UI
 * refresh is forced.
 */
package com.dalverix.cms.event;

public class HomePageRefreshEvent {
    /**
     *  判断是否需要刷新界面
     */
    public boolean isForceUpdateUI;

    public HomePageRefreshEvent(boolean isForceUpdateUI) {
        this.isForceUpdateUI = isForceUpdateUI;
    }
}

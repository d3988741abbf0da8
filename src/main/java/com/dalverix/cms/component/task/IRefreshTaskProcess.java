/*
 * A single no-argument callback; each implementer decides what the refresh does.
 */
package com.dalverix.cms.component.task;

/**
 * 刷新任务进度的跟新UI
 */
public interface IRefreshTaskProcess {

    void refreshTaskProcess();
}

package com.dalverix.library.framework.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Analytics of the "back to the source app" button, supplied by the app.
 */
public interface IBackFromAppBtnEvent extends IProvider {

    void recordClkEvent();

    void recordExpEvent();
}

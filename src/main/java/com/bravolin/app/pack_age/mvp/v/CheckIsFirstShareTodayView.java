/*
 * Callback interface through which a view receives a single boolean telling whether today's share
 * is the first one.
 */
package com.bravolin.app.pack_age.mvp.v;

import com.dalverix.library.framework.base.IView;

public interface CheckIsFirstShareTodayView extends IView {
    void checkIsFirstShareToday(boolean isFirstShareToday);
}

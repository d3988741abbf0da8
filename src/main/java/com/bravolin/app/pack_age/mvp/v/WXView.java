/*
 * View contract receiving a success flag together with a String query result.
 */
package com.bravolin.app.pack_age.mvp.v;

import com.dalverix.library.framework.base.IView;

public interface WXView extends IView {
    void requestWXContent(boolean isSuccess, String wxQuecyResult);
}

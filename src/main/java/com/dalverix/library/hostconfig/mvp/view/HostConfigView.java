/*
 * MVP view contract that adds one getHostConfigFinish callback to IView.
 */
package com.dalverix.library.hostconfig.mvp.view;

import com.dalverix.library.framework.base.IView;

public interface HostConfigView extends IView {

    /**
     * 获取hostconfig
     */
    void getHostConfigFinish();
}

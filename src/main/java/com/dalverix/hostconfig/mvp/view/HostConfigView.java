/*
 * Callback the presenter invokes when a host config load ends.
 */
package com.dalverix.hostconfig.mvp.view;

import com.dalverix.library.framework.base.IView;

public interface HostConfigView extends IView {

    /**
     * 获取配置文件完成
     */
    void getHostConfigFinish();
}

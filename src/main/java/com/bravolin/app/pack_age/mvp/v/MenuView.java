/*
 * View contract receiving a TabMenuBean of VTNTabBean entries on success or an argument-free
 * failure signal, the same shape as HomeView's menu callbacks.
 */
package com.bravolin.app.pack_age.mvp.v;

import com.bravolin.app.pack_age.activitys.splash.model.VTNTabBean;
import com.dalverix.library.framework.base.IView;
import com.dalverix.library.tabbar.bean.TabMenuBean;

public interface MenuView extends IView {

    void getMenuSuccess(TabMenuBean<VTNTabBean> menuBean);

    void getMenuFailed();
}

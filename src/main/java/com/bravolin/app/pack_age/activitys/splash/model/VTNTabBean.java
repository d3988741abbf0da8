/*
 * A tab menu data type that reuses TabMenuBean.DataBean and adds no fields or behavior.
 */
package com.bravolin.app.pack_age.activitys.splash.model;

import com.dalverix.library.tabbar.bean.TabMenuBean;

public class VTNTabBean extends TabMenuBean.DataBean {

}

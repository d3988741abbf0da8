/*
 * View callback that receives the VersionBean.DataBean produced by a version check.
 */
package com.bravolin.app.pack_age.mvp.v;

import com.bravolin.app.pack_age.entity.VersionBean;
import com.dalverix.library.framework.base.IView;

public interface CheckVersionView extends IView {
    void checkVersion(VersionBean.DataBean data);
}

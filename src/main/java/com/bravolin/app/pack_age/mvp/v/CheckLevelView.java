/*
 * View callback with one argument-free signal that level information was obtained.
 */
package com.bravolin.app.pack_age.mvp.v;

import com.dalverix.library.framework.base.IView;

public interface CheckLevelView extends IView {
    void getLevelInfoSuccess();
}

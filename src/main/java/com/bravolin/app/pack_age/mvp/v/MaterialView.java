/*
 * View contract with a single argument-free getData callback that carries no payload.
 */
package com.bravolin.app.pack_age.mvp.v;

import com.dalverix.library.framework.base.IView;

public interface MaterialView extends IView {

    void getData();

}

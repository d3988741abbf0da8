/*
 * View contract receiving an int status for an int type, and a boolean status once a health switch
 * has been set.
 */
package com.bravolin.app.pack_age.mvp.v;

import com.dalverix.library.framework.base.IView;

public interface PermissionMsgView extends IView {
    void updateSwitchStatus(int temType, int newStatus);

    void setHealthSwitchStatusSuccess(boolean newStatus);

}

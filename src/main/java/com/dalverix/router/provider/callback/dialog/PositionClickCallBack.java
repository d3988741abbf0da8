/*
 * One no-argument click callback, taken by showCancelPolicyDialog in the policy provider.
 */
package com.dalverix.router.provider.callback.dialog;

public interface PositionClickCallBack {
    void onClick();
}

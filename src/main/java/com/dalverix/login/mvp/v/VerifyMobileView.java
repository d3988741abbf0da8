/*
 * Marker type: PsdPresenter sends SMS and voice code results only to views of this type.
 */
package com.dalverix.login.mvp.v;

public interface VerifyMobileView extends VerifyCodeView {

}

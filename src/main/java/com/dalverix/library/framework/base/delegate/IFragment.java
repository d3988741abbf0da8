/*
 * Fragment setup contract: layout id, presenter creation and access, initialization.
 */
package com.dalverix.library.framework.base.delegate;

public interface IFragment<P> {

    int getLayoutId ();

    P initPresenter ();

    void initData ();

    void initView();

    P getPresenter();
}

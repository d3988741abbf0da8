/*
 * Activity setup contract: layout id, presenter creation and lookup, data and view setup.
 */
package com.dalverix.library.framework.base.delegate;

import android.os.Bundle;

public interface IActivity<T>{

    int getLayoutId (Bundle bundle);

    T initPresenter ();

    void initData (Bundle bundle);

    void initView();

    T getPresenter();
}

/*
 * Keeps the view passed to onViewCreated so subclasses can find children with findView or get the
 * root; both need onViewCreated to have run, since mRootView is null before it.
 */
package com.dalverix.library.framework.base.impl;

import android.os.Bundle;
import android.view.View;

import com.dalverix.library.framework.base.performance.BasePerformanceFragment;

public abstract class FragmentImpl extends BasePerformanceFragment {

    private View mRootView;

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
    }

    protected final <T extends View> T findView (int id) {
        return mRootView.findViewById(id);
    }

    protected View getRootView () {
        return mRootView;
    }

}

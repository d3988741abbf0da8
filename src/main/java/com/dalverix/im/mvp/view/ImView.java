/*
 * Implements every IView callback as an empty method, so toast and loading requests do nothing
 * here and a Disposable passed to bindDisposable is neither stored nor disposed.
 */
package com.dalverix.im.mvp.view;

import com.dalverix.library.framework.base.IView;

import io.reactivex.disposables.Disposable;

public class ImView implements IView {
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(CharSequence msg) {

    }

    @Override
    public void showLoading(CharSequence msg, int loadingType, int showLayoutId) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void bindDisposable(Disposable disposable) {

    }
}

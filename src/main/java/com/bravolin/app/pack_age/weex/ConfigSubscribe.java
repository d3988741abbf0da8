/*
 * A subscriber that passes each item or error to the base callback first, then disposes its own
 * subscription, so it accepts at most one item. Errors are also logged under the "APPConfig" tag.
 */
package com.bravolin.app.pack_age.weex;

import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.framework.tools.FrameWorkLogger;

import io.reactivex.disposables.Disposable;

class ConfigSubscribe<T> extends BaseSubscriber<T> {
    private Disposable mDisposable;

    public ConfigSubscribe(INetCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mDisposable = d;
    }

    @Override
    public void onNext(T configEntity) {
        super.onNext(configEntity);
        // Disposing after the first item ends the stream, and the null check keeps a later call
        // from disposing twice.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        FrameWorkLogger.d("APPConfig", e.getMessage());
    }
}

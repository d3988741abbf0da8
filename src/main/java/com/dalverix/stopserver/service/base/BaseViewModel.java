/*
 * Runs network Observables for ViewModels: each request is subscribed on the IO scheduler,
 * delivered on the Android main thread and wrapped in a BaseSubscriber that forwards to the given
 * callback. Every subscription's Disposable goes into one CompositeDisposable, which is disposed
 * when the ViewModel is cleared, so pending requests are cut off with the owning ViewModel.
 */
package com.dalverix.stopserver.service.base;

import androidx.lifecycle.ViewModel;

import com.dalverix.library.framework.base.IPresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseViewModel extends ViewModel implements IPresenter {
    private CompositeDisposable mCompositeDisposable;
    public BaseViewModel() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
    }
    @Override
    public <T> void loadNetData(Observable<T> observable, final INetCallBack<T> baseNetCallBack) {
        // Delegates with checkMaintain set to true, so both overloads share one pipeline.
        loadNetData(observable, baseNetCallBack, true);
    }
    @Override
    public <T> void loadNetData(Observable<T> observable, final INetCallBack<T> baseNetCallBack, boolean checkMaintain) {
        // Because of unsubscribeOn, disposing, for example from onCleared on the main thread, runs
        // the upstream cancellation on an IO thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<T>(baseNetCallBack) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Tracks each subscription so that onCleared can cut it off.
                        if (d != null) {
                            mCompositeDisposable.add(d);
                        }
                    }
                    @Override
                    public void onNext(T t) {
                        super.onNext(t);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes only when at least one subscription was added; once disposed, a
        // CompositeDisposable disposes anything added later at once, so requests started after
        // clearing are cancelled immediately.
        if (mCompositeDisposable != null && mCompositeDisposable.size() > 0) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     * Left empty; this class releases its subscriptions in onCleared.
     */
    @Override
    public void onDestroy() {
    }
}

/*
 * Presenter base that keeps its view and a Handler on the main looper. Network loads subscribe on
 * the io scheduler, deliver to a BaseSubscriber on the main thread, register each subscription
 * with the view through bindDispose so it is disposed with the page, and hide loading on a result
 * or error. The two-source loadNetData runs a cache observable alongside a network one and shares
 * an AtomicBoolean, so a cache result arriving after the network result is dropped. onDestroy
 * removes pending handler posts and hides loading; BaseActivity and BaseFragment call it from
 * their teardown.
 */
package com.dalverix.library.framework.base;

import android.os.Handler;
import android.os.Looper;

import com.dalverix.library.framework.base.callback.INetCacheCallBack;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

public class BasePresenter<V extends IView> implements IPresenter {
    /**
     * Never cleared here, so the null check in hideLoading only matters when null was passed to
     * the constructor.
     */
    private V mView;
    private Handler mHandler;

    public BasePresenter(V mView) {
        // Posts made from io threads run on the UI thread, and all of them can be removed in
        // onDestroy.
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mView = mView;
    }

    public V getView() {
        return mView;
    }

    public void bindDispose(Disposable disposable) {
        // Requires a non-null view.
        mView.bindDisposable(disposable);
    }

    @Override
    public <T> void loadNetData(Observable<T> observable, INetCallBack<T> callBack) {
        // Defaults isAutoHideLoading to true.
        loadNetData(observable, callBack, true);
    }

    public <T> void loadNetCacheData(Observable<T> observable, INetCacheCallBack<T> callBack, boolean... childThreadSubscribe) {
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<T>(callBack) {
                    @Override
                    public void onNext(T t) {
                        if (callBack == null) {
                            return;
                        }
                        // The optional flag chooses the thread: true calls onCacheSuccess directly
                        // on the io thread, while false or no argument posts it to the main
                        // thread.
                        if (childThreadSubscribe != null && childThreadSubscribe.length > 0 && childThreadSubscribe[0]) {
                            callBack.onCacheSuccess(t);
                        } else {
                            mHandler.post(() -> {
                                callBack.onCacheSuccess(t);
                            });
                        }
                    }

                    // Overridden with an empty body, so BaseSubscriber's own error handling does
                    // not run for the cache load.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public <T> void loadNetData(Observable<T> otherNet, Observable<T> cacheNet, INetCallBack<T> callBack, boolean... childThreadSubscribe) {
        // Set when the network load yields an item or an error, and read by the cache subscriber
        // to decide whether its item is still wanted.
        AtomicBoolean isNetDataCome = new AtomicBoolean(false);
        cacheNet
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<T>(callBack) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        bindDispose(d);
                    }

                    @Override
                    public void onNext(T t) {
                        // Any cache item also ends the loading state.
                        mHandler.post(() -> hideLoading());
                        if (isNetDataCome.get()) { //数据已经处理
                            return;
                        }
                        if (callBack == null) {
                            return;
                        }
                        if (childThreadSubscribe != null && childThreadSubscribe.length > 0 && childThreadSubscribe[0]) {
                            callBack.onCacheSuccess(t);
                        } else {
                            mHandler.post(() -> {
                                // Checked again when the post runs, because the network result may
                                // arrive on the main thread between the post and its execution;
                                // for example, cache item posted, network onNext sets the flag,
                                // then the posted runnable returns without calling onCacheSuccess.
                                if (isNetDataCome.get()) {
                                    return;
                                }
                                callBack.onCacheSuccess(t);
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mHandler.post(() -> hideLoading());
                    }
                });
        otherNet.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<T>(callBack) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        bindDispose(d);
                    }

                    @Override
                    public void onNext(T t) {
                        super.onNext(t);
                        hideLoading();
                        // Set after BaseSubscriber's handling of the item, so a cache item
                        // processed later is skipped.
                        isNetDataCome.set(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        isNetDataCome.set(true);
                    }
                });
    }

    @Override
    public <T> void loadNetData(Observable<T> observable, INetCallBack<T> callBack, boolean isAutoHideLoading) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<T>(callBack) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        bindDispose(d);
                    }

                    @Override
                    public void onNext(T t) {
                        super.onNext(t);
                        if (isAutoHideLoading) {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isAutoHideLoading) {
                            hideLoading();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending runnable, so queued cache callbacks and hideLoading
        // posts do not run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        hideLoading();
    }

    protected void hideLoading() {
        // Guards against a presenter built with a null view.
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
    }

}

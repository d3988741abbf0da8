/*
 * Runs the UI and network plumbing that Weex modules share. Loading indicators and toasts go to an
 * IWidgetProvider, which ARouter looks up when the module is constructed, and they are shown only
 * while the module's Weex instance has a context. loadNetData collects its Rx subscriptions
 * through bindDisposable, and onActivityDestroy disposes them together. loadNetData subscribes on
 * the io scheduler and delivers on the Android main thread. Unless told otherwise, it hides the
 * loading indicator once an item or an error arrives.
 */
package com.bravolin.app.pack_age.weex;

import com.dalverix.library.framework.base.IView;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.framework.router.IWidgetProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.weex.WXSDKEngine;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseWXModule extends WXSDKEngine.DestroyableModule implements IView {

    /**
     * Holds every subscription passed to bindDisposable. onActivityDestroy disposes it and sets it
     * to null, and bindDisposable recreates it on demand, so a subscription bound after
     * destruction goes into a fresh container.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Resolved once per module instance and may be null, so each UI method checks it before use.
     */
    private final IWidgetProvider mWidgetProvider = ARouter.getInstance().navigation(IWidgetProvider.class);


    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // The null check lets a second destroy callback pass without touching a field that is
        // already null.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void showLoading(CharSequence content) {
        // A module not yet bound to a Weex instance, or an instance with no context, shows no
        // loading indicator.
        if (null == mWXSDKInstance) {
            return;
        }
        if (null == mWXSDKInstance.getContext()) {
            return;
        }
        if (null != mWidgetProvider) {
            mWidgetProvider.showLoading(content);
        }
    }

    @Override
    public void showLoading(CharSequence content, int paddingTopDp, int paddingButtomDp) {
        if (null == mWXSDKInstance) {
            return;
        }
        if (null == mWXSDKInstance.getContext()) {
            return;
        }
        if (null != mWidgetProvider) {
            mWidgetProvider.showLoading(content, paddingTopDp, paddingButtomDp);
        }
    }

    /**
     * Unlike the show methods, hiding needs no Weex instance or context, so a loader can still be
     * dismissed after the instance has lost its context.
     */
    @Override
    public void hideLoading() {
        if (null != mWidgetProvider) {
            mWidgetProvider.hideLoading();
        }
    }

    @Override
    public void showToast(String message) {
        if (null == mWXSDKInstance) {
            return;
        }
        if (null == mWXSDKInstance.getContext()) {
            return;
        }
        if (null != mWidgetProvider) {
            mWidgetProvider.showToast(message);
        }
    }

    @Override
    public void bindDisposable(Disposable disposable) {
        if (null == mCompositeDisposable) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Defaults to hiding the loading indicator when the request yields a result or an error.
     */
    public <T> void loadNetData(Observable<T> observable, INetCallBack<T> callBack) {
        loadNetData(observable, callBack, true);
    }

    public <T> void loadNetData(Observable<T> observable, INetCallBack<T> callBack, boolean isHideLoading) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<T>(callBack) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the subscription so that onActivityDestroy cancels it if the
                        // page goes away mid-request.
                        BaseWXModule.this.bindDisposable(d);
                    }

                    @Override
                    public void onNext(T t) {
                        super.onNext(t);
                        // Runs after BaseSubscriber has handled the item. With isHideLoading
                        // false, the caller must hide the indicator itself.
                        if (isHideLoading) {
                            BaseWXModule.this.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (isHideLoading) {
                            BaseWXModule.this.hideLoading();
                        }
                    }
                });
    }

}

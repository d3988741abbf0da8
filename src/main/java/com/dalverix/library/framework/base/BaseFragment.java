/*
 * Base fragment that inflates getLayoutId and, in onViewCreated, creates the disposable container,
 * presenter and widget provider before calling initView and initData. Loading and toast requests
 * go to the widget provider first and fall back to a local LoadingDialog or DCToastUtils. The
 * loading methods do nothing once pageIsFinish is true. onDestroyView releases everything tied to
 * the view, so a fragment brought back from the back stack rebuilds it in its next onViewCreated.
 */
package com.dalverix.library.framework.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dalverix.library.framework.base.delegate.IFragment;
import com.dalverix.library.framework.base.impl.FragmentImpl;
import com.dalverix.library.framework.loading.LoadingDialog;
import com.dalverix.library.framework.router.IWidgetProvider;
import com.dalverix.library.framework.toast.DCToastUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment<P extends IPresenter> extends FragmentImpl implements IFragment<P> {
    /**
     * Unlike the activity, bindDisposable creates a new container whenever none exists, including
     * after onDestroyView.
     */
    private CompositeDisposable mCompositeDisposable;
    private LoadingDialog mLoadingDialog;
    private IWidgetProvider mWidgetProvider;
    protected P mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Container, presenter and provider are all set before initView and initData so those
        // hooks can use them.
        mCompositeDisposable = new CompositeDisposable();
        mPresenter = initPresenter();
        mWidgetProvider = (IWidgetProvider) ARouter.getInstance().navigation(IWidgetProvider.class);
        initView();
        initData();
    }

    @Override
    public void bindDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs while the dialog reference is still held, so a visible dialog is cancelled before
        // it is dropped.
        hideLoading();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            this.mPresenter = null;
        }
        // A later showLoading then creates a new dialog bound to the current activity.
        this.mLoadingDialog = null;
        this.mWidgetProvider = null;
    }

    /**
     * 页面的activity被销毁或者fragment被销毁
     */
    protected boolean pageIsFinish() {
        // True when the fragment has no activity or is detached; LoadingDialog is built from
        // getActivity, so loading calls stop here.
        return getActivity() == null || isDetached();
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void showLoading() {
        if (pageIsFinish()) {
            return;
        }
        showLoading("");
    }

    @Override
    public void showLoading(CharSequence title, int loadType, int retryId) {
        if (pageIsFinish()) {
            return;
        }
        if (mWidgetProvider != null) {
            boolean isSupport = mWidgetProvider.showLoading(title, loadType, retryId);
            if (isSupport) {
                return;
            }
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void showLoading(CharSequence title) {
        if (pageIsFinish()) {
            return;
        }
        if (mWidgetProvider != null) {
            boolean isSupport = mWidgetProvider.showLoading(title);
            if (isSupport) {
                return;
            }
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // hideLoading is also skipped once the page is finished.
        if (pageIsFinish()) {
            return;
        }
        if (mWidgetProvider != null) {
            mWidgetProvider.hideLoading();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    @Override
    public void showToast(String msg) {
        if (mWidgetProvider != null) {
            boolean isSupport = mWidgetProvider.showToast(msg);
            if (isSupport) {
                return;
            }
        }
        DCToastUtils.showAbm(msg);//默认与组件同样的实现
    }
}

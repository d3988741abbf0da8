/*
 * Dialog base class that ties a subclass-supplied presenter to the dialog's window lifecycle and
 * collects RxJava subscriptions so they end when the window detaches. onCreate inflates the layout
 * from getLayoutId, then builds the presenter and runs initViews and initData. Detaching disposes
 * the subscriptions, calls the presenter's onDestroy and drops both the presenter and the loading
 * dialog; a later attach rebuilds the presenter. It also implements the IView loading and toast
 * callbacks, lazily creating one LoadingDialog, and carries the same gravity and animation show
 * shortcuts as BaseDialog, each guarded by CommonUtil.pageIsFinished.
 */
package com.dalverix.library.framework.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import com.dalverix.library.framework.R;
import com.dalverix.library.framework.base.IPresenter;
import com.dalverix.library.framework.base.IView;
import com.dalverix.library.framework.loading.LoadingDialog;
import com.dalverix.library.framework.toast.DCToastUtils;
import com.dalverix.library.framework.utils.CommonUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenterDialog<P extends IPresenter> extends Dialog implements IView {
    protected P mPresenter;
    protected Context mContext;
    protected LoadingDialog mLoadingDialog;
    protected CompositeDisposable mCompositeDisposable;

    public BasePresenterDialog(Context context) {
        this(context, 0);
    }

    public BasePresenterDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * 1、设置布局文件
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set first so initViews and initData can look up views; initPresenter runs
        // before them so both hooks can use mPresenter.
        setContentView(getLayoutId());
        mCompositeDisposable = new CompositeDisposable();
        //初始化Presenter
        mPresenter = initPresenter();
        initViews();
        initData();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onCreate runs once per dialog, while detach nulls the presenter, so this rebuilds it
        // when a dismissed dialog is shown again; on the first show it is skipped because onCreate
        // already made one.
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideLoading();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            // Nulled rather than reused because a disposed CompositeDisposable immediately
            // disposes anything added to it afterwards; bindDisposable creates a fresh one on next
            // use.
            mCompositeDisposable = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        mLoadingDialog = null;
    }

    @Override
    public void bindDisposable(Disposable disposable) {
        // The container is null after a detach, so a subscription bound when the dialog is shown
        // again goes into a new container.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    protected abstract P initPresenter();

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initData() {
    }

    @Override
    public void showLoading() {
        if (CommonUtil.pageIsFinished(mContext)) {
            return;
        }
        showLoading("");
    }

    @Override
    public void showLoading(CharSequence content) {
        if (CommonUtil.pageIsFinished(mContext)) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        // A single LoadingDialog instance is reused, and a second call while it is visible does
        // nothing.
        if (mLoadingDialog.isShowing()) {
            return;
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (CommonUtil.pageIsFinished(mContext)) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    @Override
    public void showToast(String message) {
        DCToastUtils.showAbm(message);
    }

    public void setGravity(int gravity) {
        if (getWindow() == null) {
            return;
        }
        getWindow().setGravity(gravity);
    }

    public void setAnimations(int animationsRes) {
        if (getWindow() == null) {
            return;
        }
        getWindow().setWindowAnimations(animationsRes);
    }

    public void showTop() {
        showTop(true);
    }

    public void showTop(boolean animator) {
        setGravity(Gravity.TOP);
        if (animator) {
            setAnimations(R.style.module_framework_DialogFrmTop);
        }
        show();
    }

    public void showBottom() {
        showBottom(true);
    }

    public void showBottom(boolean animator) {
        setGravity(Gravity.BOTTOM);
        if (animator) {
            setAnimations(R.style.module_framework_DialogFrmBottom);
        }
        show();
    }

    public void showCenter() {
        setGravity(Gravity.CENTER);
        show();
    }

    public void showSlide() {
        showSlide(true);
    }

    public void showSlide(boolean animator) {
        setGravity(Gravity.CENTER);
        if (animator) {
            setAnimations(R.style.module_framework_DialogFrmBottom);
        }
        show();
    }

    @Override
    public void show() {
        if (CommonUtil.pageIsFinished(getContext())) {
            return;
        }
        super.show();
    }

}

package com.dalverix.library.framework.base;

import io.reactivex.disposables.Disposable;

/**
 * View contract; BaseActivity disposes bound subscriptions in onDestroy, and BaseFragment does so
 * in onDestroyView.
 */
public interface IView{
    /**
     * 显示加载中，这个加载如果不支持外部自定义，就会走默认的实现
     */
    void showLoading();

    /**
     * 显示加载中，这个加载如果不支持外部自定义，就会走默认的实现
     */
    void showLoading(CharSequence message);
    /**
     * 功能完善的加载接口
     * @param msg 文字消息
     * @param loadingType 样式类型
     * @param showLayoutId 布局id
     */
    void showLoading(CharSequence msg,int loadingType, int showLayoutId);

    /**
     * Hides whichever loading is showing, the provider's or the default dialog.
     */
    void hideLoading();

    /**
     * 通用土司
     */
    void showToast(String msg);

    /**
     * 绑定订阅，页面销毁时取消
     */
    void bindDisposable(Disposable disposable);

}

package com.dalverix.library.framework.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Loading and toast widgets supplied by the app; each returns false when the app does not handle it,
 * and the framework then uses its own.
 */
public interface IWidgetProvider extends IProvider {

    boolean showToast(CharSequence msg);

    boolean showLoading(CharSequence msg);

    boolean showLoading(CharSequence msg, int level, int allLevel);

    void hideLoading();
}

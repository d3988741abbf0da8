/*
 * Abstract ARouter provider base that keeps the Context given to init so subclasses can use it
 * when doJump receives a key.
 */
package com.dalverix.library.router.page;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 通用行为跳转
 */
public abstract class ICommonPageProvider implements IProvider {
    protected Context mContext;
    @Override
    public void init(Context context) {
        mContext = context;
    }
    abstract public void doJump(String key);
}

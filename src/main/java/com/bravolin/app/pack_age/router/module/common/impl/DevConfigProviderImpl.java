package com.bravolin.app.pack_age.router.module.common.impl;

import android.content.Context;

import com.dalverix.library.base.provider.DevConfigProviderI;
import com.dalverix.library.hostconfig.cache.SPHostFactory;
import com.dalverix.library.hostconfig.cache.ServerApiSp;

/**
 * The development settings the host configuration asks for (hostconfig ServerUtil): the environment the
 * server-config dialog chose, kept in the host configuration's own store (release until one is chosen), which
 * picks the host config and the Weex folders of that environment; and the custom Weex address kept beside it.
 */
public final class DevConfigProviderImpl implements DevConfigProviderI {

    private ServerApiSp mServerApiSp;

    @Override
    public void init(Context context) {
        mServerApiSp = SPHostFactory.createServerApiSP();
    }

    @Override
    public int getNativeEvnType() {
        return mServerApiSp.serverType();
    }

    @Override
    public int getWeexEvnType() {
        return mServerApiSp.serverType();
    }

    @Override
    public String getCustomWeexUrl() {
        return mServerApiSp.getZdyWeexApi();
    }
}

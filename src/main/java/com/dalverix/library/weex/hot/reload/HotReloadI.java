package com.dalverix.library.weex.hot.reload;

/**
 * A Weex page that can load its module again when a newer bundle has arrived.
 */
public interface HotReloadI {
    void weexReloadByHotReload();
}

package com.dalverix.library.weex.entity;

/**
 * A Weex bundle's text and whether it came from the local cache.
 */
public class WeexContentRespWrapper {
    public boolean isFromCache;
    public String content;

    public WeexContentRespWrapper(boolean isFromCache, String content) {
        this.isFromCache = isFromCache;
        this.content = content;
    }
}

// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.cache.CacheFactory): which cache manager the player uses.
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {
    private static Class<? extends ICacheManager> sCacheManager;

    public static void setCacheManager(Class<? extends ICacheManager> cacheManager) {
        sCacheManager = cacheManager;
    }

    public static Class<? extends ICacheManager> getCacheManager() {
        return sCacheManager;
    }
}

// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.cache.ProxyCacheManager): the proxy cache (no proxy here).
package com.shuyu.gsyvideoplayer.cache;

public class ProxyCacheManager implements ICacheManager {
}

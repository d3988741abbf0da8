// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.cache.ICacheManager).
package com.shuyu.gsyvideoplayer.cache;

public interface ICacheManager {
}

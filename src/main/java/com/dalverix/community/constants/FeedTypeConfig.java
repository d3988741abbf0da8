/*
 * Plain int tags for feed item kinds: general, recommend and refresh at 100 to 102, empty state at
 * 201.
 */
package com.dalverix.community.constants;

public class FeedTypeConfig {

    public static final int FEED = 100;//Feed通用
    public static final int FEED_RECOMMEND = 101;//Feed推荐
    public static final int FEED_REFRESH = 102;//Feed刷新
    public static final int FEED_EMPTY = 201;//Feed空态


}

/*
 * Carries two values back from the drawer page's video playback: the playback position as a long
 * and the index of its feed item; both stay 0 until set.
 */
package com.dalverix.community.event;

//抽屉页的视频播放返回信息
public class CommunityVideoPlayEvent {
    //播放位置
    private long playPosition;
    //播放视频所属信息流position
    private int feedPosition;

    public int getFeedPosition() {
        return feedPosition;
    }

    public void setFeedPosition(int feedPosition) {
        this.feedPosition = feedPosition;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }
}

/*
 * Holds the video fields of a play event for one watched stretch of a video: whether play started
 * by itself or muted, which video it was (its unique id and address), the start and end of the
 * stretch, and the full length of the video.
 */
package com.dalverix.library.bigdata.buriedpoint.bean;

/**
 * play 事件的视频字段: one watched segment of a video.
 */
public class PlayBean {
    /**
     * Both booleans default to false when they are not set.
     */
    private boolean autoplay; // 是否自动播放
    private boolean muted; // 是否静音
    private String video_unique_id; // 视频唯一id
    /**
     * initialtime and endtime mark the watched stretch, while duration is the whole video's
     * length, so endtime − initialtime is at most a part of duration.
     */
    private long initialtime; // 开始时间
    private long endtime; // 结束时间
    private long duration; // 视频总时长
    private String video_url; // 视频地址

    public boolean isAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Accessor names keep the underscores of the field names, as in getVideo_unique_id.
     */
    public String getVideo_unique_id() {
        return video_unique_id;
    }

    public void setVideo_unique_id(String video_unique_id) {
        this.video_unique_id = video_unique_id;
    }

    public long getInitialtime() {
        return initialtime;
    }

    public void setInitialtime(long initialtime) {
        this.initialtime = initialtime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}

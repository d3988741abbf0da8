/*
 * Public-field holder for one banner item: image id, image URL, video URL, width and height.
 */
package com.bravolin.app.pack_age.component.bean;

/**
 * banner实体
 */

public class BannerBean {

    public String id;//图片id
    public String fileUrl;//图片地址
    public String videoUrl;//视频播放地址
    /**
     * Stays -1 only when the bean is built from a URL alone, which also leaves height at 0.
     */
    public int width=-1;
    public int height;

    public BannerBean(String id, String fileUrl, String videoUrl, int width, int height) {
        this.id = id;
        this.fileUrl = fileUrl;
        this.videoUrl = videoUrl;
        this.width = width;
        this.height = height;
    }

    public BannerBean(String url) {
        this.fileUrl = url;
    }
}

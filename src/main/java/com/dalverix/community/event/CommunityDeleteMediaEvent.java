/*
 * Tells which kind of media, image (1) or video (2), was removed from the publish bar; set at
 * construction, changeable later.
 */
package com.dalverix.community.event;

//删除发布栏图片/视频
public class CommunityDeleteMediaEvent {
    public static int MEDIA_IMG = 1;
    public static int MEDIA_VIDEO = 2;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    private int mediaType;

    public CommunityDeleteMediaEvent(int mediaType) {
        this.mediaType = mediaType;
    }
}

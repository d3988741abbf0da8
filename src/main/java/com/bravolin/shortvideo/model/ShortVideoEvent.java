/*
 * Carries one int type, set in the constructor and read through getType.
 */
package com.bravolin.shortvideo.model;

/**
 * 短视频流程事件（1：从拍摄进入裁剪后返回）
 */
public class ShortVideoEvent {
    private int type;

    public ShortVideoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

/*
 * An immutable event. Its five values are fixed by the constructor and read back through getters
 * only.
 */
package com.dalverix.community.event;

/**
 * 新手引导：第 level 步要镂空的区域（宽高与屏幕坐标）
 */
public class CommunityGuideEvent {
    private int level;
    private int width;
    private int height;
    private int left;
    private int top;

    public CommunityGuideEvent(int level, int width, int height, int left, int top) {
        this.level = level;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    public int getLevel() {
        return level;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }
}

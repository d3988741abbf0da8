/*
 * Plain holder of a generation's error code, message, output path and cover path.
 */
package com.dalverix.txcvideo.basic;

/**
 * 视频生成结果
 */
public class UGCKitResult {
    public int errorCode;
    public String descMsg;
    public String outputPath;
    public String coverPath;
}

package com.dalverix.library.cloud.oss.model;

/**
 * Kind of a file handed to OSSManager: an image, a video, a video's cover image, or anything else.
 */
public enum OssFileType {
    IMAGE,
    VIDEO,
    VIDEO_THUMB,
    OTHER
}

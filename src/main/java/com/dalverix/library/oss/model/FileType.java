package com.dalverix.library.oss.model;

/**
 * The kind of file an upload carries (OSSCycleManager, the app's IM uploads).
 */
public enum FileType {
    IMAGE,
    VIDEO,
    VIDEO_THUMB,
    OTHER
}

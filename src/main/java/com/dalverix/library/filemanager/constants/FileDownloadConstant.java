package com.dalverix.library.filemanager.constants;

import android.Manifest;

/**
 * 内部静态常量类
 */
public interface FileDownloadConstant {

    /**
     * 文件写入权限
     */
    String WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

}

package com.dalverix.library.filemanager.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件操作工具 of the file manager.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Deletes one file; a missing path or file is not an error.
     */
    public static boolean delFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes a directory with everything under it (a plain file is deleted too).
     */
    public static void deleteDirWithFile(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirWithFile(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    public static boolean isFileExists(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }
}

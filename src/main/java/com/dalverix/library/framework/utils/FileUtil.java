package com.dalverix.library.framework.utils;

import java.io.File;

public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return !EmptyUtil.isEmpty(path) && deleteFile(new File(path));
    }
}

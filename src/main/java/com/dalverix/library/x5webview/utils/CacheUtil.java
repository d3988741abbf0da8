package com.dalverix.library.x5webview.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

/**
 * Recursive size, copy and cache-clearing helpers for files and folders; failures are swallowed
 * rather than thrown.
 */
public class CacheUtil {

    /**
     * Get the size of all files in the specified file recursively, and return the value in bytes
     */
    public static long getAllCacheSize(File file) {
        return getFileLength(file);
    }

    /**
     * Traverses and counts the size of all files in the specified file recursively
     */
    private static long getFileLength(File file) {
        // Null, missing or unlistable paths count as 0. A plain file also gives 0, because list()
        // returns null for anything that is not a directory.
        long leng = 0;
        if (file != null && file.exists()) {
            String[] list = file.list();
            if (list == null) {
                return 0;
            }
            for (int i = 0; i < list.length; i++) {
                File f = new File(file, list[i]);
                // Sum sub-items recursively
                if (f.isDirectory()) {
                    leng += getFileLength(f);
                } else {
                    // add a file
                    leng = leng + f.length();
                }
            }
        }
        return leng;
    }

    /**
     * cacheDir, clear the cache in the "title_name" directory
     *
     * @param title_name
     */
    public static void clearTheCache(String title_name, File cacheDir) {
        if (cacheDir == null) {
            return;
        }
        // A null title_name makes this File constructor throw.
        File f = new File(cacheDir, title_name);
        if (f.exists()) {
            if (f.isFile()) {
                f.delete();
                return;
            } else {
                // A cut-off of 0 treats every file modified before now as old. The folder is
                // emptied first because File.delete only removes empty directories.
                clearAllFileInAFolderBefore(f, 0);
                f.delete();
                return;
            }
        }
    }

    /**
     * cacheDir to clear all caches
     */
    public static void clearAllCache(File cacheDir) {
        // Contents go first so that the final delete works on an empty directory. A null cacheDir
        // does nothing.
        clearAllFileInAFolderBefore(cacheDir, 0);
        if (cacheDir != null && cacheDir.exists()) {
            cacheDir.delete();
        }
    }

    /**
     * The root directory is removed only when every file in it was older than the cut-off.
     * Otherwise it is still non-empty and delete leaves it in place.
     */
    public static void clearAllCacheBefore(long milliseconds, File cacheDir) {
        clearAllFileInAFolderBefore(cacheDir, milliseconds);
        if (cacheDir != null && cacheDir.exists()) {
            cacheDir.delete();
        }
    }

    /**
     * f must not be null. A path that is neither file nor directory, such as a missing one, is
     * left untouched. Children are deleted before their parent.
     */
    public static void deleteFile(File f) {
        if (f.isFile()) {
            f.delete();
            return;
        }
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files == null || files.length == 0) {
                f.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
            f.delete();
        }
    }

    private static void clearAllFileInAFolderBefore(File file, long milliseconds) {
        if (file != null && file.exists()) {
            // Each directory level works out its own cut-off. Example: now = 10,000,000 and
            // milliseconds = 3,600,000 give a cut-off of 6,400,000, so files last modified before
            // that are deleted.
            long currentTime = Calendar.getInstance().getTimeInMillis() - milliseconds;

            String[] list = file.list();
            if (list == null) {
                return;
            }
            for (int i = 0; i < list.length; i++) {
                File f = new File(file, list[i]);
                // Clear sub-directories recursively
                if (f.isDirectory()) {
                    clearAllFileInAFolderBefore(f, milliseconds);
                    // This fails quietly if the subdirectory still holds files newer than the
                    // cut-off.
                    f.delete();
                } else {
                    // delete a file older than the cut-off time
                    if (f.lastModified() < currentTime) {
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * Copy a single file
     *
     * @param oldPath String copy the original file path such as c:/fqf.txt
     * @param newPath String new path for copying such as f:/fqf.txt
     * @return Whether the boolean copy was successful
     */
    public static boolean copyFile(String oldPath, String newPath) {
        // Returns false when the source is missing or any exception occurs. An existing target is
        // overwritten.
        boolean result = false;
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            int byteRead = 0;
            File oldFile = new File(oldPath);
            // The original file exists
            if (oldFile.exists()) {
                // Read the input stream
                inStream = new FileInputStream(oldPath);
                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                while ((byteRead = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteRead);
                }
                fs.flush();
                fs.close();
                inStream.close();
                result = true;
            }
        } catch (Exception e) {
        } finally {
            // Closing an already closed stream does nothing, so these closes only matter when the
            // copy throws midway.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Copy the entire folder
     *
     * @param oldPath String original path such as c:/fqf
     * @param newPath String new path such as f:/fqf/ff
     */
    public static boolean copyFolder(String oldPath, String newPath) {
        // Returns true when the source cannot be listed, for example when it is missing or not a
        // directory. An exception gives false, but files copied before it stay in place.
        boolean result = false;
        try {
            (new File(newPath)).mkdirs(); // If the folder does not exist, create a folder
            File a = new File(oldPath);
            String[] file = a.list();
            if (file == null) {
                return true;
            }
            File temp = null;
            for (int i = 0; i < file.length; i++) {
                // Avoids a doubled separator when oldPath already ends with one.
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                } else {
                    temp = new File(oldPath + File.separator + file[i]);
                }

                if (temp.isFile()) {
                    FileInputStream input = new FileInputStream(temp);
                    try {
                        FileOutputStream output = new FileOutputStream(newPath + "/" +
                                (temp.getName()).toString());
                        try {
                            byte[] b = new byte[1024 * 5];
                            int len;
                            while ((len = input.read(b)) != -1) {
                                output.write(b, 0, len);
                            }
                            output.flush();
                        } finally {
                            output.close();
                        }
                    } finally {
                        input.close();
                    }
                }
                if (temp.isDirectory()) {// If it is a folder
                    // The nested call creates its own target folder through mkdirs.
                    if (!copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i])) {
                        return false;
                    }
                }
            }
            result = true;
        } catch (Exception e) {
        }
        return result;
    }
}

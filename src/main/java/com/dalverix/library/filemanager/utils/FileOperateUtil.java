/*
 * Builds storage paths for downloads and adds an MD5 digest, an external storage check and text
 * sharing. On Android 10 and below, a path is the external storage root, then the
 * DownFolderManager root folder, then the given directory. Above Android 10, it sits under the
 * app's external Pictures files directory, or under the internal files directory when external
 * storage is not mounted. Each path method creates the directory before returning.
 */
package com.dalverix.library.filemanager.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.dalverix.library.filemanager.manager.DownFolderManager;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>
 * 文件管理类
 */
public class FileOperateUtil {
    /**
     * 创建文件路径
     *
     * @param dirName  父文件夹名称
     * @param fileName 文件件名称
     * @return 创建路径
     */
    @SuppressLint("ObsoleteSdkInt")
    public static String createPublicFilePath(String dirName, String fileName) throws FileNotFoundException {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // This branch has no internal-storage fallback, so storage that is not mounted ends in
            // a FileNotFoundException.
            if (!hasSdcard()) throw new FileNotFoundException();

            // Example: root folder "App" and dirName "apk" give <external root>/App/apk. If
            // configRootFolder was never called, that segment reads "null".
            String downloadMkdirs = Environment.getExternalStorageDirectory() +
                    File.separator + DownFolderManager.getInstance().getRootFolder() + File.separator + dirName;

            // The result of createFolder is not checked; the path is returned either way.
            FileOperateUtil.createFolder(new File(downloadMkdirs));
            return new File(downloadMkdirs, fileName).getAbsolutePath();
        }
        String path;
        if (hasSdcard()) {
            path = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + dirName;
        } else {
            path = Utils.getApp().getFilesDir() + File.separator + dirName;
        }

        // createOrExistsDir keeps an existing directory and creates any missing parents.
        FileUtils.createOrExistsDir(path);

        return new File(path, fileName).getAbsolutePath();
    }

    /**
     * 创建文件夹路径
     *
     * @param dirName 父文件夹名称
     * @return 创建路径
     */
    @SuppressLint("ObsoleteSdkInt")
    public static String createPublicDirPath(String dirName) throws FileNotFoundException {
        // Same directory rules as createPublicFilePath, but it returns the directory itself with
        // no file name appended.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (!hasSdcard()) throw new FileNotFoundException();

            String downloadMkdirs = Environment.getExternalStorageDirectory() +
                    File.separator + DownFolderManager.getInstance().getRootFolder() + File.separator + dirName;

            FileOperateUtil.createFolder(new File(downloadMkdirs));
            return new File(downloadMkdirs).getAbsolutePath();
        }
        String path;
        if (hasSdcard()) {
            path = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + dirName;
        } else {
            path = Utils.getApp().getFilesDir() + File.separator + dirName;
        }

        FileUtils.createOrExistsDir(path);

        return new File(path).getAbsolutePath();
    }


    /**
     * 创建文件路径
     *
     * @param dirName  父文件夹名称
     * @param fileName 文件件名称
     * @return 创建路径
     */
    @Deprecated
    private static String createPrivateFilePath(String dirName, String fileName) {
        // Resolves under the internal filesDir, found through the download library's app context.
        String downloadMkdirs = FileDownloadHelper.getAppContext().getFilesDir() +
                File.separator + dirName;

        FileOperateUtil.createFolder(new File(downloadMkdirs));
        return new File(downloadMkdirs, fileName).getAbsolutePath();
    }

    /**
     * 创建文件夹，存在同名文件时先删除
     *
     * @param folder folder
     * @return boolean
     */

    private static boolean createFolder(File folder) {
        // A plain file that has the folder's name is deleted first so mkdirs can create the
        // directory in its place. An existing directory returns true unchanged.
        if (folder.exists()) {
            if (folder.isDirectory()) {
                return true;
            }
            //noinspection ResultOfMethodCallIgnored
            folder.delete();
        }
        return folder.mkdirs();
    }

    /**
     * 转化为MD5
     *
     * @param file 文件
     * @return 值
     */
    public static String getFileMD5(File file) {
        // A null, missing or unreadable file, or an unavailable MD5 algorithm, yields null instead
        // of throwing.
        if (file == null)
            return null;

        String digestStr;
        DigestInputStream digestInputStream = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            digestInputStream = new DigestInputStream(fileInputStream, messageDigest);

            // Reads in 256 KB chunks; the loop body is empty because the stream updates the digest
            // as it reads.
            byte[] buffer = new byte[256 * 1024];
            while (digestInputStream.read(buffer) > 0)
                ;
            messageDigest = digestInputStream.getMessageDigest();
            byte[] resultByteArray = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : resultByteArray) {
                // Masking turns the signed byte into 0..255, and values under 16 get a leading
                // zero. So byte 10 becomes "0a" and -1 becomes "ff", and the 16 MD5 bytes give 32
                // hex characters.
                int v = b & 0xFF;
                if (v < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(v));
            }
            digestStr = sb.toString();
            digestStr = digestStr.toLowerCase();

            return digestStr;
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeStream(digestInputStream);
        }
    }

    /**
     * Close failures are printed and swallowed so they cannot replace the method's return value.
     */
    private static void closeStream(Closeable stream) {
        if (stream == null)
            return;
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否SDCard 存在 【当没有外挂SD卡时，内置ROM也被识别为存在sd卡】
     *
     * @return true为存在
     */

    public static boolean hasSdcard() {
        // MEDIA_MOUNTED means readable and writable, so read-only or removed storage returns
        // false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }


    public static void shareTextOnly(Context context, String str) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        shareIntent.putExtra(Intent.EXTRA_TEXT, str);

        shareIntent.setType("text/plain");
        // Shows a system chooser over a plain-text ACTION_SEND intent that carries str.
        context.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }



}

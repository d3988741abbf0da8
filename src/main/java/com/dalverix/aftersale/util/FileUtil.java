/*
 * Static helpers for app file storage. They resolve a cache directory, trying external storage
 * before internal, and delete cache trees and single files. They also copy files into a drafts
 * folder through NIO channels, read a recognised file extension, and clear Glide's image caches on
 * a suitable thread. getCacheDirectory chains the two directory lookups, and clearCacheFile builds
 * on it. copyFile(Context, String) picks the target name and hands the byte copy to
 * copyFile(String, String). That copy keeps its streams and channels in static fields, which every
 * call shares.
 */
package com.dalverix.aftersale.util;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.dalverix.library.framework.utils.LogUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileUtil {

    /**
     * Tries external storage, then internal, and creates the directory if it is missing. The
     * returned path ends with a separator, e.g. a path ending in "/logs/" for dirName "logs".
     */
    public static String getCacheDirectory(Context context, String dirName) {
        File appCacheDir = getExternalCacheDirectory(context, dirName);
        if (appCacheDir == null) {
            appCacheDir = getInternalCacheDirectory(context, dirName);
        }
        if (appCacheDir == null) {
            LogUtils.e("FileUtils", "getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        } else {
            if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
                LogUtils.e("FileUtils", "getCacheDirectory fail ,the reason is make directory fail !");
            }
        }
        LogUtils.d("FileUtil", "appCacheDir===" + appCacheDir.getPath() + File.separator);
        return appCacheDir.getPath() + File.separator;
    }

    /**
     * Returns null when external storage is not mounted. An empty dirName selects the external
     * cache dir, and any other name selects the external files dir of that name. If the platform
     * returns null, a path under Android/data/<package>/cache is built by hand. A failed mkdirs is
     * only logged, so the returned directory may not exist.
     */
    public static File getExternalCacheDirectory(Context context, String dirName) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (TextUtils.isEmpty(dirName)) {
                // /mnt/sdcard/Android/data/[app_package_name]/cache
                appCacheDir = context.getExternalCacheDir();
            } else {
                // /mnt/sdcard/Android/data/[app_package_name]/files/[dirName]
                appCacheDir = context.getExternalFilesDir(dirName);
            }
            if (appCacheDir == null) {
                // /mnt/sdcard/Android/data/[app_package_name]/cache/[dirName]
                appCacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache/" + dirName);
            }
            if (appCacheDir == null) {
                LogUtils.e("FileUtils", "getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {
                if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
                    LogUtils.e("FileUtils", "getExternalDirectory fail ,the reason is make directory fail !");
                }
            }
        } else {
            LogUtils.e("FileUtils", "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return appCacheDir;
    }

    /**
     * An empty dirName gives the internal cache dir; otherwise it gives a dirName folder under
     * internal files. A failed mkdirs is only logged.
     */
    public static File getInternalCacheDirectory(Context context, String dirName) {
        File appCacheDir = null;
        if (TextUtils.isEmpty(dirName)) {
            // /data/data/[app_package_name]/cache
            appCacheDir = context.getCacheDir();
        } else {
            // /data/data/[app_package_name]/files/[dirName]
            appCacheDir = new File(context.getFilesDir(), dirName);
        }
        if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
            LogUtils.e("FileUtils", "getInternalDirectory fail ,the reason is make directory fail !");
        }
        return appCacheDir;
    }

    public static void clearCacheFile(Context context, String dirName) {
        // Deletes everything under the resolved directory and then the directory itself.
        String cacheDirectory = getCacheDirectory(context, dirName);
        deleteDirWihtFile(new File(cacheDirectory));
    }

    /**
     * Depth-first: files are deleted, subfolders are recursed into, and each folder is removed
     * last, because File.delete removes only empty directories. Failed deletes are ignored.
     */
    private static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory())
                deleteDirWihtFile(file);
        }
        dir.delete();
    }

    /**
     * 获取文件后缀，出现异常或无法识别的后缀时返回空字符串
     *
     * @param fileName 文件名或url文件地址
     */
    public static String getSuffix(String fileName) {
        String suffix = "";
        try {
            if (TextUtils.isEmpty(fileName))
                return "";
            // Takes everything after the last dot and lowercases it. For "a/b.JPG" this gives
            // "jpg", which is kept because MimeTypeMap maps it to a type. For "x.mp4?v=1" it gives
            // "mp4?v=1", which has no MIME type, so "" is returned.
            String ext = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            if (ext != null && mime.getMimeTypeFromExtension(ext) != null) {
                suffix = ext;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suffix;
    }

    /**
     * 删除单个文件
     *
     * @param filrPath 被删除文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteSingleFile(String filrPath) {
        // Returns false when the path is missing, when it is not a regular file, and when delete
        // fails; directories are left untouched.
        File file = new File(filrPath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                LogUtils.e("FileUtils", "Copy_Delete.deleteSingleFile: 删除单个文件" + filrPath + "成功！");
                return true;
            } else {
                LogUtils.e("FileUtils", "删除单个文件" + filrPath + "失败！");
                return false;
            }
        } else {
            LogUtils.e("FileUtils", "删除单个文件失败：" + filrPath + "不存在！");
            return false;
        }
    }

    /**
     * 拷贝文件到 drafts 目录，失败时返回空字符串
     */
    public static String copyFile(Context context, String inputPath) {
        try {
            File sdcardDir = context.getExternalFilesDir(null);
            if (sdcardDir == null) {
                LogUtils.e("FileUtils", "sdcardDir is null");
            }
            // Adding the File to a string uses its path, so the target folder is the app's
            // external files dir plus "drafts".
            String dirpath = sdcardDir + File.separator + "drafts";
            File dirfile = new File(dirpath);
            if (!dirfile.exists()) {
                dirfile.mkdirs();
            }
            File f = new File(inputPath);
            String name = f.getName();
            long time = System.currentTimeMillis();
            // The copy is named with the current time in milliseconds before the source name, e.g.
            // "<millis>_clip.mp4", so copies of the same file do not collide.
            File outfile = new File(dirfile, time + "_" + name);
            // A clash needs two copies of one file within a single millisecond; the old file is
            // then replaced by an empty one, which the copy overwrites.
            if (outfile.exists()) {
                outfile.delete();
                outfile.createNewFile();
            }
            copyFile(inputPath, outfile.getAbsolutePath());
            return outfile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, including one from the copy, yields the empty string instead of a path.
        return "";
    }

    /**
     * Static, so every copy call reassigns the same stream and channel fields.
     */
    private static FileInputStream fileInputStream = null;
    private static FileOutputStream fileOutputStream = null;

    private static FileChannel fileChannelOutput = null;//文件输出流通道
    private static FileChannel fileChannelInput = null;//文件输入流通道

    /**
     * 拷贝文件说明
     */
    public static void copyFile(String src, String dst) throws Exception {
        File file = new File(src);
        File new_File = new File(dst);
        fileInputStream = null;
        fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            fileOutputStream = new FileOutputStream(new_File);
            fileChannelOutput = fileOutputStream.getChannel();//得到对应的文件通道
            fileChannelInput = fileInputStream.getChannel();//得到对应的文件通道

            //拷贝
            int length = -1;
            //设置缓冲   4096 字节
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 4);//字节缓冲
            // total_size is read once and drives a percentage. For example, 8192 of 16384 bytes
            // written gives 50, and cp_index keeps the highest percent reached.
            long total_size = new File(src).length();//文件总大小
            long total_size_mb = total_size / 1024 / 1024;//文件大小MB
            long current_save_data = 0;
            int cp_index = 0;
            //将源(输入)通道的数据写入到目标(输出)通道
            while ((length = fileChannelInput.read(buffer)) != -1) {
                //缓冲区的极限设置为当前日记处，日记为设置0
                buffer.flip();
                //将指定缓冲中的数据写入这个通道
                int outlength = 0;
                // One write call is made for each read, and the byte count it returns is what
                // advances the progress.
                outlength = fileChannelOutput.write(buffer);
                current_save_data += outlength;
                int percent = (int) ((current_save_data * 100) / total_size);
                if (percent > cp_index) {
                    cp_index = percent;

                }
                //清理此缓冲区，将位置设置为0，限制设置为与容量相等，并且丢弃所有标记(日记)
                buffer.clear();
            }
            //刷洗输出流
            fileOutputStream.flush();
            //释放资源
            fileOutputStream.close();
            fileInputStream.close();
            fileChannelOutput.close();
            fileChannelInput.close();
        } finally {
            // The streams are closed again here so they are released even when reading or writing
            // throws. The nested finally still closes the input stream if closing the output
            // fails.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } finally {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            }
        }
    }

    /**
     * 清除图片磁盘缓存
     */
    public static void clearImageDiskCache(final Context context) {
        try {
            // Glide's clearDiskCache must not run on the main thread, so on the main thread the
            // call is moved to a new thread; on any other thread it runs in the caller.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(() -> Glide.get(context).clearDiskCache()).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除图片内存缓存
     */
    public static void clearImageMemoryCache(Context context) {
        try {
            // On any other thread the call does nothing. Exceptions from Glide are printed, not
            // thrown.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

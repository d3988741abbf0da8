/*
 * Reports memory and storage sizes as text that people can read, formatted by
 * android.text.format.Formatter. Total RAM comes from ActivityManager.MemoryInfo or from a chosen
 * line of /proc/meminfo, and internal storage size comes from StatFs on the data directory.
 */
package com.dalverix.library.bigdata.buriedpoint.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * @Description 内存工具类
 */
public final class MemoryUtil {
    private static final String TAG = "MemoryUtil";

    private static final String MEM_INFO_PATH = "/proc/meminfo";
    public static final String MEMTOTAL = "MemTotal";

    /**
     * 获取总内存
     */
    public static String getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // totalMem is a byte count; formatFileSize turns it into text with units, such as "3.63
        // GB".
        return Formatter.formatFileSize(context.getApplicationContext(), memoryInfo.totalMem);
    }

    /**
     * 获取系统的RAM
     *
     * @param memInfoIype MEMTOTAL 内存总大小
     * @return 内存大小
     */
    public static String getMemInfoIype(Context context, String memInfoIype) {
        FileReader fr;
        String text = null;
        try {
            fr = new FileReader(MEM_INFO_PATH);
            BufferedReader br = new BufferedReader(fr, 4 * 1024);
            while ((text = br.readLine()) != null) {
                // This is a substring test and the first matching line wins. For example, the line
                // "MemTotal:    3809036 kB" splits on whitespace into [MemTotal:, 3809036, kB].
                // The number 3809036 is in kB, so it is multiplied by 1024 to give 3900452864
                // bytes before formatting.
                if (text.contains(memInfoIype)) {
                    break;
                }
            }
            br.close();
            // meminfo中的数值单位为kB
            return Formatter.formatFileSize(context, Integer.valueOf(text.split("\\s+")[1]) * 1024L);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 获取内部存储空间容量总大小
     */
    public static String getInternalToatalSpace(Context context) {
        String path = Environment.getDataDirectory().getPath();//path 如果是：/data 的
        Log.d(TAG, "root path is " + path);
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        stat.getAvailableBlocks();

        // The total size is the block size times the block count; for example, 4096 × 1000000
        // gives 4096000000 bytes, and that product is then formatted.
        String totalMemorySize = Formatter.formatFileSize(context, blockSize * totalBlocks);
        return totalMemorySize;
    }
}

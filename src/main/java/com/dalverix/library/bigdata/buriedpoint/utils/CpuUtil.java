/*
 * Collects CPU details for device reports. It reads /proc/cpuinfo for names, hardware and
 * architecture, counts core directories under /sys/devices/system/cpu, and reads the primary ABI
 * from Build. Every call reads the files again; nothing is cached. A failed read gives back what
 * was gathered so far: a partly filled bean from getCpuInfo, or null from getCpuName. Both readers
 * release their FileReader through closeQuietly in a finally block.
 */
package com.dalverix.library.bigdata.buriedpoint.utils;

import android.os.Build;
import android.util.Log;

import com.dalverix.library.bigdata.buriedpoint.bean.common.CpuBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * @Description CPU信息获取工具类
 */
public final class CpuUtil {

    private static final String TAG = "CpuUtil";

    /**
     * Pattern.matches has to match the whole file name, so only cpu followed by one digit passes;
     * sibling entries such as cpufreq or cpuidle are not counted as cores.
     */
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            //正则表达式匹配cpu 大小写敏感
            return Pattern.matches("cpu[0-9]", pathname.getName());
        }
    };

    public static String getAbi() {
        // Returns the primary ABI string that Build reports for the device.
        return Build.CPU_ABI;
    }

    /**
     * 获取Android设备cpu名字、硬件类型、cpu架构等
     */
    public static CpuBean getCpuInfo() {
        FileReader fr = null;
        CpuBean entity = new CpuBean();
        try {
            fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text;
            while ((text = br.readLine()) != null) {
                // The whole line is lowercased, so keys match regardless of case, and the stored
                // values come out lowercase too. The limit of 2 keeps any later colons inside the
                // value; for example "Hardware\t: Qualcomm: X" gives the key "hardware\t" and the
                // value "qualcomm: x".
                String[] data = text.toLowerCase().split(":\\s+", 2);
                // Lines are read to the end of the file without stopping, so when a key appears
                // more than once (one model name per processor block), the last occurrence wins.
                if (data[0].startsWith("model name")) {
                    entity.setName(data[1]);
                } else if (data[0].startsWith("hardware")) {
                    entity.setHardWare(data[1]);
                } else if (data[0].startsWith("cpu architecture")) {
                    entity.setArchitecture(data[1]);
                }
            }
        } catch (IOException e) {
            Log.i(TAG, e.toString());
        } finally {
            closeQuietly(fr);
        }
        return entity;
    }

    /**
     * 获取Android设备cpu核心数
     */
    public static int getHeart() {
        int cores;
        try {
            // Counts the per-core directories by name; a SecurityException from listing the
            // directory is turned into a result of 0.
            cores = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
        } catch (SecurityException e) {
            cores = 0;
        }
        return cores;
    }


    /**
     * 获取Android设备cpu名字
     */
    public static String getCpuName() {
        FileReader fr = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            // The value of the first "model name" (x86) or "Hardware" (ARM) line is returned; the
            // first line is often "processor : 0". Without such a line, or on I/O errors, null.
            String text;
            while ((text = br.readLine()) != null) {
                // Unlike getCpuInfo, this keeps the original case, so the "Hardware" check is
                // case-sensitive and the value is returned as written.
                String[] array = text.split(":\\s+", 2);
                for (int i = 0; i < array.length; i++) {
                }
                if (array.length == 2 && (array[0].startsWith("model name") || array[0].startsWith("Hardware"))) {
                    return array[1];
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fr);
        }
        return null;
    }

    /**
     * Exceptions from close are logged at info level rather than thrown, so a close failure cannot
     * replace the result or the earlier exception in the callers' finally blocks.
     */
    private static void closeQuietly(FileReader fr) {
        if (fr != null) {
            try {
                fr.close();
            } catch (IOException e) {
                Log.i(TAG, e.toString());
            }
        }
    }
}

/*
 * Runs the system ping command once against a host and reads its output line by line, keeping the
 * last positive "time=" value. It returns that value in ms, or 0 when nothing was parsed or the
 * command could not run.
 */
package com.dalverix.library.accelerate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 测速使用工具类
 */
public class PingNet {
    private static final String TAG = "PingNet";
    private static final int PING_COUNT = 1;

    /**
     * @param url ip or url
     * @return 0：表示超时或失败
     * > 0 :返回当前速度 （单位ms）
     */
    public static float ping(String url) {
        String line = null;
        BufferedReader mReader = null;
        float resultTime = 0;
        Process process = null;
        try {
            // "-c 1" sends a single echo request.
            String ping = "ping -c " + PING_COUNT + " " + url;

            process = Runtime.getRuntime().exec(ping);

            if (process == null) {
                return 0;
            }

            mReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Reads until the process closes its output. A later positive time overwrites an
            // earlier one.
            while ((line = mReader.readLine()) != null) {
                float time = getTime(line);
                if (time > 0) {
                    resultTime = time;
                }
            }
            // Waits only after the output is drained, so the process cannot block on a full pipe.
            process.waitFor();
            return resultTime;
        } catch (IOException e) {
        } catch (InterruptedException e) {
        } catch (NumberFormatException e) {
        } finally {
            if (process != null) {
                process.destroy();
            }
            if (mReader != null) {
                try {
                    mReader.close();
                } catch (IOException e) {
                    return resultTime;
                }
            }
        }
        // Reached only after a caught exception, returning any time parsed before it, or 0 if
        // none.
        return resultTime;
    }

    /**
     * For "... ttl=57 time=23.4 ms", the text after "time=" is "23.4 ms". "ms" is found at index
     * 5, and parsing "23.4 " gives 23.4 because parseFloat trims the trailing space. Text that is
     * not a number throws NumberFormatException, which ping catches.
     */
    private static float getTime(String msg) {
        String[] lines = msg.split("\n");
        for (String line : lines) {
            if (line.contains("time=")) {
                String data = line.substring(line.indexOf("time=") + 5);
                if (data != null) {
                    int time = data.indexOf("ms");
                    return (time > 0 ? Float.parseFloat(data.substring(0, time)) : 0);
                }
            }
        }
        return 0;
    }
}

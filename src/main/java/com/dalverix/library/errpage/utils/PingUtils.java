/*
 * Builds a ping command line from the entity's count, wait time and host, runs it, and reads its
 * output line by line into the entity's result buffer. The header line gives the resolved address,
 * which replaces the host, and each reply line with a time sets the ping time and marks the result
 * as reached. The same entity is filled in place and returned.
 */
package com.dalverix.library.errpage.utils;

import com.dalverix.library.errpage.entity.PingNetEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the system ping for the network diagnosis of the error page and fills the entity: the address
 * ping resolved, the output, whether a reply came and the time of the last one.
 */
public final class PingUtils {
    private static final Pattern ADDRESS = Pattern.compile("PING [^ ]+ \\(([^)]+)\\)");
    /**
     * From "time=12.3 ms" group 1 is "12.3"; each reply overwrites it, so the last reply's time is
     * the one kept.
     */
    private static final Pattern TIME = Pattern.compile("time=([0-9.]+) ?ms");

    private PingUtils() {
    }

    public static PingNetEntity ping(PingNetEntity entity) {
        String command = "ping -c " + entity.getPingCount() + " -W " + entity.getPingWaitTime() + " " + entity.getIp();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    entity.getResultBuffer().append(line).append('\n');
                    Matcher address = ADDRESS.matcher(line);
                    if (address.find()) {
                        entity.setIp(address.group(1));
                    }
                    Matcher time = TIME.matcher(line);
                    if (time.find()) {
                        entity.setPingTime(time.group(1));
                        entity.setResult(true);
                    }
                }
            }
            // The exit code is not read, so the result rests only on whether some line carried a
            // time.
            process.waitFor();
        } catch (IOException e) {
            entity.getResultBuffer().append(e.getMessage());
            entity.setResult(false);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
            entity.setResult(false);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return entity;
    }
}

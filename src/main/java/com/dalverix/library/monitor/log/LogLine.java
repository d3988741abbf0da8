package com.dalverix.library.monitor.log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One line of the device log as logcat prints it in its "brief" form: {@code D/Tag( 123): message}.
 */
public class LogLine {
    private static final Pattern BRIEF = Pattern.compile("^([VDIWEAF])/([^(]*?)\\s*\\(\\s*(\\d+)\\):\\s?(.*)$");

    private final char level;
    private final String tag;
    private final int pid;
    private final String message;

    public LogLine(char level, String tag, int pid, String message) {
        this.level = level;
        this.tag = tag;
        this.pid = pid;
        this.message = message;
    }

    /** The line parsed, or null when it is not a log line (e.g. logcat's "--------- beginning of" marks). */
    public static LogLine parse(String raw) {
        if (raw == null) {
            return null;
        }
        Matcher m = BRIEF.matcher(raw);
        if (!m.matches()) {
            return null;
        }
        return new LogLine(m.group(1).charAt(0), m.group(2).trim(), Integer.parseInt(m.group(3)), m.group(4));
    }

    public char getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public int getPid() {
        return pid;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return level + "/" + tag + ": " + message;
    }
}

/*
 * Formats a millisecond duration as comma-separated days, hours, minutes and seconds, padding
 * hours, minutes and seconds to two digits while days stay unpadded.
 */
package com.dalverix.integral.util;

public class TimerUtil {
    public static String formatDuring(long l) {
        // Each unit is the remainder below the next larger unit, so 90061000 ms gives 1 day, 1
        // hour, 1 minute and 1 second, returned as "1,01,01,01". Milliseconds under a full second
        // are dropped.
        long days = l / (1000 * 60 * 60 * 24);
        long hours = (l % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (l % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (l % (1000 * 60)) / 1000;
        String daysStr = days + "";
        String hoursStr = hours + "";
        String minutesStr = minutes + "";
        String secondsStr = seconds + "";
        StringBuilder sb = new StringBuilder();
        sb.append(days);
        sb.append(",");
        if (hours < 10) {
            hoursStr = "0" + hoursStr;
            sb.append(hoursStr).append(",");
        } else {
            sb.append(hoursStr).append(",");
        }
        if (minutes < 10) {
            minutesStr = "0" + minutesStr;
            sb.append(minutesStr).append(",");
        } else {
            sb.append(minutesStr).append(",");
        }
        if (seconds < 10) {
            secondsStr = "0" + secondsStr;
            sb.append(secondsStr);
        } else {
            sb.append(secondsStr);
        }
        return sb.toString();
    }
}

/*
 * Formats a millisecond duration as mm:ss, or as hh:mm:ss once the duration reaches an hour.
 */
package com.elmetra.training.utils;

public class TimeUtils {
    public static String getHHmmssformatTimeStr(long millis){

        if (millis < 0) {
            return "00:00";
        }

        int hour = (int) (millis / 1000 / 60 / 60);
        int min = (int) ((millis - hour * 60 * 60 * 1000) / 1000 /60);
        int sec = (int) ((millis - hour * 60 * 60 * 1000 - min * 60 * 1000)/1000);

        // For example, 3,725,000 ms gives 1 h, 2 min and 5 s, so "01:02:05"; 65,000 ms has no
        // hours, so it gives "01:05".
        return hour > 0 ? String.format("%02d:%02d:%02d", hour, min, sec) : String.format("%02d:%02d", min, sec);
    }
}

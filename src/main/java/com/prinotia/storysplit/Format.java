/*
 * Formats a millisecond count as mm:ss, or as hh:mm:ss from one hour upward.
 */
package com.prinotia.storysplit;

public class Format {
    public static String duration(long mSecs){
        // Leftover milliseconds are dropped: 3,725,999 ms gives 3725 s, which splits into 1 hour,
        // 2 minutes and 5 seconds, shown as 01:02:05.
        long secs = mSecs / 1000;
        long hours = secs / 3600;
        long minutes = (secs - hours * 3600) / 60;
        long seconds = secs - (hours * 3600 + minutes * 60);

        if (hours == 0)
            return  asTwoDigit(minutes) + ":" + asTwoDigit(seconds);
        return asTwoDigit(hours) + ":" + asTwoDigit(minutes) + ":" + asTwoDigit(seconds);
    }

    public static String asTwoDigit(long num){
        return (num < 10 ? "0" : "") + String.valueOf(num);
    }
}

/*
 * Formats the current time and splits the gap between two timestamps into days, hours, minutes and
 * seconds. Both inputs must match DATE_TIME_FORMAT; AdSwitch reads the day part to gate ads.
 */
package com.elvitro.adlibrary;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static String DATE_FORMAT = "yyyy-MM-dd";

    public static String formatNow(String pattern) {
        // A new formatter per call, in the device's default time zone, so no SimpleDateFormat
        // instance is shared between threads.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    // Returns {hours, minutes, seconds, days} of time1 - time2; {24, 0, 0, 0} if negative
    public static int[] getTimeDifference(String time1, String time2) {
        // Empty or null input and parse failures all return this array with every element left at
        // 0.
        int[] result = new int[4];
        if (!TextUtils.isEmpty(time1) && !TextUtils.isEmpty(time2)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
            try {
                Date date1 = simpleDateFormat.parse(time1);
                Date date2 = simpleDateFormat.parse(time2);
                long diff = date1.getTime() - date2.getTime();
                // Example: a diff of 93784000 ms gives 1 day, 2 hours, 3 minutes and 4 seconds.
                long days = diff / 86400000;
                long hours = (diff % 86400000) / 3600000;
                long minutes = ((diff % 86400000) % 3600000) / 60000;
                long seconds = (((diff % 86400000) % 3600000) % 60000) / 1000;
                if (diff < 0) {
                    // A negative gap leaves minutes, seconds and days at 0, so day checks such as
                    // AdSwitch's stay false.
                    result[0] = 24;
                } else {
                    result[0] = (int) hours;
                    result[1] = (int) minutes;
                    result[2] = (int) seconds;
                    result[3] = (int) days;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return result;
        }
        return result;
    }
}

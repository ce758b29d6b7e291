/*
 * Formats and shifts dates in the device's time zone. A new SimpleDateFormat is made on each call
 * because that class is not thread-safe, and Locale.CHINA fixes the digits used.
 */
package com.syrirel.loan.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";
    private static final String YMD = "yyyy-MM-dd";

    /**
     * Now as "yyyy-MM-dd HH:mm:ss", the time the paged lists are asked for.
     */
    public static String NowDate() {
        return dateToStrYMDHMS(new Date());
    }

    public static String dateToStrYMDHMS(Date date) {
        return new SimpleDateFormat(YMDHMS, Locale.CHINA).format(date);
    }

    /**
     * Now plus the given number of days.
     */
    public static Date getSomeDay(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar rolls into the next or previous month as needed, and a negative count goes back
        // in time.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd".
     */
    public static String timeToStrYMD(long time) {
        return new SimpleDateFormat(YMD, Locale.CHINA).format(new Date(time));
    }
}

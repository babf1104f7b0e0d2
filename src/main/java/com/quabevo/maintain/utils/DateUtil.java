package com.quabevo.maintain.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Formats a time in milliseconds, given as a string, with the pattern, e.g. "yyyy-MM-dd HH:mm:ss".
     */
    public static String stringToType(String millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }
}

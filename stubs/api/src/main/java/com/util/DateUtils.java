/*
 * Stand-in for outside code: the maker's shared library, which no registry serves.
 * Only the members that train calls.
 */
package com.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    private DateUtils() {
    }

    /** A null date gives null. */
    public static String formate(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    public static String getDateFormat(Date date, String pattern) {
        return formate(date, pattern);
    }

    public static String getCurrentTimeFromatedString(String pattern) {
        return formate(new Date(), pattern);
    }

    /** Reads "yyyy-MM-dd HH:mm:ss"; text that does not parse gives null. */
    public static Date getDateFromStringByFormat(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}

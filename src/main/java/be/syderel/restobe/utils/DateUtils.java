package be.syderel.restobe.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between the services' date strings and Date, in the device's time zone.
 */
public class DateUtils {

    private static final String SERVICE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String HOUR_FORMAT = "HH:mm";

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; null when date is null or does not parse.
     */
    public static Date getStringDateFormatted(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(SERVICE_DATE_FORMAT, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "HH:mm" (24-hour), or "" for a null date.
     */
    public static String getHourFormatted(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(HOUR_FORMAT, Locale.US).format(date);
    }
}

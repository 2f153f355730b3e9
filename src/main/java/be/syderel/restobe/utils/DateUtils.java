package be.syderel.restobe.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * In the device's time zone; null when date is null or does not parse.
     */
    public static Date getStringDateFormatted(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getHourFormatted(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("HH:mm", Locale.US).format(date);
    }
}

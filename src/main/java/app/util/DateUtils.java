/*
 * Formats a Date as text for exchange with the server.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    /** The server's date-time form, "yyyy-MM-dd HH:mm:ss", in the phone's time zone. */
    public static String formatDate(Date date) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe, and a
        // shared instance could mix up concurrent results.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}

// Stands in for the connector SDK's date helper that the app's build merged under this name
// (h4_2): the members its callers use. c(...) is the SDK's string decoder; the tree keeps none of
// its tables, so it decodes nothing and gives empty text.
package androidx.compose.material;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class h4_2 {
    private h4_2() {}

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    private static Date dayBound(Date date, boolean end) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, end ? 23 : 0);
        calendar.set(Calendar.MINUTE, end ? 59 : 0);
        calendar.set(Calendar.SECOND, end ? 59 : 0);
        calendar.set(Calendar.MILLISECOND, end ? 999 : 0);
        return calendar.getTime();
    }

    /** The string decoder (hidden strings): nothing to decode here. */
    public static String c(char key, int offset, int length) { return ""; }

    /** date plus minutes. */
    public static Date e(Date date, int minutes) { return add(date, Calendar.MINUTE, minutes); }

    /** date minus days. */
    public static Date h(Date date, int days) { return add(date, Calendar.DATE, -days); }

    /** date as text in pattern. */
    public static String j(Date date, String pattern) { return new SimpleDateFormat(pattern, Locale.getDefault()).format(date); }

    /** the end of date's day. */
    public static Date k(Date date) { return dayBound(date, true); }

    /** the start of date's day; no date gives the epoch's start (0). */
    public static Date l(Date date) { return date == null ? new Date(0L) : dayBound(date, false); }

    /** the start of date's day. */
    public static Date m(Date date) { return dayBound(date, false); }

    /** The end of a reading taken at date (Samsung Health readers): one second later. */
    public static Date d(Date date) { return new Date(date.getTime() + 1000L); }

    /** date minus hours. */
    public static Date n(Date date, int hours) { return add(date, Calendar.HOUR_OF_DAY, -hours); }
}

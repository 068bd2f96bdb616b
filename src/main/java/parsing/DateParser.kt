package parsing

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads a date from text with a pattern; null when the text is null or does not match. Callers
 * pass a locale (null for the default one) and the flags of the call form they were written in.
 */
object DateParser {
    @JvmStatic
    fun parse(text: String?, pattern: String, locale: Locale?, flags: Int): Date? {
        if (text == null) return null
        return try {
            SimpleDateFormat(pattern, locale ?: Locale.getDefault()).apply { isLenient = false }.parse(text)
        } catch (e: ParseException) {
            null
        }
    }
}

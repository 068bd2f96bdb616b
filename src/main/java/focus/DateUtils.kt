package focus

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Dates as the API writes them: days as "yyyy-MM-dd", times as "yyyy-MM-dd'T'HH:mm:ss" (local).
 */
object DateUtils {
    /** A date-time string gives its day. */
    fun parseDate(date: String): LocalDate = LocalDate.parse(date.take(10))

    fun parseDateResponse(date: String): LocalDate = parseDate(date)

    /**
     * Block step of the obfuscated build's string decoders (NoCredentialsException's message).
     * The tree keeps neither the encoded data nor the cipher, so it changes nothing.
     */
    @JvmStatic
    fun decodeBlock(block: CharArray, key1: Char, key2: Char, key3: Char, key4: Char) {}
}

fun LocalDateTime.toApiFormat(): String = format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))

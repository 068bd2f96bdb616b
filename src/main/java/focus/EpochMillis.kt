package focus

import java.time.ZonedDateTime

/** The instant as milliseconds since the epoch, the unit MaterialDatePicker works in. */
fun ZonedDateTime.toEpochMillis(): Long = toInstant().toEpochMilli()

package app.util

import java.text.DateFormat
import java.util.Date

/** A message's time as the device's locale writes date and time, then the suffix (e.g. " Uhr"). */
fun formatMessageDate(createdAt: Long, suffix: String): String =
    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(createdAt)) + suffix

package app.exercise2

import java.time.format.DateTimeFormatter

/**
 * The text form of date_started: ExecutionStateDaoImpl writes and parses it with this formatter.
 */
object TimeFormats {
    @JvmField
    val formatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
}

/*
 * Shared ISO-8601 formatters from the ThreeTen backport, for zoned, offset and local date-times.
 */
package app.util.time

import org.threeten.bp.format.DateTimeFormatter

object DateFormats {
    val isoZonedDateTime: DateTimeFormatter = DateTimeFormatter.ISO_ZONED_DATE_TIME

    val isoOffsetDateTime: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    val isoLocalDateTime: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
}

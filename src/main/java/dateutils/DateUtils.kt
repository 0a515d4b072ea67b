package dateutils

import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object DateFormat {
    /** The helpdesk's date-times: 2024-05-01T09:30:00Z, with optional milliseconds and an offset. */
    const val ISO_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss[.SSS]XXX"
}

/** The date-time this text gives in [pattern], in UTC; null when it does not parse. */
fun String.parseUtcDateToZonedDateTime(pattern: String): ZonedDateTime? = try {
    ZonedDateTime.parse(this, DateTimeFormatter.ofPattern(pattern)).withZoneSameInstant(ZoneOffset.UTC)
} catch (e: java.time.format.DateTimeParseException) {
    null
}

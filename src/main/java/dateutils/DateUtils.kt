package dateutils

import com.talnero.helpdesk.v2.domain.common.extension.invokeSync
import talnero.libraries.common.business.domain.date.model.FSDate
import talnero.libraries.common.business.domain.date.model.FSFormat
import talnero.libraries.common.business.domain.date.usecase.FormatDateUseCase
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

/**
 * A helpdesk date-time as the screens show one, through the date use case as the requester's date
 * fields are (Thu 03 Dec 2026 9:00 AM, in UTC); the text itself when it is no such date-time.
 */
fun String.toDisplayDateTime(): String = FormatDateUseCase().invokeSync(
    FormatDateUseCase.Parameter(FSDate.FSZonedDateTime(parseUtcDateToZonedDateTime(DateFormat.ISO_DATE_TIME_FORMAT)), FSFormat.EEE_dd_MMM_yyyy_h_mm_a)
) ?: this

package talnero.libraries.common.business.domain.date.model

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.temporal.TemporalAccessor

/** A date, time or zoned date-time to format; a null value formats to null. */
sealed class FSDate(val value: TemporalAccessor?) {
    class FSZonedDateTime(dateTime: ZonedDateTime?) : FSDate(dateTime)
    class FSLocalDate(date: LocalDate?) : FSDate(date)
    class FSLocalTime(time: LocalTime?) : FSDate(time)
}

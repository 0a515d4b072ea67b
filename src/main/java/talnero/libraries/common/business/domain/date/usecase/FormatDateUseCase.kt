package talnero.libraries.common.business.domain.date.usecase

import talnero.libraries.common.business.domain.date.model.FSDate
import talnero.libraries.common.business.domain.date.model.FSFormat
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject

/** Formats a date with one of the display formats in the device's language. */
class FormatDateUseCase @Inject constructor() {

    data class Parameter(val date: FSDate, val format: FSFormat)

    /** Null when the date holds no value. */
    suspend operator fun invoke(parameters: Parameter): String? =
        parameters.date.value?.let {
            DateTimeFormatter.ofPattern(parameters.format.pattern, Locale.getDefault()).format(it)
        }
}

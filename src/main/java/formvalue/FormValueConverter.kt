package formvalue

import talnero.libraries.form.lib.data.model.FormFieldValue

/** Turns a form field's value into the text a form shows or parses. */
object FormValueConverter {
    /** A text value as it is, several values joined by commas, anything else by its string form; null gives "". */
    fun toText(value: Any?): String = when (value) {
        null -> ""
        is FormFieldValue.StringValue -> value.value ?: ""
        is FormFieldValue.ListValue -> value.values.joinToString(",")
        else -> value.toString()
    }
}

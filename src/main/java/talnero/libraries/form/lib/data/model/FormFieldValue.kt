package talnero.libraries.form.lib.data.model

/** The typed value of a filled form field. */
sealed class FormFieldValue {
    /** A value given as text. */
    data class StringValue(val value: String?) : FormFieldValue()

    /** Several chosen values, such as the ids of a multi-choice field. */
    data class ListValue(val values: List<String>) : FormFieldValue()
}

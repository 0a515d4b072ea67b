package talnero.libraries.form.lib.data.model

/** How a form field takes its value. */
sealed class FormFieldType {
    object Text : FormFieldType()

    object Paragraph : FormFieldType()

    object Checkbox : FormFieldType()

    /** A duration written as hours and minutes (hh:mm). */
    object Time : FormFieldType()

    data class DropDown(val options: List<FormFieldChoice>) : FormFieldType()

    companion object {
        /** The type a field description names ("text", "paragraph", "checkbox", "time", "dropdown"). */
        @JvmStatic
        fun of(name: String?): FormFieldType = when (name) {
            "paragraph" -> Paragraph
            "checkbox" -> Checkbox
            "time" -> Time
            "dropdown" -> DropDown(emptyList())
            else -> Text
        }
    }
}

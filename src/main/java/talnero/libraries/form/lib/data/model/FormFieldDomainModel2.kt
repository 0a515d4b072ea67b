package talnero.libraries.form.lib.data.model

/** A filled form field as it is sent: its name, its value and whether it is a custom field. */
data class FormFieldDomainModel2 @JvmOverloads constructor(val name: String, val value: Any?, val isCustom: Boolean = false)

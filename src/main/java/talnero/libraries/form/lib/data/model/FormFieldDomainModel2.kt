package talnero.libraries.form.lib.data.model

/** A filled form field as it is sent: its name and value. */
data class FormFieldDomainModel2(val name: String, val value: Any?)

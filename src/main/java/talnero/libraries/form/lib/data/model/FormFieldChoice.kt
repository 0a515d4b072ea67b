package talnero.libraries.form.lib.data.model

/** One choice of a drop-down field: the value sent, and the label shown. */
data class FormFieldChoice(val value: String, val label: String?)

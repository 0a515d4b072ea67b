package talnero.libraries.timeentry.data.model

import talnero.libraries.form.lib.data.model.FormFieldType

/** A field of the time entry form, as the helpdesk describes it. */
data class TimeEntryFormField(
    val name: String,
    val label: String?,
    val required: Boolean,
    val fieldType: FormFieldType
)

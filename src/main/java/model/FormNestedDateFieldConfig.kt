package model

import filter.AssetFilter
import validation.FieldValidators

/**
 * A drop-down of the nested date field: its top level, or the children of a chosen top-level
 * choice. The parent value is the choice shown as picked (the default when there is none); the
 * helper text, or else the placeholder, shows under the field.
 */
class FormNestedDateFieldConfig(
    id: String?,
    title: String?,
    key: String?,
    parentValue: String?,
    placeholder: String?,
    required: Boolean,
    val readOnly: Boolean,
    enabled: Boolean,
    val validations: FieldValidators,
    choices: List<AssetFilter>,
    defaultValue: String?,
    helperText: String?
) : formmodel.FormNestedDateFieldConfig(id, key, title, parentValue ?: defaultValue, "dropdown", required, enabled, choices) {
    init {
        hint = helperText ?: placeholder
    }
}

package model

import filter.AssetFilter
import formmodel.FormFieldModel
import talnero.libraries.common.business.data.model.form.FormFieldDomainModel
import java.time.LocalDate

/**
 * A nested date field: a top-level choice that either opens a drop-down of its children or, as a
 * leaf, a date range. The selection holds what was picked under the chosen top-level value, which
 * is also the field's value. It is sent as one value: the top-level id, then the child's value or
 * the range's first and last day, joined by commas.
 */
class FormNestedDateFieldViewModel(
    id: String?,
    key: String?,
    title: String?,
    required: Boolean,
    enabled: Boolean,
    val choices: List<NestedChoiceItem>,
    var selection: NestedSelection?,
    val defaultValue: String? = null,
    val placeholder: String? = null,
    val readOnly: Boolean = false
) : FormFieldModel(id, key, title, selection?.parentValue, "nested_date", required, enabled) {

    val title: String? get() = label
    val key: String? get() = name
    val required: Boolean get() = isRequired
    val enabled: Boolean get() = isEnabled
    val helperText: String? get() = hint

    sealed class NestedChoiceItem(val choice: AssetFilter) {
        class ChoiceWithChildren(choice: AssetFilter, val children: List<AssetFilter>) : NestedChoiceItem(choice)
        class ChoiceLeaf(choice: AssetFilter, val isDefault: Boolean) : NestedChoiceItem(choice)
    }

    sealed class NestedSelection(val parentValue: String) {
        class ChoiceSelection(parentValue: String) : NestedSelection(parentValue)
        class ParentValueSelection(parentValue: String, val value: String?) : NestedSelection(parentValue)
        class DateRangeSelection(parentValue: String, val start: LocalDate, val end: LocalDate) : NestedSelection(parentValue)
    }

    override fun toDomainModels(): List<FormFieldDomainModel> {
        val sent = when (val picked = selection) {
            null -> value
            is NestedSelection.ChoiceSelection -> picked.parentValue
            is NestedSelection.ParentValueSelection -> listOfNotNull(picked.parentValue, picked.value).joinToString(",")
            is NestedSelection.DateRangeSelection -> "${picked.parentValue},${picked.start},${picked.end}"
        }
        return listOf(FormFieldDomainModel(name, sent, isCustom))
    }
}

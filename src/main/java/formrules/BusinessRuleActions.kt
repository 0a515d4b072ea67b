package formrules

/** What the account's business rules do to a field: hide it, require it or disable it (null: no rule). */
class BusinessRuleActions {
    data class DateRange(
        val isHidden: Boolean? = null,
        val isRequired: Boolean? = null,
        val isDisabled: Boolean? = null
    )
}

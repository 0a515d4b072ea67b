package forms

/** A titled section of a contact's form, with its fields in order. */
data class FormSection(val title: String, val fields: List<FormFieldView?>)

/** One field of a contact's form: a default field reads a fixed property, a custom one the contact's custom fields by name. */
data class FormFieldView(val name: String, val label: String, val type: SearchQueryEvent, val isDefault: Boolean)

/** The kinds of a contact's form fields. */
enum class SearchQueryEvent {
    EMAIL, FIRST_NAME, LAST_NAME, JOB_TITLE, ADDRESS, LOCATION, DESCRIPTION, MOBILE_PHONE, WORK_PHONE, TIME_ZONE,
    TIME_FORMAT, LANGUAGE, VIP_USER, DEPARTMENT, REPORTING_MANAGER, DEPARTMENT_HEAD, DEFAULT_CHANGE_DEPARTMENT_HEAD,
    CUSTOM_TEXT, CUSTOM_NUMBER, CUSTOM_URL, CUSTOM_DROPDOWN, CUSTOM_PARAGRAPH, CUSTOM_PHONE_NUMBER, CUSTOM_DECIMAL,
    CUSTOM_CHECKBOX, CUSTOM_DATE
}
